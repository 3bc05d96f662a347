/*
 * Holds the fully qualified name of FolderSharingViewModel, used as the lazy class map key.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment;

public final class FolderSharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingViewModel";

  @SuppressWarnings("unused")
  static FolderSharingViewModel keepFieldType;
}
