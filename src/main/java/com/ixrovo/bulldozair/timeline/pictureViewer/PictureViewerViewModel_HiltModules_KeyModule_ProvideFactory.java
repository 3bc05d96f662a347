/*
 * Supplies the KeyModule's map entry, always true, through one shared factory object.
 */
package com.ixrovo.bulldozair.timeline.pictureViewer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PictureViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result into a Boolean to satisfy the Factory interface.
  @Override
  public Boolean get() {
    return provide();
  }

  public static PictureViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PictureViewerViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating the single instance until create() first touches it, and the JVM
  // runs that initialization once.
  private static final class InstanceHolder {
    static final PictureViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
