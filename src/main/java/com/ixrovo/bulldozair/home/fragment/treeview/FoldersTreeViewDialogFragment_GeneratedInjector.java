/*
 * Declares the single method through which a FoldersTreeViewDialogFragment instance receives its
 * dependencies.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

public interface FoldersTreeViewDialogFragment_GeneratedInjector {
  void injectFoldersTreeViewDialogFragment(FoldersTreeViewDialogFragment foldersTreeViewDialogFragment);
}
