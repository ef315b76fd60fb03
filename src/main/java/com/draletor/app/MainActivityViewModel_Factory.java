/*
 * Creates a MainActivityViewModel from three dependencies, remote config, home local data source
 * and billing, each drawn from its own Provider. get() resolves the three providers in that order
 * and passes the results to newInstance, which is the only place the constructor is called, so a
 * constructor change touches newInstance alone.
 */
package com.draletor.app;

import com.draletor.billing.DraletorBilling;
import com.draletor.home.data.repository.local.IHomeLocalDataSource;
import com.draletor.network.firebase.remote_config.IRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<IRemoteConfig> remoteProvider;

  private final Provider<IHomeLocalDataSource> localProvider;

  private final Provider<DraletorBilling> billingProvider;

  public MainActivityViewModel_Factory(Provider<IRemoteConfig> remoteProvider,
      Provider<IHomeLocalDataSource> localProvider, Provider<DraletorBilling> billingProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are resolved on every call and nothing is stored in this factory, so each view
    // model receives whatever instances the providers return at that moment.
    return newInstance(remoteProvider.get(), localProvider.get(), billingProvider.get());
  }

  public static MainActivityViewModel_Factory create(Provider<IRemoteConfig> remoteProvider,
      Provider<IHomeLocalDataSource> localProvider, Provider<DraletorBilling> billingProvider) {
    return new MainActivityViewModel_Factory(remoteProvider, localProvider, billingProvider);
  }

  /**
   * Argument order follows the constructor: remote, local, billing.
   */
  public static MainActivityViewModel newInstance(IRemoteConfig remote,
      IHomeLocalDataSource local, DraletorBilling billing) {
    return new MainActivityViewModel(remote, local, billing);
  }
}
