/*
 * Supplies KeyModule's flag as a Dagger factory: get() and provide() both return the module's
 * constant true, and create() hands out a single shared instance.
 */
package com.ixrovo.bulldozair.home.fragment.docs;

import dagger.internal.Factory;

public final class DocsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocsListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create(), which yields one instance without explicit locking.
   */
  private static final class InstanceHolder {
    static final DocsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
