/*
 * Supplies the boolean from GeolocationViewModel_HiltModules.KeyModule.provide() as a Factory,
 * boxing it in get(); create() returns one shared instance that the holder class builds on first
 * use, under the class-initialization lock.
 */
package com.ixrovo.bulldozair.geolocation;

import dagger.internal.Factory;

public final class GeolocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GeolocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GeolocationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GeolocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeolocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
