/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean; each get() returns its constant true,
 * autoboxed.
 */
package com.ixrovo.bulldozair.project.markerDetails;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProjectMarkerDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectMarkerDetailsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The factory holds no state, so one shared instance is used. InstanceHolder creates it lazily
    // and thread-safely when the class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectMarkerDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProjectMarkerDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectMarkerDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
