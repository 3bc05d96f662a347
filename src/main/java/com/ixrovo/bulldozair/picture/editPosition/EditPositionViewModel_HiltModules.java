/*
 * Registers EditPositionViewModel in Hilt's class-keyed maps. KeyModule marks the class as present
 * with a true flag, and BindsModule maps the same class key to the view model as a ViewModel.
 */
package com.ixrovo.bulldozair.picture.editPosition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditPositionViewModel_HiltModules {
  private EditPositionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditPositionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditPositionViewModel.class)
    public abstract ViewModel binds(EditPositionViewModel vm);
  }
}
