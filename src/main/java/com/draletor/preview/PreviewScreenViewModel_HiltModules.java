/*
 * Registers PreviewScreenViewModel with Hilt's view model lookup. BindsModule binds the injected
 * view model as a ViewModel under its class key. KeyModule contributes that same key, with the
 * value true, to the key set marked by HiltViewModelMap.KeySet.
 */
package com.draletor.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreviewScreenViewModel_HiltModules {
  private PreviewScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreviewScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PreviewScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreviewScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
