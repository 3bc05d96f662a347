/*
 * Registers ProjectFilterViewModel with Hilt's view-model maps under a lazy class-name key.
 */
package com.ixrovo.bulldozair.project.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectFilterViewModel_HiltModules {
  private ProjectFilterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into the key map for this class, marking it as an injectable view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProjectFilterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map so Hilt can build it by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProjectFilterViewModel.class)
    public abstract ViewModel binds(ProjectFilterViewModel vm);
  }
}
