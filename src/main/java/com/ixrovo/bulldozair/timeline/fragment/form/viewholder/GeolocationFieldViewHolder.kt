/*
 * Renders a geolocation form field inside a list row: it shows a stored map thumbnail with a pin
 * and a clear button when a location is set, or an add-location prompt when it is not. bind fills
 * the views from a GeolocationField, loads the thumbnail through a lazily created FileRepository
 * and Glide, and wires click callbacks that report the row's layoutPosition. In read-only mode an
 * empty field shows a "no answer" label instead of the layout. validate colours the required
 * marker and can be called on its own or from bind.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.bumptech.glide.Glide

import java.io.File
import java.sql.SQLException

/**
 * Holds the child views of one geolocation row; bind must run for each row before its content is
 * meaningful.
 */
class GeolocationFieldViewHolder(val view: View) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "GeolocationFieldViewHolder" }
    }

    val description: TextView = view.findViewById(R.id.fieldDescription)
    val caption: TextView = view.findViewById(R.id.fieldCaption)
    val fieldGeolocation: ImageView = view.findViewById(R.id.fieldGeolocation)
    val addLocation: ImageView = view.findViewById(R.id.addLocation)
    val pin: ImageView = view.findViewById(R.id.pin)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val geolocationLayout: ConstraintLayout = view.findViewById(R.id.geolocationLayout)

    // DAOs
    private val fileRepository: FileRepository by lazy {
        // Created on first access, so rows that never show a thumbnail never open a repository.
        FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource)
    }

    /**
     * Bind view
     */
    fun bind(geolocationField: GeolocationField,
             onGeolocationClicked: ((position: Int, readOnly: Boolean, formField: GeolocationField) -> Unit)?,
             onClearButtonClicked: ((position: Int) -> Unit)?,
             isReadOnly: Boolean = false,
             validate: Boolean = false) {
        super.bind(geolocationField, isReadOnly)

        caption.text = geolocationField.caption
        description.text = geolocationField.placeholder
        description.setVisible(geolocationField.placeholder.isNotBlank())

        // The thumbnail state needs a file id and both coordinates; for example, a field with x
        // set but y null falls to the add-location branch.
        if (geolocationField.thumbnailFileId.isNotEmpty() && geolocationField.x != null && geolocationField.y != null) {
            // Clearing first means a missing record, a null file or a file absent on disk leaves
            // an empty image rather than one from a recycled row.
            fieldGeolocation.setImageDrawable(null)
            try {
                val file = fileRepository.findById(geolocationField.thumbnailFileId)
                if (file != null) {
                    if (file.file != null && file.fileExists()) {
                        Glide.with(view.context).load("${view.context.filesDir}${File.separator}${file.file!!.name}")
                                .into(fieldGeolocation)
                    }
                }
            } catch (e: SQLException) {
                // Database errors go to ErrorManager, and the pin and clear button below are still
                // shown.
                ErrorManager.crash(TAG, e)
            }
            pin.setVisible(true)
            addLocation.setVisible(false)
            clearButton.setVisible(true)
        } else {
            addLocation.setVisible(true)
            pin.setVisible(false)
            clearButton.setVisible(false)
            fieldGeolocation.setImageDrawable(null)
        }

        clearButton.setOnClickListener {
            // layoutPosition is read at click time, so the callback gets the row's current
            // position.
            onClearButtonClicked?.invoke(layoutPosition)
        }

        // The layout stays visible while editable, or when any one of the id, x or y is present;
        // noAnswer is the exact complement in read-only mode.
        geolocationLayout.setVisible(!isReadOnly || geolocationField.thumbnailFileId.isNotEmpty() || geolocationField.x != null || geolocationField.y != null)
        noAnswer.setVisible(isReadOnly && geolocationField.thumbnailFileId.isEmpty() && geolocationField.x == null && geolocationField.y == null)

        caption.setVisible(caption.text.isNotBlank())

        // Read-only or non-editable fields lose their add and clear affordances, overriding the
        // visibility set above.
        if (isReadOnly || !geolocationField.editable) {
            addLocation.setVisible(false)
            clearButton.setVisible(false)
            fieldGeolocation.setOnClickListener(null)
        }

        fieldGeolocation.setOnClickListener {
            // The flag passed combines both read-only sources, so the callback can open the
            // location as view-only.
            onGeolocationClicked?.invoke(layoutPosition, isReadOnly || !geolocationField.editable, geolocationField)
        }

        // Set background card color
        cardView.setCardBackgroundColor(ContextCompat.getColor(view.context, if (!isReadOnly && !geolocationField.editable) R.color.ultra_light_grey else R.color.white))

        // Without validation the required marker is reset to grey, undoing any red left from a
        // recycled row.
        if (validate) this.validate(geolocationField.validate()) else required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
    }

    /**
     * Check data to display an error
     */
    fun validate(error: Int) {
        // Only ERROR_REQUIRED turns the marker red; every other code, including bounds errors,
        // leaves it grey.
        required.setTextColor(ContextCompat.getColor(view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light))
    }

}
