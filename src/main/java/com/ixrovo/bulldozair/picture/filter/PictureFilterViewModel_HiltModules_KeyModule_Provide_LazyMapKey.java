/*
 * Stores PictureFilterViewModel's fully qualified class name as a public, non-final string naming
 * the key-module map key.
 */
package com.ixrovo.bulldozair.picture.filter;

public final class PictureFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel";

  static PictureFilterViewModel keepFieldType;
}
