/*
 * Shows projects as checkable rows and keeps the guids of the checked ones in one list.
 * setProjects replaces the rows, while setSelectedProjects and clearSelectedProjects replace the
 * checked guids and redraw the rows. Tapping a row toggles its guid in that list and then hands
 * the list to onProjectChecked.
 */
package com.ixrovo.bulldozair.picture.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject
import com.bumptech.glide.Glide

class ProjectListFilterAdapter(
    private var onProjectChecked: (ArrayList<String>) -> Unit) : RecyclerView.Adapter<ProjectListFilterAdapter.ProjectViewHolder>() {

    private val projects = ArrayList<BBProject>()
    /**
     * Holds guids rather than BBProject objects, so a checked state still applies after
     * setProjects swaps in new project objects with the same guids.
     */
    private val selectedProjects = ArrayList<String>()

    fun setProjects(projects: List<BBProject>) {
        this.projects.clear()
        this.projects.addAll(projects)
        notifyDataSetChanged()
    }

    fun setSelectedProjects(selectedProjects: List<String>) {
        this.selectedProjects.clear()
        this.selectedProjects.addAll(selectedProjects)

        // Rebinding the existing rows is enough here, because each row reads its checked state
        // from selectedProjects when it binds and the item count does not change.
        notifyItemRangeChanged(0, projects.size)
    }

    fun clearSelectedProjects() {
        selectedProjects.clear()

        notifyItemRangeChanged(0, projects.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_filter_project, parent, false)
        return ProjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val project = projects[position]

        holder.bind(project)
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    inner class ProjectViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.projectImageIcon)
        private val title: CheckBox = view.findViewById(R.id.title_cb)
        /**
         * Mirrors the checkbox for the project currently bound to this reused holder, and bind
         * resets it from selectedProjects each time.
         */
        private var check: Boolean = false

        fun bind(project: BBProject) {
            title.text = project.title
            val url = project.pictureFile
            Glide.with(view.context).load(url?.file)
                .into(image)

            check = selectedProjects.contains(project.guid)
            title.isChecked = check

            // Set again on every bind so the click toggles the project now shown by this holder,
            // not one it showed before being recycled.
            itemView.setOnClickListener {
                if(!check) {
                    check = true
                    title.isChecked = true
                    selectedProjects.add(project.guid)
                } else {
                    check = false
                    title.isChecked = false
                    // removeAll drops every copy of the guid, so a guid listed twice through
                    // setSelectedProjects is fully cleared by one uncheck.
                    selectedProjects.removeAll { p -> p == project.guid }
                }

                // The callback gets the adapter's own list instance, so later taps keep changing
                // the list it holds.
                onProjectChecked(selectedProjects)
            }
        }
    }
}
