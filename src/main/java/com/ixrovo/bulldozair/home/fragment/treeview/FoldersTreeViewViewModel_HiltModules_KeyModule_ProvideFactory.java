/*
 * Supplies the KeyModule boolean through a single shared factory; get() always returns true by
 * delegating to KeyModule.provide.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

import dagger.internal.Factory;

public final class FoldersTreeViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FoldersTreeViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance; the holder class is initialized on first access, so that
    // instance is built only when create() is first called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FoldersTreeViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because JVM class initialization runs once, INSTANCE is created exactly once, even if create()
   * is called from several threads.
   */
  private static final class InstanceHolder {
    static final FoldersTreeViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FoldersTreeViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
