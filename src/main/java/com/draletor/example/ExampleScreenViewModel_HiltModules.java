/*
 * Registers ExampleScreenViewModel for Hilt's view-model lookup through two Dagger modules:
 * BindsModule puts the view model into a map keyed by its class, and KeyModule puts a true flag
 * under the same key into the key set.
 */
package com.draletor.example;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExampleScreenViewModel_HiltModules {
  private ExampleScreenViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExampleScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExampleScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExampleScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
