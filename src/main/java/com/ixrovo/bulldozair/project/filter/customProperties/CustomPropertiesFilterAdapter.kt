/*
 * Shows a list of custom-property filters, each row drawn by a view holder that matches the
 * filter's kind: text, number, checkbox, select or date. getItemViewType turns each filter's
 * runtime class into a type constant, onCreateViewHolder inflates the layout for that constant,
 * and onBindViewHolder casts the filter back and hands it the callbacks it needs. The public
 * callback properties are read only at bind time, so they must be set before rows are bound. The
 * outcome of an edit reaches the owner only through those callbacks, because this adapter keeps no
 * state of its own beyond the list.
 */
package com.ixrovo.bulldozair.project.filter.customProperties

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertyCheckboxViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertyDateViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertyFieldViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertyNumberViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertySelectViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertySpaceViewHolder
import com.ixrovo.bulldozair.project.filter.customProperties.viewholder.CustomPropertyTextViewHolder

class CustomPropertiesFilterAdapter : RecyclerView.Adapter<CustomPropertyFieldViewHolder>() {
    /**
     * Shared by checkbox and select rows and passed straight to their bind calls, so both kinds
     * report clicks through this one callback.
     */
    var onFieldClicked: ((Int, CustomPropertyFilter) -> Unit)? = null

    /**
     * Given to date rows only, together with the start and end date callbacks below.
     */
    var onDatesCleared: ((String, Long?, Long?) -> Unit)? = null

    /**
     * Number rows get both this and onSignChanged.
     */
    var onNumberChanged: ((String, String) -> Unit)? = null
    var onSignChanged: ((String, CustomPropertyNumberFilter.Sign) -> Unit)? = null

    var onTextChanged: ((String, String) -> Unit)? = null

    /**
     * Handed to date rows at bind time; a holder that is already bound keeps the value it received
     * until it is bound again.
     */
    var onStartDateClicked: ((Int, String, Long?) -> Unit)? = null
    var onEndDateClicked: ((Int, String, Long?) -> Unit)? = null


    /**
     * View type constants. Any filter that matches none of these gets -1 from getItemViewType,
     * which falls to the blank-view branch in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_NUMBER = 1
        private const val TYPE_CHECKBOX = 2
        private const val TYPE_SELECT = 3
        private const val TYPE_DATE = 4
    }

    /**
     * The adapter never notifies itself when this list is replaced or changed, so the caller must
     * call a notify method afterwards.
     */
    var customPropertyFilters = arrayListOf<CustomPropertyFilter>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomPropertyFieldViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Each constant gets its own layout. For -1 the row is an empty View with no layout, so
        // unknown filter kinds take up a row but show nothing.
        return when (viewType) {
            TYPE_TEXT -> {
                val view = layoutInflater.inflate(R.layout.view_custom_property_text, parent, false)
                CustomPropertyTextViewHolder(view)
            }
            TYPE_NUMBER -> {
                val view = layoutInflater.inflate(R.layout.view_custom_property_number, parent, false)
                CustomPropertyNumberViewHolder(view)
            }
            TYPE_CHECKBOX -> {
                val view = layoutInflater.inflate(R.layout.view_custom_property_checkbox, parent, false)
                CustomPropertyCheckboxViewHolder(view)
            }
            TYPE_SELECT -> {
                val view = layoutInflater.inflate(R.layout.view_custom_property_select, parent, false)
                CustomPropertySelectViewHolder(view)
            }
            TYPE_DATE -> {
                val view = layoutInflater.inflate(R.layout.view_custom_property_date, parent, false)
                CustomPropertyDateViewHolder(view)
            }
            else -> CustomPropertySpaceViewHolder(View(parent.context))
        }
    }

    /**
     * The holder's class follows from the view type chosen for this position, so each cast below
     * matches what getItemViewType saw. For example, a CustomPropertyDateFilter gives TYPE_DATE,
     * then a CustomPropertyDateViewHolder, and the cast to CustomPropertyDateFilter succeeds.
     */
    override fun onBindViewHolder(holder: CustomPropertyFieldViewHolder, position: Int) {
        when (holder) {
            is CustomPropertyTextViewHolder -> {
                holder.bind(customPropertyFilters[position] as CustomPropertyTextFilter, onTextChanged)
            }
            is CustomPropertyNumberViewHolder -> {
                holder.bind(customPropertyFilters[position] as CustomPropertyNumberFilter, onNumberChanged, onSignChanged)
            }
            is CustomPropertyCheckboxViewHolder -> {
                holder.bind(customPropertyFilters[position] as CustomPropertyCheckFilter, onFieldClicked)
            }
            is CustomPropertySelectViewHolder -> {
                holder.bind(customPropertyFilters[position] as CustomPropertySelectFilter, onFieldClicked)
            }
            is CustomPropertyDateViewHolder -> {
                holder.bind(customPropertyFilters[position] as CustomPropertyDateFilter, onDatesCleared, onStartDateClicked, onEndDateClicked)
            }
            else -> {
                // Only the blank row created for unknown types reaches this branch. It gets the
                // base filter with no callbacks.
                holder.bind(customPropertyFilters[position])
            }
        }


    }

    override fun getItemCount(): Int {
        return customPropertyFilters.size
    }

    /**
     * The checks run in order and the first match wins, so a filter that is an instance of more
     * than one listed class gets the earlier type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = customPropertyFilters[position]
        return when (item) {
            is CustomPropertyTextFilter -> TYPE_TEXT
            is CustomPropertyNumberFilter -> TYPE_NUMBER
            is CustomPropertyCheckFilter -> TYPE_CHECKBOX
            is CustomPropertySelectFilter -> TYPE_SELECT
            is CustomPropertyDateFilter -> TYPE_DATE
            else -> -1
        }
    }

}
