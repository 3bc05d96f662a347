/*
 * Registers PriorityViewModel in Hilt's view-model maps under a lazy class key. BindsModule maps
 * that key to the view model instance, and KeyModule maps the same key to true.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PriorityViewModel_HiltModules {
  private PriorityViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PriorityViewModel.class)
    public abstract ViewModel binds(PriorityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PriorityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
