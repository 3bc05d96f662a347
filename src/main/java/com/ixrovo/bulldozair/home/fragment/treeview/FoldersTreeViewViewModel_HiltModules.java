/*
 * Registers FoldersTreeViewViewModel under its class key in two Dagger maps: one mapping to the
 * view model itself and one mapping to the boolean true.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FoldersTreeViewViewModel_HiltModules {
  private FoldersTreeViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the constructed view model, typed as ViewModel, to a map keyed lazily by its
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FoldersTreeViewViewModel.class)
    public abstract ViewModel binds(FoldersTreeViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always contributes true under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FoldersTreeViewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
