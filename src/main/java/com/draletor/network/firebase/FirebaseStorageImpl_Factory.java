/*
 * Supplies FirebaseStorageImpl for injection by passing a Context from contextProvider into its
 * constructor. get fetches a Context and builds a new instance on every call, and create and
 * newInstance give static access to the factory and the constructor.
 */
package com.draletor.network.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseStorageImpl_Factory implements Factory<FirebaseStorageImpl> {
  private final Provider<Context> contextProvider;

  public FirebaseStorageImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseStorageImpl get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseStorageImpl_Factory create(Provider<Context> contextProvider) {
    return new FirebaseStorageImpl_Factory(contextProvider);
  }

  public static FirebaseStorageImpl newInstance(Context context) {
    return new FirebaseStorageImpl(context);
  }
}
