/*
 * Base application class that holds the app-wide dependency component and injects the application
 * subclass from it. The component manager is given a supplier that builds the singleton component
 * with an ApplicationContextModule wrapping this application, and generatedComponent returns
 * whatever that manager holds. onCreate injects before calling the platform's onCreate, so
 * injected fields are already set when subclass code after super.onCreate runs.
 */
package com.ixrovo.bulldozair;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Bulldozair extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBulldozair_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_Bulldozair.this))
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
    hiltInternalInject();
    super.onCreate();
  }

  /**
   * The flag makes repeat calls do nothing: only the first call casts the component to the
   * injector and injects this instance.
   */
  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((Bulldozair_GeneratedInjector) generatedComponent()).injectBulldozair(UnsafeCasts.<Bulldozair>unsafeCast(this));
    }
  }
}
