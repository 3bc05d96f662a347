/*
 * Shows a read-only image attached to a form field, together with its title and an optional
 * description. The image's file record is looked up by the field's file id and loaded from the
 * app's files directory. Tapping the image hands its File to the caller. When the record is
 * missing or the file is not on disk, an empty-state layout is shown in place of the image.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.StaticImageField
import com.bumptech.glide.Glide
import java.io.File
import java.sql.SQLException

class StaticImageFieldViewHolder(
    val view: View
) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "StaticImageFieldViewHolder" }
    }

    val description: TextView = view.findViewById<TextView>(R.id.fieldDescription)
    val image: ImageView = view.findViewById<ImageView>(R.id.imageView)
    val emptyStateLayout: LinearLayoutCompat = view.findViewById<LinearLayoutCompat>(R.id.emptyStateLayout)

    private val fileRepository: FileRepository by lazy {
        FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource)
    }

    fun bind(
        staticImageField: StaticImageField,
        onStaticImageClicked: ((File) -> Unit)?
    ) {
        // Passes true as the read-only flag, because this field takes no input.
        super.bind(staticImageField, true)
        title.text = staticImageField.title
        description.text = staticImageField.placeholder
        // The description is hidden when the placeholder is blank, so an empty text line takes no
        // space.
        description.setVisible(staticImageField.placeholder.isNotBlank())

        try {
            val file = fileRepository.findById(staticImageField.fileId)
            // A null record and a record whose file is missing from disk lead to the same result:
            // the empty state.
            if (file != null && file.fileExists()) {
                Glide.with(view.context)
                    .load(view.context.filesDir.toString() + File.separator + file.file?.name)
                    .into(image)
                image.setOnClickListener {
                    onStaticImageClicked?.invoke(file.file)
                }

                emptyStateLayout.setVisible(false)
                image.setVisible(true)
            } else {
                emptyStateLayout.setVisible(true)
                image.setVisible(false)
            }
        } catch (e: SQLException) {
            // A database error is reported through ErrorManager under this class's TAG.
            ErrorManager.crash(TAG, e)
        }
    }
}
