/*
 * Registers TextViewModel under a class key in two maps. BindsModule exposes the instance as a
 * ViewModel, and KeyModule stores a true flag for the same key. Both use LazyClassKey, which keys
 * by the class-name string.
 */
package com.ixrovo.bulldozair.timeline.fragment.text;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TextViewModel_HiltModules {
  private TextViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TextViewModel.class)
    public abstract ViewModel binds(TextViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TextViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
