/*
 * Exposes the view model's fully qualified class name as a public string and declares a static
 * field of that view model type.
 */
package com.ixrovo.bulldozair.projectPlanView;

public final class ProjectPlanViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewViewModel";

  static ProjectPlanViewViewModel keepFieldType;
}
