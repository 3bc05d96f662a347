/*
 * Shows a picture with a drawing overlay (ImageDraw) and a toolbar for choosing the drawing tool,
 * color and line thickness. show() loads the picture's bitmap off the main thread. It then sizes
 * the overlay to the bitmap's aspect ratio inside the photo view and hands ImageDraw the picture's
 * stroke list through initImageDraw. setViewSignature instead hides the photo and the toolbar
 * buttons and sizes the overlay to the signHere area. The toolbar buttons open and close three
 * scroll-view menus, and each menu item closes its menu after applying its choice.
 */
package com.ixrovo.bulldozair.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.camera.ImageDraw
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.camera.Stroke
import com.ixrovo.bulldozair.databinding.ViewDrawBinding
import com.ixrovo.bulldozair.setVisible
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * FrameLayout; every listener and method reaches them through this binding.
     */
    val binding = ViewDrawBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by show and setViewSignature; show reads it after loading to discard a bitmap for a
     * picture that is no longer current. Reading it before either call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picture: Picture
    /**
     * Receives the width and height of ImageDraw's bitmap when the valid button is tapped; while
     * null, the tap does nothing.
     */
    var onValidPreview: ((Int, Int) -> Unit)? = null

    init {
        binding.valid.setOnClickListener {
            onValidPreview?.invoke(binding.imageDraw.bitmap.width, binding.imageDraw.bitmap.height)
        }
        binding.drawTool.setOnClickListener {
            // While ImageDraw is in move mode, a tap on the tool button only leaves move mode and
            // leaves the menus as they are.
            if (binding.imageDraw.modeMove) {
                binding.imageDraw.modeMove = false
            } else {
                // Opening the tools menu first closes the color and thickness menus; the color and
                // thickness buttons do the same for the other two, so these toggles never leave
                // two menus open together.
                binding.drawLineColorScrollView.setVisible(false)
                binding.drawTicknessLinesScrollView.setVisible(false)
                if (binding.drawToolsScrollView.visibility == View.VISIBLE)
                    binding.drawToolsScrollView.setVisible(false)
                else
                    binding.drawToolsScrollView.setVisible(true)
            }
        }
        binding.drawPencil.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_pencil_off)
            // Each tool item closes the tools menu, shows the chosen tool's icon on the tool
            // button and passes ImageDraw the tool as a type-name string.
            binding.imageDraw.setDrawType("DRAW_TYPE_PENCIL")
        }
        binding.drawText.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_text)
            binding.imageDraw.setDrawType("DRAW_TYPE_TEXT")
        }
        binding.drawArrow.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_arrow)
            binding.imageDraw.setDrawType("DRAW_TYPE_ARROW")
        }
        binding.drawDoubleArrow.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_double_arrow)
            binding.imageDraw.setDrawType("DRAW_TYPE_DOUBLE_ARROW")
        }
        binding.drawLine.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_line)
            binding.imageDraw.setDrawType("DRAW_TYPE_LINE")
        }
        binding.drawCircle.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_circle)
            binding.imageDraw.setDrawType("DRAW_TYPE_CIRCLE")
        }
        binding.drawSquare.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_square)
            binding.imageDraw.setDrawType("DRAW_TYPE_RECTANGLE")
        }
        binding.drawRuler.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTool.setImageResource(R.drawable.draw_ruler)
            binding.imageDraw.setDrawType("DRAW_TYPE_RULER")
            // The dialog is built on every ruler tap, but the check below decides whether it
            // appears; its only button just cancels it.
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle(context.getString(R.string.tools_calibrate_message))
                .setPositiveButton(context.getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                }
            // Only ask for calibration while no ratio has been set yet
            if (binding.imageDraw.calibrateRatio == -1f)
                dialogBuilder.show()
        }
        binding.drawColor.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawTicknessLinesScrollView.setVisible(false)
            if (binding.drawLineColorScrollView.visibility == View.VISIBLE) {
                binding.drawLineColorScrollView.setVisible(false)
            } else {
                binding.drawLineColorScrollView.setVisible(true)
            }
        }
        binding.drawColorPink.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_pink)
            // ImageDraw receives a color resource id, not a resolved ARGB value; the color button
            // icon is swapped to match.
            binding.imageDraw.setColor(R.color.drawing_tools_pink)
        }
        binding.drawColorRed.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_red)
            binding.imageDraw.setColor(R.color.drawing_tools_red)
        }
        binding.drawColorOrange.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_orange)
            binding.imageDraw.setColor(R.color.drawing_tools_orange)
        }
        binding.drawColorYellow.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_yellow)
            binding.imageDraw.setColor(R.color.drawing_tools_yellow)
        }
        binding.drawColorGreen.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_green)
            binding.imageDraw.setColor(R.color.drawing_tools_green)
        }
        binding.drawColorBlue.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_blue)
            binding.imageDraw.setColor(R.color.drawing_tools_blue)
        }
        binding.drawColorBlack.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_black)
            binding.imageDraw.setColor(R.color.drawing_tools_black)
        }
        binding.drawColorWhite.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.drawColor.setImageResource(R.drawable.draw_color_white)
            binding.imageDraw.setColor(R.color.drawing_tools_white)
        }
        binding.drawTickness.setOnClickListener {
            binding.drawToolsScrollView.setVisible(false)
            binding.drawLineColorScrollView.setVisible(false)
            if (binding.drawTicknessLinesScrollView.visibility == View.VISIBLE) {
                binding.drawTicknessLinesScrollView.setVisible(false)
            } else {
                binding.drawTicknessLinesScrollView.setVisible(true)
                // Scrolls the thickness list back to its top each time it opens, whatever position
                // it was left at.
                binding.drawTicknessLinesScrollView.fullScroll(View.FOCUS_UP)
            }
        }
        binding.drawLineSmall.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            // The small, medium and large items pass widths of 10, 20 and 40 to ImageDraw.
            binding.imageDraw.setStrokeWidth(10)
            binding.drawTicknessLinesScrollView.setVisible(false)
            binding.drawTickness.setImageResource(R.drawable.draw_line_small)
        }
        binding.drawLineMedium.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.imageDraw.setStrokeWidth(20)
            binding.drawTicknessLinesScrollView.setVisible(false)
            binding.drawTickness.setImageResource(R.drawable.draw_line_medium)
        }
        binding.drawLineLarge.setOnClickListener {
            binding.drawLineColorScrollView.setVisible(false)
            binding.imageDraw.setStrokeWidth(40)
            binding.drawTicknessLinesScrollView.setVisible(false)
            binding.drawTickness.setImageResource(R.drawable.draw_line_large)
        }
        binding.drawEraser.setOnClickListener {
            // Acts at once on tap; no menu or tool state in this view changes.
            binding.imageDraw.erase()
        }
    }

    /**
     * These getters report the size of ImageDraw's bitmap, the same values passed to
     * onValidPreview, not the size of this view or of the photo.
     */
    fun getImageDrawWidth(): Int {
        return binding.imageDraw.bitmap.width
    }

    fun getImageDrawHeight(): Int {
        return binding.imageDraw.bitmap.height
    }

    /**
     * INVISIBLE and GONE both give false.
     */
    fun isVisible(): Boolean {
        return visibility == VISIBLE
    }

    fun show(picture: Picture) {
        // Clears the previous photo so it does not stay on screen while the new bitmap loads.
        binding.takenPhoto.setImageBitmap(null)
        setVisible(true)
        this.picture = picture
        // The bitmap is fetched on the IO dispatcher and applied on Main, because views must only
        // be touched on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = picture.getBitmap()
            withContext(Dispatchers.Main) {
                // Identity check: after show(a) then show(b), a bitmap for a that arrives late is
                // ignored and b's view is left untouched.
                if (this@DrawView.picture !== picture) return@withContext
                binding.takenPhoto.setImageBitmap(bitmap)
                // post defers the sizing until the image view has been laid out, so its measured
                // width and height are current.
                binding.takenPhoto.post {
                    var margeHeight = binding.takenPhoto.measuredHeight
                    var margeWidth = binding.takenPhoto.measuredWidth

                    // Fit the drawing area to the bitmap's aspect ratio inside the photo view
                    val bitmapHeight = bitmap.height
                    val bitmapWidth = bitmap.width
                    // Compares aspect ratios by cross-multiplying. For a 1000x2000 view and a
                    // 4000x3000 bitmap, 2000*4000 > 1000*3000, so the height becomes
                    // 1000*3000/4000 = 750, giving a 1000x750 area. Integer division truncates.
                    if (margeHeight * bitmapWidth > margeWidth * bitmapHeight)
                        margeHeight = margeWidth * bitmapHeight / bitmapWidth
                    else
                        margeWidth = margeHeight * bitmapWidth / bitmapHeight
                    // The picture's own stroke list goes to ImageDraw along with the fitted size.
                    initImageDraw(margeWidth, margeHeight, picture.strikeList)
                }
            }
        }
    }

    /**
     * Initialises ImageDraw at the given size, then replaces its layout params so the overlay
     * takes exactly that size and is centred. With the sizes from show, it sits over the visible
     * part of the photo.
     */
    fun initImageDraw(width: Int, height: Int, strikeList: ArrayList<Stroke>) {
        binding.imageDraw.init(width, height, strikeList)
        binding.imageDraw.layoutParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
    }

    fun setImageDrawListener(listener: ImageDraw.OnImageDrawListener) {
        binding.imageDraw.setListener(listener)
    }

    /**
     * ImageDraw is reset before the view is hidden, so the next show or setViewSignature starts
     * from a reset overlay.
     */
    fun hide() {
        binding.imageDraw.reset()
        setVisible(false)
    }

    /**
     * Signature mode: the tool, thickness and color buttons and the photo are hidden, and the
     * signHere area is shown. The pen is set to black and the color icon changed to match. No
     * bitmap is loaded, so the overlay is sized to signHere once it has been laid out.
     */
    fun setViewSignature(picture: Picture) {
        this.picture = picture
        binding.drawTool.setVisible(false)
        binding.drawTickness.setVisible(false)
        binding.drawColor.setVisible(false)
        binding.signHere.setVisible(true)
        binding.takenPhoto.setVisible(false)

        binding.drawColor.setImageResource(R.drawable.draw_color_black)
        binding.signHere.post {
            initImageDraw(binding.signHere.width, binding.signHere.height, picture.strikeList)
            binding.imageDraw.setColor(R.color.drawing_tools_black)
        }
    }
}
