/*
 * Holds the class name string that serves as the binds module's lazy map key.
 */
package com.ixrovo.bulldozair.timeline.pictureViewer;

public final class PictureViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PictureViewerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewerViewModel";
}
