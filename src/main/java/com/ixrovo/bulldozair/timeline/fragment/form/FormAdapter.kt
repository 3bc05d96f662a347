/*
 * Shows form templates in a RecyclerView list, each row giving the title, the creator with the
 * creation date, and the last-use date. Rows are inflated once per holder and bound from
 * currentList. When a template's lastUsed is still null, the adapter asks for it through the
 * onBindViewHolder callback and shows a placeholder until a list with the value is submitted. Taps
 * go to the OnFormItemListener with the template at the row's layout position.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils

class FormAdapter(
    private val listener: OnFormItemListener
) : ListAdapter<BBFormTemplate, FormAdapter.FormViewHolder>(DiffCallback()) {

    interface OnFormItemListener {
        fun onFormItemClicked(formTemplate: BBFormTemplate)
    }

    /**
     * Called with the template guid and adapter position for each bound row whose lastUsed is
     * null; it fires again on every rebind until a list with a non-null lastUsed replaces that
     * item.
     */
    var onBindViewHolder: ((String, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        return FormViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_timeline_form, parent, false))
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        currentList[position].also { formTemplate ->
            holder.bind(formTemplate)

            // request the last used date if it hasn't been loaded already
            if (formTemplate.lastUsed == null) {
                onBindViewHolder?.invoke(formTemplate.guid, position)
            }
        }
    }

    /**
     * Compares the content of 2 Forms to determine if the UI needs to be updated
     */
    class DiffCallback : DiffUtil.ItemCallback<BBFormTemplate>() {
        override fun areItemsTheSame(oldItem: BBFormTemplate, newItem: BBFormTemplate): Boolean {
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: BBFormTemplate, newItem: BBFormTemplate): Boolean {
            // Title, createdBy and createdAt are not compared, so only a change to fields or
            // lastUsed rebinds a row whose guid is unchanged.
            return oldItem.fields == newItem.fields &&
                    oldItem.lastUsed == newItem.lastUsed
        }
    }

    inner class FormViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title: TextView = view.findViewById(R.id.formItemTitle)
        private val createdByAt: TextView = view.findViewById(R.id.formItemCreatedByAt)
        private val recentlyUsed: TextView = view.findViewById(R.id.formItemRecentlyUsed)

        init {
            view.setOnClickListener {
                // layoutPosition indexes currentList, so the template passed on is the one the row
                // shows on screen.
                listener.onFormItemClicked(currentList[layoutPosition])
            }
        }

        fun bind(formTemplate: BBFormTemplate) {
            title.text = formTemplate.title

            // Both lines are set visible on every bind, so a recycled row always shows them.
            createdByAt.setVisible(true)
            recentlyUsed.setVisible(true)

            // A missing creator gives an empty name rather than the text null.
            createdByAt.text = itemView.context.getString(
                R.string.created_by_on,
                formTemplate.createdBy?.name ?: "",
                Utils.getLocaleFormattedDateFromEpochTime(itemView.context, formTemplate.createdAt)
            )

            val lastUsed = formTemplate.lastUsed
            // Null means not loaded yet and shows "...", 0L means never used, and any other value
            // is an epoch time formatted for the locale; for example, lastUsed 0 gives the
            // last_use text followed by the never text.
            recentlyUsed.text = "${itemView.context.getString(R.string.last_use)} ${
            when (lastUsed) {
                null -> "..."
                0L -> itemView.context.getString(R.string.never)
                else -> Utils.getLocaleFormattedDateFromEpochTime(itemView.context, lastUsed)
            }
            }"
        }
    }
}
