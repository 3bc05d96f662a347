/*
 * Registers PunchListSettingsViewModel with Dagger through two nested modules. One binds the
 * ViewModel into a ViewModel map, the other marks the same class key with true in a boolean map.
 */
package com.ixrovo.bulldozair.punchlist.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PunchListSettingsViewModel_HiltModules {
  private PunchListSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both map entries use the same lazy class key, so the two maps line up on this ViewModel
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PunchListSettingsViewModel.class)
    public abstract ViewModel binds(PunchListSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PunchListSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
