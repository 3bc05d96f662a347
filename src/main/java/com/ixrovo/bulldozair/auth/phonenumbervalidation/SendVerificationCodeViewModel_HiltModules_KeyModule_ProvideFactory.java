/*
 * Supplies, through Dagger's Factory interface, the boolean returned by
 * SendVerificationCodeViewModel_HiltModules.KeyModule.provide. The instance get and the static
 * provide both lead to it, and create always returns one shared instance.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

import dagger.internal.Factory;

public final class SendVerificationCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SendVerificationCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SendVerificationCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's class initialization builds INSTANCE only when create first reads it.
   */
  private static final class InstanceHolder {
    static final SendVerificationCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendVerificationCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
