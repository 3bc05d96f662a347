/*
 * Binds a signature form field to its row: it shows the title, signer name, mention and signing
 * time, and loads the stored signature image from the app's files directory. Signature taps,
 * clears and default-signature requests are passed back to the caller with the row's layout
 * position, and signer-name edits go to the constructor callback. The read-only flag switches the
 * row between an editable form and plain display, and the validate flag colours the required
 * marker.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.annotation.SuppressLint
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
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import java.io.File
import java.sql.SQLException

class SignatureFieldViewHolder(
    val view: View,
    onSignerNameChanged: ((position: Int, name: String) -> Unit)? = null
) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "SignatureFieldViewHolder" }
    }

    val signerName: EditText = view.findViewById(R.id.fieldSignerName)
    val mention: TextView = view.findViewById(R.id.fieldMention)
    val signature: ImageView = view.findViewById(R.id.fieldSignature)
    val signHere: TextView = view.findViewById(R.id.fieldDescription)
    val addSignature: ImageView = view.findViewById(R.id.addSignature)
    val clearButton: ImageView = view.findViewById(R.id.clearButton)

    val defaultSignature: MaterialButton = view.findViewById(R.id.useDefaultSignature)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val signatureLayout: FrameLayout = view.findViewById(R.id.signatureLayout)
    val signedAt: TextView = view.findViewById(R.id.fieldSignedAt)

    private val fileRepository: FileRepository by lazy {
        FileRepositoryImpl(Bulldozair.databaseHelper.connectionSource)
    }

    /**
     * The watcher is registered once per holder rather than in bind, so a reused holder does not
     * pile up listeners; it reports the position current at edit time.
     */
    init {
        signerName.doAfterTextChanged {
            onSignerNameChanged?.invoke(
                layoutPosition,
                it?.toString() ?: ""
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        signatureField: SignatureField,
        onSignatureClicked: ((position: Int) -> Unit)?,
        onClearButtonClicked: ((position: Int) -> Unit)?,
        defaultSignatureButtonClicked: ((position: Int) -> Unit)?,
        hasDefaultSignature: Boolean,
        isReadOnly: Boolean = false,
        validate: Boolean = false
    ) {
        super.bind(signatureField, isReadOnly)
        title.text = signatureField.title
        // Setting the text also fires the watcher from init, so the name callback receives the
        // stored name during binding.
        signerName.setText(signatureField.signerName)
        mention.text = signatureField.mention

        signedAt.text = (view.context.getString(R.string.signed_at) + Utils.getLocaleFormattedDateFromEpochTime(itemView.context, signatureField.updatedAt, false))
        signatureField.updatedAt
        signedAt.setVisible(signatureField.updatedAt != 0L && signatureField.signatureFileId.isNotEmpty())

        if (signatureField.signatureFileId.isNotEmpty()) {
            try {
                // The image path is the app's filesDir joined with the name of the stored file
                // record found by this id.
                val file = fileRepository.findById(signatureField.signatureFileId)
                Glide.with(view.context)
                    .load(view.context.filesDir.toString() + File.separator + file?.file?.name)
                    .into(signature)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }

            addSignature.setVisible(false)
            clearButton.setVisible(true)
        } else {
            // Image not yet set
            addSignature.setVisible(true)
            clearButton.setVisible(false)
            // Clearing the drawable stops a reused holder from still showing the signature of the
            // row it bound before.
            signature.setImageDrawable(null)
        }

        defaultSignature.setVisible(hasDefaultSignature)
        defaultSignature.setOnClickListener {
            defaultSignatureButtonClicked?.invoke(layoutPosition)
        }
        clearButton.setOnClickListener {
            onClearButtonClicked?.invoke(layoutPosition)
        }

        // Moves the cursor to the end of the name that was just set.
        signerName.setSelection(signerName.text.length)

        // For example, read-only with no file id hides the signature area and shows the no-answer
        // text; an editable row always shows the area.
        signatureLayout.setVisible(!isReadOnly || signatureField.signatureFileId.isNotEmpty())
        noAnswer.setVisible(
            isReadOnly && signatureField.signatureFileId.isEmpty()
        )

        // In read-only mode the EditText is made to look like plain text: TYPE_NULL blocks
        // keyboard input, and the background and padding are flattened; a blank name is hidden
        // entirely.
        if (isReadOnly) {
            if (signerName.text.isNotBlank()) {
                signerName.setVisible(true)
                signerName.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
                signerName.inputType = InputType.TYPE_NULL
                signerName.setPadding(0,0,0,0)
            } else {
                signerName.setVisible(false)
            }
            addSignature.setVisible(false)
            clearButton.setVisible(false)
            defaultSignature.setVisible(false)
            signHere.setVisible(false)
            // Removes any tap handler left from an earlier editable bind of this holder.
            signature.setOnClickListener(null)
        } else {
            signerName.setVisible(true)
            signHere.setVisible(true)
            signerName.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            // Editable input type, colour and 10dp padding are set again each time, because a
            // reused holder may have been read-only before.
            signerName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            signerName.setPadding(
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10),
                Utils.dpToPx(view.context, 10)
            )
            signature.setOnClickListener { onSignatureClicked?.invoke(layoutPosition) }
            defaultSignature.setVisible(hasDefaultSignature)
        }

        // Without validation the required marker goes back to grey, so an earlier error colour
        // does not remain on a reused row.
        if (validate) {
            validate(signatureField.validate())
        } else {
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Only ERROR_REQUIRED turns the marker red; any other code, including other error values,
     * leaves it grey.
     */
    fun validate(error: Int) {
        required.setTextColor(
            ContextCompat.getColor(
                view.context,
                if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light
            )
        )
    }
}
