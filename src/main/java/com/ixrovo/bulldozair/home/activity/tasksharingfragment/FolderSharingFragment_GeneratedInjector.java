/*
 * Declares the method through which Hilt injects dependencies into a FolderSharingFragment.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment;

public interface FolderSharingFragment_GeneratedInjector {
  void injectFolderSharingFragment(FolderSharingFragment folderSharingFragment);
}
