/*
 * Shows a date-range custom property filter with start and end labels and a delete icon. Each
 * label shows a locale-formatted date, or a placeholder when its date is null. Tapping a label
 * hands the position, guid and current date to the caller. The delete icon resets both labels and
 * reports the dates held at bind time.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.utils.Utils

class CustomPropertyDateViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {

    private val startDateTxt: TextView = view.findViewById(R.id.startDateTxt)
    private val endDateTxt: TextView = view.findViewById(R.id.endDateTxt)
    private val dateDel: ImageView = view.findViewById(R.id.dateDel)

    fun bind(
        customProp: CustomPropertyDateFilter,
        onDatesCleared : ((guid : String, startDate : Long?, endDate : Long?) -> Unit)? = null,
        onStartDateClicked: ((position: Int, guid : String, date : Long?) -> Unit)? = null,
        onEndDateClicked: ((position: Int, guid : String, date : Long?) -> Unit)? = null
    ) {

        super.bind(customProp)

        // Dates as they were at bind time, reported when the filter is cleared
        val startDate = customProp.startDate
        startDateTxt.text = startDate?.let { start ->
            Utils.getLocaleFormattedDateFromEpochTime(itemView.context, start, true)
        } ?: view.context.getString(R.string.date_filters_no_select)

        val endDate = customProp.endDate
        endDateTxt.text = endDate?.let { end ->
            Utils.getLocaleFormattedDateFromEpochTime(itemView.context, end, true)
        } ?: view.context.getString(R.string.date_filters_no_select)

        // The date is read from the filter at tap time, so if the caller updates the filter, the
        // new value is passed here.
        startDateTxt.setOnClickListener {
            onStartDateClicked?.invoke(layoutPosition, customProp.guid, customProp.startDate)
        }

        endDateTxt.setOnClickListener {
            onEndDateClicked?.invoke(layoutPosition, customProp.guid, customProp.endDate)
        }

        // Only the labels are reset here; the filter object keeps its dates unless the
        // onDatesCleared callback changes them.
        dateDel.setOnClickListener {
            startDateTxt.text = view.context.getString(R.string.date_filters_no_select)
            endDateTxt.text = view.context.getString(R.string.date_filters_no_select)
            onDatesCleared?.invoke(customProp.guid, startDate, endDate)
        }
    }
}
