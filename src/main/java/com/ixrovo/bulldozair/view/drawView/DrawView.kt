/*
 * Shows a photo or plan image with a drawing overlay on top, lets the user zoom, crop, annotate
 * and measure it, and then hands the result to a listener. A factory stores the source block,
 * zone, note and position in the arguments, and onCreate reads them back. onViewCreated wires
 * every button, then setPictureImport picks a file and show decodes it off the main thread.
 * setPicture sizes the ImageDraw overlay to the image's on-screen rectangle, and the photo view's
 * scale and matrix listeners keep the overlay aligned during zoom and pan. Tool buttons go through
 * setTool and the update*UI methods, which keep panel visibility and the white or black highlight
 * tints in step with the overlay state and cropMode.
 */
package com.ixrovo.bulldozair.view.drawView

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.camera.ImageDraw
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.camera.Stroke
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.databinding.ViewDrawBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import com.canhub.cropper.CropImageOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that also receives ImageDraw callbacks: onCalibrate after a ruler stroke and onText
 * after a tap with the text tool, both of which open input dialogs.
 */
class DrawView : BaseFragment(), ImageDraw.OnImageDrawListener {
    /**
     * Remembered separately from the overlay so that picking another shape tool reapplies the last
     * chosen colour; orange until a swatch is tapped.
     */
    private var currentColorRes: Int = R.color.drawing_tools_orange

    /**
     * Resolved in onAttach; when it is null, validating does nothing beyond updating the Picture
     * size.
     */
    private var listener: OnDrawFragmentListener? = null

    companion object {
        private const val ARG_PICTURE_BLOCK = "ARG_PICTURE_BLOCK"
        private const val ARG_ZONE = "ARG_ZONE"
        private const val ARG_PLAN_BLOCK = "ARG_PLAN_BLOCK"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_BLOCK_POSITION = "ARG_BLOCK_POSITION"

        /**
         * Without arguments, every source field stays null and blockPosition is null too, so the
         * valid button goes through the onValidPreview callback property instead of the listener.
         */
        fun newInstance() = DrawView()

        /**
         * @param pictureBlock Cannot be null
         */
        fun newInstance(pictureBlock: BBPictureBlock, blockPosition: Int): DrawView {
            // The block is stored as a Serializable, so what the fragment edits is the instance
            // read back from the Bundle in onCreate.
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PICTURE_BLOCK, pictureBlock)
                    putInt(ARG_BLOCK_POSITION, blockPosition)
                }
            }
        }

        fun newInstance(planBlock: BBPlanBlock, blockPosition: Int): DrawView {
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAN_BLOCK, planBlock)
                    putInt(ARG_BLOCK_POSITION, blockPosition)
                }
            }
        }

        /**
         * Builds the same Bundle as newInstance(note, zone); only the parameter order differs.
         */
        fun newInstance(zone: BBZone, note: BBNote): DrawView {
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ZONE, zone)
                    putSerializable(ARG_NOTE, note)
                }
            }
        }

        /**
         * No position is stored, so blockPosition reads back as 0 from getInt rather than null.
         */
        fun newInstance(planBlock: BBPlanBlock, zone: BBZone): DrawView {
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAN_BLOCK, planBlock)
                    putSerializable(ARG_ZONE, zone)
                }
            }
        }

        fun newInstance(zone: BBZone): DrawView {
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ZONE, zone)
                }
            }
        }

        fun newInstance(note: BBNote, zone: BBZone): DrawView {
            return DrawView().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ZONE, zone)
                    putSerializable(ARG_NOTE, note)
                }
            }
        }
    }

    /**
     * Selects which panel or mode setTool switches to; DRAW, COLOR and THICKNESS toggle their own
     * scroll panel on each press.
     */
    enum class Tools {
        ZOOM,
        DRAW,
        COLOR,
        THICKNESS,
        CROP,
    }


    var pictureBlock: BBPictureBlock? = null
    var zone: BBZone? = null
    var planBlock: BBPlanBlock? = null
    var note: BBNote? = null
    var blockPosition: Int? = null
    /**
     * True only while the crop tool is active; it is set in setTool and read by updateZoomUI and
     * updateCropUI to choose tints and visibility.
     */
    private var cropMode = false

    /**
     * Used only when none of pictureBlock, planBlock or zone is set; receives the overlay bitmap's
     * width and height.
     */
    var onValidPreview: ((width: Int, height: Int) -> Unit)? = null
    /**
     * Invoked at the start of onViewCreated, before any click listener is wired or the picture is
     * loaded.
     */
    var onViewCreated: (() -> Unit)? = null

    /**
     * Binding
     */
    internal lateinit var binding: ViewDrawBinding

    /**
     * Picture
     */
    private lateinit var picture: Picture

    /**
     * Must run on the main thread after the bitmap is set, because displayRect reflects where the
     * photo view currently draws the image. For example, a rect from 12.4 to 1012.6 across gives
     * an overlay 1000 pixels wide placed at x 12.4, and the saved strokes of the Picture are
     * redrawn at that size.
     */
    private fun setPicture(myBitmap: Bitmap) {
        binding.takenPhoto.setImageBitmap(myBitmap)
        val displayRect = binding.takenPhoto.displayRect
        binding.imageDraw.init(
            displayRect.width().roundToInt(),
            displayRect.height().roundToInt(),
            picture.strikeList
        )
        binding.imageDraw.x = displayRect.left
        binding.imageDraw.y = displayRect.top
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode keeps the layout from resizing when the keyboard opens for the text and
        // calibration dialogs; onDestroy switches back to resize.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        pictureBlock = arguments?.getSerializable(ARG_PICTURE_BLOCK) as? BBPictureBlock
        zone = arguments?.getSerializable(ARG_ZONE) as? BBZone
        planBlock = arguments?.getSerializable(ARG_PLAN_BLOCK) as? BBPlanBlock
        // When arguments exist but the key is absent, getInt returns 0, so blockPosition is null
        // only when the fragment was created without arguments.
        note = arguments?.getSerializable(ARG_NOTE) as BBNote?
        blockPosition = arguments?.getInt(ARG_BLOCK_POSITION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewDrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires all controls once per view creation. The order matters at the end: setPictureImport
     * runs last so that the binding and listeners exist before a picture arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewCreated?.invoke()

        binding.imageDraw.setListener(this)

        binding.valid.setOnClickListener {
            // With a source present, the tap is ignored until show has assigned picture, since the
            // private onValidPreview writes into it.
            if (pictureBlock != null || planBlock != null || zone != null) {
                if (!::picture.isInitialized) return@setOnClickListener
                // Kotlin resolves this call to the private function onValidPreview rather than the
                // property of the same name, whereas the else branch invokes the property
                // explicitly.
                onValidPreview(binding.imageDraw.bitmap.width, binding.imageDraw.bitmap.height)
            } else {
                onValidPreview?.invoke(
                    binding.imageDraw.bitmap.width,
                    binding.imageDraw.bitmap.height
                )
            }
        }

        binding.zoomTool.setOnClickListener {
            setTool(Tools.ZOOM)
            toast(R.string.pinch_to_zoom)
        }
        binding.cropTool.setOnClickListener {
            // Cropping needs the loaded Picture to build its overlay, so the button does nothing
            // before show has run.
            if (::picture.isInitialized) setTool(Tools.CROP)
        }
        binding.validateCrop.setOnClickListener {
            // The completion listener is registered before croppedImageAsync starts, so the result
            // cannot arrive before there is a handler for it.
            binding.cropView.setOnCropImageCompleteListener { _, result ->
                result.apply {
                    // croppedBitmap is assigned even when the result bitmap is null, while the
                    // displayed image changes only when a bitmap came back.
                    picture.croppedBitmap = bitmap
                    bitmap?.let {
                        setPicture(it)
                    }
                }
                // Existing strokes are cleared and the draw tool reselected in both cases, which
                // also leaves crop mode.
                binding.imageDraw.clearDrawings()
                setTool(Tools.DRAW)
            }
            binding.cropView.croppedImageAsync()
        }
        binding.restoreOriginalPicture.setOnClickListener {
            // Undoes a crop: the size is reset and croppedBitmap cleared before getBitmap, then
            // the overlay is rebuilt from the result and its strokes are cleared.
            picture.resetSize()
            picture.croppedBitmap = null
            setPicture(picture.getBitmap())
            binding.imageDraw.clearDrawings()
            setTool(Tools.DRAW)
        }
        binding.drawTool.setOnClickListener {
            setTool(Tools.DRAW)
        }
        binding.drawPencil.setOnClickListener {
            // Every shape button follows the same steps: set the tool icon, set drawType, refresh
            // the highlights, close the tools panel, show the colour button and reapply
            // currentColorRes.
            binding.drawTool.setImageResource(R.drawable.draw_pencil_off)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_PENCIL
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawEraser.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.icon_eraser)
            // The eraser hides the colour button and leaves the overlay colour unchanged, so the
            // next tool picked reapplies currentColorRes.
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_ERASER
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(false)
        }
        binding.drawText.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_text)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_TEXT
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawArrow.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_arrow)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_ARROW
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawDoubleArrow.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_double_arrow)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_DOUBLE_ARROW
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawLine.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_line)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_LINE
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawCircle.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_circle)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_CIRCLE
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawSquare.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_square)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_RECTANGLE
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)
        }
        binding.drawRuler.setOnClickListener {
            binding.drawTool.setImageResource(R.drawable.draw_ruler)
            binding.imageDraw.drawType = Stroke.DrawType.DRAW_TYPE_RULER
            updateDrawTypeUI()
            binding.drawToolsScrollView.setVisible(false)
            binding.drawColor.setVisible(true)
            binding.imageDraw.setColor(currentColorRes)

            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle(getString(R.string.tools_calibrate_message))

            alertDialogBuilder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }

            // A ratio of -1f means no calibration has been entered yet; only then does the hint
            // appear, and onCalibrate uses the same test to ask for the real length.
            if (binding.imageDraw.calibrateRatio == -1f) {
                alertDialogBuilder.show()
            }
        }

        binding.drawColor.setOnClickListener {
            setTool(Tools.COLOR)
        }

        binding.drawColorPink.setOnClickListener {
            // Each swatch updates the colour button icon, the overlay colour and currentColorRes,
            // then closes the colour panel.
            binding.drawColor.setImageResource(R.drawable.draw_color_pink)
            binding.imageDraw.setColor(R.color.drawing_tools_pink)
            currentColorRes = R.color.drawing_tools_pink
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorRed.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_red)
            binding.imageDraw.setColor(R.color.drawing_tools_red)
            currentColorRes = R.color.drawing_tools_red
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorOrange.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_orange)
            binding.imageDraw.setColor(R.color.drawing_tools_orange)
            currentColorRes = R.color.drawing_tools_orange
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorYellow.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_yellow)
            binding.imageDraw.setColor(R.color.drawing_tools_yellow)
            currentColorRes = R.color.drawing_tools_yellow
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorGreen.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_green)
            binding.imageDraw.setColor(R.color.drawing_tools_green)
            currentColorRes = R.color.drawing_tools_green
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorBlue.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_blue)
            binding.imageDraw.setColor(R.color.drawing_tools_blue)
            currentColorRes = R.color.drawing_tools_blue
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorBlack.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_black)
            binding.imageDraw.setColor(R.color.drawing_tools_black)
            currentColorRes = R.color.drawing_tools_black
            binding.drawLineColorScrollView.setVisible(false)
        }
        binding.drawColorWhite.setOnClickListener {
            binding.drawColor.setImageResource(R.drawable.draw_color_white)
            binding.imageDraw.setColor(R.color.drawing_tools_white)
            currentColorRes = R.color.drawing_tools_white
            binding.drawLineColorScrollView.setVisible(false)
        }

        binding.drawThickness.setOnClickListener {
            setTool(Tools.THICKNESS)
        }

        binding.drawLineSmall.setOnClickListener {
            // The widths 10, 20 and 40 must match the values compared in updateThicknessUI, or no
            // thickness button would be highlighted.
            binding.imageDraw.strokeWidth = 10
            binding.drawThickness.setImageResource(R.drawable.draw_line_small)
            updateThicknessUI()
            binding.drawThicknessLinesScrollView.setVisible(false)
        }
        binding.drawLineMedium.setOnClickListener {
            binding.imageDraw.strokeWidth = 20
            binding.drawThickness.setImageResource(R.drawable.draw_line_medium)
            updateThicknessUI()
            binding.drawThicknessLinesScrollView.setVisible(false)
        }
        binding.drawLineLarge.setOnClickListener {
            binding.imageDraw.strokeWidth = 40
            binding.drawThickness.setImageResource(R.drawable.draw_line_large)
            updateThicknessUI()
            binding.drawThicknessLinesScrollView.setVisible(false)
        }
        binding.undo.setOnClickListener {
            binding.imageDraw.undo()
        }
        // Multiplies the overlay's own scale by each zoom step of the photo view, so the drawing
        // grows and shrinks with the image.
        binding.takenPhoto.setOnScaleChangeListener { scaleFactor, _, _ ->
            binding.imageDraw.scaleX = binding.imageDraw.scaleX * scaleFactor
            binding.imageDraw.scaleY = binding.imageDraw.scaleY * scaleFactor
        }
        // Each time the photo view's matrix changes, the overlay is moved to the top-left corner
        // of the image's new display rectangle, so it stays aligned during pan and zoom.
        binding.takenPhoto.setOnMatrixChangeListener { r ->
            binding.imageDraw.x = r.left
            binding.imageDraw.y = r.top
        }

        setPictureImport()
    }

    /**
     * A parent fragment implementing the interface takes priority over the hosting context; if
     * neither implements it, listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when {
            parentFragment as? OnDrawFragmentListener != null -> parentFragment as OnDrawFragmentListener
            context is OnDrawFragmentListener -> context
            else -> null
        }
    }

    /**
     * Picks the file to edit and loads it; when no source is set or the chosen file is missing,
     * nothing is loaded and picture stays uninitialized.
     */
    private fun setPictureImport() {
        // File import if pictureBlock, zone or planBlock
        val filePath = when {
            // For blocks, the drawn file takes precedence, then the original, then the thumbnail;
            // a zone always uses its mid-size file.
            pictureBlock != null ->
                (pictureBlock?.drawnFile ?: pictureBlock?.originalFile
                ?: pictureBlock?.thumbnailFile)?.file
            zone != null ->
                zone?.midSizeFile?.file
            planBlock != null ->
                (planBlock?.drawnFile ?: planBlock?.originalFile
                ?: planBlock?.thumbnailFile)?.file
            else -> null
        } ?: return

        // The name is split at the first dot, so "plan.v2.jpg" gives the name "plan" and the
        // extension "v2.jpg". The directory given to Picture is the app's files directory, not the
        // file's own parent.
        val fileName = filePath.name.substringBefore('.')
        val fileExtension = filePath.name.substringAfter('.')
        val fileDir = requireContext().filesDir.path
        show(Picture(fileName, fileExtension, fileDir))
    }

    /**
     * Locks the orientation and loads the picture in the background
     */
    fun show(picture: Picture) {
        // Orientation is locked while editing, because a rotation would change the display
        // rectangle the overlay was sized from; hide releases the lock.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        binding.takenPhoto.setImageBitmap(null)

        // Assigned before the decode starts, so the crop and valid buttons treat the picture as
        // present even while its bitmap is still loading.
        this.picture = picture

        // Decoding runs on the IO dispatcher and only setPicture switches back to Main, because it
        // touches views.
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = picture.getBitmap()
            withContext(Dispatchers.Main) {
                setPicture(bitmap)
            }
        }
    }

    /**
     * Clears the drawing and releases the orientation
     */
    fun hide() {
        // Clears the overlay; the photo view and the stored picture are left unchanged.
        binding.imageDraw.reset()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Records the final overlay size on the Picture, then reports exactly one target in priority
     * order: pictureBlock, then planBlock, then zone. The local copies let the nullable properties
     * be smart-cast.
     */
    private fun onValidPreview(width: Int, height: Int) {
        val pictureBlock = pictureBlock
        val planBlock = planBlock

        picture.width = width
        picture.height = height

        when {
            pictureBlock != null -> {
                listener?.onDrawPhotoEditValidate(pictureBlock, picture, blockPosition)
            }
            planBlock != null -> {
                listener?.onDrawPhotoEditValidate(planBlock, picture, blockPosition)
            }
            zone != null -> {
                // A zone has no block of its own, so a new BBPlanBlock is built from its mid-size
                // file and the note, or a fresh BBNote when none was passed. If the zone has no
                // mid-size file, nothing is reported.
                zone?.midSizeFile?.let {
                    val block = BBPlanBlock(note ?: BBNote(), it)
                    listener?.onDrawPhotoEditValidate(block, picture, blockPosition)
                }
            }
        }
    }

    /**
     * Each branch sets modeMove and cropMode and then the panels; the two update calls at the end
     * recompute the tool highlights from that state.
     */
    private fun setTool(tool: Tools) {
        when (tool) {
            Tools.ZOOM -> {
                binding.imageDraw.modeMove = true
                cropMode = false
                binding.drawToolsScrollView.setVisible(false)
                binding.drawThicknessLinesScrollView.setVisible(false)
                binding.drawLineColorScrollView.setVisible(false)
                binding.cropLayout.setVisible(false)
            }
            Tools.DRAW -> {
                binding.imageDraw.modeMove = false
                cropMode = false
                binding.drawLineColorScrollView.setVisible(false)
                binding.drawThicknessLinesScrollView.setVisible(false)
                // Pressing the draw tool again while its panel is open closes it; the colour and
                // thickness branches toggle the same way.
                binding.drawToolsScrollView.setVisible(binding.drawToolsScrollView.visibility != View.VISIBLE)
                binding.cropLayout.setVisible(false)
            }
            Tools.COLOR -> {
                binding.imageDraw.modeMove = false
                cropMode = false
                binding.drawToolsScrollView.setVisible(false)
                binding.drawThicknessLinesScrollView.setVisible(false)
                binding.drawLineColorScrollView.setVisible(binding.drawLineColorScrollView.visibility != View.VISIBLE)
                binding.cropLayout.setVisible(false)
            }
            Tools.THICKNESS -> {
                binding.imageDraw.modeMove = false
                cropMode = false
                binding.drawToolsScrollView.setVisible(false)
                binding.drawLineColorScrollView.setVisible(false)
                binding.drawThicknessLinesScrollView.setVisible(binding.drawThicknessLinesScrollView.visibility != View.VISIBLE)
                binding.cropLayout.setVisible(false)
            }
            // The crop branch does not hide cropLayout; updateCropUI then shows it because
            // cropMode is true.
            Tools.CROP -> {
                cropMode = true
                binding.imageDraw.modeMove = true
                binding.cropView.setVisible(true)
                // The picture size is taken from the overlay bitmap before createOverlay runs, so
                // the crop view receives an image with the overlay's dimensions.
                picture.width = binding.imageDraw.bitmap.width
                picture.height = binding.imageDraw.bitmap.height
                binding.cropView.setImageBitmap(picture.createOverlay(requireContext()))
                binding.cropView.setImageCropOptions(
                    CropImageOptions(
                        initialCropWindowPaddingRatio = 0.15f
                    )
                )
                binding.drawToolsScrollView.setVisible(false)
                binding.drawThicknessLinesScrollView.setVisible(false)
                binding.drawLineColorScrollView.setVisible(false)

            }
        }
        updateZoomUI()
        updateCropUI()
    }

    /**
     * The zoom button is white only in plain move mode; in crop mode it stays black even though
     * modeMove is also true.
     */
    internal fun updateZoomUI() {
        val selected = binding.imageDraw.modeMove
        binding.zoomTool.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (selected && !cropMode) R.color.white else R.color.black
        )
        // Any move or crop state hides all three tool panels; pure drawing state leaves them as
        // setTool left them.
        if (!selected && !cropMode) {
            return
        }
        binding.drawToolsScrollView.setVisible(false)
        binding.drawThicknessLinesScrollView.setVisible(false)
        binding.drawLineColorScrollView.setVisible(false)
    }

    internal fun updateCropUI() {
        val selected = binding.imageDraw.modeMove
        binding.cropTool.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (cropMode) R.color.white else R.color.black
        )

        // cropLayout and cropView are shown exactly while cropMode is true, which also hides them
        // when any other tool is picked.
        binding.cropLayout.setVisible(cropMode)
        binding.cropView.setVisible(cropMode)

        if (!selected && !cropMode) {
            return
        }
        binding.drawToolsScrollView.setVisible(false)
        binding.drawThicknessLinesScrollView.setVisible(false)
        binding.drawLineColorScrollView.setVisible(false)
    }

    /**
     * Whitens only the button whose type equals the overlay's current drawType. The ruler test is
     * written negated but gives the same result as the others.
     */
    internal fun updateDrawTypeUI() {
        binding.drawPencil.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_PENCIL) R.color.white else R.color.black
        )

        binding.drawEraser.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_ERASER) R.color.white else R.color.black
        )

        binding.drawText.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_TEXT) R.color.white else R.color.black
        )

        binding.drawArrow.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_ARROW) R.color.white else R.color.black
        )
        binding.drawDoubleArrow.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_DOUBLE_ARROW) R.color.white else R.color.black
        )
        binding.drawLine.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_LINE) R.color.white else R.color.black
        )
        binding.drawCircle.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_CIRCLE) R.color.white else R.color.black
        )
        binding.drawSquare.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType == Stroke.DrawType.DRAW_TYPE_RECTANGLE) R.color.white else R.color.black
        )
        binding.drawRuler.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.drawType != Stroke.DrawType.DRAW_TYPE_RULER) R.color.black else R.color.white
        )
    }

    /**
     * Highlights the button whose width equals the overlay's strokeWidth; any width other than 10,
     * 20 or 40 leaves all three black.
     */
    internal fun updateThicknessUI() {
        binding.drawLineSmall.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.strokeWidth == 10) R.color.white else R.color.black
        )
        binding.drawLineMedium.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.strokeWidth == 20) R.color.white else R.color.black
        )
        binding.drawLineLarge.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (binding.imageDraw.strokeWidth != 40) R.color.black else R.color.white
        )
    }

    override fun onDestroy() {
        // Restores the resize mode on the activity window; it is changed back to pan only when
        // another DrawView is created.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroy()
    }

    /**
     * Triggered by a ruler stroke of the given pixel length; it only asks for a length while the
     * ratio is still -1f.
     */
    override fun onCalibrate(imageDraw: ImageDraw, pixels: Int) {
        if (imageDraw.calibrateRatio == -1f) {
            val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(getString(R.string.calibrate))
                val input = EditText(context).apply {
                    // The number-only keyboard keeps the text to digits, so toFloat is expected to
                    // parse it.
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
                setView(input)
                setPositiveButton(
                    getString(R.string.ok)
                ) { _, _ ->
                    if (input.text != null && input.text.toString() != "") {
                        val calibrationInput = input.text.toString().toFloat()

                        // The ratio is real length per overlay pixel: entering 50 for a 200-pixel
                        // stroke gives 0.25. A stroke of 0 pixels gives an infinite ratio, since
                        // float division does not throw.
                        imageDraw.calibrateRatio = calibrationInput / pixels.toFloat()

                        // Reset path
                        imageDraw.path.reset()
                        imageDraw.invalidate()
                    }
                }
                setNegativeButton(
                    getString(R.string.cancel)
                ) { dialog, _ ->
                    // Reset path
                    imageDraw.path.reset()
                    imageDraw.invalidate()
                    dialog.cancel()
                }
            }
            alertDialogBuilder.show()
        }
    }

    /**
     * Asks for a label to place at the tapped overlay point; an empty entry adds nothing.
     */
    override fun onText(imageDraw: ImageDraw, point: PointF) {
        val ctx = requireContext()
        val alertDialogBuilder = MaterialAlertDialogBuilder(ctx).apply {

            setTitle(getString(R.string.note_block_text))
            val input = EditText(context)
            setView(input)
            setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                if (input.text != null && input.text.toString() != "") {
                    imageDraw.completeTextPath(point, input.text.toString())
                }

            }
            setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ ->
                dialog.cancel()
            }
        }

        // The dialog is created rather than shown straight from the builder, so its window exists
        // and the background can be replaced first.
        val dialog: AlertDialog = alertDialogBuilder.create()

        // Set the white background color
        val backgroundColor = ColorDrawable(Color.WHITE)
        // dpToPx turns dp into pixels for the dialog's context; the 250 dp bottom inset leaves a
        // transparent strip, so the white box sits higher in the dialog window.
        val insetMargin = Utils.dpToPx(dialog.context, 16)
        val rightInsetMargin = Utils.dpToPx(dialog.context, 16)
        val bottomInsetMargin = Utils.dpToPx(dialog.context, 250)

        // Create the inset drawable with 16dp side margins and a 250dp bottom margin
        val insetDrawable = InsetDrawable(
            backgroundColor,
            insetMargin, 0, rightInsetMargin, bottomInsetMargin
        )

        // Set the inset drawable as the dialog background
        dialog.window?.setBackgroundDrawable(insetDrawable)

        dialog.show()
    }

    /**
     * Implemented by the parent fragment or the activity, as resolved in onAttach.
     */
    interface OnDrawFragmentListener {
        fun onCameraClose()
        /**
         * Receives the block being edited, or a new plan block built for a zone, along with the
         * Picture carrying the overlay width and height and the stored position.
         */
        fun onDrawPhotoEditValidate(
            pictureBlock: BBDrawableBlock,
            picture: Picture,
            blockPosition: Int? = null,
        )
    }


}
