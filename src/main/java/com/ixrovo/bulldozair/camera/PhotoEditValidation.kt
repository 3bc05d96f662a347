/*
 * Sends an edited photo to the listener, along with the view model's block, single-photo flag and
 * position.
 */
package com.ixrovo.bulldozair.camera

fun CameraFragment.validatePhotoEdit(photo: Picture) {
    // Does nothing when no listener is set; the !! throws if pictureBlock is null.
    if (listener != null)
        (listener as CameraFragment.OnCameraFragmentListener).onPhotoEditValidate(
            viewModel.pictureBlock!!,
            photo,
            viewModel.singlePhoto,
            viewModel.blockPosition
        )
}
