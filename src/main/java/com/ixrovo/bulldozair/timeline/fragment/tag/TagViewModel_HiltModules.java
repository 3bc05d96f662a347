/*
 * Registers TagViewModel with Hilt's view-model multibindings. BindsModule adds it to a map of
 * ViewModel bindings keyed lazily by its class, and KeyModule adds a matching true entry under the
 * same key.
 */
package com.ixrovo.bulldozair.timeline.fragment.tag;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TagViewModel_HiltModules {
  private TagViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TagViewModel.class)
    public abstract ViewModel binds(TagViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TagViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
