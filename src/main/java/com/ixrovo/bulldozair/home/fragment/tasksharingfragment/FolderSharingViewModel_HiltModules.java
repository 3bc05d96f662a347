/*
 * Registers FolderSharingViewModel in two class-keyed Dagger maps: BindsModule adds the view model
 * as a ViewModel, and KeyModule adds true under the same lazy key.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FolderSharingViewModel_HiltModules {
  private FolderSharingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FolderSharingViewModel.class)
    public abstract ViewModel binds(FolderSharingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FolderSharingViewModel.class)
    public static boolean provide() {
      // The value only marks presence; the key carries the meaning.
      return true;
    }
  }
}
