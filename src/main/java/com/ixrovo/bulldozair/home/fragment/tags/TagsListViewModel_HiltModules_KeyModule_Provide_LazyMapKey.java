/*
 * Supplies TagsListViewModel's fully qualified name as a string key, plus a static field of that
 * type.
 */
package com.ixrovo.bulldozair.home.fragment.tags;

public final class TagsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel";

  static TagsListViewModel keepFieldType;
}
