package com.ixrovo.bulldozair.timeline;

public final class TimelineViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.TimelineViewModel";

  // Keeps a typed reference to the keyed class.
  static TimelineViewModel keepFieldType;
}
