/*
 * Declares the one method that injects dependencies into a PunchListFormFragment.
 */
package com.ixrovo.bulldozair.punchlist.form;

public interface PunchListFormFragment_GeneratedInjector {
  void injectPunchListFormFragment(PunchListFormFragment punchListFormFragment);
}
