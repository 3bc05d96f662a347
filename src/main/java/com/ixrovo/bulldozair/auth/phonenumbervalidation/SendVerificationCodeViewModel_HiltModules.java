/*
 * Registers SendVerificationCodeViewModel in Dagger's multibinding maps under a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to
 * true.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendVerificationCodeViewModel_HiltModules {
  private SendVerificationCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger satisfies this map entry with whatever it can build for the view model parameter.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        SendVerificationCodeViewModel.class
    )
    public abstract ViewModel binds(SendVerificationCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    // Marks SendVerificationCodeViewModel as a known view model key.
    @Provides
    @IntoMap
    @LazyClassKey(
        SendVerificationCodeViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
