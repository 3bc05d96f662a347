package com.ixrovo.bulldozair.geolocation;

/**
 * A class to provide keys for lazy injected maps.
 */
public final class GeolocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This must equal the fully qualified name of GeolocationViewModel, so renaming or moving that
   * class breaks the match.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.geolocation.GeolocationViewModel";

  static GeolocationViewModel keepFieldType;
}
