/*
 * Registers TimelineDrawerViewModel in two class-keyed maps: one binds it as a ViewModel, the
 * other maps its key to true.
 */
package com.ixrovo.bulldozair.timeline.noteDrawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Only holds both modules; its private constructor prevents instances.
 */
public final class TimelineDrawerViewModel_HiltModules {
  private TimelineDrawerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Aliases the view model as a ViewModel without extra construction code.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TimelineDrawerViewModel.class)
    public abstract ViewModel binds(TimelineDrawerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimelineDrawerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
