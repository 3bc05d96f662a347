/*
 * Registers BulkActionsParticipantViewModel in Dagger map multibindings under a lazy class key.
 * KeyModule marks the key as present, and BindsModule exposes the instance as a ViewModel under
 * that same key.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BulkActionsParticipantViewModel_HiltModules {
  private BulkActionsParticipantViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean carries no data; only the key's presence in the map matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BulkActionsParticipantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BulkActionsParticipantViewModel.class)
    public abstract ViewModel binds(BulkActionsParticipantViewModel vm);
  }
}
