/*
 * Keeps the view model's fully qualified class name as a string key, so renaming or moving that
 * class means updating it.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions;

public final class BulkActionsParticipantViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BulkActionsParticipantViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantViewModel";
}
