/*
 * Registers NotesListViewModel in Hilt's view model maps under a lazily resolved class key.
 * BindsModule exposes the injected view model as a ViewModel entry, and KeyModule adds a true
 * entry under the same key.
 */
package com.ixrovo.bulldozair.home.fragment.notes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotesListViewModel_HiltModules {
  private NotesListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotesListViewModel.class)
    public abstract ViewModel binds(NotesListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotesListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
