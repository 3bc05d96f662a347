/*
 * Supplies KeyModule's true value as a Dagger factory: get and the static provide both delegate to
 * KeyModule.provide. create always returns one shared instance, held in a nested holder class that
 * the JVM initializes only on first access.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatusViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
