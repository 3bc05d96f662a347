/*
 * Wraps KeyModule.provide() in a Dagger Factory whose get() boxes the constant true.
 */
package com.ixrovo.bulldozair.picture.filter;

import dagger.internal.Factory;

public final class PictureFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PictureFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PictureFilterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the single shared instance until create() first touches it.
   * JVM class initialization then makes sure that creation happens only once.
   */
  private static final class InstanceHolder {
    static final PictureFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PictureFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
