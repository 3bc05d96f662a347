/*
 * Exposes KeyModule's constant true as a Dagger Factory, delegating to KeyModule.provide() on each
 * get().
 */
package com.ixrovo.bulldozair.timeline.noteDrawer;

import dagger.internal.Factory;

public final class TimelineDrawerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns one shared instance, created by the holder class on first use, since the
   * factory has no state.
   */
  public static TimelineDrawerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimelineDrawerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TimelineDrawerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimelineDrawerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
