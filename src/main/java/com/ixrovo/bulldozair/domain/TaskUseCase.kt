/*
 * Creates new tasks (notes) for a project, adds default invitations to them, and decides whether
 * the current user may edit or delete a task block. createEmptyTask numbers a note after the
 * project's last one and, when asked to save, stores it and then calls
 * addDefaultProjectTaskInvitations. That method first calls isShared, which sets the note's public
 * flag from per-project punch-list settings in SharedPreferences or from the project's sharing
 * type. amIAloneInTheTask counts the note's live assigned and invited users and groups. The edit
 * check combines that count with who created the block, a per-project grace period and the block's
 * server state, all read from Session.
 */
package com.ixrovo.bulldozair.domain

import android.content.SharedPreferences
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import java.sql.SQLException
import javax.inject.Inject

/**
 * Every collaborator is injected. Each repository is reached through get() to build query
 * builders, and string column names such as "project" and "participant" must match the stored
 * columns.
 */
class TaskUseCase @Inject constructor(
    val noteRepository: NoteRepository,
    val projectNoteStatusRepository: ProjectNoteStatusRepository,
    val groupRepository: GroupRepository,
    val userRepository: UserRepository,
    val projectUserRepository: ProjectUserRepository,
    val assignmentBlockRepository: AssignmentBlockRepository,
    val assignmentBlockUserRepository: AssignmentBlockUserRepository,
    val assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
    val invitationBlockRepository: InvitationBlockRepository,
    val invitationBlockUserRepository: InvitationBlockUserRepository,
    val invitationBlockGroupRepository: InvitationBlockGroupRepository,
    val sharedPreferences: SharedPreferences
) {


    /**
     * Errors come back in the first slot of the pair instead of being thrown. On success the pair
     * is (null, note). A null project gives an exception without passing through ErrorManager.
     */
    fun createEmptyTask (
        defaultTaskTitle:String,
        lastFolderGuid: String? = null,
        project:BBProject?,
        saveTask: Boolean,
    ):Pair<Exception?, BBNote?> {
        try {
            if (project == null) {
                return Exception("Project is null") to null
            } else {

                // The number is one above the project's last note number, so a last number of 41
                // gives 42. The status is the project's first note status.
                val currentNote = BBNote(
                    defaultTaskTitle,
                    noteRepository.getLastNoteNumber(project.guid) + 1,
                    projectNoteStatusRepository.getFirstProjectNoteStatus(project.guid),
                    project = project,
                ).apply { lastFolderGuid?.let {
                    // The parent folder object carries only the guid passed in.
                    this.noteFolderParent = BBNoteFolder(lastFolderGuid)
                } }.setRead()

                // With saveTask false, the note is only built in memory, and no invitations are
                // created for it.
                if(saveTask) {
                    noteRepository.create(currentNote)
                    addDefaultProjectTaskInvitations(project, currentNote)
                }
                return null to currentNote
            }

        } catch (e: Exception) {
            // Any failure during numbering, creation or invitation setup is handed to ErrorManager
            // and also returned to the caller.
            ErrorManager.crash(TAG, e)
            return e to null
        }
    }

    /**
     * Returns whether default invitations should be added, and sets currentNote.isPublic as a side
     * effect. When no stored settings match the project guid, a fresh TaskPunchListSettings is
     * used.
     */
    private fun isShared(project: BBProject, currentNote: BBNote):Boolean{
        val settings =
            sharedPreferences.taskPunchListSettings.firstOrNull { it.projectGuid == project.guid }
                ?: TaskPunchListSettings()

        // PRIVATE, PUBLIC and SHARED are handled the same way: the stored settings decide both the
        // public flag and sharing.
        return when (project.defaultTaskSharingType) {
            BBProject.TaskSharingType.PRIVATE.value -> {
                currentNote.isPublic = settings.isPublic
                settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING
            }
            BBProject.TaskSharingType.PUBLIC.value -> {
                currentNote.isPublic = settings.isPublic
                settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING
            }
            BBProject.TaskSharingType.SHARED.value -> {
                currentNote.isPublic = settings.isPublic
                settings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING
            }
            // Forced public makes the note public and adds no invitations.
            BBProject.TaskSharingType.FORCED_PUBLIC.value -> {
                currentNote.isPublic = true
                false
            }
            // Forced shared makes the note non-public and always adds invitations.
            BBProject.TaskSharingType.FORCED_SHARED.value -> {
                currentNote.isPublic = false
                true
            }
            else -> {
                // An unknown sharing type leaves isPublic unchanged and adds nothing.
                false
            }
        }

    }
    /**
     * Adds nothing when isShared is false. Failures go to ErrorManager and are not rethrown, so
     * the caller never sees them.
     */
    fun addDefaultProjectTaskInvitations(project: BBProject, note: BBNote) {
        if (!isShared(project, note)) return
        try {
            val invitationBlock = BBInvitationBlock(note)
            // Selects the project's groups flagged taskSharingByDefault and links each one to the
            // new invitation block.
            val invitedBlockGroups =
                groupRepository.get().queryBuilder().where().eq("project", project.guid).and()
                    .eq("taskSharingByDefault", true).query().map { group ->
                        BBInvitationBlockGroup().apply {
                            this.block = invitationBlock
                            this.group = group
                        }
                    }

            // Joins users with this project's project-user rows that are flagged
            // taskSharingByDefault, and links each matching user to the same block.
            val invitedBlockUsers = userRepository.get().queryBuilder().join(
                projectUserRepository.get().queryBuilder().apply {
                    where().eq("project", project.guid).and()
                        .eq("taskSharingByDefault", true)
                }
            ).query().map { user ->
                BBInvitationBlockUser().apply {
                    this.block = invitationBlock
                    this.user = user
                }
            }

            // The block is stored before its link rows, which point to it.
            invitationBlockRepository.create(invitationBlock)
            invitationBlockUserRepository.batchCreate(invitedBlockUsers)
            invitationBlockGroupRepository.batchCreate(invitedBlockGroups)
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Returns true when the note has no live assigned or invited users or groups. Each lookup is a
     * nested subquery: first the live block ids for the note, then the participant ids from live
     * link rows. If a query throws SQLException, only the participants collected before it count,
     * so a failure on the first query returns true.
     */
    fun amIAloneInTheTask(note:BBNote):Boolean{
        // Holds both users and groups, and only its emptiness is used.
        val participants = mutableListOf<Any>()
        try {
            val userQueryBuilder = userRepository.get().queryBuilder()
            val groupQueryBuilder = groupRepository.get().queryBuilder()

            // Ids of the live assignment blocks of the note
            val assignmentBlockIds = assignmentBlockRepository.get().queryBuilder().selectColumns("id").apply {
                where().eq(BBAssignmentBlock::note.name, note.guid).and()
                    .eq(BBAssignmentBlock::bbDeleted.name, false)
            }
            val assignedUserIds = assignmentBlockUserRepository.get().queryBuilder().apply {
                selectColumns("participant").where()
                    .`in`("block", assignmentBlockIds).and()
                    .eq(BBAssignmentBlockUser::bbDeleted.name, false)
            }
            participants.addAll(
                userQueryBuilder.where().`in`("id", assignedUserIds).query()
            )
            val assignedGroupIds = assignmentBlockGroupRepository.get().queryBuilder().apply {
                selectColumns("participant").where()
                    .`in`("block", assignmentBlockIds).and()
                    .eq(BBAssignmentBlockGroup::bbDeleted.name, false)
            }
            participants.addAll(
                groupQueryBuilder.where().`in`("id", assignedGroupIds).query()
            )

            // Ids of the live invitation blocks of the note
            val invitationBlockIds = invitationBlockRepository.get().queryBuilder().selectColumns("id").apply {
                where().eq(BBInvitationBlock::note.name, note.guid).and()
                    .eq(BBInvitationBlock::bbDeleted.name, false)
            }
            val invitedUserIds = invitationBlockUserRepository.get().queryBuilder().apply {
                selectColumns("participant").where()
                    .`in`("block", invitationBlockIds).and()
                    .eq(BBInvitationBlockUser::bbDeleted.name, false)
            }
            participants.addAll(
                userQueryBuilder.where().`in`("id", invitedUserIds).query()
            )
            val invitedGroupIds = invitationBlockGroupRepository.get().queryBuilder().apply {
                selectColumns("participant").where()
                    .`in`("block", invitationBlockIds).and()
                    .eq(BBInvitationBlockGroup::bbDeleted.name, false)
            }
            participants.addAll(
                groupQueryBuilder.where().`in`("id", invitedGroupIds).query()
            )
        }catch (e:SQLException){
            ErrorManager.crash(TAG, e)
        }

        return participants.isEmpty()
    }

    /**
     * This overload takes a precomputed aloneness value, so the participant queries are not run
     * again. The user must be the creator, alone, and the note must not be public.
     */
    private fun amCreatorAndAlone(note: BBNote, amIAloneInTheTask:Boolean): Boolean {
        return note.createdBy?.guid == Session.currentUserGuid && amIAloneInTheTask && !note.isPublic
    }

    /**
     * This overload runs amIAloneInTheTask itself, which costs several queries per call.
     */
    private fun amCreatorAndAlone(note: BBNote): Boolean {
        return note.createdBy?.guid == Session.currentUserGuid && amIAloneInTheTask(note) && !note.isPublic
    }

    /**
     * && binds tighter than ||, so the rule is (not alone and the user created the block within
     * the grace period) or alone or latestFromServer is 0. The grace period is in days: 2 gives 2
     * × 86400 × 1000 = 172,800,000 ms. With no current project the period is 0, so the grace
     * branch fails for any block created in the past.
     */
    fun canEditOrDeleteBlock(block: BBBlock, amIAloneInTheTask: Boolean): Boolean {
        val amCreatorAndAlone = amCreatorAndAlone(block.note, amIAloneInTheTask)
        val dateModificationAllowed =
            !amCreatorAndAlone && (block.createdBy?.guid == Session.currentUserGuid &&
                System.currentTimeMillis() - block.createdAt < (Session.currentProject?.gracePeriodTaskEdition
                    ?: 0) * 86400 * 1000L) || amCreatorAndAlone || block.latestFromServer == 0L
        return dateModificationAllowed
    }

    /**
     * Same rule as the overload above, but aloneness is queried on each call.
     */
    fun canEditOrDeleteBlock(block: BBBlock): Boolean {
        val amCreatorAndAlone = amCreatorAndAlone(block.note)
        val dateModificationAllowed =
            !amCreatorAndAlone && (block.createdBy?.guid == Session.currentUserGuid &&
                System.currentTimeMillis() - block.createdAt < (Session.currentProject?.gracePeriodTaskEdition
                    ?: 0) * 86400 * 1000L) || amCreatorAndAlone || block.latestFromServer == 0L
        return dateModificationAllowed
    }

    companion object {
        /**
         * Class simple name, used as the ErrorManager tag.
         */
        private val TAG by lazy { TaskUseCase::class.java.simpleName }

    }

}
