/*
 * Registers PictureBottomSheetViewModel in the ViewModel multibinding map. BindsModule exposes the
 * concrete class as a ViewModel entry keyed by its class, and KeyModule adds a true entry under
 * that same key.
 */
package com.ixrovo.bulldozair.picture.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PictureBottomSheetViewModel_HiltModules {
  private PictureBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PictureBottomSheetViewModel.class)
    public abstract ViewModel binds(PictureBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PictureBottomSheetViewModel.class)
    public static boolean provide() {
      // The constant value matters less than the entry itself, which marks the view model's class
      // as present in the key map.
      return true;
    }
  }
}
