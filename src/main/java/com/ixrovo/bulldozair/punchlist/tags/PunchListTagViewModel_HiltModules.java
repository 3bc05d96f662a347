/*
 * Registers PunchListTagViewModel in two Dagger map multibindings under the same lazy class key:
 * KeyModule adds a constant true entry, and BindsModule maps the key to the ViewModel instance.
 */
package com.ixrovo.bulldozair.punchlist.tags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PunchListTagViewModel_HiltModules {
  private PunchListTagViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PunchListTagViewModel.class)
    public static boolean provide() {
      // The value is always true; only the key placed in the map carries information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PunchListTagViewModel.class)
    public abstract ViewModel binds(PunchListTagViewModel vm);
  }
}
