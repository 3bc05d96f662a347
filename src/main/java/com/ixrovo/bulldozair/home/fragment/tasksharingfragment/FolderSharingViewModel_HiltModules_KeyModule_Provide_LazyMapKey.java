/*
 * Names FolderSharingViewModel by its fully qualified class name as a string, next to a null
 * static field of that type.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment;

public final class FolderSharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FolderSharingViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingViewModel";
}
