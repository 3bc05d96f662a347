/*
 * Binds a picture form field to its row views, showing a loading overlay, the description, the
 * caption and an image that Glide loads from the app's files directory after the field's file id
 * is looked up in the file repository. Whether any of the three file ids is set decides which of
 * the add, clear, picture and no-answer views are visible, and read-only mode then overrides the
 * caption styling and hides both buttons. Caption edits, picture taps and clear taps are all
 * reported with the holder's layout position, read when the event happens. Validation only
 * recolors the inherited required label.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import java.io.File
import java.sql.SQLException

class PictureFieldViewHolder(
    val view: View,
    onCaptionChanged: ((Int, String) -> Unit)? = null
): FieldViewHolder(view) {
    val description =  view.findViewById<TextView>(R.id.fieldDescription)
    val caption = view.findViewById<EditText>(R.id.fieldCaption)
    val picture = view.findViewById<ImageView>(R.id.fieldPicture)
    val addPicture = view.findViewById<ImageView>(R.id.addPicture)
    val clearButton = view.findViewById<ImageView>(R.id.clearButton)
    val noAnswer = view.findViewById<TextView>(R.id.noAnswer)
    val pictureLayout = view.findViewById<FrameLayout>(R.id.pictureLayout)
    val loadingLayout = view.findViewById<FrameLayout>(R.id.loadingLayout)

    /**
     * Lazy, so the repository is created on the first lookup, using the shared database connection
     * source.
     */
    private val fileRepository: FileRepository by lazy { FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource) }

    companion object {
        private val TAG by lazy { PictureFieldViewHolder::class.java.simpleName }
    }

    init {
        // Registered once per holder, so it outlives rebinds, and a null text is reported as an
        // empty string.
        caption.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onCaptionChanged?.invoke(layoutPosition, s?.toString()?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun bind(
        pictureField: PictureField,
        onPictureClicked: ((Int, File?) -> Unit)?,
        onClearButtonClicked: ((Int) -> Unit)?,
        isReadOnly: Boolean = false,
        validate: Boolean = false
    ) {
        super.bind(pictureField, isReadOnly)
        loadingLayout.setVisible(pictureField.processing)
        description.text = pictureField.description
        // This setText also fires the watcher above, so each bind reports the bound caption back
        // through onCaptionChanged.
        caption.setText(pictureField.caption)
        var file: BBFile? = null
        // Any non-empty id counts as having a picture; for example, an empty thumbnail id and
        // drawn id "d1" still enter this branch.
        if (pictureField.thumbnailFileId.isNotEmpty() || pictureField.drawnFileId.isNotEmpty() || pictureField.originalFileId.isNotEmpty()) {
            // Clears any pending Glide load so a recycled row does not show the previous row's
            // image.
            Glide.with(view.context).clear(picture)
            try {
                // Prefer the thumbnail, then the drawn version, then the original
                val fileId = if (pictureField.thumbnailFileId.isNotBlank()) pictureField.thumbnailFileId
                else if (pictureField.drawnFileId.isNotBlank()) pictureField.drawnFileId
                else pictureField.originalFileId
                // If no record is found, file stays null and a picture tap passes null.
                file = fileRepository.findById(fileId)
                if (file != null && file?.file != null && file?.fileExists() == true) {
                    // The path uses only the stored file's name, placed directly under filesDir.
                    Glide.with(view.context).load("${view.context.filesDir}${File.separator}${file.file.name}").into(picture)
                }
            } catch (e: SQLException) {
                // A lookup failure is passed to ErrorManager.crash under this class's tag.
                ErrorManager.crash(TAG, e)
            }
            addPicture.setVisible(false)
            clearButton.setVisible(true)
        } else {
            addPicture.setVisible(true)
            clearButton.setVisible(false)
            picture.setImageDrawable(null)
        }
        // The listener is replaced on every bind and reads the position at click time.
        clearButton.setOnClickListener {
            onClearButtonClicked?.invoke(layoutPosition)
        }
        // Moves the cursor to the end of the text that was just set.
        caption.setSelection(caption.text.length)
        // The picture area is hidden only when the field is read-only and has no file id, and
        // noAnswer below is shown in exactly that case.
        pictureLayout.setVisible(
            !isReadOnly || pictureField.thumbnailFileId.isNotEmpty() || pictureField.drawnFileId.isNotEmpty() || pictureField.originalFileId.isNotEmpty()
        )
        noAnswer.setVisible(
            isReadOnly && pictureField.thumbnailFileId.isEmpty() && pictureField.drawnFileId.isEmpty() && pictureField.originalFileId.isEmpty()
        )
        // Read-only styling makes the caption non-editable through TYPE_NULL and hides both
        // buttons, overriding the visibility set above.
        if (isReadOnly) {
            if (caption.text.isNullOrBlank()) {
                caption.setVisible(false)
            } else {
                caption.setVisible(true)
                caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                caption.inputType = InputType.TYPE_NULL
                caption.isSingleLine = false
                caption.setPadding(0, 0, 0, 0)
            }
            addPicture.setVisible(false)
            clearButton.setVisible(false)
        } else {
            // Every editable property is set again because the holder may have last been bound
            // read-only.
            caption.setVisible(true)
            caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            caption.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            caption.isSingleLine = false
            caption.setPadding(
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10)
            )
        }
        picture.setOnClickListener {
            // Passes the file resolved during this bind, or null if none was found.
            onPictureClicked?.invoke(layoutPosition, file?.file)
        }
        if (validate) {
            validate(pictureField.validate())
        } else {
            // Without validation, the required label is reset to grey in case an earlier bind
            // turned it red.
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Only ERROR_REQUIRED turns the label red; every other code, including other errors, leaves it
     * grey.
     */
    fun validate(error: Int) {
        required.setTextColor(
            ContextCompat.getColor(
                view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light
            )
        )
    }
}
