/*
 * Registers FormViewModel for Hilt's view model lookup. BindsModule places the instance binding
 * under a lazy class key, and KeyModule places true under that same key, so the key set lists
 * FormViewModel.
 */
package com.ixrovo.bulldozair.timeline.fragment.form;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FormViewModel_HiltModules {
  private FormViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FormViewModel.class)
    public abstract ViewModel binds(FormViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
