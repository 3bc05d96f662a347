/*
 * Supplies KeyModule's constant true value as a Dagger Factory. create() returns one shared
 * instance, held in a holder class that is initialized on first access, and get() boxes the
 * primitive result.
 */
package com.ixrovo.bulldozair.auth.resignin;

import dagger.internal.Factory;

public final class ResignInViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResignInViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResignInViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ResignInViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResignInViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
