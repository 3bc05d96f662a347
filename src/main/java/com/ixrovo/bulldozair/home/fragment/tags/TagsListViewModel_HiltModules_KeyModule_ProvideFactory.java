/*
 * Supplies KeyModule's constant key flag to Dagger, with get() and provide() both delegating to
 * KeyModule.provide().
 */
package com.ixrovo.bulldozair.home.fragment.tags;

import dagger.internal.Factory;

public final class TagsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TagsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TagsListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Creates the single shared factory only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final TagsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TagsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
