/*
 * Pairs the ViewModel's fully qualified class name, as a string key, with a field typed to that
 * class.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

public final class FoldersTreeViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FoldersTreeViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewViewModel";
}
