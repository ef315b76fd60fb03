/*
 * Registers MainActivityViewModel with the view model map in two halves, an instance binding and a
 * key, installed in different components.
 */
package com.draletor.app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed in ViewModelC; maps the class key to the injected instance, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainActivityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MainActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in ActivityRetainedC; the value true only marks the class as present in the key
     * set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MainActivityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
