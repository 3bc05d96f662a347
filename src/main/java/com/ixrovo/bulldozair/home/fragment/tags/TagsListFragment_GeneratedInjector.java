/*
 * Declares the hook through which the tags list fragment receives its dependencies.
 */
package com.ixrovo.bulldozair.home.fragment.tags;

public interface TagsListFragment_GeneratedInjector {
  void injectTagsListFragment(TagsListFragment tagsListFragment);
}
