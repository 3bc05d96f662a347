/*
 * Names the view model class by a string key and keeps a static field of its type.
 */
package com.ixrovo.bulldozair.punchlist.tags;

public final class PunchListTagViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.ixrovo.bulldozair.punchlist.tags.PunchListTagViewModel";
  static PunchListTagViewModel keepFieldType;
}
