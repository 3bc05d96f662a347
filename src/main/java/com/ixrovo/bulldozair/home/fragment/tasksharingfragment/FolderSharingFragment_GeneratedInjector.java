/*
 * Declares one method that injects dependencies into a given FolderSharingFragment instance.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment;

public interface FolderSharingFragment_GeneratedInjector {
  void injectFolderSharingFragment(FolderSharingFragment folderSharingFragment);
}
