/*
 * Keeps the loaded projects and the user's current selection. The selection lives in Compose
 * state, so composables that read selectedProjects recompose when it changes. selectProject
 * toggles one project in or out, selectAll makes the selection the projects list itself, and
 * unselectAll empties it.
 */
package com.ixrovo.bulldozair.home.fragment.projectlist

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import com.ixrovo.bulldozair.base.BaseViewModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

class HomeProjectListViewModel(appContext: Application) : BaseViewModel(appContext) {

    @Parcelize
    class ProjectModel(
        val title: String,
        @SerializedName("id") val bbProjectId: String,
        @SerializedName("files_count") val filesCount: Int,
        @SerializedName("files_size") val filesSize: Long,
        @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
        @SerializedName("is_archived") val isArchived: Boolean = false,
    ) : Parcelable

    var projects: List<ProjectModel> = emptyList()
    private val _selectedProjects = mutableStateOf(listOf<ProjectModel>())
    val selectedProjects get() = _selectedProjects.value

    var unselectedProjects: MutableList<ProjectModel> = ArrayList()

    fun selectProject(project: ProjectModel) {
        // ProjectModel is not a data class, so contains and minus match by object identity, not by
        // equal field values.
        if (!selectedProjects.contains(project)) {
            _selectedProjects.value = _selectedProjects.value.plus(project)
        } else {
            _selectedProjects.value = _selectedProjects.value.minus(project)
        }
    }

    fun selectAll() {
        // The selection shares the same list object, so reassigning projects later leaves the
        // selection as it was.
        _selectedProjects.value = projects
    }

    fun unselectAll() {
        _selectedProjects.value = emptyList()
    }
}
