/*
 * Backs the punch-list settings screen. Setting entryPoint picks the settings object for the
 * current project. loadData copies that object into Compose state fields that the UI reads, and
 * saveSettings hands the entry point and settings to the use case to persist. Titles for the
 * default form, assignees, folder and tags are looked up on the IO dispatcher and delivered on
 * Main through callbacks, so those fields fill in after loadData returns. settings is only
 * assigned when entryPoint is set, so entryPoint must be assigned at least once before loadData,
 * updateVisibility or saveSettings run.
 */
package com.ixrovo.bulldozair.punchlist.settings

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.PunchListSettingUseCase
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PunchListSettingsViewModel @Inject constructor(
    application: Application,
    private val punchListSettingUseCase: PunchListSettingUseCase
) : BaseViewModel(application) {

    companion object {
        private val TAG = "PunchListSettingsViewModel"
    }

    /**
     * Delegates.observable runs this handler only on assignment, not for the initial PLAN value.
     * Each branch looks for the stored entry whose projectGuid equals the session project's guid.
     * If there is no project or no match, it falls back to a new default settings object of the
     * matching type.
     */
    var entryPoint: PunchListSettings.EntryPoint by Delegates.observable(PunchListSettings.EntryPoint.PLAN) { _, _, value ->
        val currentProject = Session.currentProject
        settings = when (value) {
            PunchListSettings.EntryPoint.PLAN -> {
                currentProject?.let { project ->
                    sharedPreferences.planPunchListSettings.find { it.projectGuid == project.guid }
                } ?: PlanPunchListSettings()
            }
            PunchListSettings.EntryPoint.TASK_LIST -> {
                currentProject?.let { project ->
                    sharedPreferences.taskPunchListSettings.find { it.projectGuid == project.guid }
                } ?: TaskPunchListSettings()
            }
            PunchListSettings.EntryPoint.GEOLOCATION -> {
                currentProject?.let { project ->
                    sharedPreferences.geolocationPunchListSettings.find { it.projectGuid == project.guid}
                } ?: GeolocationPunchListSettings()
            }
        }
    }

    /**
     * Assigned only by the entryPoint observer, so reading it before any entryPoint assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var settings: PunchListSettings

    /**
     * Each field below is a private MutableState backing a delegated property, so assignments
     * trigger recomposition. Properties with a private setter can only change through this class's
     * methods.
     */
    private val _resetButtonEnabled = mutableStateOf(false)
    var resetButtonEnabled: Boolean by _resetButtonEnabled

    private val _takePicture = mutableStateOf(false)
    var takePicture: Boolean by _takePicture

    private val _fillForm = mutableStateOf(false)
    var fillForm: Boolean by _fillForm

    private val _defaultFormTitle = mutableStateOf("")
    var defaultFormTitle: String by _defaultFormTitle
        private set

    private val _visibilityText = mutableStateOf("")
    var visibilityText: String by _visibilityText
        private set

    private val _selectedVisibilityIndex = mutableIntStateOf(0)
    var selectedVisibilityIndex: Int by _selectedVisibilityIndex
        private set

    private val _showSharedSegment = mutableStateOf(false)
    var showSharedSegment: Boolean by _showSharedSegment
        private set

    private val _enableSegmentedButtons = mutableStateOf(true)
    var enableSegmentedButtons: Boolean by _enableSegmentedButtons
        private set

    private val _assigneesText = mutableStateOf("")
    var assigneesText: String by _assigneesText
        private set

    private val _showAssignees = mutableStateOf(false)
    var showAssignees: Boolean by _showAssignees

    private val _dueDateText = mutableStateOf("")
    var dueDateText: String by _dueDateText
        private set

    private val _folderText = mutableStateOf("")
    var folderText: String by _folderText

    private val _tagText = mutableStateOf("")
    var tagText: String by _tagText
        private set

    private val _showTags = mutableStateOf(false)
    var showTags: Boolean by _showTags

    private val _geolocationText = mutableStateOf("")
    var geolocationText: String by _geolocationText
        private set

    private val _autoGeolocation = mutableStateOf(false)
    /**
     * Read-only, so callers go through setAutoGeolocation, which keeps geolocationText in step
     * with it.
     */
    val autoGeolocation: Boolean by _autoGeolocation

    private val _title = mutableStateOf("")
    var title: String by _title
        private set

    private val _showTitle = mutableStateOf(false)
    var showTitle: Boolean by _showTitle

    private val _openTask = mutableStateOf(false)
    var openTask: Boolean by _openTask

    private val _showIntroShowCase = mutableStateOf(false)
    var showIntroShowCase: Boolean by _showIntroShowCase

    fun setSelectVisibility(index: Int) {
        selectedVisibilityIndex = index
    }

    /**
     * The Long is formatted as epoch milliseconds in UTC, so the shown day does not shift with the
     * device time zone. Zero means no due date and gives an empty string.
     */
    fun setDueDateText(value: Long) {
        dueDateText = if (value != 0L) {
            val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.format(value)
        } else {
            ""
        }
    }

    fun setAutoGeolocation(value: Boolean) {
        _autoGeolocation.value = value
        updateGeolocation()
    }

    fun loadData() {
        resetButtonEnabled = settings.count() > 0
        takePicture = settings.takePhoto
        fillForm = settings.form.fillForm
        // The title arrives later on Main; a missing template or a failed query gives null, which
        // is shown as an empty title.
        settings.form.defaultFormId?.let {
            getFormTemplateTitle(it) { value ->
                defaultFormTitle = value ?: ""
            }
        } ?: run {
            defaultFormTitle = ""
        }
        // SHARED shows the shared segment, FORCED_PUBLIC locks the segmented buttons, and
        // FORCED_SHARED does both. Any other sharing type, or no project, leaves both flags as
        // they are.
        Session.currentProject?.let { project ->
            if (project.defaultTaskSharingType == BBProject.TaskSharingType.SHARED.value) showSharedSegment = true
            else if (project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value) enableSegmentedButtons = false
            else if (project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value) {
                showSharedSegment = true
                enableSegmentedButtons = false
            }
        }
        updateVisibility()
        // Segment indexes are 0 public, 1 private and 2 shared. PROJECT_TASK_DEFAULT_SHARING maps
        // to 0 under FORCED_PUBLIC and to 2 under SHARED or FORCED_SHARED. Under any other project
        // type no branch matches and the index keeps its value.
        when {
            settings.visibility == PunchListSettings.Visibility.PUBLIC -> selectedVisibilityIndex = 0
            settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING && Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value -> selectedVisibilityIndex = 0
            settings.visibility == PunchListSettings.Visibility.PRIVATE -> selectedVisibilityIndex = 1
            settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING && Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.SHARED.value -> {
                selectedVisibilityIndex = 2
            }
            settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING && Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value -> {
                selectedVisibilityIndex = 2
            }
        }
        // The assignee ids can name users or groups; the callback receives all matching names
        // joined into one string.
        getAssigneesTitles(settings.assignees.defaultAssignees) {
            assigneesText = it
        }
        showAssignees = settings.assignees.showAssignees
        setDueDateText(settings.dueDate)
        // A null title from the lookup leaves folderText unchanged; only a null folder id clears
        // it here.
        settings.folder?.let {
            getTaskFolderTitle(it) { newFolderTitle ->
                newFolderTitle?.let { folderTitle ->
                    folderText = folderTitle
                }
            }
        } ?: run {
            folderText = ""
        }
        // A blank result, from empty tags or a failed query, clears tagText.
        getTagsTitles(settings.tags.defaultTags) { newTagText ->
            tagText = newTagText
        }
        showTags = settings.tags.showTags
        // Writes the backing state directly instead of calling setAutoGeolocation, so the
        // geolocation text is refreshed explicitly on the next line.
        _autoGeolocation.value = settings.geolocation.auto
        updateGeolocation()
        showTitle = settings.title.showTitle
        title = settings.title.defaultTitle ?: ""
        openTask = settings.openTask
    }

    /**
     * The hint reads "recommended" when the chosen visibility matches the project's default
     * sharing, and "imposed" when that default is forced. For example, PUBLIC under FORCED_PUBLIC
     * gives the imposed text, while PRIVATE under PUBLIC gives an empty string.
     */
    fun updateVisibility() {
        visibilityText = when(settings.visibility) {
            PunchListSettings.Visibility.PUBLIC -> {
                if (Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.PUBLIC.value) appContext.getString(
                    R.string.fragment_task_settings_message_recommended_visibility)
                else if (Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value) appContext.getString(
                    R.string.fragment_task_settings_message_imposed_visibility)
                else ""
            }
            PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING -> {
                if (Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.SHARED.value) appContext.getString(
                    R.string.fragment_task_settings_message_recommended_visibility)
                else if (Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value) appContext.getString(
                    R.string.fragment_task_settings_message_imposed_visibility)
                else ""
            }
            PunchListSettings.Visibility.PRIVATE -> {
                if (Session.currentProject?.defaultTaskSharingType == BBProject.TaskSharingType.PRIVATE.value) appContext.getString(
                    R.string.fragment_task_settings_message_recommended_visibility)
                else ""
            }
        }
    }

    private fun updateGeolocation() {
        // Automatic mode shows the localized "automatic" label; otherwise it shows the stored
        // address, or empty when there is none.
        geolocationText = if (autoGeolocation) appContext.getString(R.string.automatic) else {
            settings.geolocation.address ?: ""
        }
    }

    fun saveSettings() {
        // The entry point tells the use case which stored list (plan, task list or geolocation)
        // the settings belong to.
        punchListSettingUseCase.saveSettings(sharedPreferences, entryPoint, settings)
    }

    /**
     * completion always runs on Main. It receives null when the template is not found or when an
     * SQLException is reported through ErrorManager.crash.
     */
    fun getFormTemplateTitle(guid: String, completion: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val formTemplate = formTemplateRepository.findById(guid)
                withContext(Dispatchers.Main) {
                    completion(formTemplate?.title)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * The same ids are matched against both users and groups. User names come first and group
     * names after, joined with ", ". For example, user A and group B give "A, B".
     */
    fun getAssigneesTitles(ids: List<String>, completion: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<String>()
            try {
                val users = userRepository.get().queryBuilder().where().`in`("id", ids).query()
                list.addAll(users.map { it.name })
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
            // This query is guarded separately, so a failed user query still yields group names,
            // and the reverse also holds.
            try {
                val rawQueryResult = groupRepository.get().queryBuilder()
                    .selectRaw("name").where()
                    .`in`("id", ids)
                    .queryRaw()
                // With selectRaw("name") each raw row is a one-column String array, so asList adds
                // exactly the name.
                for (result in rawQueryResult.results) {
                    list.addAll(result.asList())
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
            withContext(Dispatchers.Main) {
                completion(list.joinToString())
            }
        }
    }

    /**
     * This follows the form-title pattern: a missing folder or an SQLException both deliver null
     * on Main.
     */
    fun getTaskFolderTitle(id: String, completion: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val folder = noteFolderRepository.findById(id)
                withContext(Dispatchers.Main) {
                    completion(folder?.title)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    fun getTagsTitles(ids: List<String>, completion: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The matching tag titles are joined with ", " in the order the query returns
                // them.
                val tags = tagRepository.get().queryBuilder().where().`in`("id", ids).query()
                val titles = tags.joinToString { it.title }
                withContext(Dispatchers.Main) {
                    completion(titles)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion("")
                }
            }
        }
    }
}
