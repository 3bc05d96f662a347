/*
 * Loads a note folder for the sharing screen and works out which groups and users can be offered
 * as participants and which are already selected. Setting folderGuid loads the folder and decides
 * whether the current user created it or is a project admin, blocking the calling thread while it
 * does so. populateData reads noteFolder and isCreatorOrAdmin, so it must run only after
 * folderGuid has been set successfully. Its queries run on the IO dispatcher; it then fills
 * selectedParticipants on the main thread and posts the candidate list to participantsToObserve.
 * Any SQLException is passed to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.stmt.QueryBuilder
import java.sql.SQLException
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FolderSharingViewModel @Inject constructor(
    appContext: Application,
    val projectUserRepository: ProjectUserRepository,
    val groupRepository: GroupRepository,
    val userRepository: UserRepository,
    val noteFolderRepository: NoteFolderRepository,
    val assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository,
    val assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
) : BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { FolderSharingViewModel::class.java.simpleName }
    }

    /**
     * Blank values are ignored. If no folder is found, noteFolder stays unset and isCreatorOrAdmin
     * keeps its previous value.
     */
    var folderGuid: String by Delegates.observable("") { _, _, newValue ->
        if (newValue.isNotBlank()) {
            getNoteFolder(newValue)?.let {
                noteFolder = it
                isCreatorOrAdmin = checkIfCreatorOrAdmin()
            }
        }
    }

    /**
     * Reading this before a folder has been loaded throws UninitializedPropertyAccessException,
     * which populateData would hit at its sharing-type check.
     */
    lateinit var noteFolder: BBNoteFolder

    var isCreatorOrAdmin = false

    /**
     * populateData appends to this list and does not clear it first.
     */
    var selectedParticipants: ArrayList<BBParticipant> = ArrayList()

    private val _participants = MutableLiveData<ArrayList<BBParticipant>>()
    val participantsToObserve: LiveData<ArrayList<BBParticipant>>
        get() = _participants

    /**
     * Does nothing when the session has no current project or user.
     */
    fun populateData() {
        val project = Session.currentProject ?: return
        val userGuid = Session.currentUserGuid ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val groups = ArrayList<BBParticipant>()
                val selected = ArrayList<BBParticipant>()

                // Only creators and admins get the full candidate list: the project's non-deleted
                // groups sorted by name ignoring case, then the project's users sorted by first
                // name, leaving out the current user.
                if (isCreatorOrAdmin) {
                    groups.addAll(
                        groupRepository.get().queryBuilder()
                            .orderByRaw("name COLLATE NOCASE").where()
                            .eq("project", project).and()
                            .eq("bbDeleted", false)
                            .query()
                    )

                    // The builder is used below as a subquery that yields the user column of
                    // non-deleted memberships in this project.
                    val projectUsers = projectUserRepository.get().queryBuilder()
                    projectUsers.selectColumns("user").where()
                        .eq("bbDeleted", false).and()
                        .eq("project", project.guid)
                        .query()

                    groups.addAll(
                        userRepository.get().queryBuilder().orderByRaw("firstName COLLATE NOCASE")
                            .where()
                            .`in`("id", projectUsers).and()
                            .ne("id", userGuid)
                            .query() as MutableList
                    )
                }

                // Worked case: for a PUBLIC folder, an admin with 2 groups and 3 other users gets
                // all 5 selected, while a non-admin gets none, because groups is still empty. A
                // PRIVATE folder selects nothing.
                when (noteFolder.sharingType) {
                    BBNoteFolder.SharingType.SHARED.value -> {
                        // Subquery yielding the ids of users with a non-deleted assignment to this
                        // folder.
                        val assigneeUsers: QueryBuilder<AssignmentNoteFolderUser, String> =
                            assignmentNoteFolderUserRepository.get().queryBuilder()
                        assigneeUsers.selectColumns("user_id")
                            .where().eq("note_folder_id", folderGuid).and()
                            .eq("bbDeleted", false)

                        val users: List<BBUser> = userRepository.get().queryBuilder().where()
                            .`in`("id", assigneeUsers).and()
                            .ne("id", userGuid).query()

                        // Subquery yielding the ids of groups with a non-deleted assignment to
                        // this folder.
                        val assigneeGroups: QueryBuilder<AssignmentNoteFolderGroup, String> =
                            assignmentNoteFolderGroupRepository.get().queryBuilder()
                        assigneeGroups.selectColumns("group_id")
                            .where()
                            .eq("note_folder_id", folderGuid).and()
                            .eq("bbDeleted", false)

                        val groupArrayList: List<BBGroup> =
                            groupRepository.get().queryBuilder().where().
                            `in`("id", assigneeGroups).query()

                        // Groups are added before users, matching the order of the candidate list.
                        selected.addAll(groupArrayList)
                        selected.addAll(users)

                        if (!isCreatorOrAdmin) { // non-admins only see the current assignees
                            groups.addAll(groupArrayList)
                            groups.addAll(users)
                        }
                    }
                    BBNoteFolder.SharingType.PUBLIC.value -> {
                        selected.addAll(groups)
                    }
                    BBNoteFolder.SharingType.PRIVATE.value -> {
                        // Do nothing. Nothing to set
                    }
                }

                // selectedParticipants is filled on the main thread before the candidates are
                // posted, so observers of participantsToObserve find the selection already in
                // place.
                withContext(Dispatchers.Main) {
                    selectedParticipants.addAll(selected)
                }

                _participants.postValue(groups)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Blocks the caller until the lookup finishes. It returns null after reporting a SQLException.
     */
    private fun getNoteFolder(noteFolderGuid: String): BBNoteFolder? {
        return runBlocking(Dispatchers.IO) {
            return@runBlocking try {
                noteFolderRepository.findById(noteFolderGuid)
            } catch(e: SQLException) {
                ErrorManager.crash(TAG, e)
                null
            }

        }
    }

    /**
     * Returns true when the current user created noteFolder or holds the admin role in the current
     * project. It returns false if the session lacks a project or user, or if the query fails.
     * noteFolder must already be set.
     */
    private fun checkIfCreatorOrAdmin(): Boolean {
        val project = Session.currentProject ?: return false
        val userGuid = Session.currentUserGuid ?: return false

        var isCreatorOrAdmin = false
        runBlocking(Dispatchers.IO) {
            try {
                val projectUser = projectUserRepository.get().queryBuilder().where()
                    .eq("project", project.guid).and()
                    .eq("user", userGuid).queryForFirst()

                if (noteFolder.createdBy.guid == (Session.currentUserGuid)
                    || projectUser?.role == Roles.ADMIN.roleId) {
                    isCreatorOrAdmin = true
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }

        return isCreatorOrAdmin
    }

}
