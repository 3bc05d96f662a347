/*
 * Holds the project shown in the marker details sheet and whether sync is on for it. setProject
 * must be called before init: init reads project.guid, and reading the lateinit property before it
 * is set throws.
 */
package com.ixrovo.bulldozair.project.markerDetails

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.utils.projectsNotToSync
import javax.inject.Inject

class ProjectMarkerDetailsViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext) {

    lateinit var project: BBProject
        private set

    /**
     * Backed by Compose state, so composables that read it recompose when it changes.
     */
    var syncChecked by mutableStateOf(false)

    fun setProject(project: BBProject) {
        this.project = project
    }

    fun init() {
        // True unless the project's guid appears in the projectsNotToSync preference.
        syncChecked = !sharedPreferences.projectsNotToSync.contains(project.guid)
    }
}
