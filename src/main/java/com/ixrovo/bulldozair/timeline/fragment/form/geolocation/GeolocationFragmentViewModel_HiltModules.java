/*
 * Registers GeolocationFragmentViewModel in Hilt's view model maps. BindsModule binds the instance
 * into a map of ViewModel keyed by class, and KeyModule puts a true flag under the same key.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GeolocationFragmentViewModel_HiltModules {
  private GeolocationFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        GeolocationFragmentViewModel.class
    )
    public abstract ViewModel binds(GeolocationFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        GeolocationFragmentViewModel.class
    )
    public static boolean provide() {
      // The value is constant; only the key's presence in the map matters.
      return true;
    }
  }
}
