/*
 * Holds AssignmentViewModel's fully qualified name as the map key string, plus a field typed with
 * that class.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

public final class AssignmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.assignment.AssignmentViewModel";

  static AssignmentViewModel keepFieldType;
}
