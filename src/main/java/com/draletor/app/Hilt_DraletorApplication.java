/*
 * The application's dependency-injection root. A component manager holds a supplier that builds
 * the singleton component, seeded with this application as its context. onCreate injects the
 * application's fields from that component before the base onCreate runs, so subclass code after
 * super.onCreate sees them set.
 */
package com.draletor.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt generates for DraletorApplication: it owns the SingletonC component and injects
 * the application from it before onCreate runs.
 */
public abstract class Hilt_DraletorApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Makes injection run at most once, even if hiltInternalInject is called again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application context module is given this instance, so context bindings in the
      // component resolve to this application.
      return DaggerDraletorApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DraletorApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so a subclass that calls super.onCreate and then uses its fields
    // finds them set. Overriders must call super, as @CallSuper asks, or no injection happens.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // A second call finds injected already true and does nothing.
    if (!injected) {
      injected = true;
      // Safe only because DraletorApplication extends Hilt_DraletorApplication.
      ((DraletorApplication_GeneratedInjector) generatedComponent()).injectDraletorApplication(UnsafeCasts.<DraletorApplication>unsafeCast(this));
    }
  }
}
