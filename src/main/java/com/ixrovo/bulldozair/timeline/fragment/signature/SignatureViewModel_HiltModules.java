/*
 * Registers SignatureViewModel in Hilt's view model maps. BindsModule binds the instance under a
 * lazy class key. KeyModule puts true under that same key, marking the view model as available.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignatureViewModel_HiltModules {
  private SignatureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignatureViewModel.class)
    public abstract ViewModel binds(SignatureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignatureViewModel.class)
    public static boolean provide() {
      // The constant true is the only value this key entry ever carries.
      return true;
    }
  }
}
