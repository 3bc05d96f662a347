/*
 * Registers PictureViewModel with Dagger under its class key in two maps: one binds the instance
 * as a ViewModel, and the other maps that key to true.
 */
package com.ixrovo.bulldozair.picture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PictureViewModel_HiltModules {
  private PictureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body; Dagger supplies the bound instance itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PictureViewModel.class)
    public abstract ViewModel binds(PictureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PictureViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
