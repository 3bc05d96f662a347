/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. A single stateless instance is
 * shared, and each get() returns true autoboxed.
 */
package com.ixrovo.bulldozair.picture;

import dagger.internal.Factory;

public final class PictureListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PictureListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PictureListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialized only when create() first reads INSTANCE, so the single
   * factory is built once, on first use.
   */
  private static final class InstanceHolder {
    static final PictureListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
