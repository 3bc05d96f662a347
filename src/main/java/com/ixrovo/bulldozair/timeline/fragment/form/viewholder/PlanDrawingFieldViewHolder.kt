package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import java.io.File
import java.sql.SQLException

/**
 * Binds a PlanDrawingField into a reusable form row: it picks a stored file for the preview,
 * switches between add and clear controls, styles the caption for read-only or editable use, and
 * reports clicks and caption edits to the caller by the holder's layout position.
 */
class PlanDrawingFieldViewHolder(val view: View, onCaptionChanged: ((Int, String) -> Unit)? = null) : FieldViewHolder(view) {

    /**
     * Created on first use, so binds of fields with no file id never open a repository.
     */
    private val fileRepository: FileRepository by lazy { FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource) }

    val description: TextView = view.findViewById(R.id.fieldDescription)
    val caption: EditText = view.findViewById(R.id.fieldCaption)
    val drawing: ImageView = view.findViewById(R.id.fieldDrawing)
    val addDrawing: ImageView = view.findViewById(R.id.addDrawing)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val drawingLayout: FrameLayout = view.findViewById(R.id.drawingLayout)

    init {
        // Reports every caption edit together with the holder position.
        caption.doAfterTextChanged { editable ->
            onCaptionChanged?.invoke(layoutPosition, editable?.toString() ?: "")
        }
    }

    fun bind(planDrawingField: PlanDrawingField, onDrawingClicked: ((Int, File?) -> Unit)?, onClearButtonClicked: ((Int) -> Unit)?, isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(planDrawingField, isReadOnly)

        description.text = planDrawingField.placeholder
        description.setVisible(planDrawingField.placeholder.isNotBlank())

        caption.setText(planDrawingField.caption)

        // Kept outside the try so the drawing click listener below can pass the resolved file on;
        // it stays null when no id is set, the lookup finds nothing, or the query throws.
        var thumbnail : BBFile? = null
        if (planDrawingField.thumbnailFileId.isNotEmpty() || planDrawingField.drawnFileId.isNotEmpty() || planDrawingField.originalFileId.isNotEmpty()) {
            try {
                // The preview falls back from thumbnail to drawn to original; for example, with an
                // empty thumbnail id and a drawn id of "d1", "d1" is looked up.
                val fileId = if (planDrawingField.thumbnailFileId.isNotBlank()) planDrawingField.thumbnailFileId
                else if (planDrawingField.drawnFileId.isNotBlank()) planDrawingField.drawnFileId
                else planDrawingField.originalFileId

                thumbnail = fileRepository.findById(fileId)
                if (thumbnail?.file != null && thumbnail.fileExists()) {
                    // The image is read from the app's files directory by file name only, so only
                    // the name of the stored file's path is used.
                    Glide.with(view.context).load("${view.context.filesDir}/${thumbnail.file!!.name}").into(drawing)
                } else {
                    // Cancelling Glide's pending load and emptying the view keeps a reused row
                    // from showing an earlier field's image.
                    Glide.with(view.context).clear(drawing)
                    drawing.setImageDrawable(null)
                }
            } catch (e: SQLException) {
                // After the error is reported, the add and clear buttons are still switched as if
                // a drawing were set.
                ErrorManager.crash(TAG, e)
            }

            // A drawing is set: offer clearing it instead of adding one.
            addDrawing.setVisible(false)
            clearButton.setVisible(true)
        } else {
            addDrawing.setVisible(true)
            clearButton.setVisible(false)
            drawing.setImageDrawable(null)
        }

        // The listener is set again on each bind and reads layoutPosition at click time, so it
        // reports the row's current position.
        clearButton.setOnClickListener {
            if (onClearButtonClicked != null) onClearButtonClicked(layoutPosition)
        }

        // Move cursor to the end of caption.
        caption.setSelection(caption.text.length)

        // These two checks are opposites in read-only mode, so exactly one of the drawing area and
        // the "no answer" text shows there. When editable, the drawing area always shows and the
        // "no answer" text is hidden.
        drawingLayout.setVisible(!isReadOnly || planDrawingField.thumbnailFileId.isNotEmpty() || planDrawingField.drawnFileId.isNotEmpty() || planDrawingField.originalFileId.isNotEmpty())
        noAnswer.setVisible(isReadOnly && planDrawingField.thumbnailFileId.isEmpty() && planDrawingField.drawnFileId.isEmpty() && planDrawingField.originalFileId.isEmpty())

        if (isReadOnly) {
            // A read-only caption is shown only when it has text. InputType.TYPE_NULL stops the
            // keyboard from editing it, and the white background and zero padding make it look
            // like plain text.
            if (caption.text.isNotBlank()) {
                caption.setVisible(true)

                caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                caption.inputType = InputType.TYPE_NULL
                caption.isSingleLine = false
                caption.setPadding(0, 0, 0, 0)
            } else {
                caption.setVisible(false)
            }

            addDrawing.setVisible(false)
            clearButton.setVisible(false)

            drawing.setOnClickListener(null)
        } else {
            // Editable styling is set explicitly because a reused holder may still carry the
            // read-only background, input type and padding.
            caption.setVisible(true)

            caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            caption.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            caption.isSingleLine = false

            caption.setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))
        }

        // Passes the file resolved above, or null, together with the row position.
        drawing.setOnClickListener {
            onDrawingClicked?.invoke(layoutPosition, thumbnail?.file)
        }

        // Without validation, the required marker is reset to grey so a reused row does not keep
        // an earlier error colour.
        if (validate) {
            validate(planDrawingField.validate())
        } else {
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Only AbstractField.ERROR_REQUIRED turns the required marker red. Any other code, including
     * no error, shows grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light))
    }

    companion object {
        private val TAG by lazy { "PictureFieldViewHolder" }
    }
}
