/*
 * Gives Dagger the constant true flag from KeyModule.provide, through one shared stateless factory
 * instance.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BlockDescriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlockDescriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's single instance, so repeated calls yield the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlockDescriptionViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class on the first read of INSTANCE, so the factory is created
  // once, and only when create is first called.
  private static final class InstanceHolder {
    static final BlockDescriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockDescriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
