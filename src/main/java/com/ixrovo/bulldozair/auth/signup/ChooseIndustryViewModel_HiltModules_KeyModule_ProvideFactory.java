/*
 * Supplies the boolean map entry for ChooseIndustryViewModel through one shared factory, which is
 * created when create() is first called.
 */
package com.ixrovo.bulldozair.auth.signup;

import dagger.internal.Factory;

public final class ChooseIndustryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the constant true from KeyModule into a Boolean on each call.
    return provide();
  }

  public static ChooseIndustryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseIndustryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, and runs that
   * initialization once even under concurrent first calls.
   */
  private static final class InstanceHolder {
    static final ChooseIndustryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseIndustryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
