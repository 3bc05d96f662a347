/*
 * Binds a DateField to a form row showing a formatted date, an optional time and a clear button.
 * The stored value is an epoch time, and both null and 0 count as no date. When the form is
 * editable and the field is editable, both texts get padded, tinted backgrounds and click
 * listeners. These listeners hand the row's layoutPosition, current value and displayTime to the
 * caller, who does the picking and clearing. Otherwise the listeners are removed and the styling
 * is flattened. The required marker is then coloured from validation.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.DateField
import com.ixrovo.bulldozair.utils.Utils

class DateFieldViewHolder(val view: View) : FieldViewHolder(view) {

    val description: TextView = view.findViewById(R.id.fieldDescription)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val dateLayout: LinearLayout = view.findViewById(R.id.dateLayout)
    val fieldDate: AppCompatTextView = view.findViewById(R.id.fieldDate)
    val clearDate: AppCompatImageButton = view.findViewById(R.id.clearDate)
    val fieldTime: AppCompatTextView = view.findViewById(R.id.fieldTime)

    fun bind(
        dateField: DateField,
        onDateClicked: ((Int, Long?, Boolean) -> Unit)?,
        onTimeClicked: ((Int, Long?, Boolean) -> Unit)?,
        onDateClearButtonClicked: ((Int) -> Unit)?,
        isReadOnly: Boolean = false, validate: Boolean = false
    ) {
        super.bind(dateField, isReadOnly)

        description.text = dateField.placeholder
        // The placeholder is shown as a description line and is hidden when blank.
        description.setVisible(dateField.placeholder.isNotBlank())

        val date = dateField.value
        // Both null and 0L show empty text, so an unset date and a zero epoch look the same.
        fieldDate.text = when {
            (date == null || date == 0L) -> {
                ""
            }
            else -> {
                Utils.getLocaleFormattedDateFromEpochTime(itemView.context, date, true)
            }
        }

        fieldTime.text = when {
            (date == null || date == 0L) -> {
                ""
            }
            else -> {
                Utils.getLocaleFormattedTimeFromEpochTime(date)
            }
        }

        // The time is formatted either way but only shown when displayTime is set.
        fieldTime.setVisible(dateField.displayTime)

        if (!isReadOnly && dateField.editable) {

            fieldDate.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            // Adds 10dp padding on every side only in editable mode. The else branch resets it to
            // 0 so recycled rows do not keep it.
            fieldDate.setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))
            fieldTime.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.almost_white, null))
            fieldTime.setPadding(Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10), Utils.dpToPx(view.context, 10))
            clearDate.setVisible(true)

            // The listener reads dateField.value when tapped, so it passes whatever the field
            // holds at that moment.
            fieldDate.setOnClickListener {
                onDateClicked?.invoke(
                    layoutPosition,
                    dateField.value,
                    dateField.displayTime
                )
            }
            clearDate.setOnClickListener { onDateClearButtonClicked?.invoke(layoutPosition) }
            fieldTime.setOnClickListener {
                onTimeClicked?.invoke(
                    layoutPosition,
                    dateField.value,
                    dateField.displayTime
                )
            }
        } else {
            // Transparent background and zero padding make a read-only or locked date look like
            // plain text.
            fieldDate.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.transparent, null))
            fieldDate.setPadding(0, 0, 0, 0)
            fieldTime.setBackgroundColor(ResourcesCompat.getColor(view.context.resources, R.color.transparent, null))
            fieldTime.setPadding(0, 0, 0, 0)
            clearDate.setVisible(false)
            fieldDate.setOnClickListener(null)
            fieldTime.setOnClickListener(null)
        }

        // The card is grey only when the form is editable but this field is locked; a read-only
        // form keeps it white.
        cardView.setCardBackgroundColor(ContextCompat.getColor(view.context, if (!isReadOnly && !dateField.editable) R.color.ultra_light_grey else R.color.white))
        // In read-only mode a missing date hides the date layout and shows the no-answer label.
        // For example, a value of 0L hides the layout and shows the label. In edit mode the layout
        // always shows so an empty date can still be tapped.
        dateLayout.setVisible(if (isReadOnly) !(dateField.value == null || dateField.value == 0L) else true)
        noAnswer.setVisible(if (isReadOnly) (dateField.value == null || dateField.value == 0L) else false)

        if (validate) {
            validate(dateField.validate())
        } else {
            // Resets the required marker to grey, clearing any red from an earlier validated bind.
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Colours the required marker red only for ERROR_REQUIRED; any other code shows grey light.
     */
    fun validate(error: Int) {
        required.setTextColor(
            ContextCompat.getColor(
                view.context, if (error == AbstractField.ERROR_REQUIRED) {
                    R.color.error_red
                } else {
                    R.color.grey_light
                }
            )
        )
    }
}
