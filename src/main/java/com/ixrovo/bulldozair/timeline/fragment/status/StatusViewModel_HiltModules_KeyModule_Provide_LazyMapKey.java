/*
 * Holds StatusViewModel's class name as the string key for the KeyModule Boolean entry.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

public final class StatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StatusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.status.StatusViewModel";
}
