/*
 * Exposes KeyModule's constant true as a Dagger factory. Both get and provide delegate to
 * KeyModule.provide, and create always returns one shared instance.
 */
package com.ixrovo.bulldozair.timeline;

import dagger.internal.Factory;

public final class TimelineActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TimelineActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimelineActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on first access, so the single instance is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    static final TimelineActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimelineActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
