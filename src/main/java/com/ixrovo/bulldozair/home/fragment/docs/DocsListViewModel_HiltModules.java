/*
 * Registers DocsListViewModel in two Dagger maps keyed by its class: BindsModule exposes the
 * instance as a ViewModel map entry, and KeyModule adds a true entry under the same key.
 */
package com.ixrovo.bulldozair.home.fragment.docs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocsListViewModel_HiltModules {
  /**
   * Private constructors here and in both modules prevent instantiation; only the annotated
   * methods are used.
   */
  private DocsListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocsListViewModel.class)
    public abstract ViewModel binds(DocsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocsListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
