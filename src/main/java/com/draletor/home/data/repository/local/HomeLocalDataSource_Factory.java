/*
 * Builds HomeLocalDataSource for injection from an Android Context and an IRemoteConfig, each held
 * as a provider. get pulls one value from each provider per call and forwards both, in that order,
 * through newInstance to the constructor.
 */
package com.draletor.home.data.repository.local;

import android.content.Context;

import com.draletor.network.firebase.remote_config.IRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeLocalDataSource_Factory implements Factory<HomeLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<IRemoteConfig> remoteConfigProvider;

  public HomeLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<IRemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public HomeLocalDataSource get() {
    // Nothing is cached here, and each get yields a new HomeLocalDataSource. The context is read
    // before the remote config.
    return newInstance(contextProvider.get(), remoteConfigProvider.get());
  }

  public static HomeLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<IRemoteConfig> remoteConfigProvider) {
    return new HomeLocalDataSource_Factory(contextProvider, remoteConfigProvider);
  }

  public static HomeLocalDataSource newInstance(Context context, IRemoteConfig remoteConfig) {
    return new HomeLocalDataSource(context, remoteConfig);
  }
}
