/*
 * Holds the class name string that serves as KeyModule's lazy map key.
 */
package com.ixrovo.bulldozair.activity;

public final class LicenceEndedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.activity.LicenceEndedViewModel";

  static LicenceEndedViewModel keepFieldType;
}
