/*
 * A Dagger factory for the base URL string. Each get calls RetrofitModule's provides method again.
 */
package com.draletor.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies, so create() returns one shared factory via the lazy holder.
 */
public final class RetrofitModule_ProvideBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static RetrofitModule_ProvideBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    // checkNotNullFromProvides throws if the provides method returns null, because the binding is
    // not nullable.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideBaseUrl());
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class. Class initialization
   * makes that happen once across threads.
   */
  private static final class InstanceHolder {
    private static final RetrofitModule_ProvideBaseUrlFactory INSTANCE = new RetrofitModule_ProvideBaseUrlFactory();
  }
}
