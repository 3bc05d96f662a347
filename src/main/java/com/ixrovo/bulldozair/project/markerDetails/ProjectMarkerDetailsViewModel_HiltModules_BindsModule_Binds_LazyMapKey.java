package com.ixrovo.bulldozair.project.markerDetails;

// Holds the class name used as the lazy class key of the view model binding.
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectMarkerDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Typed reference keeps the view model class from being stripped or renamed.
  static ProjectMarkerDetailsViewModel keepFieldType;

  // Must equal the view model's fully qualified name.
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsViewModel";
}
