/*
 * A Dagger factory that builds a Retrofit. It reads the base URL from its provider and hands it to
 * RetrofitModule's provides method.
 */
package com.draletor.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit through RetrofitModule's provides method, built on the bound base URL.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrlProvider;

  public RetrofitModule_ProvideRetrofitFactory(Provider<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // This factory caches nothing. Each get reads the provider and calls provideRetrofit again.
    return provideRetrofit(baseUrlProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(Provider<String> baseUrlProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(baseUrlProvider);
  }

  public static Retrofit provideRetrofit(String baseUrl) {
    // Throws instead of returning null, so a null from the module fails when it is provided, not
    // when it is later used.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideRetrofit(baseUrl));
  }
}
