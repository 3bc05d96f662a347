/*
 * Dagger factory for KeyModule's boolean map entry. get() and provide() both delegate to
 * KeyModule.provide(), and create() returns one shared instance.
 */
package com.ixrovo.bulldozair.timeline.plan;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreatePositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreatePositionViewModel_HiltModules.KeyModule.provide();
  }

  // The instance is created once, through ordinary class initialization, when create() first
  // touches this holder class. Later calls return the same object.
  private static final class InstanceHolder {
    static final CreatePositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePositionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
