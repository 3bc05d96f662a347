/*
 * Registers PictureListViewModel with Hilt through two Dagger modules. BindsModule exposes it as a
 * ViewModel in a class-keyed map, and KeyModule puts true under that same lazy class key.
 */
package com.ixrovo.bulldozair.picture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PictureListViewModel_HiltModules {
  private PictureListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses Binds rather than Provides, so the instance comes from PictureListViewModel's own
     * factory and is only exposed here under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PictureListViewModel.class)
    public abstract ViewModel binds(PictureListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PictureListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
