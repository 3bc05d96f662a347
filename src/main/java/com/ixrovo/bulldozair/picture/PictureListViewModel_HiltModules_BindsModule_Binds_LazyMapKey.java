/*
 * Holds the fully qualified PictureListViewModel class name used as the string form of
 * BindsModule's lazy class key.
 */
package com.ixrovo.bulldozair.picture;

public final class PictureListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.picture.PictureListViewModel";

  static PictureListViewModel keepFieldType;
}
