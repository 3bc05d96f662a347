/*
 * Renders a signature field in a form row: a signer name the user can edit, the signature image
 * loaded with Glide, and add, clear and use-default buttons. Holders are reused, so bind resets
 * every view for the field it gets, then wires callbacks that report the holder's current
 * position. Read-only mode runs last and hides all three buttons.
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
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import java.io.File
import java.sql.SQLException

class SignatureViewHolder(val view: View) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "SignatureViewHolder" }
    }

    val signerName: TextView = view.findViewById(R.id.fieldSignerName)
    val signature: ImageView = view.findViewById(R.id.fieldSignature)
    val addSignature: ImageView = view.findViewById(R.id.addSignature)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)
    val defaultSignature: MaterialButton = view.findViewById(R.id.useDefaultSignature)

    /**
     * Built on first use from the shared database connection source.
     */
    private val fileRepository: FileRepository by lazy {FileRepositoryImpl(Bulldozair.getDbHelper().connectionSource)}

    /**
     * Watcher from the previous bind, kept so it can be detached before another field's name is
     * written.
     */
    private var signerNameWatcher: TextWatcher? = null

    fun bind(signatureField: SignatureField, onSignatureClicked: ((Int)->Unit)?, onClearButtonClicked: ((Int)->Unit)?, onSignerNameChanged: ((Int,String)->Unit)?, defaultSignatureButtonClicked: ((Int)->Unit)?, hasDefaultSignature: Boolean, isReadOnly: Boolean = false, validate:Boolean = false){
        super.bind(signatureField)

        // The field's mention text goes into the inherited title view.
        title.text = signatureField.mention
        // Detached first so setting the stored name does not reach the old callback as an edit.
        signerNameWatcher?.let { signerName.removeTextChangedListener(it) }
        signerName.text = signatureField.signerName

        if (signatureField.signatureFileId.isNotEmpty()){
            try {
                // Only the record's file name is used, resolved inside the app's files directory.
                val file = fileRepository.findById(signatureField.signatureFileId)
                Glide.with(view.context).load("${view.context.filesDir}${File.separator}${file?.file?.name}").into(signature)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
            addSignature.setVisible(false)
            clearButton.setVisible(true)
        } else {
            addSignature.setVisible(true)
            clearButton.setVisible(false)
            signature.setImageDrawable(null)
        }

        // Set before the read-only branch, which can still hide it.
        defaultSignature.setVisible(hasDefaultSignature)

        // layoutPosition is read at click time, so each callback gets the row's current position.
        defaultSignature.setOnClickListener { defaultSignatureButtonClicked?.invoke(layoutPosition) }

        signature.setOnClickListener { onSignatureClicked?.invoke(layoutPosition) }
        clearButton.setOnClickListener { onClearButtonClicked?.invoke(layoutPosition) }

        // The returned watcher is stored for the next bind to remove; the callback gets the
        // trimmed name.
        signerNameWatcher = signerName.doAfterTextChanged {
            onSignerNameChanged?.invoke(layoutPosition, it?.trim().toString())
        }

        // Applied after the image and default-button state so it can override their visibility.
        if (isReadOnly) {
            with(signerName) {
                setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                isFocusable = false
                setPadding(0, 0, 0, 0)
            }
            addSignature.setVisible(false)
            clearButton.setVisible(false)
            defaultSignature.setVisible(false)
            signature.setOnClickListener(null)
        } else {
            with(signerName) {
                setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
                // isFocusable = false above also cleared focusable-in-touch-mode; this sets both back.
                isFocusableInTouchMode = true
                setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))
            }
        }

        // When validate is false, the error view keeps whatever state it had.
        if (validate){
            validate(signatureField.validate())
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
