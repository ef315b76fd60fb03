/*
 * Builds PreviewScreenViewModel for injection from six dependencies: a SavedStateHandle, an
 * ExamplesGenerator, a DownloadHelper, an IDraletorAdvertise, an IHomeLocalDataSource and a
 * RateHelper. Each dependency has its own provider field, set once in the constructor. get pulls
 * one value from every provider and passes them to newInstance, which calls the view model
 * constructor in the same argument order. create is a static route to a new factory built from the
 * six providers.
 */
package com.draletor.preview;

import androidx.lifecycle.SavedStateHandle;

import com.draletor.advertise.IDraletorAdvertise;
import com.draletor.download_helper.DownloadHelper;
import com.draletor.home.data.repository.local.ExamplesGenerator;
import com.draletor.home.data.repository.local.IHomeLocalDataSource;
import com.draletor.rate_helper.RateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewScreenViewModel_Factory implements Factory<PreviewScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ExamplesGenerator> examplesGeneratorProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  private final Provider<IDraletorAdvertise> draletorAdvertiseProvider;

  private final Provider<IHomeLocalDataSource> localDataSourceProvider;

  private final Provider<RateHelper> rateHelperProvider;

  /**
   * The constructor only stores the providers. Nothing is fetched until get runs, so the
   * dependencies are resolved separately for each view model built.
   */
  public PreviewScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExamplesGenerator> examplesGeneratorProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider,
      Provider<IHomeLocalDataSource> localDataSourceProvider,
      Provider<RateHelper> rateHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.examplesGeneratorProvider = examplesGeneratorProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.draletorAdvertiseProvider = draletorAdvertiseProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.rateHelperProvider = rateHelperProvider;
  }

  @Override
  public PreviewScreenViewModel get() {
    // Providers are queried left to right in constructor-parameter order. If one throws,
    // construction stops before the later providers are read.
    return newInstance(savedStateHandleProvider.get(), examplesGeneratorProvider.get(), downloadHelperProvider.get(), draletorAdvertiseProvider.get(), localDataSourceProvider.get(), rateHelperProvider.get());
  }

  public static PreviewScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExamplesGenerator> examplesGeneratorProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider,
      Provider<IHomeLocalDataSource> localDataSourceProvider,
      Provider<RateHelper> rateHelperProvider) {
    return new PreviewScreenViewModel_Factory(savedStateHandleProvider, examplesGeneratorProvider, downloadHelperProvider, draletorAdvertiseProvider, localDataSourceProvider, rateHelperProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, without providers. The argument order
   * must match the PreviewScreenViewModel constructor's parameter order.
   */
  public static PreviewScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      ExamplesGenerator examplesGenerator, DownloadHelper downloadHelper,
      IDraletorAdvertise draletorAdvertise, IHomeLocalDataSource localDataSource,
      RateHelper rateHelper) {
    return new PreviewScreenViewModel(savedStateHandle, examplesGenerator, downloadHelper, draletorAdvertise, localDataSource, rateHelper);
  }
}
