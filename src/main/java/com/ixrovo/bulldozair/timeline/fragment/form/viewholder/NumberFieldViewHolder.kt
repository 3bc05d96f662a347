/*
 * Binds a numeric form field to an editable text box in a list row, showing its unit, optional min
 * and max labels and a bounds error message. Typing is parsed once per change in a listener set up
 * at construction and pushed to onTextChanged with the row's layoutPosition, while bind writes the
 * stored value back into the box. Read-only rows switch the box to a non-editable style and show a
 * "no answer" label when empty. validate maps a field error code to the error text and the colour
 * of the required marker.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.NumberField
import com.ixrovo.bulldozair.utils.Utils

import java.math.BigDecimal

/**
 * Form field view holder for numbers; [onTextChanged] returns the new form field number value
 */
class NumberFieldViewHolder(val view: View, onTextChanged: ((position: Int, number: BigDecimal?) -> Unit)? = null) : FieldViewHolder(view) {

    companion object {
        private val TAG by lazy { "NumberFieldViewHolder" }
    }

    val edit: EditText = view.findViewById(R.id.fieldEditNumber)
    val unit: TextView = view.findViewById(R.id.fieldEditNumberUnit)
    val min: TextView = view.findViewById(R.id.fieldEditNumberMin)
    val max: TextView = view.findViewById(R.id.fieldEditNumberMax)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    private val numberLayout: LinearLayout = view.findViewById(R.id.numberLayout)
    val error: TextView = view.findViewById(R.id.fieldError)

    /**
     * Registered once per holder, so it also fires when bind calls setText on a recycled row.
     */
    init {
        edit.doAfterTextChanged {
            try {
                val number = it?.toString() ?: ""
                // Partial entries that cannot parse yet become null instead of throwing; for
                // example "-" gives null, and "1,5" gives null because any comma is rejected.
                val currentNumber: BigDecimal? = if(number.isNotEmpty() && number != "-" && number != "." && !number.contains(",")) {
                    BigDecimal(number)
                } else {
                    null
                }

                onTextChanged?.invoke(layoutPosition, currentNumber)
            } catch (e: NumberFormatException) {
                // Strings that pass the check but still fail to parse, such as "-.", are reported
                // to ErrorManager and no callback is made.
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Bind view
     */
    fun bind(numberField: NumberField, isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(numberField, isReadOnly)

        edit.hint = numberField.placeholder

        numberField.value?.run {
            // Shows the value without exponent or trailing zeros, e.g. 2.500 becomes "2.5" and
            // 1E+3 becomes "1000"; this setText also triggers the listener above.
            edit.setText(this.stripTrailingZeros().toPlainString())
        } ?: run {
            edit.setText("")
        }
        edit.setSelection(edit.text.length) // Put cursor at the end

        // Each label is hidden first and shown only when its bound exists, so recycled rows do not
        // keep old bounds.
        min.setVisible(false)
        numberField.min?.run {
            min.setVisible(true)
            min.text = "${view.context.getString(R.string.form_min)} ${numberField.min}"
        }

        max.setVisible(false)
        numberField.max?.run {
            max.setVisible(true)
            max.text = "${view.context.getString(R.string.form_max)} ${numberField.max}"
        }

        if (numberField.unit.isEmpty()) {
            unit.setVisible(false)
        } else {
            unit.text = numberField.unit
            unit.setVisible(true)
        }

        // The input is shown while editable or when a value exists; noAnswer covers the read-only,
        // empty case.
        numberLayout.setVisible(!isReadOnly || numberField.value != null)
        noAnswer.setVisible(isReadOnly && numberField.value == null)

        if (isReadOnly) {
            edit.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.white, null))
            // TYPE_NULL stops the soft keyboard from editing the value in read-only mode.
            edit.inputType = InputType.TYPE_NULL
            edit.setPadding(0, 0, 0, 0)
        } else {
            edit.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            // Allows a sign and a decimal point, matching the "-" and "." partial entries the
            // listener tolerates.
            edit.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
            val padding = Utils.dpToPx(view.context, 10)
            edit.setPadding(padding, padding, padding, padding)
        }

        // Without validation both the error text and the required colour are reset so a recycled
        // row shows no stale error.
        if (validate) this.validate(numberField.validate()) else {
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
            error.setVisible(false)
        }
    }

    /**
     * Validate data to display an error
     */
    fun validate(error: Int) {
        // Bounds errors show the message but keep the required marker grey; a missing required
        // value does the reverse.
        when (error) {
            AbstractField.ERROR_MAX_VALUE,
            AbstractField.ERROR_MIN_VALUE -> {
                this.error.text = view.context.getString(R.string.form_error_bounds)
                this.error.setVisible(true)
                required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
            }
            AbstractField.ERROR_REQUIRED -> {
                this.error.setVisible(false)
                required.setTextColor(ContextCompat.getColor(view.context, R.color.error_red))
            }
            else -> {
                this.error.setVisible(false)
                required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
            }
        }
    }

}
