/*
 * Registers HomeActivityViewModel in Hilt's ViewModel maps. BindsModule maps the class key to the
 * graph's instance as a ViewModel, and KeyModule maps the same lazily resolved class key to true.
 */
package com.ixrovo.bulldozair.home.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeActivityViewModel_HiltModules {
  private HomeActivityViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HomeActivityViewModel.class)
    public abstract ViewModel binds(HomeActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HomeActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
