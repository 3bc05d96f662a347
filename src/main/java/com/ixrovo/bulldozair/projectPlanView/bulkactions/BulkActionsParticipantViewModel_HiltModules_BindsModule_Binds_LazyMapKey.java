package com.ixrovo.bulldozair.projectPlanView.bulkactions;

/**
 * Holds the lazy class key name and field type of BulkActionsParticipantViewModel.
 */
public final class BulkActionsParticipantViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name. Lookups match this string.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantViewModel";

  /**
   * Holds the view model type only.
   */
  static BulkActionsParticipantViewModel keepFieldType;
}
