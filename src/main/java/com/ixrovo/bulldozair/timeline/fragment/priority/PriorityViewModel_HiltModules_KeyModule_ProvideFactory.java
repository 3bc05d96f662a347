/*
 * Dagger factory for KeyModule's boolean, which is always true because get and provide both
 * delegate to KeyModule.provide.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority;

import dagger.internal.Factory;

public final class PriorityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PriorityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PriorityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created only when create first runs, and JVM class initialization
   * guarantees it is created once.
   */
  private static final class InstanceHolder {
    static final PriorityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriorityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
