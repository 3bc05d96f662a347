/*
 * Registers CustomPropertyChoiceViewModel with Dagger through two modules keyed by its class.
 * BindsModule puts the view model into a map of ViewModel bindings. KeyModule puts a true value
 * under the same key into a map of booleans.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomPropertyChoiceViewModel_HiltModules {
  private CustomPropertyChoiceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomPropertyChoiceViewModel.class)
    public abstract ViewModel binds(CustomPropertyChoiceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomPropertyChoiceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
