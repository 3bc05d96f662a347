/*
 * Shows note statuses as rows with a tinted colour dot and a checkbox, and tracks which status
 * guids the user has selected. The status list arrives through setProjectNoteStatuses. Selection
 * can be restored from a list of ids or cleared, and either one only redraws the existing rows.
 * Each row holder reads and changes the adapter's shared selection list directly. After every tap
 * it passes that same list instance, not a copy, to onStatusChecked.
 */
package com.ixrovo.bulldozair.view.filterLayout

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus

class HomeDrawerRightStatusAdapter(
    private var onStatusChecked: (ArrayList<String>) -> Unit,
) :
    RecyclerView.Adapter<HomeDrawerRightStatusAdapter.ProjectNoteStatusesViewHolder>() {

    private val projectNoteStatuses = ArrayList<BBProjectNoteStatus>()
    /**
     * Guids of checked statuses; ids given to setSelectedProjectNoteStatuses are kept as given, so
     * they may include guids absent from projectNoteStatuses or repeated ones.
     */
    private val selectedProjectNoteStatuses = ArrayList<String>()

    fun setProjectNoteStatuses(projectNoteStatuses: List<BBProjectNoteStatus>) {
        this.projectNoteStatuses.clear()
        this.projectNoteStatuses.addAll(projectNoteStatuses)
        notifyDataSetChanged()
    }

    fun setSelectedProjectNoteStatuses(selectedProjectNoteStatusIds: List<String>) {
        selectedProjectNoteStatuses.clear()
        selectedProjectNoteStatuses.addAll(selectedProjectNoteStatusIds)
        // The row count does not change, so only existing rows are rebound; a later
        // setProjectNoteStatuses does a full refresh and still reads this selection.
        notifyItemRangeChanged(0, projectNoteStatuses.size)
    }

    fun clearSelectedProjectNoteStatuses() {
        selectedProjectNoteStatuses.clear()
        notifyItemRangeChanged(0, projectNoteStatuses.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeDrawerRightStatusAdapter.ProjectNoteStatusesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_filter_status, parent, false)
        return ProjectNoteStatusesViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: HomeDrawerRightStatusAdapter.ProjectNoteStatusesViewHolder,
        position: Int
    ) {
        holder.bind(projectNoteStatuses[position])
    }

    override fun getItemCount(): Int = projectNoteStatuses.size

    inner class ProjectNoteStatusesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val colorCircle = itemView.findViewById<View>(R.id.color_circle)
        private val title = itemView.findViewById<CheckBox>(R.id.title_cb)
        /**
         * Mirrors the checkbox for the status currently bound to this holder and is reset on every
         * bind, so a recycled holder never keeps another row's state.
         */
        private var check = false

        fun bind(projectNoteStatus: BBProjectNoteStatus) {
            title.text = projectNoteStatus.title
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // SRC_ATOP tints only the drawn pixels of the background shape.
            colorCircle.background.setColorFilter(
                Color.parseColor(projectNoteStatus.color),
                PorterDuff.Mode.SRC_ATOP
            )
            check = selectedProjectNoteStatuses.contains(projectNoteStatus.guid)
            title.isChecked = check
            // Replaced on each bind so the listener captures the status now shown; taps anywhere
            // on the row toggle it, not only the checkbox.
            itemView.setOnClickListener {
                if (!check) {
                    check = true
                    title.isChecked = true
                    selectedProjectNoteStatuses.add(projectNoteStatus.guid)
                } else {
                    check = false
                    title.isChecked = false
                    // Removes every matching guid, so duplicates restored from a saved selection
                    // are all dropped, not just the first.
                    val iterator = selectedProjectNoteStatuses.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() == projectNoteStatus.guid) {
                            iterator.remove()
                        }
                    }
                }
                // The callback gets the live selection list, which later taps and set or clear
                // calls keep changing.
                onStatusChecked(selectedProjectNoteStatuses)
            }
        }
    }
}
