/*
 * Wraps the boolean returned by SendPhoneNumberViewModel_HiltModules.KeyModule.provide() in a
 * Factory. get() boxes that value, and create() returns one shared instance held in a holder class
 * that is loaded only when first used.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

import dagger.internal.Factory;

public final class SendPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SendPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SendPhoneNumberViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SendPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendPhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
