/*
 * Registers HomeDrawerViewModel with Hilt's view-model maps: BindsModule puts it into a map of
 * ViewModel entries keyed by its class, and KeyModule puts true under that same key.
 */
package com.ixrovo.bulldozair.home.fragment.drawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeDrawerViewModel_HiltModules {

  /**
   * The private constructor means only the nested modules are ever used.
   */
  private HomeDrawerViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HomeDrawerViewModel.class)
    public abstract ViewModel binds(HomeDrawerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {

    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HomeDrawerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

}
