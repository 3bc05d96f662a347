/*
 * Exposes KeyModule's constant true as a Dagger factory and hands out one shared factory instance
 * from a lazily loaded holder class.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

import dagger.internal.Factory;

public final class AssignmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssignmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssignmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE the first time create() reads it, so that single instance is
   * created once.
   */
  private static final class InstanceHolder {
    static final AssignmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssignmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
