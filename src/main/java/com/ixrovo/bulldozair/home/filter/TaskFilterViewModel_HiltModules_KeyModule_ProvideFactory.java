/*
 * Wraps KeyModule.provide as a Dagger Factory of String for TaskFilterViewModel's key. create
 * returns a single shared instance held in a lazily loaded holder class.
 */
package com.ixrovo.bulldozair.home.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null, so get never yields a null key.
    return Preconditions.checkNotNullFromProvides(TaskFilterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
