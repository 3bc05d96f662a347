/*
 * Holds StatusViewModel's class name as the string key for the BindsModule map entry.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

public final class StatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StatusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.status.StatusViewModel";
}
