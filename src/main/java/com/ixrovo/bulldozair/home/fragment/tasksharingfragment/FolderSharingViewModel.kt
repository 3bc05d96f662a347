/*
 * Builds the participant lists for a note-folder sharing screen. Setting folderGuid loads the
 * folder synchronously and works out whether the current user created it or is a project admin.
 * populateData must run after a folder has been found, because it reads noteFolder and
 * isCreatorOrAdmin. It then queries groups and users on the IO dispatcher and publishes the
 * preselected participants through Compose state. SQL errors in any step go to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FolderSharingViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {
    /**
     * Blank guids are ignored. A guid with no matching folder leaves noteFolder and
     * isCreatorOrAdmin as they were.
     */
    var folderGuid : String  by Delegates.observable("") { _, _, newValue ->
        if (newValue.isNotBlank()) {
            val folder = getNoteFolder(newValue)

            folder?.let {
                noteFolder = it
                // This must follow the noteFolder assignment, because the check reads
                // noteFolder.createdBy.
                isCreatorOrAdmin = checkIfCreatorOrAdmin()
            }
        }
    }

    lateinit var noteFolder: BBNoteFolder
    var isCreatorOrAdmin: Boolean = false

    /**
     * Compose observes this value, and only populateData writes it.
     */
    var selectedParticipants : List<BBParticipant> by mutableStateOf(emptyList())
        private set

    /**
     * Does nothing unless Session holds both a current project and a current user.
     */
    fun populateData() {
        val project = Session.currentProject ?: return
        val user = Session.currentUser ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val participants = mutableListOf<BBParticipant>()

                // Creators and admins get every non-deleted group of the project as candidates,
                // sorted by name with case ignored.
                if (isCreatorOrAdmin) {
                    val groups = groupRepository.get().queryBuilder()
                        .orderByRaw("name COLLATE NOCASE")
                        .where()
                        .eq("project", project)
                        .and()
                        .eq("bbDeleted", false)
                        .query()
                    participants.addAll(groups)

                    // The inner builder selects the user column of active memberships in the
                    // project and acts as the subquery for the IN clause. The outer query drops
                    // the current user and API bots and sorts by first name with case ignored.
                    val users = projectUserRepository.get().queryBuilder().let { b ->
                        b.selectColumns("user").where()
                            .eq("bbDeleted", false).and()
                            .eq("project", project.guid).query()


                        userRepository.get().queryBuilder()
                            .orderByRaw("firstName COLLATE NOCASE")
                            .where()
                            .`in`("id", b)
                            .and().ne("id", user.guid)
                            .and().eq("isApiBot", false)
                            .query()
                    }
                    participants.addAll(users)
                }

                // For SHARED folders, the folder's own active group and user assignments become
                // the selection. Non-admins see only these as candidates.
                if (noteFolder.sharingType == BBNoteFolder.SharingType.SHARED.value) {
                    val folderUsers = assignmentNoteFolderUserRepository.get().queryBuilder()
                        .let { b ->
                            b.selectColumns("user_id").where()
                                .eq("note_folder_id", folderGuid)
                                .and().eq("bbDeleted", false)


                            userRepository.get().queryBuilder()
                                .where()
                                .`in`("id", b)
                                .and().ne("id", user.guid)
                                .and().eq("isApiBot", false)
                                .query()
                        }

                    val folderGroups = assignmentNoteFolderGroupRepository.get().queryBuilder()
                        .let { b ->
                            b.selectColumns("group_id").where()
                                .eq("note_folder_id", folderGuid)
                                .and().eq("bbDeleted", false)


                            groupRepository.get().queryBuilder()
                                .where()
                                .`in`("id", b)
                                .query()
                        }

                    // Groups come first. For example, 2 groups and 3 users give 5 entries, and the
                    // current user is then appended as a 6th.
                    selectedParticipants = folderGroups + folderUsers

                    if (!isCreatorOrAdmin) {
                        participants.addAll(folderGroups)
                        participants.addAll(folderUsers)
                    }

                    // folderUsers excludes the current user's id, so the user is normally missing
                    // here and gets added last.
                    if (!selectedParticipants.contains(user)) {
                        selectedParticipants += user
                    }
                }
                else if (noteFolder.sharingType == BBNoteFolder.SharingType.PUBLIC.value) {
                    // For PUBLIC folders, every candidate is selected. For a non-admin the
                    // candidate list is empty, so only the current user ends up selected.
                    selectedParticipants = participants

                    if (!selectedParticipants.contains(user)) {
                        selectedParticipants += user
                    }
                }
                else if (noteFolder.sharingType == BBNoteFolder.SharingType.PRIVATE.value) {

                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Blocks the calling thread until the lookup finishes. It returns null after reporting an SQL
     * error.
     */
    private fun getNoteFolder(noteFolderGuid: String): BBNoteFolder? {
        return runBlocking(Dispatchers.IO) {
            try {
                noteFolderRepository.findById(noteFolderGuid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                null
            }
        }
    }

    private fun checkIfCreatorOrAdmin(): Boolean {
        val project = Session.currentProject ?: return false
        val user = Session.currentUserGuid ?: return false

        return runBlocking(Dispatchers.IO) {
            try {
                val projectUser = projectUserRepository.get().queryBuilder().where()
                    .eq("project", project.guid)
                    .and().eq("user", user)
                    .queryForFirst()
                // True if the folder's creator guid matches the current user, or if the project
                // membership role equals the admin role id. A missing membership row counts as not
                // admin.
                noteFolder.createdBy?.guid == Session.currentUserGuid || projectUser?.role == Roles.ADMIN.roleId
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                false
            }
        }
    }

    companion object {
        /**
         * Computed on first use and used as the error tag.
         */
        private val TAG by lazy { FolderSharingViewModel::class.java.simpleName }
    }
}
