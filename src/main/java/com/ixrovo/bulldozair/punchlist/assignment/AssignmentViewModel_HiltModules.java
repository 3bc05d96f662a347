/*
 * Registers AssignmentViewModel in Hilt's view model map. BindsModule maps the class key to the
 * instance, and KeyModule records the same key as present.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssignmentViewModel_HiltModules {
  private AssignmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssignmentViewModel.class)
    public abstract ViewModel binds(AssignmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssignmentViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so this entry only records that the key exists.
      return true;
    }
  }
}
