/*
 * Supplies KeyModule's constant true to Dagger as a Factory of Boolean. Both get() and provide()
 * delegate directly to KeyModule.provide().
 */
package com.ixrovo.bulldozair.timeline.fragment.signature;

import dagger.internal.Factory;

public final class SignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance. Java builds that instance when InstanceHolder is first
    // accessed, which happens on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignatureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
