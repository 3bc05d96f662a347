/*
 * Holds the fully qualified class name used as BindsModule's lazy map key.
 */
package com.ixrovo.bulldozair.activity;

public final class LicenceEndedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.activity.LicenceEndedViewModel";

  static LicenceEndedViewModel keepFieldType;
}
