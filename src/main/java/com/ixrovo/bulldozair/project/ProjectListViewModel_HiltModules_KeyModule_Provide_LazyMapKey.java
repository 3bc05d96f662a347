package com.ixrovo.bulldozair.project;

/**
 * Holds the lazy class key used for the ViewModel key entry.
 */
public final class ProjectListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps a reference to the type used as the map key.
   */
  static ProjectListViewModel keepFieldType;

  /**
   * Fully qualified name of the class used as the map key.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.ProjectListViewModel";
}
