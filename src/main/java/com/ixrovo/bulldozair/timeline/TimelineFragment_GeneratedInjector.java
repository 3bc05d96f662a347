/*
 * Declares one method that takes a TimelineFragment so its members can be injected.
 */
package com.ixrovo.bulldozair.timeline;

public interface TimelineFragment_GeneratedInjector {
  void injectTimelineFragment(TimelineFragment timelineFragment);
}
