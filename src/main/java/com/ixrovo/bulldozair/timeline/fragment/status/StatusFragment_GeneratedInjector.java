/*
 * Declares the single method through which a StatusFragment receives its injected dependencies.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

public interface StatusFragment_GeneratedInjector {
  void injectStatusFragment(StatusFragment statusFragment);
}
