/*
 * Registers TagsListViewModel with Hilt's ViewModel lookup: BindsModule maps the class key to the
 * view model, and KeyModule records the same key.
 */
package com.ixrovo.bulldozair.home.fragment.tags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TagsListViewModel_HiltModules {
  private TagsListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TagsListViewModel.class)
    public abstract ViewModel binds(TagsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TagsListViewModel.class)
    public static boolean provide() {
      // The constant true only marks the key as present.
      return true;
    }
  }
}
