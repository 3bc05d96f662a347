/*
 * Registers TaskFilterViewModel in Hilt's view model maps under a lazy class key, so a map-based
 * factory can look it up by class.
 */
package com.ixrovo.bulldozair.home.fragment.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskFilterViewModel_HiltModules {
  private TaskFilterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaskFilterViewModel.class)
    public abstract ViewModel binds(TaskFilterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same class key, marking TaskFilterViewModel as a known key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TaskFilterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
