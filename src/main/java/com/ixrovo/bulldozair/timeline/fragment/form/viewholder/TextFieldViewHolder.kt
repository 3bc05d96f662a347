/*
 * Binds a TextField to a form row and switches the EditText between an editable multi-line input
 * and a read-only display. It also colours the required marker according to validation. The text
 * listener is attached once in the constructor, so each bind only refreshes content and styling.
 * Edits are reported with the holder's layout position so the callback's owner can map them back
 * to a field.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.TextField
import com.ixrovo.bulldozair.utils.Utils

class TextFieldViewHolder(
    val view: View,
    onTextChanged: ((adapterPosition: Int, newText: String) -> Unit)? = null,
) : FieldViewHolder(view) {
    /**
     * The listener fires for every text change, including the setText in bind, so the callback
     * also receives values set by code; a null character sequence is reported as an empty string.
     */
    val edit: EditText =
        view.findViewById<EditText>(R.id.fieldEditText).also { editText ->
            editText.doAfterTextChanged { charSequence ->
                onTextChanged?.invoke(layoutPosition, charSequence?.toString().orEmpty())
            }
        }
    val noAnswer: TextView = view.findViewById<TextView>(R.id.noAnswer)

    fun bind(
        textField: TextField,
        isReadOnly: Boolean = false,
        validate: Boolean = false
    ) {
        super.bind(textField, isReadOnly)

        edit.setText(textField.value)
        edit.hint = textField.placeholder
        // Moves the cursor to the end of the text that was just set.
        edit.setSelection(edit.text.length)

        // A read-only blank value hides the input and shows noAnswer instead; for example,
        // read-only with "  " shows only noAnswer, while editable with "" shows only the input.
        edit.setVisible(!isReadOnly || textField.value.isNotBlank())
        noAnswer.setVisible(isReadOnly && textField.value.isBlank())

        // Both branches set the background, input type and padding, because a recycled holder
        // keeps the styling from its previous bind.
        if(isReadOnly) {
            edit.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
            edit.inputType = InputType.TYPE_NULL
            edit.setPadding(0, 0, 0,0)
        }
        else {
            edit.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            edit.setSingleLine(false)
            edit.setPadding(
                Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10)
            )
        }

        // Without validation the marker is reset to grey, so a red state from an earlier bind does
        // not carry over.
        if (validate) validate(textField.validate())
        else required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
    }

    /**
     * Only ERROR_REQUIRED turns the marker red; any other code leaves it grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light))
    }
}
