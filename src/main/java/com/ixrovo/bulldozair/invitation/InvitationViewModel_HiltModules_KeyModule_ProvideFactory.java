/*
 * Supplies, through a Dagger factory, the boolean returned by
 * InvitationViewModel_HiltModules.KeyModule.provide(), using one shared factory instance.
 */
package com.ixrovo.bulldozair.invitation;

import dagger.internal.Factory;

public final class InvitationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InvitationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InvitationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE once, on the first create() call, so every create() returns that
   * same object.
   */
  private static final class InstanceHolder {
    static final InvitationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvitationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
