/*
 * Registers HomePlanBottomSheetViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the injected view model into a map under its class key. KeyModule adds that
 * same class key, with the value true, to the key set marked by HiltViewModelMap.KeySet.
 */
package com.draletor.home.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomePlanBottomSheetViewModel_HiltModules {
  /**
   * The private constructor stops anyone creating the outer class, which only groups the two
   * modules.
   */
  private HomePlanBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomePlanBottomSheetViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomePlanBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomePlanBottomSheetViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
