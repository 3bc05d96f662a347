/*
 * Registers LicenceEndedViewModel in Hilt's view model maps under a lazy class key. BindsModule
 * maps the key to the view model itself, and KeyModule maps the same key to true.
 */
package com.ixrovo.bulldozair.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LicenceEndedViewModel_HiltModules {
  private LicenceEndedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LicenceEndedViewModel.class)
    public abstract ViewModel binds(LicenceEndedViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LicenceEndedViewModel.class)
    public static boolean provide() {
      // The value is constant; only the presence of the key in the map carries meaning.
      return true;
    }
  }
}
