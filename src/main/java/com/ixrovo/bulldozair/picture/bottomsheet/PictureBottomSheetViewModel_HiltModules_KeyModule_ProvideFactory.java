/*
 * Supplies KeyModule's true entry to the dependency graph. get() and the static provide() both
 * delegate to KeyModule.provide(), and create() returns a single shared instance from a holder
 * class. That instance is built on first use, and it can be shared because the factory carries no
 * state.
 */
package com.ixrovo.bulldozair.picture.bottomsheet;

import dagger.internal.Factory;

public final class PictureBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean to satisfy the Factory interface.
    return provide();
  }

  public static PictureBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PictureBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PictureBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
