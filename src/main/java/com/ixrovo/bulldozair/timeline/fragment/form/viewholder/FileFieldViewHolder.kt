/*
 * Binds a single-file form field: a caption editor, a preview of the attached file picked by
 * extension, and add/clear buttons. The file is looked up by fileId through a lazily created
 * repository on the app's database connection. The preview shows whenever fileId is non-empty,
 * even if the lookup throws or the file is gone from disk. Read-only mode hides both buttons and
 * shows the caption as plain text, or hides it when blank. Clicks and caption edits go to host
 * callbacks keyed by the holder's layout position.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import java.sql.SQLException

class FileFieldViewHolder(
    val view: View,
    onCaptionChanged: ((position: Int, caption: String) -> Unit)? = null
) : FieldViewHolder(view) {
    val description: TextView = view.findViewById(R.id.fieldDescription)
    val caption: EditText = view.findViewById(R.id.fieldCaption)
    val addFile: MaterialButton = view.findViewById(R.id.addFile)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)

    val fileLayout: FrameLayout = view.findViewById(R.id.fileLayout)
    val previewFileLayout: LinearLayout = view.findViewById(R.id.previewFile)
    val fileIcon: ImageView = view.findViewById(R.id.fileIcon)
    val fileSubtext: TextView = view.findViewById(R.id.fileSubtext)

    init {
        // This is registered once per holder rather than per bind, so recycled holders do not
        // stack watchers. It also fires when bind calls caption.setText, sending the field's own
        // caption back to the host.
        caption.doAfterTextChanged {
            onCaptionChanged?.invoke(layoutPosition, it?.toString() ?: "")
        }
    }

    /**
     * The database connection is touched only the first time a bound field has a fileId.
     */
    private val fileRepository: FileRepository by lazy {
        val connectionSource = Bulldozair.databaseHelper.connectionSource
        FileRepositoryImpl(connectionSource)
    }

    fun bind(fileField: FileField, onFileClicked: ((position: Int, bbFile: BBFile?)->Unit)?, onAddFileClicked: ((Int) -> Unit)?, onClearButtonClicked: ((Int) -> Unit)?, isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(fileField, isReadOnly)

        caption.setText(fileField.caption)
        description.text = fileField.placeholder
        description.setVisible(fileField.placeholder.isNotBlank())

        // This stays null when fileId is empty, the lookup throws or no record is found. The
        // preview click reports it as is.
        var file: BBFile? = null

        // Check if we have a fileId
        if (fileField.fileId.isNotEmpty()) {
            try {
                file = fileRepository.findById(fileField.fileId)
                // Extensions are matched only when a record exists, its file is set and it exists
                // on disk; otherwise the unknown icon is used. Matching is exact and
                // case-sensitive: "jpeg" gives the image icon, but "PNG" or "doc" fall to the
                // unknown icon.
                if (file != null && file.file != null && file.fileExists()) {
                    when (file.extension) {
                        "jpg", "png", "jpeg" -> {
                            Glide.with(view.context).load(R.drawable.img).into(fileIcon)
                            fileSubtext.text = view.context.getString(R.string.doc_image)
                        }
                        "pdf" -> {
                            Glide.with(view.context).load(R.drawable.pdf).into(fileIcon)
                            fileSubtext.text = view.context.getString(R.string.doc_pdf)
                        }
                        "docx" -> {
                            Glide.with(view.context).load(R.drawable.docx).into(fileIcon)
                            fileSubtext.text = view.context.getString(R.string.doc_docx)
                        }
                        "csv", "xls", "xlsx" -> {
                            Glide.with(view.context).load(R.drawable.xls).into(fileIcon)
                            fileSubtext.text = view.context.getString(R.string.doc_xlsx)
                        }
                        else -> {
                            Glide.with(view.context).load(R.drawable.unknown_doc).into(fileIcon)
                            fileSubtext.text = view.context.getString(R.string.doc_unknown)
                        }
                    }
                } else {
                    Glide.with(view.context).load(R.drawable.unknown_doc).into(fileIcon)
                    fileSubtext.text = view.context.getString(R.string.doc_unknown)
                }
            } catch (e: SQLException) {
                // After a database error the icon and subtext keep whatever an earlier bind set,
                // yet the preview is still shown below.
                ErrorManager.crash(TAG, e)
            }

            // These are the editable-mode states; the read-only branch below hides both buttons
            // again.
            previewFileLayout.setVisible(true)
            addFile.setVisible(false)
            clearButton.setVisible(true)
        } else {
            addFile.setVisible(true)
            clearButton.setVisible(false)
            previewFileLayout.setVisible(false)
        }

        clearButton.setOnClickListener {
            onClearButtonClicked?.invoke(layoutPosition)
        }

        // This puts the cursor at the end of the caption just set.
        caption.setSelection(caption.text.length)

        // Set visibility to gone if readonly and there is no file, otherwise set visibility to visible
        fileLayout.setVisible(!isReadOnly || fileField.fileId.isNotEmpty())

        // Set visibility of no answer if readonly and fileId is empty
        noAnswer.setVisible(isReadOnly && fileField.fileId.isEmpty())

        if (isReadOnly) {
            // Set the visibility of the edittext depending if there is text, if there is, remove the input
            if (caption.text.isNotBlank()) {
                caption.setVisible(true)
                caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                // TYPE_NULL leaves the caption displayed but not editable. Together with the white
                // background and zero padding, it reads as plain text.
                caption.inputType = InputType.TYPE_NULL
                caption.isSingleLine = false
                caption.setPadding(0, 0, 0, 0)
            } else {
                caption.setVisible(false)
            }
            addFile.setVisible(false)
            clearButton.setVisible(false)
        } else {
            caption.setVisible(true)
            caption.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            // Every caption property is set again here, because a recycled holder may carry the
            // read-only settings from an earlier bind.
            caption.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            caption.isSingleLine = false
            caption.setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))

            // This listener is only attached in editable mode. In read-only mode the button is
            // hidden instead.
            addFile.setOnClickListener {
                onAddFileClicked?.invoke(layoutPosition)
            }
        }

        // The file is captured at bind time, so a click reports the record found during this bind,
        // or null.
        previewFileLayout.setOnClickListener {
            onFileClicked?.invoke(layoutPosition, file)
        }

        // Without validation the marker is reset to grey, which clears a red left by an earlier
        // bind.
        if (validate) { validate(fileField.validate()) } else { required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light)) }
    }

    /**
     * Only ERROR_REQUIRED turns the marker red; any other code leaves it grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, when (error) {
            AbstractField.ERROR_REQUIRED -> R.color.error_red
            else -> R.color.grey_light
        }))
    }

    companion object {
        /**
         * Computed once from the class name and used as the ErrorManager tag.
         */
        private val TAG by lazy { FileFieldViewHolder::class.java.simpleName }
    }
}
