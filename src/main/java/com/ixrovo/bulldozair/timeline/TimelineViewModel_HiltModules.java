/*
 * Registers TimelineViewModel in two Dagger map multibindings under the same lazy class key.
 * KeyModule contributes a constant true entry, and BindsModule contributes the injected
 * TimelineViewModel typed as ViewModel. Private constructors prevent either holder class from
 * being instantiated.
 */
package com.ixrovo.bulldozair.timeline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimelineViewModel_HiltModules {
  private TimelineViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimelineViewModel.class)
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
    @LazyClassKey(TimelineViewModel.class)
    public abstract ViewModel binds(TimelineViewModel vm);
  }
}
