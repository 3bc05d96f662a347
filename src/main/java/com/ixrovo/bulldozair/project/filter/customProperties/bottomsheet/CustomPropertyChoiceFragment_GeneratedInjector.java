/*
 * Declares one method that injects dependencies into a given CustomPropertyChoiceFragment.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet;

public interface CustomPropertyChoiceFragment_GeneratedInjector {
  void injectCustomPropertyChoiceFragment(CustomPropertyChoiceFragment customPropertyChoiceFragment);
}
