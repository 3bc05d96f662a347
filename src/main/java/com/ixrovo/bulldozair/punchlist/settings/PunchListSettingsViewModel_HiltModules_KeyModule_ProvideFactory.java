/*
 * Supplies a Boolean binding by delegating to the key module's static provide method: get boxes
 * the primitive it returns, and create hands back one shared instance, built when the nested
 * holder class is first used.
 */
package com.ixrovo.bulldozair.punchlist.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PunchListSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PunchListSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PunchListSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PunchListSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PunchListSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
