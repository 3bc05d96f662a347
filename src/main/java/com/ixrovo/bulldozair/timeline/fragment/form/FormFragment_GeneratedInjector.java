/*
 * Declares the single method an injection component uses to inject a FormFragment.
 */
package com.ixrovo.bulldozair.timeline.fragment.form;

public interface FormFragment_GeneratedInjector {
  void injectFormFragment(FormFragment formFragment);
}
