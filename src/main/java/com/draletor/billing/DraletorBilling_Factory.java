package com.draletor.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DraletorBilling_Factory implements Factory<DraletorBilling> {
  private final Provider<Context> contextProvider;

  public DraletorBilling_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DraletorBilling get() {
    // The Context is resolved on every call, so each get() returns a new DraletorBilling and
    // nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static DraletorBilling_Factory create(Provider<Context> contextProvider) {
    return new DraletorBilling_Factory(contextProvider);
  }

  // Lets code that already holds a Context build the object without going through a Provider.
  public static DraletorBilling newInstance(Context context) {
    return new DraletorBilling(context);
  }
}
