/*
 * Exposes KeyModule's constant true as a boxed Boolean through Dagger's Factory interface. Every
 * create() call returns one shared instance. The JVM initializes that instance, inside the nested
 * holder class, on first access to the holder.
 */
package com.ixrovo.bulldozair.punchlist.tags;

import dagger.internal.Factory;

public final class PunchListTagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PunchListTagViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PunchListTagViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PunchListTagViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PunchListTagViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
