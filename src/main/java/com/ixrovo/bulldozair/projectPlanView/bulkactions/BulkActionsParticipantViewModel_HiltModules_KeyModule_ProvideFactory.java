/*
 * Exposes the Boolean returned by BulkActionsParticipantViewModel_HiltModules.KeyModule.provide()
 * as a Dagger Factory. get() boxes the result of the static provide(), and create() returns one
 * shared instance.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions;

import dagger.internal.Factory;

public final class BulkActionsParticipantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BulkActionsParticipantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BulkActionsParticipantViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialisation builds INSTANCE once, when create() first reads it.
   */
  private static final class InstanceHolder {
    static final BulkActionsParticipantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulkActionsParticipantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
