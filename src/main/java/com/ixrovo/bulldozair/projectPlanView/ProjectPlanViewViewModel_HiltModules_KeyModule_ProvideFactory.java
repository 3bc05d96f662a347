/*
 * Supplies the constant true from KeyModule.provide() as a Dagger Factory of Boolean, through one
 * shared instance.
 */
package com.ixrovo.bulldozair.projectPlanView;

import dagger.internal.Factory;

public final class ProjectPlanViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectPlanViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectPlanViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder, and so INSTANCE, once, on the first create() call, with
   * thread-safe class initialisation.
   */
  private static final class InstanceHolder {
    static final ProjectPlanViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectPlanViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
