package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet;

/**
 * A class generated for holding onto the Class that will be provided in a Lazy Map.
 */
public final class CustomPropertyChoiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holds onto the Class that will be provided in a Lazy Map.
   */
  static CustomPropertyChoiceViewModel keepFieldType;

  /**
   * The fully qualified name of the Class, CustomPropertyChoiceViewModel.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceViewModel";
}
