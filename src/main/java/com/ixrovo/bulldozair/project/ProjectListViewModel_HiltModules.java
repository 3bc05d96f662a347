/*
 * Registers ProjectListViewModel in map multibindings: BindsModule maps its class key to the
 * instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.ixrovo.bulldozair.project;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectListViewModel_HiltModules {
  private ProjectListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ProjectListViewModel.class
    )
    public abstract ViewModel binds(ProjectListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ProjectListViewModel.class
    )
    public static boolean provide() {
      // Always true, so the entry records only that the key exists.
      return true;
    }
  }
}
