/*
 * Holds the view model's fully qualified class name as the string key for the LazyClassKey
 * bindings.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation;

public final class GeolocationFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GeolocationFragmentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragmentViewModel";
}
