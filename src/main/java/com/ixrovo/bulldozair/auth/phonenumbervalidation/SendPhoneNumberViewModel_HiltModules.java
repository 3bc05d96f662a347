/*
 * Registers SendPhoneNumberViewModel with the container through two modules, each contributing a
 * map entry keyed lazily by the view-model class.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendPhoneNumberViewModel_HiltModules {
  private SendPhoneNumberViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a constant true entry under the view-model class key to a map of booleans.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SendPhoneNumberViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected view model as a ViewModel entry, under the same lazy class key, in a
     * map of ViewModels.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SendPhoneNumberViewModel.class)
    public abstract ViewModel binds(SendPhoneNumberViewModel vm);
  }
}
