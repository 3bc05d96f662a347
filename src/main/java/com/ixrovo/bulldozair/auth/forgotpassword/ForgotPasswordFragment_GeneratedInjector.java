/*
 * Declares one method that takes a ForgotPasswordFragment for dependency injection.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
