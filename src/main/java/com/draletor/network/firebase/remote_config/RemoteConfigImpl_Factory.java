/*
 * Supplies RemoteConfigImpl through its no-argument constructor. create hands out one lazily built
 * factory held in InstanceHolder, while each get or newInstance call constructs a new
 * RemoteConfigImpl.
 */
package com.draletor.network.firebase.remote_config;

import dagger.internal.Factory;

public final class RemoteConfigImpl_Factory implements Factory<RemoteConfigImpl> {
  @Override
  public RemoteConfigImpl get() {
    return newInstance();
  }

  public static RemoteConfigImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigImpl newInstance() {
    return new RemoteConfigImpl();
  }

  private static final class InstanceHolder {
    private static final RemoteConfigImpl_Factory INSTANCE = new RemoteConfigImpl_Factory();
  }
}
