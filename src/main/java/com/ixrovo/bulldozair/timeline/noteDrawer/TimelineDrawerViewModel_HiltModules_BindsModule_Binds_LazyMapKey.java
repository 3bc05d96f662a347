/*
 * Records the view model's fully qualified class name, the string form of its @LazyClassKey.
 */
package com.ixrovo.bulldozair.timeline.noteDrawer;

public final class TimelineDrawerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.noteDrawer.TimelineDrawerViewModel";

  static TimelineDrawerViewModel keepFieldType;
}
