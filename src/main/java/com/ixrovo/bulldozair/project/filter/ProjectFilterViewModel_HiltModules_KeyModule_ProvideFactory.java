/*
 * Exposes KeyModule's constant true as a Dagger Factory, with create returning one shared
 * stateless instance every time.
 */
package com.ixrovo.bulldozair.project.filter;

import dagger.internal.Factory;

public final class ProjectFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectFilterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final ProjectFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
