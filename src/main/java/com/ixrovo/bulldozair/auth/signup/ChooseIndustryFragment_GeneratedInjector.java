/*
 * Declares the single method through which Hilt injects a ChooseIndustryFragment's dependencies.
 */
package com.ixrovo.bulldozair.auth.signup;

public interface ChooseIndustryFragment_GeneratedInjector {
  void injectChooseIndustryFragment(ChooseIndustryFragment chooseIndustryFragment);
}
