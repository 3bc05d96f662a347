package com.ixrovo.bulldozair.project

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel.ProjectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceFragment
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectActivity : BaseActivity(), ProjectFilterFragment.ProjectsFiltersFragmentListener, FileDeletionServiceResultReceiver.AppReceiver, GeolocationFragment.FormGeolocationFragmentListener {
    private lateinit var sharedPreferencesListener : SharedPreferences.OnSharedPreferenceChangeListener

    enum class ToolbarMode {DEFAULT, SELECTED }

    override fun onStop() {
        closeKeyboard(this)
        // sharedPreferencesListener must be assigned before the first onStop, or reading this
        // lateinit throws.
        viewModel.sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferencesListener)
        super.onStop()
    }

    private fun validProjectView() {
        lifecycleScope.launch(Dispatchers.Main) {
            // A new project needs ADD_PROJECT checked against the session's current project, and
            // an existing one needs EDIT_PROJECT on itself; a denial returns without any message.
            when (viewModel.project == null) {
                true -> {
                    if (!viewModel.isAuthorized(Actions.ADD_PROJECT, Session.currentProject, null))
                        return@launch
                }
                else -> {
                    if (!viewModel.isAuthorized(Actions.EDIT_PROJECT, viewModel.project, viewModel.project as BBEntity))
                        return@launch
                }
            }

            // verification de contenu

            if (viewModel.projectTitle.trim().isBlank())  {
                toast(R.string.error_project_empty_title)
                return@launch
            }

            if (viewModel.project != null) {
                // The callback gets an error or null; on null the list is refreshed and
                // onBackPressed leaves the details view, because project is still set.
                viewModel.updateProject() {
                    if (it != null) {
                        toast(R.string.error_message_project_update, true)
                    } else {
                        viewModel.refreshData()
                        onBackPressed()
                    }
                }
            } else {
                viewModel.addNewProject() {
                    if (it != null) {
                        toast(R.string.error_message_project_create, true)
                    } else {
                        viewModel.refreshData()
                        onBackPressed()
                        this@ProjectActivity.lifecycleScope.launch(Dispatchers.IO) {
                        }
                    }
                }
            }
        }
    }

    private fun onItemEditClick(project: BBProject) {
        viewModel.project = project
        showProjectDetailsView(true, false)

        viewModel.getCustomProps(project)

        viewModel.projectTitle = project.title

        viewModel.projectDescription = project.description ?: ""
        viewModel.address = project.address ?: ""
        viewModel.projectPictureFile = project.pictureFile?.file

        // coordinates
        if (project.latitude != null && project.longitude != null) {
            viewModel.latLng = LatLng(project.latitude!!, project.longitude!!)
        }

        val currentProject = Session.currentProject
        // True only when a session project exists and has the same guid.
        viewModel.setIsCurrentProject((currentProject != null) && (project.guid == currentProject.guid))
        // Sync stays on unless the guid is in the stored list of projects not to sync.
        viewModel.sync = !viewModel.sharedPreferences.projectsNotToSync.contains(project.guid)

        viewModel.archive = project.isArchived

        // Maps the phase string to a picker position: study 0, design 1, implementation 2,
        // delivery 3, done 4; any other or null phase falls back to 0.
        when(project.phase) {
            "design" -> {
                viewModel.selectedPhasePosition = 1
            }
            "implementation" -> {
                viewModel.selectedPhasePosition = 2
            }
            "delivery" -> {
                viewModel.selectedPhasePosition = 3
            }
            "done" -> {
                viewModel.selectedPhasePosition = 4
            }
            "study" -> {
                viewModel.selectedPhasePosition = 0
            }
            else -> {
                viewModel.selectedPhasePosition = 0
            }
        }

        viewModel.startDate = project.startDate
        viewModel.endDate = project.endDate
    }

    private var fileDeletionServiceResultReceiver: FileDeletionServiceResultReceiver? = null
    private fun startFileDeletionService(projectsIds: List<String>) {
        val intent = Intent(this, FileDeletionService::class.java)
        // The receiver posts to the main looper, so onReceiveResult runs on the UI thread and may
        // start services and touch views.
        fileDeletionServiceResultReceiver = FileDeletionServiceResultReceiver(Handler(Looper.getMainLooper()), this)
        intent.putExtra("receiver", fileDeletionServiceResultReceiver)
        intent.putStringArrayListExtra("projectsIds", ArrayList(projectsIds))
        // On API 26 and later the started service must call startForeground shortly after
        // starting, or the system stops it.
        ContextCompat.startForegroundService(this, intent)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Results are handled only once this activity has started a deletion and set the receiver;
        // codes 1 and 2 both restart downloads, and any other code is ignored.
        fileDeletionServiceResultReceiver?.let {
            when (resultCode) {
                1 -> {
                    DownloadService.startDownloadService(this)
                }
                2 -> {
                    DownloadService.startDownloadService(this)
                }
                else -> {

                }
            }
        }
    }

    private fun showProjectDetailsView(show: Boolean, newProject: Boolean) {
        if (show) {
            if (newProject) {
                // The title is written after reset() so it is the last value set for a new
                // project.
                viewModel.projectCreation = show
                viewModel.reset()
                viewModel.projectTitle = getString(R.string.modal_title_new_project)
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    Analytics.getInstance(this@ProjectActivity).track(this@ProjectActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_project))
                }
                viewModel.projectModification = show
            }
        } else {
            viewModel.projectCreation = show
            viewModel.projectModification = show
        }
    }

    private fun setToolbarMode(mode : ToolbarMode) {
        when(mode) {
            ToolbarMode.DEFAULT -> {
                viewModel.selectMode = false
            }
            ToolbarMode.SELECTED -> {
                viewModel.selectMode = true
            }
        }

        // Rebuilds the options menu so it matches the new selectMode.
        invalidateOptionsMenu()
    }

    /**
     * Back handling runs in a fixed order: selector mode swallows the press, then the geolocation
     * overlay, the custom property choice sheet, the filter popup, list select mode, finishing the
     * activity, and last closing the project details.
     */
    override fun onBackPressed() {
        if (viewModel.isSelector) {
            return
        }

        invalidateOptionsMenu()

        val geolocationFragment = supportFragmentManager.findFragmentByTag("KEY_GEOLOCATION_FRAGMENT")
        if (geolocationFragment != null) {
            supportFragmentManager.popBackStack()
            binding.fragmentContainer.setVisible(false)
            return
        }

        val customPropertyChoiceFragment = supportFragmentManager.findFragmentByTag("KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT")
        if (customPropertyChoiceFragment != null) {
            supportFragmentManager.popBackStack()
            return
        }

        if (binding.popupFilters.isVisible) {
            onProjectsFiltersClosed()
        } else if (viewModel.project == null && !viewModel.projectCreation) {
            if (viewModel.selectMode) {
                setToolbarMode(ToolbarMode.DEFAULT)
            } else {
                super.onBackPressed()
            }
        } else {
            viewModel.project = null
            showProjectDetailsView(false, false)
        }
    }

    override fun onProjectsFiltersCountChanged(count: Int) {
        viewModel.filterCount = count
    }

    override fun onProjectsFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    override fun onProjectsFiltersClearAll() {
        viewModel.filter = ProjectFilter()
        viewModel.refreshData()
    }

    override fun onProjectsFiltersFilterChanged(filter: ProjectFilter) {
        viewModel.filter = filter
        viewModel.refreshData()
    }

    fun showCustomPropertyChoiceFragment(
        customPropertyFilter: CustomPropertyFilter,
        onSelectChanged: (String, String) -> Unit,
        onCleared: (String) -> Unit,
        onOperatorChanged: (String, Operator) -> Unit) {

        val customPropertyChoiceFragment = CustomPropertyChoiceFragment.newInstance(customPropertyFilter)
        customPropertyChoiceFragment.onSelectChanged = onSelectChanged
        customPropertyChoiceFragment.onOperatorChanged = onOperatorChanged
        customPropertyChoiceFragment.onCleared = onCleared

        // The four animations are enter, exit, pop enter and pop exit; the back stack entry lets
        // popBackStack in onBackPressed remove this sheet.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_down,
                R.anim.slide_out_up,
                R.anim.slide_in_up,
                R.anim.slide_out_down)
            addToBackStack(null)
            // This tag must match the one looked up in onBackPressed.
            add(R.id.choiceFragmentContainer, customPropertyChoiceFragment, "KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT")
            commit()
        }
    }

    override fun onFormGeolocationFragmentSaveButtonClicked(
        latLng: LatLng,
        thumbnailGuid: String,
        address: String,
        geoJSONZoneIds: List<String>) {

        viewModel.address = address
        viewModel.latLng = latLng

        // The back stack entry is popped and its container hidden together, just as onBackPressed
        // does.
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
    }

    override fun onFormGeolocationFragmentCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
    }
}
