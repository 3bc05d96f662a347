/*
 * Holds the class name string used as TagsListViewModel's lazy map key.
 */
package com.ixrovo.bulldozair.home.fragment.tags;

public final class TagsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TagsListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel";
}
