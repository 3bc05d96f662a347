/*
 * Lets a Dagger component inject the members of a PriorityFragment through its single method.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority;

public interface PriorityFragment_GeneratedInjector {
  void injectPriorityFragment(PriorityFragment priorityFragment);
}
