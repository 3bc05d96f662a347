/*
 * Factory for KeyModule's boolean map entry. get() and provide() both delegate to
 * KeyModule.provide(), so every call yields true.
 */
package com.ixrovo.bulldozair.activity;

import dagger.internal.Factory;

public final class LicenceEndedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LicenceEndedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LicenceEndedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LicenceEndedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LicenceEndedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
