/*
 * Backs a task title screen by offering title suggestions from a project's existing note titles
 * and, when opened from the home activity, choosing a sharing message and avatars for the new
 * task. loadSuggestions runs a raw query on IO and publishes the result to a StateFlow, while
 * infoText and avatars are Compose state for the UI. projectGuid must be set before
 * loadSuggestions, and fromHomeActivity before populateFromTaskCreationSettings.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.GroupNoteTitle
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.j256.ormlite.dao.GenericRawResults
import com.j256.ormlite.dao.RawRowMapper
import java.io.File
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskTitleViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {

    companion object {
        /**
         * Tag passed to ErrorManager when a query fails.
         */
        private val TAG by lazy { TaskTitleViewModel::class.java.simpleName }
    }

    /**
     * String resource id of the sharing message, or -1 while no message has been chosen.
     */
    var infoText by mutableIntStateOf(-1)

    /**
     * Picture files of the default sharing participants, with null for a participant without a
     * picture; replaced only when at least one participant is found.
     */
    var avatars by mutableStateOf<List<File?>>(emptyList())

    var currentTitle: TextFieldValue by mutableStateOf(TextFieldValue(text = ""))

    /**
     * Read inside the IO coroutine, so it must be assigned before loadSuggestions or the lateinit
     * access throws.
     */
    lateinit var projectGuid: String

    var fromHomeActivity: Boolean = false

    private val _suggestions = MutableStateFlow<List<GroupNoteTitle>>(emptyList())
    /**
     * Read-only view of _suggestions; each finished loadSuggestions replaces the whole list.
     */
    var suggestions: StateFlow<List<GroupNoteTitle>> = _suggestions

    fun loadSuggestions() {
        viewModelScope.launch(Dispatchers.IO) {
            // currentTitle.text is never null, so getTitles always appends the search clause here.
            _suggestions.value = getTitles(currentTitle.text)
        }
    }

    private fun getTitles(searchText: String? = null): ArrayList<GroupNoteTitle> {
        return try {
            // Binds projectGuid to the ? placeholder, and the mapper keeps only the first result
            // column as the title.
            val groupBy: GenericRawResults<GroupNoteTitle> =
                noteRepository.get().queryRaw<GroupNoteTitle>("SELECT DISTINCT title FROM bbnote " +
                        "WHERE project = ? AND ${if (searchText != null) Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                            "title", searchText) else " AND title != '' ORDER BY title"}",
                    RawRowMapper<GroupNoteTitle> { _: Array<String?>?, resultColumns: Array<String?> ->
                        GroupNoteTitle(
                            resultColumns[0]
                        )
                    }, projectGuid)

            ArrayList<GroupNoteTitle>(groupBy.results)
        } catch (e: SQLException) {
            // A failed query is reported, then an empty list is returned so the suggestions clear.
            ErrorManager.crash(TAG,e)
            ArrayList()
        }
    }

    fun populateFromTaskCreationSettings() {
        // Outside the home activity nothing is set, and infoText stays -1.
        if (fromHomeActivity) {
            val currentProject = Session.currentProject
            // Uses the saved entry whose projectGuid matches the current project, or defaults when
            // there is no project or no matching entry.
            val taskCreationSettings: TaskPunchListSettings =  if(currentProject != null) {
                sharedPreferences.taskPunchListSettings.find {
                    it.projectGuid == currentProject.guid
                } ?: TaskPunchListSettings()
            } else {
                TaskPunchListSettings()
            }

            // A forced project sharing type overrides the saved visibility, so these checks come
            // first and return early.
            val defaultTaskSharingType = Session.currentProject?.defaultTaskSharingType
            if (defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value) {
                infoText = R.string.task_creation_message_forced_public
                return
            }

            if (defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value) {
                infoText = R.string.task_creation_message_forced_shared
                getProjectDefaultTaskSharingParticipants()
                { participants ->
                    if(participants.isNotEmpty()) {
                        this.avatars = participants.map { it.pictureFile?.file }
                    }
                }
                return
            }

            // Any visibility other than PRIVATE or PUBLIC is treated as shared and loads the
            // default participants.
            when (taskCreationSettings.visibility) {
                PunchListSettings.Visibility.PRIVATE -> infoText = R.string.task_creation_message_private
                PunchListSettings.Visibility.PUBLIC -> {
                    infoText = R.string.task_creation_message_public
                }
                else -> {
                    infoText = R.string.task_creation_message_shared
                    getProjectDefaultTaskSharingParticipants()
                    { participants ->
                        if(participants.isNotEmpty()) {
                            this.avatars = participants.map { it.pictureFile?.file }
                        }
                    }
                }
            }
        }
    }

    private fun getProjectDefaultTaskSharingParticipants(completion: (ArrayList<BBParticipant>) -> Unit) {
        // Without a current project the completion is never called, so avatars keep their previous
        // value.
        val currentProject = Session.currentProject ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val participants = arrayListOf<BBParticipant>()

                val queryBuilder = projectUserRepository.get().queryBuilder()
                // Project-user rows flagged for default sharing in this project, used as the join
                // filter for the user query.
                queryBuilder.where()
                    .eq("project", currentProject.guid)
                    .and()
                    .eq("taskSharingByDefault", true)
                    .and()
                    .eq("bbDeleted", false)

                // query for all users that meet the defined condition in "queryBuilder"
                participants.addAll(userRepository.get().queryBuilder()
                    .join(queryBuilder)
                    .where()
                    .eq("bbDeleted", false)
                    .query())

                // query for all groups that meet the defined condition
                participants.addAll(groupRepository.get().queryBuilder()
                    .where()
                    .eq("project", currentProject.guid)
                    .and()
                    .eq("taskSharingByDefault", true)
                    .and()
                    .eq("bbDeleted", false)
                    .query())

                // Completion runs on the main thread because callers write Compose state.
                withContext(Dispatchers.Main) {
                    completion(participants)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG,e)
                // The completion still runs on failure, with an empty list that callers leave
                // unused.
                withContext(Dispatchers.Main) {
                    completion(arrayListOf())
                }
            }
        }
    }

}
