/*
 * Declares the single method through which a TeamFragment receives its injected dependencies.
 */
package com.ixrovo.bulldozair.timeline.fragment.team;

public interface TeamFragment_GeneratedInjector {
  void injectTeamFragment(TeamFragment teamFragment);
}
