/*
 * Key name for the KeyModule entry. It matches the BindsModule key string, so both map entries
 * refer to the same class.
 */
package com.ixrovo.bulldozair.timeline.plan;

public final class DisplayPositionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.plan.DisplayPositionViewModel";

  static DisplayPositionViewModel keepFieldType;
}
