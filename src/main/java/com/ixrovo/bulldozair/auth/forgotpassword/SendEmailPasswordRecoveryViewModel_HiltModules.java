/*
 * Registers the password-recovery view model with Hilt in two ways. BindsModule adds it to a
 * ViewModel map lazily keyed by its class, and KeyModule adds a true entry under the same key.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This class should only be used with Hilt dependency injection.
 */
public final class SendEmailPasswordRecoveryViewModel_HiltModules {
  private SendEmailPasswordRecoveryViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The private constructors stop these holders from being instantiated; only their declarations
     * are used.
     */
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SendEmailPasswordRecoveryViewModel.class)
    public abstract ViewModel binds(SendEmailPasswordRecoveryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SendEmailPasswordRecoveryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
