/*
 * Registers FolderSharingViewModel with Hilt through two Dagger modules. BindsModule adds the
 * instance to a map of ViewModel keyed by the class's full name, and KeyModule adds the same name
 * to a set of strings.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FolderSharingViewModel_HiltModules {
  private FolderSharingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixrovo.bulldozair.home.activity.tasksharingfragment.FolderSharingViewModel")
    public abstract ViewModel binds(FolderSharingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the @StringKey above, so the map entry and the set entry name
      // the same view model.
      return "com.ixrovo.bulldozair.home.activity.tasksharingfragment.FolderSharingViewModel";
    }
  }
}
