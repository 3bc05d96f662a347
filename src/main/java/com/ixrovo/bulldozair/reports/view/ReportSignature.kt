/*
 * Provides a signature input row that keeps a trimmed copy of the typed text in value and passes
 * remove-button taps to a caller-supplied callback.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixrovo.bulldozair.databinding.ViewReportSignatureBinding

class ReportSignature @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewReportSignatureBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Follows every edit, including those from setText, as trimmed text; assigning it directly
     * does not change the field.
     */
    var value = ""

    init {
        binding.signatureEditText.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                value = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.removeButton.setOnClickListener { onRemoveButtonClicked?.invoke() }
    }

    /**
     * Read at click time, so it can be assigned after construction; while null, taps do nothing.
     */
    var onRemoveButtonClicked: (() -> Unit)? = null

    fun setText(value: String) {
        binding.signatureEditText.setText(value)
    }

}
