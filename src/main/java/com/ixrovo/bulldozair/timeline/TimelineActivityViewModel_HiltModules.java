/*
 * Registers TimelineActivityViewModel with Hilt through two modules under the same lazy class key.
 * One module adds the view model to the map of ViewModel bindings, and the other puts a true entry
 * into a key map.
 */
package com.ixrovo.bulldozair.timeline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimelineActivityViewModel_HiltModules {
  private TimelineActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger uses the binding to return the view model itself as a ViewModel in the
     * class-keyed map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TimelineActivityViewModel.class)
    public abstract ViewModel binds(TimelineActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so for lookups only the presence of the key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TimelineActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
