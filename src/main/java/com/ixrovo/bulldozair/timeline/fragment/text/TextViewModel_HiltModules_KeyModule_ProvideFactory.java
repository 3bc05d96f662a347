/*
 * Exposes KeyModule's constant true as a Boolean provider. Both get and the static provide forward
 * to KeyModule.provide, and get returns the boxed result.
 */
package com.ixrovo.bulldozair.timeline.fragment.text;

import dagger.internal.Factory;

public final class TextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same shared factory on every call instead of building a new one.
   */
  public static TextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TextViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, which happens on the first
   * create() call, and is then reused.
   */
  private static final class InstanceHolder {
    static final TextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
