/*
 * Shows a numeric custom property filter as a text field plus a comparison-sign button. Bind fills
 * both from the filter. It then reports each text edit and each sign tap through callbacks keyed
 * by the filter's guid, and it passes the number on as raw text, unparsed.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.text.TextWatcher
import android.view.View
import androidx.core.widget.doOnTextChanged
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter.Sign
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter.Sign.EQUALS
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter.Sign.INFERIOR
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter.Sign.SUPERIOR
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

class CustomPropertyNumberViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {

    val textInputLayout: TextInputLayout = view.findViewById(R.id.textInputLayout)
    val sign: MaterialButton = view.findViewById(R.id.sign)
    /**
     * Kept on the holder so that successive taps advance from the last sign shown; reset from the
     * filter on each bind.
     */
    var currentSign: Sign = EQUALS
    private var numberWatcher: TextWatcher? = null

    fun bind(
        customProp: CustomPropertyNumberFilter,
        onNumberChanged: ((String, String) -> Unit)? = null,
        onSignChanged: ((String, Sign) -> Unit)? = null
    ) {
        super.bind(customProp)

        // Removing the previous watcher before setText keeps the programmatic fill from firing
        // onNumberChanged. It also stops a recycled holder from reporting to an old filter's guid.
        numberWatcher?.let { textInputLayout.editText?.removeTextChangedListener(it) }
        textInputLayout.editText?.setText(customProp.number)

        currentSign = customProp.sign
        sign.text = currentSign.symbol

        // Cycles through = → < → > → =
        sign.setOnClickListener {
            // For example, starting at EQUALS, two taps send INFERIOR and then SUPERIOR to
            // onSignChanged.
            currentSign = when (currentSign) {
                EQUALS -> INFERIOR
                INFERIOR -> SUPERIOR
                SUPERIOR -> EQUALS
            }

            sign.text = currentSign.symbol
            onSignChanged?.invoke(customProp.guid, currentSign)
        }

        numberWatcher = textInputLayout.editText?.doOnTextChanged { text, _, _, _ ->
            onNumberChanged?.invoke(customProp.guid, text.toString())
        }
    }
}
