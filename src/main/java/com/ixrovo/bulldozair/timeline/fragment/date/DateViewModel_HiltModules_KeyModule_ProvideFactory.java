/*
 * Supplies the constant true from KeyModule.provide as a Dagger factory. Create always returns one
 * shared instance, held in a nested class so that instance is built only when create is first
 * used.
 */
package com.ixrovo.bulldozair.timeline.fragment.date;

import dagger.internal.Factory;

public final class DateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
