/*
 * Builds HomeRemoteDataSource for injection from three dependencies: the Retrofit service
 * interface SorbeServiceApi, an IFirebaseStorage and an IRemoteConfig. Each get asks every
 * provider for a value and passes the results to newInstance, which invokes the constructor.
 * create wraps the given providers in a new factory.
 */
package com.draletor.home.data.repository.remote;

import com.draletor.network.firebase.IFirebaseStorage;
import com.draletor.network.firebase.remote_config.IRemoteConfig;
import com.draletor.network.retrofit.SorbeServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRemoteDataSource_Factory implements Factory<HomeRemoteDataSource> {
  private final Provider<SorbeServiceApi> apiProvider;

  private final Provider<IFirebaseStorage> storageProvider;

  private final Provider<IRemoteConfig> remoteConfigProvider;

  public HomeRemoteDataSource_Factory(Provider<SorbeServiceApi> apiProvider,
      Provider<IFirebaseStorage> storageProvider, Provider<IRemoteConfig> remoteConfigProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public HomeRemoteDataSource get() {
    // Providers are read in the order api, storage, remote config, matching the constructor
    // signature. A new HomeRemoteDataSource is returned each time, and an exception from one
    // provider stops the later ones being read.
    return newInstance(apiProvider.get(), storageProvider.get(), remoteConfigProvider.get());
  }

  public static HomeRemoteDataSource_Factory create(Provider<SorbeServiceApi> apiProvider,
      Provider<IFirebaseStorage> storageProvider, Provider<IRemoteConfig> remoteConfigProvider) {
    return new HomeRemoteDataSource_Factory(apiProvider, storageProvider, remoteConfigProvider);
  }

  public static HomeRemoteDataSource newInstance(SorbeServiceApi api,
      IFirebaseStorage storage, IRemoteConfig remoteConfig) {
    return new HomeRemoteDataSource(api, storage, remoteConfig);
  }
}
