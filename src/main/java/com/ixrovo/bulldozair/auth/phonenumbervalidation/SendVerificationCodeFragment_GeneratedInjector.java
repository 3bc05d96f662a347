/*
 * Declares the single method through which a SendVerificationCodeFragment instance receives its
 * member injection.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public interface SendVerificationCodeFragment_GeneratedInjector {
  void injectSendVerificationCodeFragment(
      SendVerificationCodeFragment sendVerificationCodeFragment);
}
