/*
 * Registers CreatePositionViewModel in two class-keyed Dagger maps. BindsModule maps the class to
 * the view model itself as a ViewModel, and KeyModule maps the same class to true.
 */
package com.ixrovo.bulldozair.timeline.plan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePositionViewModel_HiltModules {
  // The private constructor keeps this holder of nested modules from being instantiated.
  private CreatePositionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreatePositionViewModel.class)
    public abstract ViewModel binds(CreatePositionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreatePositionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
