/*
 * Holds the class-name string used as the BindsModule map key. It must equal
 * DisplayPositionViewModel's fully qualified name.
 */
package com.ixrovo.bulldozair.timeline.plan;

public final class DisplayPositionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.plan.DisplayPositionViewModel";

  static DisplayPositionViewModel keepFieldType;
}
