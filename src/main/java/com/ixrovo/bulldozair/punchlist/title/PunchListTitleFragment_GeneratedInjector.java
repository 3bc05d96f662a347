/*
 * Declares the single method through which a PunchListTitleFragment receives its injected members.
 */
package com.ixrovo.bulldozair.punchlist.title;

public interface PunchListTitleFragment_GeneratedInjector {
  void injectPunchListTitleFragment(PunchListTitleFragment punchListTitleFragment);
}
