/*
 * Declares the single method an injector calls to fill a PunchListTagFragment.
 */
package com.ixrovo.bulldozair.punchlist.tags;

public interface PunchListTagFragment_GeneratedInjector {
  void injectPunchListTagFragment(PunchListTagFragment punchListTagFragment);
}
