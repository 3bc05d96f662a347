/*
 * Shows a caption list in a RecyclerView, where each row gets one note status's title and a small
 * circle tinted with that status's color string. The statuses are copied once, at construction,
 * into an internal list. onBindViewHolder reads that list by position and hands the item to the
 * view holder's bind.
 */
package com.ixrovo.bulldozair.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus

class ProjectPlanViewCaptionAdapter(
    projectNoteStatuses: List<BBProjectNoteStatus>
) : RecyclerView.Adapter<ProjectPlanViewCaptionAdapter.ProjectPlanViewCaptionViewHolder>() {

    /**
     * Filled only in init, so the rows shown are the ones passed to the constructor.
     */
    private val projectNoteStatuses = arrayListOf<BBProjectNoteStatus>()

    init {
        this.projectNoteStatuses.clear()
        this.projectNoteStatuses.addAll(projectNoteStatuses)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectPlanViewCaptionViewHolder {
        return ProjectPlanViewCaptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_caption, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProjectPlanViewCaptionViewHolder, position: Int) =
        holder.bind(projectNoteStatuses[position])

    override fun getItemCount() = projectNoteStatuses.size

    inner class ProjectPlanViewCaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val colorCircle: View = itemView.findViewById(R.id.color_circle)
        private val title: TextView = itemView.findViewById(R.id.title_textview)

        fun bind(projectNoteStatus: BBProjectNoteStatus) {
            title.text = projectNoteStatus.title
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every status color must be in a form it accepts, such as "#RRGGBB". SRC_ATOP keeps
            // the drawable's shape and replaces its color.
            colorCircle.background.setColorFilter(Color.parseColor(projectNoteStatus.color), PorterDuff.Mode.SRC_ATOP)
        }

    }

}
