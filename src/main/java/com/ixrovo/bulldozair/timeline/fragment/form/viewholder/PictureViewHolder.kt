/*
 * Renders a picture field in a form row: a description, an editable caption and a Glide image
 * taken from a file record looked up by id. Holders are reused, so bind resets every view for the
 * field it gets and then wires callbacks that report the holder's position. Read-only mode is
 * applied after the image state and hides both action icons.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import java.io.File
import java.sql.SQLException

class PictureViewHolder(val view: View) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "PictureViewHolder" }
    }

    override val description: TextView = view.findViewById(R.id.fieldDescription)
    val caption: TextView = view.findViewById(R.id.fieldCaption)
    val picture: ImageView = view.findViewById(R.id.fieldPicture)
    val addPicture: ImageView = view.findViewById(R.id.addPicture)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)

    /**
     * Built on first use from the shared database connection source.
     */
    private val fileRepository: FileRepository by lazy {FileRepositoryImpl(Bulldozair.getDbHelper().connectionSource)}

    /**
     * Watcher from the previous bind, kept so it can be detached before another field's caption is
     * written.
     */
    private var captionWatcher: TextWatcher? = null

    fun bind(pictureField: PictureField, onPictureClicked: ((Int)->Unit)?, onClearButtonClicked: ((Int)->Unit)?, onCaptionChanged: ((Int,String)->Unit)?, isReadOnly: Boolean = false, validate:Boolean = false){
        super.bind(pictureField)

        description.text = pictureField.description
        // Detached before setting the text so writing the model's caption does not reach the old
        // callback as a user edit.
        captionWatcher?.let { caption.removeTextChangedListener(it) }
        caption.text = pictureField.caption

        when {
            pictureField.thumbnailFileId.isNotEmpty() || pictureField.drawnFileId.isNotEmpty() || pictureField.originalFileId.isNotEmpty() -> {
                // Cancels any earlier Glide request on this reused view so a late image cannot
                // land in it.
                Glide.with(view.context).clear(picture)
                try {
                    // Thumbnail wins over the drawn image, which wins over the original; blank ids
                    // are skipped.
                    val fileId = when {
                        pictureField.thumbnailFileId.isNotBlank() -> pictureField.thumbnailFileId
                        pictureField.drawnFileId.isNotBlank() -> pictureField.drawnFileId
                        else -> pictureField.originalFileId
                    }
                    val file = fileRepository.findById(fileId)
                    // If the record or its file is missing, nothing is loaded, but the row still
                    // shows the clear button.
                    if (file?.file?.exists() == true){
                        // Only the stored file's name is used, resolved inside the app's files
                        // directory.
                        Glide.with(view.context)
                                .load("${view.context.filesDir}${File.separator}${file.file?.name}")
                                .into(picture)
                    }
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
                addPicture.setVisible(false)
                clearButton.setVisible(true)
            }
            else -> {
                addPicture.setVisible(true)
                clearButton.setVisible(false)
                picture.setImageDrawable(null)
            }
        }

        // layoutPosition is read at click time, so the callback gets the row's current position.
        picture.setOnClickListener { onPictureClicked?.invoke(layoutPosition) }
        clearButton.setOnClickListener { onClearButtonClicked?.invoke(layoutPosition) }

        // The returned watcher is stored for the next bind to remove; the callback receives the
        // trimmed text.
        captionWatcher = caption.doAfterTextChanged {
            onCaptionChanged?.invoke(layoutPosition, it?.trim().toString())
        }

        // Runs after the image branch, so it overrides the add and clear visibility set there.
        if (isReadOnly) {
            with(caption) {
                setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                isFocusable = false
                setPadding(0, 0, 0, 0)
            }
            addPicture.setVisible(false)
            clearButton.setVisible(false)
            picture.setOnClickListener(null)
        } else {
            with(caption) {
                setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
                // isFocusable = false above also cleared focusable-in-touch-mode; this sets both back.
                isFocusableInTouchMode = true
                setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))
            }
        }

        if (validate){
            validate(pictureField.validate())
        } else {
            this.error.setVisible(false)
        }
    }

    /**
     * Only -1 shows the required-field message; any other code hides the error view.
     */
    fun validate(error: Int){
        if (error == -1) {
            this.error.text = view.context.getString(R.string.form_error_required)
            this.error.setVisible(true)
        } else {
            this.error.setVisible(false)
        }
    }

}
