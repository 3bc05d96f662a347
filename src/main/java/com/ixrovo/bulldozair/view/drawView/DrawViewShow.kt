/*
 * Shows a Picture in the photo view and fits the drawing overlay to the rectangle the image
 * occupies, so strokes line up with the image. The bitmap is fetched on the caller's dispatcher,
 * then all view work runs on the main thread. If the photo view has not finished layout, the same
 * steps wait for its next layout change. They run through a listener that removes itself after one
 * call.
 */
package com.ixrovo.bulldozair.view.drawView

import android.util.Size
import android.view.View
import com.ixrovo.bulldozair.camera.Picture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal suspend fun DrawView.showPicture(
    picture: Picture,
) {
    val bitmap = picture.getBitmap()
    withContext(Dispatchers.Main) {
        // Layout must be complete and not pending before displayRect is read. Otherwise the
        // overlay would be sized from stale or unset bounds.
        if (binding.takenPhoto.isLaidOut && !binding.takenPhoto.isLayoutRequested) {
            binding.takenPhoto.setImageBitmap(picture.croppedBitmap ?: bitmap)
            val dr = binding.takenPhoto.displayRect
            // The overlay gets the displayed image's size, rounded to whole pixels, plus the
            // picture's strokes. It is then moved to the image's top-left corner.
            binding.imageDraw.init(
                dr.width().roundToInt(),
                dr.height().roundToInt(),
                picture.strikeList
            )
            binding.imageDraw.x = dr.left
            binding.imageDraw.y = dr.top
            // A zero pivot makes any scaling of the overlay grow from its top-left corner, which
            // sits on the image's corner.
            binding.imageDraw.pivotX = 0f
            binding.imageDraw.pivotY = 0f

            // A 0×0 originalSize counts as unset, so the first displayed size is stored and later
            // calls keep it.
            if (picture.originalSize.width == 0 && picture.originalSize.height == 0)
                picture.originalSize = Size(dr.width().toInt(), dr.height().toInt())

            updateZoomUI()
            updateCropUI()
            updateDrawTypeUI()
            updateThicknessUI()
        } else {
            binding.takenPhoto.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener is removed first so this block runs for a single layout pass
                    // only.
                    v.removeOnLayoutChangeListener(this)
                    binding.takenPhoto.setImageBitmap(picture.croppedBitmap ?: bitmap)
                    val dr = binding.takenPhoto.displayRect
                    binding.imageDraw.init(
                        dr.width().roundToInt(),
                        dr.height().roundToInt(),
                        picture.strikeList
                    )
                    binding.imageDraw.x = dr.left
                    binding.imageDraw.y = dr.top
                    binding.imageDraw.pivotX = 0f
                    binding.imageDraw.pivotY = 0f

                    if (picture.originalSize.width == 0 && picture.originalSize.height == 0)
                        picture.originalSize = Size(dr.width().toInt(), dr.height().toInt())

                    updateZoomUI()
                    updateCropUI()
                    updateDrawTypeUI()
                    updateThicknessUI()
                }
            })
        }
    }
}
