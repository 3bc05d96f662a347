/*
 * Registers PlansListViewModel in Hilt's view-model maps. BindsModule maps its class key to the
 * view model, typed as ViewModel, and KeyModule maps the same key to true.
 */
package com.ixrovo.bulldozair.home.fragment.plans;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that bind {@link androidx.lifecycle.ViewModel}.
 */
public final class PlansListViewModel_HiltModules {
  private PlansListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by PlansListViewModel's class. KeyModule uses the identical key, so entries in both
     * maps correspond.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlansListViewModel.class)
    public abstract ViewModel binds(PlansListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlansListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
