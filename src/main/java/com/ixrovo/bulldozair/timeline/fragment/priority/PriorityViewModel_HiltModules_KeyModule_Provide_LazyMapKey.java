package com.ixrovo.bulldozair.timeline.fragment.priority;

/**
 * Holds the class name used as the lazy map key of {@link PriorityViewModel_HiltModules.KeyModule#provide}.
 */
public final class PriorityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the BindsModule key and to PriorityViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel";

  static PriorityViewModel keepFieldType;
}
