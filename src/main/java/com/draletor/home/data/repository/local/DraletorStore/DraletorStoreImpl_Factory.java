/*
 * Creates DraletorStoreImpl instances for dependency injection by passing one Context into the
 * store's constructor.
 */
package com.draletor.home.data.repository.local.DraletorStore;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DraletorStoreImpl from whatever Context applicationContextProvider yields. No check is
 * made on which kind of Context it is.
 */
public final class DraletorStoreImpl_Factory implements Factory<DraletorStoreImpl> {
  private final Provider<Context> applicationContextProvider;

  public DraletorStoreImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DraletorStoreImpl get() {
    // Each get reads the provider again and builds a new DraletorStoreImpl, so instances are not
    // reused by this factory itself.
    return newInstance(applicationContextProvider.get());
  }

  public static DraletorStoreImpl_Factory create(
      Provider<Context> applicationContextProvider) {
    return new DraletorStoreImpl_Factory(applicationContextProvider);
  }

  public static DraletorStoreImpl newInstance(Context applicationContext) {
    return new DraletorStoreImpl(applicationContext);
  }
}
