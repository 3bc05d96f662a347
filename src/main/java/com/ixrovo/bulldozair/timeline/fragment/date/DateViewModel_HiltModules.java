/*
 * Registers DateViewModel with Hilt's view-model maps. BindsModule puts the view model itself into
 * a ViewModel map under a lazy class key, and KeyModule puts true under the same key.
 */
package com.ixrovo.bulldozair.timeline.fragment.date;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DateViewModel_HiltModules {
  private DateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DateViewModel.class)
    public abstract ViewModel binds(DateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
