/*
 * Holds the class-name string that serves as the lazy map key for ProjectFilterViewModel.
 */
package com.ixrovo.bulldozair.project.filter;

public final class ProjectFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel";

  static ProjectFilterViewModel keepFieldType;
}
