/*
 * Registers RecipientsViewModel in Hilt's view-model maps under a lazily resolved class key.
 * BindsModule maps that key to the instance typed as ViewModel, and KeyModule enters the same key
 * with a true flag.
 */
package com.ixrovo.bulldozair.timeline.fragment.recipients;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecipientsViewModel_HiltModules {
  private RecipientsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no provider of its own; the map entry is served by whatever binding supplies
     * RecipientsViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RecipientsViewModel.class)
    public abstract ViewModel binds(RecipientsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecipientsViewModel.class)
    public static boolean provide() {
      // Return value is a dummy
      return true;
    }
  }
}
