/*
 * Registers DisplayPositionViewModel in two Dagger multibinding maps under the same lazy class
 * key. BindsModule adds the view model to a ViewModel map, and KeyModule adds a true marker to a
 * boolean map.
 */
package com.ixrovo.bulldozair.timeline.plan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DisplayPositionViewModel_HiltModules {
  private DisplayPositionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DisplayPositionViewModel.class)
    public abstract ViewModel binds(DisplayPositionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DisplayPositionViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the presence of the key matters.
      return true;
    }
  }
}
