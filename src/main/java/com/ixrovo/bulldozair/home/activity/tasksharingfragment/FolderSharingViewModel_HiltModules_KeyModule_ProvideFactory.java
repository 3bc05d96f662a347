/*
 * Wraps KeyModule.provide as a Dagger Factory of String that hands out FolderSharingViewModel's
 * key. create returns one shared instance from a holder class, which the JVM loads only on first
 * use.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module raises an exception here instead of reaching the set of keys.
    return Preconditions.checkNotNullFromProvides(FolderSharingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FolderSharingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
