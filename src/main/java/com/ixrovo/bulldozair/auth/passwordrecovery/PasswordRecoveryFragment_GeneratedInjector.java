/*
 * Declares the one call a component makes to fill a PasswordRecoveryFragment's injected members.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery;

public interface PasswordRecoveryFragment_GeneratedInjector {
  void injectPasswordRecoveryFragment(PasswordRecoveryFragment passwordRecoveryFragment);
}
