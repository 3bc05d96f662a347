/*
 * Declares the hook through which Hilt injects dependencies into FormChoiceFragment.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet;

public interface FormChoiceFragment_GeneratedInjector {
  void injectFormChoiceFragment(FormChoiceFragment formChoiceFragment);
}
