/*
 * Holds the picture-filter screen state in Compose state, so any composable reading pictureFilter,
 * projects or showOnlyGeolocatedPictures recomposes when they change. Each toggle setter builds a
 * copy of the filter and assigns it as a new instance. getProjects loads the selectable projects
 * once, off the main thread, and the count getters turn the current filter into per-criterion
 * numbers for display.
 */
package com.ixrovo.bulldozair.picture.filter

import android.app.Application
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.j256.ormlite.stmt.QueryBuilder
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class PictureFilterViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { "PictureFilterViewModel" }
    }

    @Parcelize
    data class PictureFilter(
            var selectedProjectGuids: List<String> = emptyList(),
            var onlyGeolocatedPictures: Boolean = false,
            var onlyPicturesFromTasks: Boolean = false,
            var onlyPicturesFromForms: Boolean = false
    ): Parcelable {
        /**
         * Adds one per selected project and one per enabled flag, for example 2 projects with
         * geolocated and tasks on gives 4, or 3 when countOnlyGeolocatedPictures is false.
         */
        fun getFiltersCount(countOnlyGeolocatedPictures: Boolean = true): Int {
            return selectedProjectGuids.size + // Number of selected projects
                (if (onlyGeolocatedPictures && countOnlyGeolocatedPictures) 1 else 0) +
                    (if (onlyPicturesFromTasks) 1 else 0) +
                    (if (onlyPicturesFromForms) 1 else 0)
        }
    }
    /**
     * Observers are notified only when a new instance is assigned; changing a var field of the
     * current instance in place would not notify them.
     */
    private var _pictureFilter: PictureFilter by mutableStateOf(PictureFilter())
    val pictureFilter: PictureFilter
        get() = _pictureFilter

    private var _projects: List<BBProject> by mutableStateOf(emptyList())
    val projects: List<BBProject>
        get() = _projects

    /**
     * Independent of pictureFilter.onlyGeolocatedPictures; setting either one leaves the other
     * unchanged.
     */
    private var _showOnlyGeolocatedPictures by mutableStateOf(false)
    val showOnlyGeolocatedPictures: Boolean
        get() = _showOnlyGeolocatedPictures

    fun setPictureFilter(pictureFilter: PictureFilter) {
        _pictureFilter = pictureFilter
    }

    fun setShowOnlyGeolocatedPictures(value: Boolean) {
        _showOnlyGeolocatedPictures = value
    }

    /**
     * Toggles the project: removes its guid if it is already selected, otherwise appends it, so
     * repeated taps alternate between selected and unselected.
     */
    fun setSelectedProjectGuids(project: BBProject) {
        _pictureFilter = if (_pictureFilter.selectedProjectGuids.contains(project.guid)) {
            _pictureFilter.copy(
                selectedProjectGuids = _pictureFilter.selectedProjectGuids.minus(
                    project.guid
                )
            )
        } else {
            _pictureFilter.copy(
                selectedProjectGuids = _pictureFilter.selectedProjectGuids.plus(
                    project.guid
                )
            )
        }
    }

    fun setOnlyGeolocatedPictures(value: Boolean) {
        _pictureFilter = _pictureFilter.copy(onlyGeolocatedPictures = value)
    }

    fun setOnlyPicturesFromTasks(value: Boolean) {
        _pictureFilter = _pictureFilter.copy(onlyPicturesFromTasks = value)
    }

    fun setOnlyPicturesFromForms(value: Boolean) {
        _pictureFilter = _pictureFilter.copy(onlyPicturesFromForms = value)
    }

    fun getProjects() {
        // Skips reloading once projects exist; if the query returned no rows, the next call
        // queries again.
        if (projects.isNotEmpty()) return
        // The ORMLite query blocks, so it runs on the IO dispatcher instead of the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val projectsNotToSync = sharedPreferences.projectsNotToSync
                val projectsQb : QueryBuilder<BBProject, String> = projectRepository.get().queryBuilder()
                // Keeps only projects that are neither deleted nor archived and whose id is not
                // among the projects excluded from sync.
                projectsQb.where()
                    .eq("bbDeleted", false)
                    .and()
                    .eq("isArchived", false)
                    .and()
                    .notIn("id", projectsNotToSync)
                _projects = projectsQb.query()
            } catch (sqlException: SQLException) {
                // On failure _projects keeps its previous value.
                ErrorManager.crash(TAG, sqlException)
            }
        }
    }

    /**
     * Each of these getters mirrors one term of getFiltersCount, so their sum equals
     * getFiltersCount().
     */
    fun getProjectCount(): Int {
        return pictureFilter.selectedProjectGuids.size
    }

    fun getOnlyGeolocationPicturesCount(): Int {
        return if (pictureFilter.onlyGeolocatedPictures) 1 else 0
    }

    fun getOnlyPicturesFromTasksCount(): Int {
        return if (pictureFilter.onlyPicturesFromTasks) 1 else 0
    }

    fun getOnlyPicturesFromFormsCount(): Int {
        return if (pictureFilter.onlyPicturesFromForms) 1 else 0
    }
}
