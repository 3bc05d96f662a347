/*
 * Holds the class-name string used as the lazy map key, plus a field typed as
 * GeolocationViewModel.
 */
package com.ixrovo.bulldozair.geolocation;

public final class GeolocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.geolocation.GeolocationViewModel";

  static GeolocationViewModel keepFieldType = null;
}
