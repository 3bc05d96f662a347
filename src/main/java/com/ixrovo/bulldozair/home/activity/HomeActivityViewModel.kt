/*
 * Holds the home screen's Compose-observable state (selected project, tab, search text, drawer
 * user details and counts) and offers calls into the local database and the backend API. Most
 * operations launch on viewModelScope with Dispatchers.IO and hand results to callbacks switched
 * to Main, so the snapshot-state fields are written on the main thread. The drawer refresh chains
 * three such loads: the current user from the repository, a count of the user's live projects and
 * the number of pending invitations. The project lookups block their caller with runBlocking
 * instead of using callbacks. Failures are reported to ErrorManager and then passed to the
 * completion as an exception or a neutral default.
 */
package com.ixrovo.bulldozair.home.activity

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel.ProjectModel
import com.ixrovo.bulldozair.model.LicenceValidator
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class HomeActivityViewModel @Inject constructor(
    override val appContext: Application
) : BaseViewModel(appContext) {

    /**
     * Backed by Compose snapshot state, so composables reading project through the public property
     * recompose when it is assigned; the public accessors only forward to this field.
     */
    private var _project: BBProject? by mutableStateOf(null)
    var project: BBProject?
        set(value) {
            _project = value
        }
        get() = _project

    /**
     * Starts on the index of the TASKS tab; only the Int index is stored, so its meaning comes
     * from the activity's Tab enum.
     */
    private var _currentTab by mutableIntStateOf(HomeActivity.Tab.TASKS.index)
    var currentTab: Int
        set(value) {
            _currentTab = value
        }
        get() = _currentTab

    var popupFragmentOpen = false

    var onlySyncedProject: Boolean = false
        private set

    private var _searchText by mutableStateOf("")
    val searchText: String get() { return _searchText }

    private var searchJob: Job? = null

    companion object {
        private val TAG: String by lazy {
            HomeActivityViewModel::class.java.simpleName
        }
    }

    private var _taskSettingsCount by mutableIntStateOf(0)
    var taskSettingsCount: Int
        set(value) {
            _taskSettingsCount = value
        }
        get() = _taskSettingsCount

    private var _showFABsShowcase by mutableStateOf(false)
    var showFABsShowcase: Boolean
        get() = _showFABsShowcase
        set(value) {
            _showFABsShowcase = value
        }

    val version: String by mutableStateOf("v3.78.1")
    private var _profilePicture by mutableStateOf(File(""))
    val profilePicture: File
        get() = _profilePicture

    private var _name by mutableStateOf("")
    val name: String get() = _name

    private var _email by mutableStateOf("")
    val email: String get() = _email

    private var _projectCount by mutableIntStateOf(0)
    val projectCount: Int get() = _projectCount

    private var _invitationCount by mutableIntStateOf(0)
    val invitationCount: Int get() = _invitationCount

    /**
     * Stores the text at once, so searchText reflects every keystroke, but runs doAfterDelay only
     * after input pauses: calls at 0 ms and 300 ms cancel the first job, so the callback runs
     * once, about 800 ms after the first call.
     */
    fun setSearchText(text: String, doAfterDelay: () -> Unit) {
        _searchText = text
        searchJob?.let { job ->
            if (!job.isCompleted) {
                job.cancel()
            }
        }
        // Debounce: a newer call cancels this job before the callback runs
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            // The callback runs on Main, not on the IO thread that waited out the delay.
            withContext(Dispatchers.Main) {
                doAfterDelay()
            }
        }
    }

    /**
     * Blocks the calling thread until the repository lookup on IO returns, and yields whatever
     * findById returns.
     */
    fun getProjectById(projectGuid: String): BBProject? = runBlocking(Dispatchers.IO) {
        projectRepository.findById(projectGuid)
    }

    /**
     * Get one of the projects currently associated with the user
     * @return the first project by title, skipping projects not to sync when showOnlySynced is set
     */
    fun getOneProject(showOnlySynced: Boolean): BBProject? = runBlocking(Dispatchers.IO) {
        try {
            // With no logged-in user no query runs and the result is null.
            val userGuid = Session.currentUserGuid ?: return@runBlocking null
            // The join keeps only projects linked to the current user by a non-deleted
            // project-user row; the project side then drops archived and deleted projects.
            val projectUserQb = projectUserRepository.get().queryBuilder()
            projectUserQb.where().eq("bbDeleted", false).and().eq("user", userGuid)
            val projectQuery = projectRepository.get().queryBuilder()
            projectQuery.join(projectUserQb)
            // Titles sort case-insensitively, so "alpha" comes before "Beta".
            projectQuery.orderByRaw("title COLLATE NOCASE asc")
            val where = projectQuery.where()
            where.eq("isArchived", false).and().eq("bbDeleted", false)
            val projectsNotToSync = sharedPreferences.projectsNotToSync
            if (showOnlySynced) {
                // The exclusion is added only for a non-empty list: with showOnlySynced true and
                // ids ["a","b"] those two projects are skipped, while with [] the result matches
                // showOnlySynced false.
                if (projectsNotToSync.isNotEmpty()) {
                    where.and().notIn("id", projectsNotToSync)
                }
            }
            // Returns only the top row of the sorted result, or null when no project matches.
            projectQuery.queryForFirst()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            null
        }
    }

    /**
     * Fetches the user's projects from the API and calls completion on Main with exactly one of
     * its two arguments non-null.
     */
    fun getProjectListFromBackend(completion: (Exception?, ArrayList<ProjectModel>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = bulldozairAPI.getProjects()
                val json = response.body()
                if (response.isSuccessful && json != null) {

                    // Parse the body as a list of ProjectModel
                    val projectCollectionType: Type = object : TypeToken<ArrayList<ProjectModel>>() {}.type
                    // The body is turned back into a string and parsed again by Gson; the
                    // TypeToken keeps the ProjectModel element type that a plain class literal
                    // would lose.
                    val projectList: ArrayList<ProjectModel> = Gson().fromJson(json.toString(), projectCollectionType)
                    withContext(Dispatchers.Main) {
                        completion(null, projectList)
                    }

                } else {
                    withContext(Dispatchers.Main) {
                        // A non-success status or an empty body becomes an Exception carrying the
                        // HTTP message.
                        completion(Exception(response.message()), null)
                    }
                }
            } catch (e: Exception) {
                // Any exception, parse failures included, is reported before the completion
                // receives it.
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e, null)
                }
            }
        }
    }

    /**
     * Asks the API for a new token for this device and stores it in Session; without a stored
     * device UUID it fails at once without a network call.
     */
    fun renewToken(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceId = sharedPreferences.deviceUUID
            if (deviceId == null) {
                withContext(Dispatchers.Main) {
                    completion(IllegalStateException("Missing device UUID"))
                }
                return@launch
            }
            // The request body has the shape {"device":{"id":deviceId}}.
            val body = JSONObject()
            val device = JSONObject()
            device.put("id", deviceId)
            body.put("device", device)
            try {
                val response = bulldozairAPI.renewToken(
                    body.toString().toRequestBody(contentType = "application/json; charset=utf-8".toMediaType())
                )
                val json = response.body()
                if (response.isSuccessful && json != null) {
                    // A body without a "token" field throws here, inside the try, so it ends up in
                    // the catch path.
                    val token = json.getAsJsonPrimitive("token").asString
                    // Session.token is updated before completion runs, so code in the callback
                    // already sees the new token.
                    Session.token = token
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(Exception(response.message()))
                    }
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Success needs only a success status and a non-null body; the body's content is not read.
     */
    fun acknowledgeNewToken(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = bulldozairAPI.acknowledgeToken()
                val json = response.body()
                if (response.isSuccessful && json != null) {
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(Exception(response.message()))
                    }
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Passes this view model's API clients and user repository to LicenceValidator; showDialog is
     * handed through unchanged and the resulting Pair is returned as is.
     */
    suspend fun checkUserLicence(showDialog: suspend (Int, Boolean) -> Unit): Pair<Boolean, Exception?> {
        return LicenceValidator.checkUserLicence(
            appContext,
            bulldozairAPI,
            configAPI,
            userRepository,
            showDialog
        )
    }

    /**
     * A null user, from a failed query, leaves the previously shown name, email and picture in
     * place.
     */
    private fun setUser() {
        getCurrentUser { currentUser ->
            if (currentUser == null) return@getCurrentUser
            Session.currentUser = currentUser
            // First and last name are joined with a single space.
            _name = "${currentUser.firstName} ${currentUser.lastName}"
            _email = currentUser.email ?: ""
            // load user picture (if exists)
            currentUser.pictureFile?.let {
                // The picture is replaced only when the file object is set and exists on disk;
                // otherwise the previous picture stays.
                if (it.file != null && it.fileExists()) {
                    _profilePicture = it.file!!
                }
            }
        }
    }

    private fun setProjectsCount() {
        // The Long count is narrowed to Int for display.
        getProjectsCount { count -> _projectCount = count.toInt() }
    }

    private fun setInvitationsCount() {
        getInvitationsCount { count -> _invitationCount = count }
    }

    /**
     * The three loads run in separate coroutines, so the drawer fields may update in any order.
     */
    fun refreshDrawerData() {
        setUser()
        setProjectsCount()
        setInvitationsCount()
    }

    // region Local
    /**
     * Get the currently logged user
     * @param completion receives the user
     */
    private fun getCurrentUser(completion: (BBUser?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a logged-in user this returns without calling completion at all.
            val currentUserGuid = Session.currentUserGuid ?: return@launch
            try {
                val user = userRepository.findById(currentUserGuid)
                withContext(Dispatchers.Main) {
                    completion(user)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                // SQL failures deliver null, which setUser ignores.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * Counts with the same join and filters as getOneProject, without ordering or sync exclusion;
     * an SQL failure yields 0, and no logged-in user means completion is never called.
     */
    private fun getProjectsCount(completion: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val userGuid = Session.currentUserGuid ?: return@launch
            try {
                val projectUserQb = projectUserRepository.get().queryBuilder()
                projectUserQb.where().eq("bbDeleted", false).and().eq("user", userGuid)
                val projectQuery = projectRepository.get().queryBuilder()
                projectQuery.join(projectUserQb)
                projectQuery.where().eq("isArchived", false).and().eq("bbDeleted", false)
                val countOf = projectQuery.countOf()
                withContext(Dispatchers.Main) {
                    completion(countOf)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(0L)
                }
            }
        }
    }

    private fun getInvitationsCount(completion: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = bulldozairAPI.getInvitations()
                val json = response.body()
                if (response.isSuccessful && json != null) {
                    withContext(Dispatchers.Main) {
                        // The count is the number of elements in the response body; any failure
                        // below reports 0 instead.
                        completion(json.size())
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(0)
                    }
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(0)
                }
            }
        }
    }
    // endregion
}
