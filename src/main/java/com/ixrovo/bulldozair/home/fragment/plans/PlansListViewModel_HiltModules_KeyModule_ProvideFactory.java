/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. create() hands out one shared
 * instance, and get() delegates to the module's static provide().
 */
package com.ixrovo.bulldozair.home.fragment.plans;

import dagger.internal.Factory;

public final class PlansListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlansListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlansListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class defers creating the shared instance until create() is first called.
   */
  private static final class InstanceHolder {
    static final PlansListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlansListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
