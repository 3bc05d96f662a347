/*
 * Declares the method the dependency graph calls to fill the injectable members of a
 * PictureBottomSheetFragment.
 */
package com.ixrovo.bulldozair.picture.bottomsheet;

public interface PictureBottomSheetFragment_GeneratedInjector {
  void injectPictureBottomSheetFragment(PictureBottomSheetFragment pictureBottomSheetFragment);
}
