/*
 * Renders a position form field in a list row: a caption editor, an optional description, a map
 * thumbnail loaded with Glide from a stored file record, a pin, and add and clear icons. Caption
 * edits go out through the constructor callback, wired once in init. Thumbnail and clear clicks go
 * to callbacks passed to bind, which re-registers them on every call. Because rows are recycled,
 * bind resets visibility, caption input mode, padding and listeners each time. The validate method
 * colours the inherited required marker.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import java.io.File
import java.sql.SQLException

class PositionFieldViewHolder(val view: View, onCaptionChanged: ((Int, String) -> Unit)? = null) : FieldViewHolder(view) {

    companion object {
        private val TAG: String by lazy { "PositionFieldViewHolder" }
    }

    /**
     * Created lazily, so the database connection source is only touched the first time a row has a
     * thumbnail id to look up.
     */
    private val fileRepository: FileRepository by lazy {
        FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource)
    }

    val description: TextView = view.findViewById(R.id.fieldDescription)
    val caption: EditText = view.findViewById(R.id.fieldCaption)

    val fieldPosition: ImageView = view.findViewById(R.id.fieldGeolocation)

    val addPosition: ImageView = view.findViewById(R.id.addLocation)
    val pin: ImageView = view.findViewById(R.id.pin)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val positionLayout: ConstraintLayout = view.findViewById(R.id.geolocationLayout)

    /**
     * The listener is registered once for the holder's lifetime, so setText in bind also fires it
     * and re-reports the bound caption.
     */
    init {
        caption.doAfterTextChanged {
            // layoutPosition is read when the text changes, not when bind ran, so the callback
            // gets the row's current place. A null Editable is reported as an empty string.
            onCaptionChanged?.invoke(layoutPosition, it?.toString() ?: "")
        }
    }

    fun bind(positionField: PositionField, onPositionClicked: ((Int, Boolean, PositionField) -> Unit)?, onClearButtonClicked: ((Int) -> Unit)?, isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(positionField, isReadOnly)
        caption.setText(positionField.caption)
        description.text = positionField.placeholder
        description.setVisible(positionField.placeholder.isNotBlank())
        // A position counts as placed only when both coordinates are non-null and zoneId is
        // non-empty. A field with coordinates but no zone falls into the else branch and shows the
        // add icon.
        if (positionField.x != null && positionField.y != null && positionField.zoneId.isNotEmpty()) {
            // Cancels any earlier Glide request on this recycled view, so a previous row's
            // thumbnail does not show up here.
            Glide.with(view.context).clear(fieldPosition)
            if (positionField.thumbnailFileId.isNotEmpty()) {
                try {
                    val file = fileRepository.findById(positionField.thumbnailFileId)
                    if (file?.file != null && file.fileExists()) {
                        // The path is rebuilt from the app files directory plus the file's name
                        // only. Any directory part of the stored file is ignored.
                        Glide.with(view.context).load("${view.context.filesDir}${File.separator}${file.file?.name}")
                            .into(fieldPosition)
                    }
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            // The pin is hidden if either coordinate equals -1.0. For example, x = -1.0 and y =
            // 3.2 still counts as placed and shows the thumbnail, but with no pin.
            pin.setVisible(positionField.x != -1.0 && positionField.y != -1.0)
            addPosition.setVisible(false)
            clearButton.setVisible(true)
        } else {
            pin.setVisible(false)
            addPosition.setVisible(true)
            clearButton.setVisible(false)
            fieldPosition.setImageDrawable(null)
        }

        clearButton.setOnClickListener {
            onClearButtonClicked?.invoke(layoutPosition)
        }


        // Puts the cursor after the last character of the bound caption.
        caption.setSelection(caption.text.length)

        // The layout shows when the row is editable or any of thumbnail, x or y is present. The
        // no-answer label below is its exact complement.
        positionLayout.setVisible(!isReadOnly || positionField.thumbnailFileId.isNotEmpty()
                || positionField.x != null || positionField.y != null)
        noAnswer.setVisible(isReadOnly && positionField.thumbnailFileId.isEmpty() && positionField.x == null && positionField.y == null)

        // In read-only mode this overrides the add and clear visibility set above, so neither icon
        // is ever shown.
        if (isReadOnly) {
            if (caption.text.isNotBlank()) {
                caption.setVisible(true)
                caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                caption.inputType = InputType.TYPE_NULL
                caption.isSingleLine = false
                caption.setPadding(0, 0, 0, 0)
            } else {
                caption.setVisible(false)
            }

            addPosition.setVisible(false)
            clearButton.setVisible(false)
            // This null listener is replaced a few lines below, so read-only rows still report
            // thumbnail clicks, with isReadOnly passed as true.
            fieldPosition.setOnClickListener(null)
        } else {
            caption.setVisible(true)
            caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            caption.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            caption.isSingleLine = false
            // Adds 10dp of padding on every side in edit mode, where read-only mode uses none.
            caption.setPadding(Utils.dpToPx(view.context,10), Utils.dpToPx(view.context,10), Utils.dpToPx(view.context,10), Utils.dpToPx(view.context,10))
        }

        fieldPosition.setOnClickListener {
            onPositionClicked?.invoke(layoutPosition, isReadOnly, positionField)
        }

        // Errors are coloured only when the caller asks for validation. Otherwise the marker is
        // reset to grey, so a recycled row does not keep an earlier red.
        if (validate) {
            validate(positionField.validate())
        } else {
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Only ERROR_REQUIRED turns the marker red. Every other code, including other error codes,
     * leaves it grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light))
    }
}
