/*
 * Pairs the view model's fully qualified class name, held as a string, with a static field of that
 * type.
 */
package com.ixrovo.bulldozair.punchlist;

public final class PunchListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.PunchListViewModel";

  static PunchListViewModel keepFieldType;
}
