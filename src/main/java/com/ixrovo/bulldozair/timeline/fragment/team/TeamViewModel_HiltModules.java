/*
 * Two Dagger modules register TeamViewModel under a lazy class key. One binds it into a map of
 * ViewModel values, and the other adds a Boolean entry to a flag map.
 */
package com.ixrovo.bulldozair.timeline.fragment.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeamViewModel_HiltModules {
  private TeamViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeamViewModel.class)
    public abstract ViewModel binds(TeamViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
