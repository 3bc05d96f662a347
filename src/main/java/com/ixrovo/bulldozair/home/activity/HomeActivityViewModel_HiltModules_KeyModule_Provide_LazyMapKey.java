/*
 * Gives KeyModule's lazy class key as a fully qualified name string, with a static field declaring
 * the matching type.
 */
package com.ixrovo.bulldozair.home.activity;

public final class HomeActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.activity.HomeActivityViewModel";
}
