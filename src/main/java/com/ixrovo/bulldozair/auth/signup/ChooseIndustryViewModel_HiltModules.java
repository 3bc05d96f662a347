/*
 * Registers ChooseIndustryViewModel under a lazy class key in two Dagger multibinding maps. The
 * view model goes into a map of ViewModel values, and true goes into a map of booleans.
 */
package com.ixrovo.bulldozair.auth.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChooseIndustryViewModel_HiltModules {
  private ChooseIndustryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger takes the parameter-to-return type of this abstract method as the binding, so no body
     * is needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChooseIndustryViewModel.class)
    public abstract ViewModel binds(ChooseIndustryViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChooseIndustryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
