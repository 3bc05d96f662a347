/*
 * Supplies a boolean to Dagger by sending every get() call to the key module's static provide
 * method, and hands out one shared factory that is created on first use.
 */
package com.ixrovo.bulldozair.home.fragment.filter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaskFilterViewModel_HiltModules.KeyModule.provide();
  }

  // This is the holder-class idiom: the JVM creates INSTANCE only when create() first touches this
  // class, and class initialisation runs once and is thread-safe.
  private static final class InstanceHolder {
    static final TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
