/*
 * Forwards an index to removePicture, with the same behaviour as RemovePictureCallback.
 */
package com.ixrovo.bulldozair.camera

class RemovePictureCallbackAlt(private val fragment: CameraFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        fragment.removePicture(index)
    }
}
