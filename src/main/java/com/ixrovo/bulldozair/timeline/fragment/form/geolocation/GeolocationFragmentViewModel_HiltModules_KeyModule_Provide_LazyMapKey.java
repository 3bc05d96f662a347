package com.ixrovo.bulldozair.timeline.fragment.form.geolocation;

public final class GeolocationFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Full name of the view model class used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragmentViewModel";

  /**
   * Never read in this class. Its declared type ties the key string above to the view model class.
   */
  static GeolocationFragmentViewModel keepFieldType;
}
