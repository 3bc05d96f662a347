/*
 * Stores the class name string used as the lazy key for the binds entry.
 */
package com.ixrovo.bulldozair.timeline.fragment.title;

public final class TaskTitleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleViewModel";

  static TaskTitleViewModel keepFieldType;
}
