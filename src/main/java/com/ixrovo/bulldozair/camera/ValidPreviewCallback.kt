/*
 * Turns onValidPreview into a two-argument function that receives the preview width and height.
 */
package com.ixrovo.bulldozair.camera

class ValidPreviewCallback(private val fragment: CameraFragment) : Function2<Int, Int, Unit> {
    override fun invoke(width: Int, height: Int) {
        fragment.onValidPreview(width, height)
    }
}
