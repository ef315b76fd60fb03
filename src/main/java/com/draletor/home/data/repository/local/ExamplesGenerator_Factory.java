/*
 * Supplies ExamplesGenerator through its no-argument constructor. Because the factory needs no
 * providers, create returns one shared factory, while get and newInstance still build a new
 * generator on every call.
 */
package com.draletor.home.data.repository.local;

import dagger.internal.Factory;

public final class ExamplesGenerator_Factory implements Factory<ExamplesGenerator> {
  @Override
  public ExamplesGenerator get() {
    return newInstance();
  }

  public static ExamplesGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExamplesGenerator newInstance() {
    return new ExamplesGenerator();
  }

  private static final class InstanceHolder {
    private static final ExamplesGenerator_Factory INSTANCE = new ExamplesGenerator_Factory();
  }
}
