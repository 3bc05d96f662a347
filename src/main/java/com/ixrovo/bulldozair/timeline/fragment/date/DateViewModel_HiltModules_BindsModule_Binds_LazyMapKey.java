package com.ixrovo.bulldozair.timeline.fragment.date;

/**
 * Holds the class name used as the lazy map key; the field keeps the DateViewModel type referenced.
 */
public final class DateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DateViewModel keepFieldType;

  /**
   * This must equal DateViewModel's fully qualified name, or the lazy key no longer matches the
   * class.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.date.DateViewModel";
}
