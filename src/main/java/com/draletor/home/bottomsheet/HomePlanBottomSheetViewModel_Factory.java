/*
 * Supplies HomePlanBottomSheetViewModel instances for dependency injection. It keeps one
 * DraletorBilling provider and, each time get runs, takes a billing object from it and hands that
 * object to the view model constructor through newInstance.
 */
package com.draletor.home.bottomsheet;

import com.draletor.billing.DraletorBilling;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePlanBottomSheetViewModel_Factory implements Factory<HomePlanBottomSheetViewModel> {
  private final Provider<DraletorBilling> billingProvider;

  public HomePlanBottomSheetViewModel_Factory(Provider<DraletorBilling> billingProvider) {
    this.billingProvider = billingProvider;
  }

  @Override
  public HomePlanBottomSheetViewModel get() {
    // billingProvider.get is called again on every get, so the view models share a billing object
    // only if that provider returns the same one each time.
    return newInstance(billingProvider.get());
  }

  public static HomePlanBottomSheetViewModel_Factory create(
      Provider<DraletorBilling> billingProvider) {
    return new HomePlanBottomSheetViewModel_Factory(billingProvider);
  }

  public static HomePlanBottomSheetViewModel newInstance(DraletorBilling billing) {
    return new HomePlanBottomSheetViewModel(billing);
  }
}
