/*
 * Binds a dynamic-list form field into a card whose nested RecyclerView shows the field's steps
 * through a DynamicListAdapter. On each bind the holder asks the host to build the steps when
 * there are none. In read-only mode without a host callback, it rebuilds them itself from the
 * field's JSON value array. Selections and clears go to the host with this holder's layout
 * position, and then the adapter gets a fresh copy of steps. That copy holds only the changes the
 * host made before its callback returned.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListAdapter
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListFieldValue
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepChoice
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepData
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepLevel
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class DynamicListFieldViewHolder(
    val view: View
) : FieldViewHolder(view) {
    val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)

    fun bind(dynamicListField: DynamicListField, onDynamicListInit: ((Int) -> Unit)?, onDynamicListItemSelected: ((position: Int, level: Int, index: Int) -> Unit)?, onDynamicListClearButtonClicked: ((position: Int, level: Int) -> Unit)?, isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(dynamicListField, isReadOnly)
        // Only read-only fields whose value array has no entries show the "no answer" text.
        noAnswer.setVisible(isReadOnly && dynamicListField.getValue().length() == 0)
        // A new adapter is created on every bind, so nothing from the field previously shown in
        // this recycled holder stays attached.
        val adapter = DynamicListAdapter(isReadOnly, dynamicListField.focused)
        recyclerView.adapter = adapter
        // The inner list does not scroll on its own, and with no item animator a resubmitted list
        // is not animated.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = null

        // If the list is empty, call onDynamicListInit
        if (dynamicListField.steps.isEmpty()) {
            // This fires on every bind while steps is empty, read-only binds included.
            onDynamicListInit?.invoke(layoutPosition)
        }

        // If we can't edit the field and the onDynamicListInit isn't provided, set the items ourselves
        if (isReadOnly && onDynamicListInit == null) {
            // Clearing first keeps repeated binds from appending duplicate levels.
            dynamicListField.steps.clear()
            if (dynamicListField.getValue().length() > 0) {
                try {
                    for (i in 0 until dynamicListField.getValue().length()) {
                        val dynamicListJson: JSONObject = dynamicListField.getValue().getJSONObject(i)
                        val fieldValue = Gson().fromJson(dynamicListJson.toString(), DynamicListFieldValue::class.java)
                        val choice = DynamicListStepChoice(fieldValue.title, fieldValue.codes)
                        // The index i, not the level, is the first argument. Each entry yields one
                        // level step whose only choice is also its selected choice, plus a data
                        // step when dataSections is present. For example, [{level 0,
                        // dataSections}, {level 1}] gives Level(0), Data, Level(1).
                        dynamicListField.steps.add(DynamicListStepLevel(i, fieldValue.level, arrayListOf(choice), choice))
                        if (fieldValue.dataSections != null) {
                            dynamicListField.steps.add(DynamicListStepData(fieldValue.dataSections))
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // A parse failure ends the loop, so steps keeps the entries added before the
                    // bad one.
                    ErrorManager.crash(TAG, e)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
        // A copy is submitted, so later changes to steps reach the adapter only through another
        // submitList, as both callbacks below do.
        adapter.submitList(ArrayList(dynamicListField.steps))
        adapter.onItemSelected = { level, step ->
            onDynamicListItemSelected?.invoke(layoutPosition, level, step)
            adapter.submitList(ArrayList(dynamicListField.steps))
        }
        adapter.onClearButtonClicked = {
            onDynamicListClearButtonClicked?.invoke(layoutPosition, it)
            adapter.submitList(ArrayList(dynamicListField.steps))

        }
        // Without validation the marker is reset to grey, which clears a red left by an earlier
        // bind of this recycled holder.
        if (validate) { validate(dynamicListField.validate()) } else { required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light)) }
    }

    /**
     * Only ERROR_REQUIRED gives red; any other code, including success, gives grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, when (error) {
            AbstractField.ERROR_REQUIRED -> R.color.error_red
            else -> R.color.grey_light
        }))
    }

    companion object {
        /**
         * Computed once from the class name and used as the ErrorManager tag.
         */
        private val TAG by lazy { DynamicListFieldViewHolder::class.java.simpleName }
    }
}
