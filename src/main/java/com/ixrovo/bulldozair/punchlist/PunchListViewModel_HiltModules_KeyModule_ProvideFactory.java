/*
 * Supplies the Boolean from KeyModule.provide() through one shared factory; get() boxes that
 * value, and create() always returns the same instance.
 */
package com.ixrovo.bulldozair.punchlist;

import dagger.internal.Factory;

public final class PunchListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PunchListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PunchListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE only when this holder class is first used, on the first create() call.
   */
  private static final class InstanceHolder {
    static final PunchListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PunchListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
