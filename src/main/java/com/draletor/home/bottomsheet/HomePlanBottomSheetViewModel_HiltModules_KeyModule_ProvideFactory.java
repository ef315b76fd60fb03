/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create always returns the single
 * instance in InstanceHolder, which the JVM builds on first access to that nested class. get boxes
 * the true that provide returns.
 */
package com.draletor.home.bottomsheet;

import dagger.internal.Factory;

public final class HomePlanBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomePlanBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomePlanBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HomePlanBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomePlanBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
