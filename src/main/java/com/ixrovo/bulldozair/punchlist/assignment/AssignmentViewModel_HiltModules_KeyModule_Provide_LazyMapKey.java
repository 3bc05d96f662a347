/*
 * Supplies AssignmentViewModel's fully qualified class name as a string key for a lazily keyed
 * map.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

public final class AssignmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.assignment.AssignmentViewModel";

  @SuppressWarnings("unused")
  static AssignmentViewModel keepFieldType;
}
