/*
 * Registers BlockDescriptionViewModel with Dagger under a lazy class key, once as an entry in a
 * ViewModel map and once as a true flag in a boolean map.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlockDescriptionViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation. The class only groups the two nested modules.
   */
  private BlockDescriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlockDescriptionViewModel.class)
    public abstract ViewModel binds(BlockDescriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlockDescriptionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
