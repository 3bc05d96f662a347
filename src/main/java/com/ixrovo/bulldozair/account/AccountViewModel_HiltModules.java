/*
 * Declares two Dagger modules keyed by AccountViewModel.class through LazyClassKey: BindsModule
 * puts the AccountViewModel into a ViewModel map, and KeyModule puts the constant true into a
 * boolean map under the same key. Private constructors keep all three classes from being
 * instantiated.
 */
package com.ixrovo.bulldozair.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @Module
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    @SuppressWarnings("unused")
    public abstract ViewModel binds(AccountViewModel accountViewModel);
  }

  @Module
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    @SuppressWarnings("unused")
    public static boolean provide() {
      return true;
    }
  }
}
