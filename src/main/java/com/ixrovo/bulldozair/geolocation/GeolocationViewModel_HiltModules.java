/*
 * Registers GeolocationViewModel with Dagger under a lazy class key. One module binds the view
 * model into a map of ViewModel, and the other puts a marker entry under that same key.
 */
package com.ixrovo.bulldozair.geolocation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GeolocationViewModel_HiltModules {
  private GeolocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GeolocationViewModel.class)
    public abstract ViewModel binds(GeolocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GeolocationViewModel.class)
    public static boolean provide() {
      // The value is always true; only the presence of the key carries meaning.
      return true;
    }
  }
}
