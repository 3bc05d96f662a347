/*
 * Declares one method through which a component injects a DateFragment's members.
 */
package com.ixrovo.bulldozair.timeline.fragment.date;

public interface DateFragment_GeneratedInjector {
  void injectDateFragment(DateFragment dateFragment);
}
