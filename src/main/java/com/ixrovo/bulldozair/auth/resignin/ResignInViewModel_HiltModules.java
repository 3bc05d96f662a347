/*
 * Registers ResignInViewModel in two class-keyed Dagger maps. KeyModule adds a true marker entry,
 * and BindsModule maps the same key to the view model as a ViewModel.
 */
package com.ixrovo.bulldozair.auth.resignin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResignInViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two nested modules.
   */
  private ResignInViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResignInViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResignInViewModel.class)
    public abstract ViewModel binds(ResignInViewModel vm);
  }
}
