/*
 * Holds CustomPropertyChoiceViewModel's fully qualified name as a string key, beside a null field
 * of that class type.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet;

public final class CustomPropertyChoiceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CustomPropertyChoiceViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceViewModel";
}
