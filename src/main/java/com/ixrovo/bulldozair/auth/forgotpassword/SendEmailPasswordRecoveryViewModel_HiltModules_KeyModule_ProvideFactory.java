/*
 * Exposes KeyModule.provide() as a Factory. create() returns one shared instance held in a nested
 * class that the JVM initializes on first access, and get() boxes the true value on each call.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

import dagger.internal.Factory;

public final class SendEmailPasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SendEmailPasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SendEmailPasswordRecoveryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SendEmailPasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendEmailPasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
