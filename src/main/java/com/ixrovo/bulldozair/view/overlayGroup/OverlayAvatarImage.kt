/*
 * Draws an image cropped to a circle. When clip is set, it also cuts away a circle centered 8 dp
 * left of the view, which leaves a notch on the left edge where the neighbouring avatar lies.
 */
package com.ixrovo.bulldozair.view.overlayGroup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.ixrovo.bulldozair.utils.Utils

class OverlayAvatarImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val path = Path()
    private val cutOutPath = Path()
    var clip = true

    init {
        // Makes sure onDraw is called so the clip paths are applied.
        setWillNotDraw(false)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        // The radius is half the width, so a view taller than it is wide is still clipped to a
        // circle as wide as the view.
        path.addCircle(width / 2.toFloat(), height / 2.toFloat(), width / 2.toFloat(), Path.Direction.CW)
        canvas.clipPath(path)

        if (clip) {
            // Cut out the area overlapped by the previous avatar
            cutOutPath.addCircle(
                -Utils.dpToPx(context, 8).toFloat(),
                height / 2.toFloat(),
                height / 2.toFloat(),
                Path.Direction.CW
            )

            // clipOutPath requires API level 26 or newer.
            canvas.clipOutPath(cutOutPath)
        }

        super.onDraw(canvas)
    }
}
