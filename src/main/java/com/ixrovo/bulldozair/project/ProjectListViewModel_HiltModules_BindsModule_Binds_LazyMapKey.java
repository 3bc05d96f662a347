package com.ixrovo.bulldozair.project;

/**
 * Holds the lazy class key used for the ViewModel binding.
 */
public final class ProjectListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a reference to the type used as the map key.
   */
  static ProjectListViewModel keepFieldType;

  /**
   * Fully qualified name of the class used as the map key.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.ProjectListViewModel";
}
