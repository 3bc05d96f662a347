/*
 * Exposes KeyModule's true flag as a Dagger Factory. get() and the static provide() both return
 * KeyModule.provide(), and create() hands back one shared instance that InstanceHolder builds on
 * first access.
 */
package com.ixrovo.bulldozair.picture.editPosition;

import dagger.internal.Factory;

public final class EditPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditPositionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditPositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPositionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
