/*
 * Declares the single method through which dependencies are injected into a given
 * PhoneVerificationActivity.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public interface PhoneVerificationActivity_GeneratedInjector {
  void injectPhoneVerificationActivity(PhoneVerificationActivity phoneVerificationActivity);
}
