/*
 * Declares one method that injects dependencies into a SendEmailPasswordRecoveryFragment instance.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

public interface SendEmailPasswordRecoveryFragment_GeneratedInjector {
  void injectSendEmailPasswordRecoveryFragment(
      SendEmailPasswordRecoveryFragment sendEmailPasswordRecoveryFragment);
}
