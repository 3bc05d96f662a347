/*
 * Registers ProjectMarkerDetailsViewModel under its class as a lazy key in two Dagger map
 * multibindings. BindsModule maps that key to the view model typed as ViewModel, and KeyModule
 * maps the same key to true.
 */
package com.ixrovo.bulldozair.project.markerDetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ProjectMarkerDetailsViewModel_HiltModules {
  private ProjectMarkerDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProjectMarkerDetailsViewModel.class)
    public abstract ViewModel binds(ProjectMarkerDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Every entry this module contributes is the constant true, so its map carries nothing beyond
     * which class keys it holds.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProjectMarkerDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
