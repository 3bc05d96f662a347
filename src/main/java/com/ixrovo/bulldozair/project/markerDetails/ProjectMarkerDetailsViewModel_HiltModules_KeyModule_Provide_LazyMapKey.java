/*
 * Pairs the view model's fully qualified class name, as a public string, with a static field typed
 * as that class.
 */
package com.ixrovo.bulldozair.project.markerDetails;

public final class ProjectMarkerDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProjectMarkerDetailsViewModel keepFieldType;
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsViewModel";
}
