/*
 * Supplies the KeyModule map value as a boxed Boolean, which is always true, through one shared
 * factory instance.
 */
package com.ixrovo.bulldozair.timeline.plan;

import dagger.internal.Factory;

public final class DisplayPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DisplayPositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DisplayPositionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created when the holder class is first used. The JVM initializes a class only once, so
     * create() always returns this same object.
     */
    static final DisplayPositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisplayPositionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
