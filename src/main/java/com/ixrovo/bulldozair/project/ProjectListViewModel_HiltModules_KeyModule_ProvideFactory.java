/*
 * Supplies KeyModule's constant true as a Factory<Boolean>: get() boxes the value from provide(),
 * and create() returns one shared instance.
 */
package com.ixrovo.bulldozair.project;

import dagger.internal.Factory;

public final class ProjectListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is not initialized until create() first reads INSTANCE, and class
   * initialization makes that single creation thread-safe.
   */
  private static final class InstanceHolder {
    static final ProjectListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
