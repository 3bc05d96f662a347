/*
 * Exposes the fragment's removePicture as a function that takes a picture index.
 */
package com.ixrovo.bulldozair.camera

class RemovePictureCallback(private val fragment: CameraFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        fragment.removePicture(index)
    }
}
