/*
 * Declares two Dagger modules that both key PictureFilterViewModel by class in lazy maps. One
 * binds the view model as a ViewModel, and the other maps its key to true.
 */
package com.ixrovo.bulldozair.picture.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PictureFilterViewModel_HiltModules {
  private PictureFilterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PictureFilterViewModel.class)
    public abstract ViewModel binds(PictureFilterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PictureFilterViewModel.class)
    public static boolean provide() {
      // The constant true carries no data of its own. Only the presence of the map entry under the
      // class key matters.
      return true;
    }
  }
}
