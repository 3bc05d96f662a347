/*
 * Holds the view model's fully qualified class name as a lazy map key, plus a static field of that
 * view model type.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

public final class FoldersTreeViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FoldersTreeViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewViewModel";
}
