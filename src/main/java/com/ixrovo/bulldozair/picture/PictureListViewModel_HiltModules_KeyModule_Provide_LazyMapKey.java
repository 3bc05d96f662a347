/*
 * Holds the PictureListViewModel class name used as KeyModule's lazy map key, matching the string
 * BindsModule uses.
 */
package com.ixrovo.bulldozair.picture;

public final class PictureListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.picture.PictureListViewModel";

  static PictureListViewModel keepFieldType;
}
