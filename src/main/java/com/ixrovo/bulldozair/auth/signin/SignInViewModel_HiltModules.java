/*
 * Registers SignInViewModel with Hilt's view model lookup. One module binds the instance into a
 * ViewModel map by class key, and the other marks that same key with true.
 */
package com.ixrovo.bulldozair.auth.signin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInViewModel_HiltModules {
  private SignInViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts SignInViewModel into the ViewModel map under its own class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(com.ixrovo.bulldozair.auth.signin.SignInViewModel.class)
    public abstract ViewModel binds(SignInViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; the entry under the key is the marker.
     */
    @Provides
    @IntoMap
    @LazyClassKey(com.ixrovo.bulldozair.auth.signin.SignInViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
