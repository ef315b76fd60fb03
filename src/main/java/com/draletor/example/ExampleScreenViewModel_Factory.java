/*
 * Builds ExampleScreenViewModel for the Dagger graph from four providers: saved state, an examples
 * generator, a download helper and an advertising interface. create only stores the providers, and
 * get pulls one value from each and hands them to newInstance, which calls the constructor
 * directly. No instance is cached here, so each get yields a new view model.
 */
package com.draletor.example;

import androidx.lifecycle.SavedStateHandle;

import com.draletor.advertise.IDraletorAdvertise;
import com.draletor.download_helper.DownloadHelper;
import com.draletor.home.data.repository.local.ExamplesGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExampleScreenViewModel_Factory implements Factory<ExampleScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ExamplesGenerator> examplesGeneratorProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<IDraletorAdvertise> draletorAdvertiseProvider;

  public ExampleScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExamplesGenerator> examplesGeneratorProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.examplesGeneratorProvider = examplesGeneratorProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.draletorAdvertiseProvider = draletorAdvertiseProvider;
  }

  @Override
  public ExampleScreenViewModel get() {
    // Providers are resolved left to right in constructor-parameter order; if any of them throws,
    // no view model is built.
    return newInstance(savedStateHandleProvider.get(), examplesGeneratorProvider.get(), downloadHelperProvider.get(), draletorAdvertiseProvider.get());
  }

  public static ExampleScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExamplesGenerator> examplesGeneratorProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider) {
    return new ExampleScreenViewModel_Factory(savedStateHandleProvider, examplesGeneratorProvider, downloadHelperProvider, draletorAdvertiseProvider);
  }

  public static ExampleScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      ExamplesGenerator examplesGenerator, DownloadHelper downloadHelper,
      IDraletorAdvertise draletorAdvertise) {
    // The argument order must stay in step with ExampleScreenViewModel's constructor, since both
    // get and outside callers go through this method.
    return new ExampleScreenViewModel(savedStateHandle, examplesGenerator, downloadHelper, draletorAdvertise);
  }
}
