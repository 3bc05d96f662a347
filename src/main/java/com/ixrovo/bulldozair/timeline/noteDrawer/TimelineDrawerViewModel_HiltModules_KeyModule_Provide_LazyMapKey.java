package com.ixrovo.bulldozair.timeline.noteDrawer;

/**
 * The key string must equal the ViewModel's fully qualified name; renaming or moving the class
 * must update it too.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TimelineDrawerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name of the ViewModel, used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.noteDrawer.TimelineDrawerViewModel";

  /**
   * Holds a reference to the ViewModel type so that it is kept.
   */
  static TimelineDrawerViewModel keepFieldType;
}
