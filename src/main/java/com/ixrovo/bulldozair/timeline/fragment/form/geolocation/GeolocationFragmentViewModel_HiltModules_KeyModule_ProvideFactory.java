/*
 * Supplies, as a Factory<Boolean>, the boolean returned by
 * GeolocationFragmentViewModel_HiltModules.KeyModule.provide(), through one shared factory
 * instance that is created lazily.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation;

import dagger.internal.Factory;

public final class GeolocationFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GeolocationFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GeolocationFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE only when the first create() call loads this holder class, and runs
   * that initialization once even under concurrent first calls.
   */
  private static final class InstanceHolder {
    static final GeolocationFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeolocationFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
