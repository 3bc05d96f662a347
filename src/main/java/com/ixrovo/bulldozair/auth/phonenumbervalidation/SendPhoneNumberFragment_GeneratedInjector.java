/*
 * Declares the hook through which the container injects members into a SendPhoneNumberFragment.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public interface SendPhoneNumberFragment_GeneratedInjector {
  void injectSendPhoneNumberFragment(SendPhoneNumberFragment sendPhoneNumberFragment);
}
