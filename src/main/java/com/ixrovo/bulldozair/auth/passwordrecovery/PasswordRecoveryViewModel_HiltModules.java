/*
 * Contributes PasswordRecoveryViewModel under its class key to two maps. BindsModule maps the key
 * to the view model itself, while KeyModule maps the same key to true.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PasswordRecoveryViewModel_HiltModules {
  private PasswordRecoveryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PasswordRecoveryViewModel.class)
    public abstract ViewModel binds(PasswordRecoveryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PasswordRecoveryViewModel.class)
    public static boolean provide() {
      // The value itself carries no data; the entry marks the class key as present in this map.
      return true;
    }
  }
}
