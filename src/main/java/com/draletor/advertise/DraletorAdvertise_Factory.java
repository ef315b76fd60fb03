/*
 * Builds a DraletorAdvertise from a Context supplied through a Provider. get() delegates to the
 * static newInstance, so newInstance is the single place that calls the constructor.
 */
package com.draletor.advertise;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates one DraletorAdvertise per get() call and asks the provider for the Context each time.
 */
public final class DraletorAdvertise_Factory implements Factory<DraletorAdvertise> {
  private final Provider<Context> contextProvider;

  public DraletorAdvertise_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DraletorAdvertise get() {
    // Nothing is cached, so two calls return two distinct objects.
    return newInstance(contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static DraletorAdvertise_Factory create(Provider<Context> contextProvider) {
    return new DraletorAdvertise_Factory(contextProvider);
  }

  public static DraletorAdvertise newInstance(Context context) {
    return new DraletorAdvertise(context);
  }
}
