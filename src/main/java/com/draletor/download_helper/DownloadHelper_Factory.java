/*
 * Supplies DownloadHelper to the Dagger graph: create wraps a Context provider, and each get
 * resolves it and builds a new DownloadHelper through newInstance, which callers can also use
 * directly with a Context.
 */
package com.draletor.download_helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadHelper_Factory implements Factory<DownloadHelper> {
  private final Provider<Context> contextProvider;

  public DownloadHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadHelper get() {
    // No instance is kept, so sharing depends on how this factory is bound.
    return newInstance(contextProvider.get());
  }

  public static DownloadHelper_Factory create(Provider<Context> contextProvider) {
    return new DownloadHelper_Factory(contextProvider);
  }

  public static DownloadHelper newInstance(Context context) {
    return new DownloadHelper(context);
  }
}
