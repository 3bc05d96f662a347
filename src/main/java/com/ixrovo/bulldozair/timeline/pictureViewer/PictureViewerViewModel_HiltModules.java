/*
 * Registers PictureViewerViewModel in two class-keyed maps. BindsModule maps its key to the
 * instance as a ViewModel, and KeyModule puts true under the same key.
 */
package com.ixrovo.bulldozair.timeline.pictureViewer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Private constructors here and in both modules stop them from being instantiated; Dagger uses
 * only their annotated methods.
 */
public final class PictureViewerViewModel_HiltModules {
  private PictureViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PictureViewerViewModel.class)
    public abstract ViewModel binds(PictureViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PictureViewerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
