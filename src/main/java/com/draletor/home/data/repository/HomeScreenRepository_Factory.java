/*
 * Builds HomeScreenRepository for injection from a remote and a local home data source, each drawn
 * from its own provider. get reads both providers and passes the results to newInstance, which
 * calls the constructor. The static create and newInstance let callers build either the factory
 * from providers or the repository from ready objects.
 */
package com.draletor.home.data.repository;

import com.draletor.home.data.repository.local.IHomeLocalDataSource;
import com.draletor.home.data.repository.remote.IHomeRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenRepository_Factory implements Factory<HomeScreenRepository> {
  private final Provider<IHomeRemoteDataSource> remoteDataSourceProvider;

  private final Provider<IHomeLocalDataSource> localDataSourceProvider;

  public HomeScreenRepository_Factory(Provider<IHomeRemoteDataSource> remoteDataSourceProvider,
      Provider<IHomeLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public HomeScreenRepository get() {
    // Java evaluates arguments left to right, so the remote source is fetched before the local
    // one, matching the constructor's parameter order. Each call returns a new repository.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static HomeScreenRepository_Factory create(
      Provider<IHomeRemoteDataSource> remoteDataSourceProvider,
      Provider<IHomeLocalDataSource> localDataSourceProvider) {
    return new HomeScreenRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static HomeScreenRepository newInstance(IHomeRemoteDataSource remoteDataSource,
      IHomeLocalDataSource localDataSource) {
    return new HomeScreenRepository(remoteDataSource, localDataSource);
  }
}
