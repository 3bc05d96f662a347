/*
 * Exposes KeyModule's boolean through Dagger's Factory interface, delegating every call to
 * RecipientsViewModel_HiltModules.KeyModule.provide().
 */
package com.ixrovo.bulldozair.timeline.fragment.recipients;

import dagger.internal.Factory;

public final class RecipientsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecipientsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecipientsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it, and JVM class
   * initialization guarantees that only one instance is made.
   */
  private static final class InstanceHolder {
    static final RecipientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecipientsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
