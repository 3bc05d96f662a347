/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, shared as one instance because it
 * holds no state.
 */
package com.ixrovo.bulldozair.auth.signinsso;

import dagger.internal.Factory;

public final class SignInSSOViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignInSSOViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignInSSOViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because of class initialization rules, INSTANCE is created only when create() first touches
   * this holder.
   */
  private static final class InstanceHolder {
    static final SignInSSOViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInSSOViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
