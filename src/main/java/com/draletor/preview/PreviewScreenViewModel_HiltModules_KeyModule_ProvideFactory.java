/*
 * Wraps PreviewScreenViewModel_HiltModules.KeyModule.provide as a Factory of Boolean. create
 * returns one shared factory, built lazily by the holder-class idiom, and get boxes the true that
 * provide returns.
 */
package com.draletor.preview;

import dagger.internal.Factory;

public final class PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreviewScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreviewScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
