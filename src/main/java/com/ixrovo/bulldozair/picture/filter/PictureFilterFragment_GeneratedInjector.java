/*
 * Declares the one method through which PictureFilterFragment receives its injected dependencies.
 */
package com.ixrovo.bulldozair.picture.filter;

public interface PictureFilterFragment_GeneratedInjector {
  void injectPictureFilterFragment(PictureFilterFragment pictureFilterFragment);
}
