/*
 * Supplies the boolean from KeyModule.provide() as a Dagger Factory, sharing one stateless
 * instance across all create() calls.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FolderSharingViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes INSTANCE on first access from create(), and class initialization makes
  // that single creation thread-safe.
  private static final class InstanceHolder {
    static final FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
