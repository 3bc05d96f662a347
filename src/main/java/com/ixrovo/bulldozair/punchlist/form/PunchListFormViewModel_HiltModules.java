/*
 * Registers PunchListFormViewModel with Dagger under a lazy class key: KeyModule maps the class to
 * true, and BindsModule maps the same key to the view model as a ViewModel.
 */
package com.ixrovo.bulldozair.punchlist.form;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PunchListFormViewModel_HiltModules {
  private PunchListFormViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PunchListFormViewModel.class)
    public static boolean provide() {
      // The value is the constant true, so the entry marks only that the key is present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PunchListFormViewModel.class)
    public abstract ViewModel binds(PunchListFormViewModel vm);
  }
}
