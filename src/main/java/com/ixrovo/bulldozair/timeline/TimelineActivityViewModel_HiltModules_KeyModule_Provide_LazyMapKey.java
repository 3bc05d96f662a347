/*
 * Holds the view model's fully qualified class name as the lazy key for the key-module entry.
 */
package com.ixrovo.bulldozair.timeline;

public final class TimelineActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.TimelineActivityViewModel";

  static TimelineActivityViewModel keepFieldType;
}
