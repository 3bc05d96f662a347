/*
 * Supplies the constant true value that KeyModule contributes, through a single shared Factory
 * instance.
 */
package com.ixrovo.bulldozair.timeline.fragment.title;

import dagger.internal.Factory;

public final class TaskTitleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same holder instance on every call; the factory has no state, so one shared
   * instance is enough.
   */
  public static TaskTitleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaskTitleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TaskTitleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskTitleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
