/*
 * Supplies the constant true for TeamViewModel's key-map entry by delegating to
 * KeyModule.provide(), through one shared factory instance returned by create().
 */
package com.ixrovo.bulldozair.timeline.fragment.team;

import dagger.internal.Factory;

public final class TeamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create() call, which builds the one instance
   * lazily.
   */
  private static final class InstanceHolder {
    static final TeamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
