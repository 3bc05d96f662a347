/*
 * Exposes KeyModule's constant true as a Factory<Boolean>, so that map entry is supplied like any
 * other dependency.
 */
package com.ixrovo.bulldozair.punchlist.title;

import dagger.internal.Factory;

public final class PunchListTitleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PunchListTitleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PunchListTitleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on first access, through thread-safe class
   * initialization.
   */
  private static final class InstanceHolder {
    static final PunchListTitleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PunchListTitleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
