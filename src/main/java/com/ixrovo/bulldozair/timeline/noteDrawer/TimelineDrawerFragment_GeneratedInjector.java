/*
 * Declares the one hook that injects members into a timeline drawer fragment.
 */
package com.ixrovo.bulldozair.timeline.noteDrawer;

public interface TimelineDrawerFragment_GeneratedInjector {
  void injectTimelineDrawerFragment(TimelineDrawerFragment timelineDrawerFragment);
}
