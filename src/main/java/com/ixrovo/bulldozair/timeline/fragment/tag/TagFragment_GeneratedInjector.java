/*
 * Component-side hook that performs member injection into a given TagFragment.
 */
package com.ixrovo.bulldozair.timeline.fragment.tag;

public interface TagFragment_GeneratedInjector {
  void injectTagFragment(TagFragment tagFragment);
}
