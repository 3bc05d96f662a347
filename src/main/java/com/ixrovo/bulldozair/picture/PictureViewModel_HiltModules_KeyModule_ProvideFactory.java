/*
 * Supplies the KeyModule's constant true to Dagger; get() and the static provide() both delegate
 * to KeyModule.provide().
 */
package com.ixrovo.bulldozair.picture;

import dagger.internal.Factory;

public final class PictureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PictureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PictureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared instance until create() first touches
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
