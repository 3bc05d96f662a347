/*
 * Registers TaskTitleViewModel with Hilt's view model maps under a lazily resolved class key.
 */
package com.ixrovo.bulldozair.timeline.fragment.title;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskTitleViewModel_HiltModules {
  private TaskTitleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a map of ViewModel keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TaskTitleViewModel.class)
    public abstract ViewModel binds(TaskTitleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes true under the same key in a boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TaskTitleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
