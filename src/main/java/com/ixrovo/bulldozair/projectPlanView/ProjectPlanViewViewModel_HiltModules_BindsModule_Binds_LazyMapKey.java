/*
 * Holds the ViewModel's fully qualified class name as the string lazyClassKeyName, plus a static
 * field typed to that class.
 */
package com.ixrovo.bulldozair.projectPlanView;

public final class ProjectPlanViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewViewModel";
}
