/*
 * Registers ProjectPlanViewViewModel in two Dagger map multibindings keyed by its class: one entry
 * binds the instance as a ViewModel, the other marks the key with true.
 */
package com.ixrovo.bulldozair.projectPlanView;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectPlanViewViewModel_HiltModules {
  private ProjectPlanViewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProjectPlanViewViewModel.class)
    public abstract ViewModel binds(ProjectPlanViewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the constant true under the same class key that BindsModule uses.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProjectPlanViewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
