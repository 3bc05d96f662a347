/*
 * Supplies a boolean from the view model's key module through Dagger's Factory interface. get
 * boxes the value, and every caller shares one stateless factory.
 */
package com.ixrovo.bulldozair.punchlist.form;

import dagger.internal.Factory;

public final class PunchListFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PunchListFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PunchListFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the factory until create first runs, and JVM class initialization
   * makes that happen once.
   */
  private static final class InstanceHolder {
    static final PunchListFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PunchListFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
