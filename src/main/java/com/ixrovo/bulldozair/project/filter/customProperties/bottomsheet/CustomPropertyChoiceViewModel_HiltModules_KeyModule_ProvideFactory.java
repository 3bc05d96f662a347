/*
 * Exposes the boolean from CustomPropertyChoiceViewModel_HiltModules.KeyModule.provide() as a
 * Dagger Factory: get boxes a fresh call to provide on every use, and create returns one shared
 * instance that the nested holder class builds on first access.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet;

import dagger.internal.Factory;

public final class CustomPropertyChoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomPropertyChoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomPropertyChoiceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CustomPropertyChoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomPropertyChoiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
