package com.ixrovo.bulldozair.timeline.plan;

/**
 * A class to store the lazy class key name.
 */
@SuppressWarnings("ClassNameShadowing")
public final class CreatePositionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The field to keep the name.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.plan.CreatePositionViewModel";

  /**
   * A field is needed to keep the type from being proguarded.
   */
  static CreatePositionViewModel keepFieldType;
}
