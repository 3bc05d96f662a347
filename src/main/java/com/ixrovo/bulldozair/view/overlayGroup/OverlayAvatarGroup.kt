/*
 * Shows a horizontal row of overlapping round avatars built from a list of image files, and sums
 * up any that don't fit in the current width as a "+N" text. addOverlays clears the row, works out
 * how many avatars fit, and adds each one through the private addView overload. That overload sets
 * the bitmap, size and margin, and makes every avatar after the first clip the edge its left
 * neighbour overlaps.
 */
package com.ixrovo.bulldozair.view.overlayGroup

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.utils.Utils
import java.io.File

class OverlayAvatarGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val AVATAR_WIDTH = 25
        /**
         * Integer division truncates toward zero, so 25 / -8 is -3, and each avatar after the
         * first is pulled 3 dp over its neighbour.
         */
        const val AVATAR_MARGIN = AVATAR_WIDTH / -8
    }

    init {
        orientation = HORIZONTAL
    }

    fun addOverlays(imageFiles: List<File?>) {
        removeAllViews()

        if (imageFiles.isNotEmpty()) {
            // Uses the view's current width, so the result depends on layout having run. The first
            // avatar takes 25 dp and each later one 22 dp, so at 1 px per dp a 100 px width gives
            // (100 - 25) / 22 = 3.
            val maxImages = (width - Utils.dpToPx(context, AVATAR_WIDTH)) /
                    Utils.dpToPx(context, AVATAR_WIDTH + AVATAR_MARGIN)
            // Exactly maxImages + 1 avatars fit, so a list of that size is shown whole; a longer
            // list shows maxImages avatars and gives the freed slot to the counter.
            val maxImagesOnScreen = if (imageFiles.size > maxImages + 1) maxImages else imageFiles.size

            for (i in 0 until maxImagesOnScreen) {
                addView(imageFiles[i], i == 0)
            }

            // Remaining images are summarized as a "+N" counter
            if (imageFiles.size > maxImages + 1) {
                addView(
                    TextView(context).apply {
                        // Counts the files that were not drawn: 5 files with room for 3 gives 5 -
                        // 4 + 1 = "+2".
                        text = "+${imageFiles.size - (maxImages + 1) + 1}"
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.MATCH_PARENT
                        ).apply {
                            setMargins(Utils.dpToPx(context, 8), 0, 0, 0)
                        }
                    }
                )
            }
        }
    }

    private fun addView(imageFile: File?, isFirstImage: Boolean = false) {
        addView(
            OverlayAvatarImage(context).apply {
                clip = !isFirstImage

                // A null file, or one BitmapFactory cannot decode (it then returns null), falls
                // back to the default_user drawable.
                setImageBitmap(imageFile?.let { BitmapFactory.decodeFile(it.path) }
                    ?: BitmapFactory.decodeResource(resources, R.drawable.default_user)
                )
                layoutParams = LayoutParams(
                    Utils.dpToPx(context, AVATAR_WIDTH),
                    LayoutParams.MATCH_PARENT
                ).apply {
                    if (!isFirstImage)
                        setMargins(Utils.dpToPx(context, AVATAR_MARGIN), 0, 0, 0)
                }
            }
        )
    }

}
