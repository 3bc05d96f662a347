/*
 * Dagger factory for KeyModule's true value; get() and provide() both return it through
 * KeyModule.provide().
 */
package com.ixrovo.bulldozair.home.fragment.drawer;

import dagger.internal.Factory;

public final class HomeDrawerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeDrawerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeDrawerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create(), so every caller shares one factory instance.
   */
  private static final class InstanceHolder {
    private static final HomeDrawerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeDrawerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
