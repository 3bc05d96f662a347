/*
 * Shows a free-text custom property filter in a text field and reports every edit together with
 * the filter's guid.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.text.TextWatcher
import android.view.View
import androidx.core.widget.doOnTextChanged
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter
import com.google.android.material.textfield.TextInputLayout

class CustomPropertyTextViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {

    val textInputLayout: TextInputLayout = view.findViewById(R.id.textInputLayout)

    private var textWatcher: TextWatcher? = null

    fun bind(
        customProp: CustomPropertyTextFilter,
        onTextChanged: ((String, String) -> Unit)? = null
    ) {
        super.bind(customProp)

        // The old watcher is detached before setText, so filling the field doesn't fire
        // onTextChanged and a recycled holder stops reporting edits under a previous filter's
        // guid.
        textWatcher?.let { textInputLayout.editText?.removeTextChangedListener(it) }
        textInputLayout.editText?.setText(customProp.text)

        textWatcher = textInputLayout.editText?.doOnTextChanged { inputText, _, _, _ ->
            onTextChanged?.invoke(customProp.guid, inputText.toString())
        }
    }
}
