/*
 * Shows a list of projects as selectable rows and keeps the set of chosen projects for its host.
 * setProjects replaces the backing list and redraws every row. Each bind reads selectedProjects to
 * set the checkbox, and a row tap toggles that project in selectedProjects. The tap then reports
 * through ProjectListAdapterListener whether any project and whether every project is selected.
 * selectAll and unselectAll rewrite the whole selection and refresh every row, while ProjectModel
 * carries the Gson field names of each project and formats its total file size.
 */
package com.ixrovo.bulldozair.home.fragment.projectlist

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ItemListProjectSyncBinding
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.math.log
import kotlin.math.pow

class HomeProjectListAdapter(
    private val listener: ProjectListAdapterListener
) : RecyclerView.Adapter<HomeProjectListAdapter.ProjectViewHolder>() {

    /**
     * Callbacks fired after the selection changes; row taps call both methods, while selectAll and
     * unselectAll call only onAtLeastOneProjectSelected.
     */
    interface ProjectListAdapterListener  {
        fun onAtLeastOneProjectSelected(value: Boolean)
        fun allProjectsSelected(value: Boolean)
    }

    @Parcelize
    class ProjectModel (
        val title: String,
        @SerializedName("id")
        val bbProjectId: String,
        @SerializedName("files_count")
        val filesCount: Int,
        @SerializedName("files_size")
        val filesSize: Long,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String? = null,
        @SerializedName("is_archived")
        val isArchived: Boolean = false
    ) : Parcelable {
        fun humanReadableSize(): String {
            // Sizes under 1024 return early, since exponent.toInt() - 1 would then index -1.
            if (filesSize < 1024) return "$filesSize B"
            // Picks the unit by the 1024-power of the size, e.g. 1536 gives exponent ≈ 1.06, so index 0
            // is "K" and the result is "1.5 KB".
            val exponent = log(filesSize.toDouble(), 1024.0)
            val suffix = "KMGTPE"[exponent.toInt() - 1].toString()
            return String.format("%.1f %sB", filesSize.toDouble()
                .div(1024.0.pow(exponent.toInt().toDouble())), suffix)
        }
    }

    /**
     * Rows shown, in display order; replaced only by setProjects.
     */
    private val projects = ArrayList<ProjectModel>()
    /**
     * Selection in tap order, read by the host; contains and removeIf match by reference here,
     * since ProjectModel doesn't override equals.
     */
    val selectedProjects = ArrayList<ProjectModel>()

    inner class ProjectViewHolder(val binding: ItemListProjectSyncBinding): RecyclerView.ViewHolder(binding.root) {

        // Mirrors the checkbox for the project bound now; it is recomputed on every bind because
        // holders are reused for other positions.
        private var check = false

        fun bind(project: ProjectModel) = with(binding) {

            titleTextView.text = project.title
            filesCountTextView.text = itemView.context.resources.getQuantityString(R.plurals.files, project.filesCount, project.filesCount)
            sizeTextView.text = project.humanReadableSize()
                Glide.with(itemView.context)
                    .load(project.thumbnailUrl?: R.drawable.bz_default_project_1)
                    .into(pictureImageView)
            // checkbox
            check = selectedProjects.contains(project)
            checkBox.isChecked = check

            // item click listener
            projectItem.setOnClickListener {
                if (!check) {
                    check = true
                    binding.checkBox.isChecked = true
                    selectedProjects.add(project)
                    // Reports all selected when the counts match, e.g. 3 of 3; the check runs only
                    // on select, so it fires again each time the last missing project is tapped.
                    if (selectedProjects.size == projects.size) {
                        listener.allProjectsSelected(true)
                    }
                } else {
                    check = false
                    binding.checkBox.isChecked = false
                    selectedProjects.removeIf { it === project }
                    // Any deselection means not every project is selected, so false is sent
                    // without checking counts.
                    listener.allProjectsSelected(false)
                }
                // Sent after every tap, true while at least one project stays selected.
                listener.onAtLeastOneProjectSelected(
                    if (selectedProjects.size > 0) true else false
                )
            }

        }
    }

    /**
     * Replaces the list but leaves selectedProjects untouched, so projects from an earlier list
     * stay counted there.
     */
    fun setProjects(projects: List<ProjectModel>) {
        this.projects.clear()
        this.projects.addAll(projects)
        notifyDataSetChanged()
    }

    /**
     * Copies the list and drops each selected project, e.g. projects A, B, C with B selected gives
     * A, C.
     */
    fun getUnselectedProjects(): ArrayList<ProjectModel> {
        val unselectedProjects = ArrayList(projects)
        projects.forEach {
            if (selectedProjects.contains(it)) unselectedProjects.remove(it)
        }
        return unselectedProjects
    }

    /**
     * Copies every project into the selection and rebinds all rows so each checkbox turns on.
     */
    fun selectAll() {
        selectedProjects.clear()
        selectedProjects.addAll(projects)
        notifyDataSetChanged()
        listener.onAtLeastOneProjectSelected(
            if (selectedProjects.size > 0) true else false
        )
    }

    /**
     * Empties the selection, so the listener then receives false.
     */
    fun unselectAll() {
        selectedProjects.clear()
        notifyDataSetChanged()
        listener.onAtLeastOneProjectSelected(
            if (selectedProjects.size > 0) true else false
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding = ItemListProjectSyncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        holder.bind(projects[position])
    }

    override fun getItemCount(): Int {
        return projects.size
    }
}
