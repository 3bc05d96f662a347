package com.ixrovo.bulldozair.project.filter;

/**
 * Keeps the name of {@link ProjectFilterViewModel} as a string key for the lazy view model map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel";

  // Never assigned; its declared type ties the string key above to the ProjectFilterViewModel
  // class.
  static ProjectFilterViewModel keepFieldType;

}
