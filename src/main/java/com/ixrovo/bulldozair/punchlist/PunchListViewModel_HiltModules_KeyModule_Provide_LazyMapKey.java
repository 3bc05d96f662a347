/*
 * Keeps the view model's full class name as a string key, beside a static field typed to that
 * class.
 */
package com.ixrovo.bulldozair.punchlist;

public final class PunchListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.PunchListViewModel";

  static PunchListViewModel keepFieldType;
}
