/*
 * Keeps the view model's fully qualified class name as a string, beside a field typed with that
 * class.
 */
package com.ixrovo.bulldozair.timeline;

public final class TimelineViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TimelineViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.TimelineViewModel";
}
