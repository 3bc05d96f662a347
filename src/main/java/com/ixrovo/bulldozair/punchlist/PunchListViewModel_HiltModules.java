/*
 * Registers PunchListViewModel in class-keyed maps: one module maps the class to a boolean, the
 * other binds the instance as a ViewModel.
 */
package com.ixrovo.bulldozair.punchlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PunchListViewModel_HiltModules {
  private PunchListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PunchListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model as a ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PunchListViewModel.class)
    public abstract ViewModel binds(PunchListViewModel vm);
  }
}
