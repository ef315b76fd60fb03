/*
 * Dagger factory for KeyModule's Boolean binding: create always returns one shared instance held
 * in InstanceHolder, and get and provide just forward to KeyModule.provide, which returns true.
 */
package com.draletor.example;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExampleScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExampleScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExampleScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExampleScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExampleScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
