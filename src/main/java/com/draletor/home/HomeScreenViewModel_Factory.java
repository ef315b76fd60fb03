/*
 * Builds HomeScreenViewModel for the Dagger graph from five providers: a home-screen repository,
 * billing, advertising, a rate helper and a Context. create only stores the providers; each get
 * resolves all five and passes them to newInstance, which calls the constructor. Nothing is cached
 * here, so whether the billing object or the repository is shared depends on how those providers
 * are bound.
 */
package com.draletor.home;

import android.content.Context;

import com.draletor.advertise.IDraletorAdvertise;
import com.draletor.billing.DraletorBilling;
import com.draletor.home.data.repository.IHomeScreenRepository;
import com.draletor.rate_helper.RateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  private final Provider<IHomeScreenRepository> repositoryProvider;

  private final Provider<DraletorBilling> billingProvider;

  private final Provider<IDraletorAdvertise> draletorAdvertiseProvider;

  private final Provider<RateHelper> rateHelperProvider;

  private final Provider<Context> contextProvider;

  public HomeScreenViewModel_Factory(Provider<IHomeScreenRepository> repositoryProvider,
      Provider<DraletorBilling> billingProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider,
      Provider<RateHelper> rateHelperProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingProvider = billingProvider;
    this.draletorAdvertiseProvider = draletorAdvertiseProvider;
    this.rateHelperProvider = rateHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Each provider is asked once per call, in the constructor's parameter order; an exception
    // from any of them stops construction before the view model exists.
    return newInstance(repositoryProvider.get(), billingProvider.get(), draletorAdvertiseProvider.get(), rateHelperProvider.get(), contextProvider.get());
  }

  public static HomeScreenViewModel_Factory create(
      Provider<IHomeScreenRepository> repositoryProvider,
      Provider<DraletorBilling> billingProvider,
      Provider<IDraletorAdvertise> draletorAdvertiseProvider,
      Provider<RateHelper> rateHelperProvider, Provider<Context> contextProvider) {
    return new HomeScreenViewModel_Factory(repositoryProvider, billingProvider, draletorAdvertiseProvider, rateHelperProvider, contextProvider);
  }

  public static HomeScreenViewModel newInstance(IHomeScreenRepository repository,
      DraletorBilling billing, IDraletorAdvertise draletorAdvertise, RateHelper rateHelper,
      Context context) {
    // Being public and static, this can build the view model without providers; the argument order
    // must match HomeScreenViewModel's constructor.
    return new HomeScreenViewModel(repository, billing, draletorAdvertise, rateHelper, context);
  }
}
