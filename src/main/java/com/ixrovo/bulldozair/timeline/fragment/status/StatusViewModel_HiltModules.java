/*
 * Registers StatusViewModel in two class-keyed Dagger maps. BindsModule binds the StatusViewModel
 * object as a ViewModel entry, and KeyModule adds a true Boolean entry under the same class key.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("FieldMayBeFinal")
public final class StatusViewModel_HiltModules {
  /**
   * Private, so this holder of the two modules is never instantiated.
   */
  private StatusViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatusViewModel.class)
    public abstract ViewModel binds(StatusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatusViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
