/*
 * Registers PunchListTitleViewModel in Hilt's view-model maps through two modules, both keyed
 * lazily by the class name.
 */
package com.ixrovo.bulldozair.punchlist.title;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PunchListTitleViewModel_HiltModules {
  private PunchListTitleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Enters the injected view model into the ViewModel map under its class key, so a lookup by
     * that class yields it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PunchListTitleViewModel.class)
    public abstract ViewModel binds(PunchListTitleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds true under the same class key, marking the class as a known Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PunchListTitleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
