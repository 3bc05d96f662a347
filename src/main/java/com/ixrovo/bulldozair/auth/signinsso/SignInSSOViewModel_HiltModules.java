/*
 * Registers SignInSSOViewModel in Hilt's view-model maps. KeyModule marks the class as present
 * under its class key, and BindsModule maps that same key to the instance Dagger builds.
 */
package com.ixrovo.bulldozair.auth.signinsso;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInSSOViewModel_HiltModules {
  private SignInSSOViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignInSSOViewModel.class)
    public static boolean provide() {
      // The value carries no data; only the presence of the key in the map matters.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignInSSOViewModel.class)
    public abstract ViewModel binds(SignInSSOViewModel viewModel);
  }
}
