package com.ixrovo.bulldozair.timeline.fragment.priority;

/**
 * Holds the class name used as the lazy map key of {@link PriorityViewModel_HiltModules.BindsModule#binds}.
 */
public final class PriorityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PriorityViewModel's fully qualified name; renaming or moving that class requires
   * updating this string.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel";

  static PriorityViewModel keepFieldType;
}
