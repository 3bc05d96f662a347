/*
 * Declares the hook through which Hilt fills a PlansListFragment's injected members.
 */
package com.ixrovo.bulldozair.home.fragment.plans;

public interface PlansListFragment_GeneratedInjector {
  void injectPlansListFragment(PlansListFragment plansListFragment);
}
