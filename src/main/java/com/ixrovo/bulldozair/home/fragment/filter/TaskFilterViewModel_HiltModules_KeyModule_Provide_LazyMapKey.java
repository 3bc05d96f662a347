/*
 * Stores the view model's fully qualified class name as a string key, plus a static field whose
 * declared type is that class.
 */
package com.ixrovo.bulldozair.home.fragment.filter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TaskFilterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel";
}
