/*
 * Builds one named task group that sends the locally stored records of every kind to the server,
 * with one child task per record kind. The constructor takes a repository for each kind, three API
 * clients and optional progress callbacks, and hands each child only the pieces it uses. The
 * children are registered once, in the init block, in a fixed sequence. In it, projects precede
 * project users, groups precede group users, both file steps precede folders and documents, and
 * notes precede tags, tag links and every block kind. The group's start and end hooks only write
 * banner lines to the log.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.util.Log
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.TaskGroup

/**
 * Passes the name "SYNC_INSERT_ALL" and two logging hooks to TaskGroup, and keeps none of its
 * constructor arguments as fields, because each one is consumed inside init. Every progress
 * callback is nullable and is forwarded exactly as received, null included, so any handling of a
 * missing callback is up to the children. syncAllTask is forwarded unchanged to all 29 children,
 * and bulldozairAPI goes to all of them as well. configAPI, fileUploadAPI, setUploaded,
 * setUploadedPercentage and hideUploadedLabel reach only the upload-files child. fileRepository
 * feeds two children, the upload step and the already-uploaded step.
 */
class SyncTaskInsertAll(
    context : Context, syncAllTask : AbstractTask?, projectRepository : ProjectRepository, projectUserRepository : ProjectUserRepository,
    projectNoteStatusRepository : ProjectNoteStatusRepository, groupRepository : GroupRepository, groupUserRepository : GroupUserRepository,
    fileRepository : FileRepository, zoneFolderRepository : ZoneFolderRepository, documentFolderRepository : DocumentFolderRepository, documentRepository : DocumentRepository,
    noteRepository : NoteRepository, tagRepository : TagRepository, tagNoteRepository : TagNoteRepository, assignmentBlockRepository : AssignmentBlockRepository,
    invitationBlockRepository : InvitationBlockRepository, assignmentBlockUserRepository : AssignmentBlockUserRepository, assignmentBlockGroupRepository : AssignmentBlockGroupRepository,
    invitationBlockUserRepository : InvitationBlockUserRepository, invitationBlockGroupRepository : InvitationBlockGroupRepository, groupNoteTitleRepository : GroupNoteTitleRepository,
    dateBlockRepository : DateBlockRepository, fileBlockRepository : FileBlockRepository, planBlockRepository : PlanBlockRepository,
    positionBlockRepository : PositionBlockRepository, priorityBlockRepository : PriorityBlockRepository, textBlockRepository : TextBlockRepository,
    pictureBlockRepository : PictureBlockRepository, formBlockRepository : FormBlockRepository, signatureBlockRepository : SignatureBlockRepository,
    bulldozairAPI : BulldozairAPI, configAPI: ConfigAPI, fileUploadAPI : FileUploadAPI, addToMaxNumberOfSteps : ((Int) -> Unit)?, increaseStepCount : (() -> Unit)?, setUploaded : ((Int, Int) -> Unit)?,
    setUploadedPercentage : ((Int) -> Unit)?, hideUploadedLabel : (() -> Unit)?, increaseMinorStep : (() -> Unit)?)
    : TaskGroup(context, "SYNC_INSERT_ALL",
    onStart = {
        Log.d(TAG, "****************")
        Log.d(TAG, "** INSERT ALL **")
        Log.d(TAG, "****************")
    },
    onEnd = {
        Log.d(TAG, "**********************")
        Log.d(TAG, "** INSERT ALL ENDED **")
        Log.d(TAG, "**********************")
    }) {

    // The onStart and onEnd lambdas are arguments to the superclass constructor, and Kotlin does
    // not let those arguments read instance members, since the instance is not yet initialized at
    // that point. The log tag therefore has to live in the companion object, where both lambdas
    // can reach it whenever TaskGroup invokes them.
    companion object {
        /**
         * lazy computes the string on first read and, in its default mode, synchronizes that first
         * read, so concurrent log calls see the same value. Every banner line in both hooks is
         * written under this tag.
         */
        private val TAG: String by lazy { "SyncTaskInsertAll" }
    }

    // This block runs after the TaskGroup constructor has finished, so addTask is called on a
    // fully built group. The numbered markers are only labels. The sequence comes from the order
    // of the calls, so moving a line changes where that record kind falls relative to the others.
    // Of the 29 children, 27 are InsertTaskGroup instances, and each gets a task name, a relative
    // endpoint path, one repository and the three step callbacks. Position 6 is the only child
    // given the upload callbacks. Position 7 uses the same file repository but receives neither
    // increaseMinorStep nor the upload callbacks.
    init {
        /* 1  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_PROJECT", "v2/client_sync/projects", projectRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 2  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_PROJECT_USER", "v2/client_sync/project_users", projectUserRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 3  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_NOTE_STATUSES", "v2/client_sync/project_note_statuses", projectNoteStatusRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 4  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_GROUP", "v2/client_sync/groups", groupRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 5  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_GROUP_USER", "v2/client_sync/group_users", groupUserRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 6  */ addTask(UploadFilesTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_UPLOAD_FILES", fileRepository, bulldozairAPI, configAPI, fileUploadAPI, addToMaxNumberOfSteps, increaseStepCount, setUploaded, setUploadedPercentage, hideUploadedLabel))
        /* 7  */ addTask(InsertUploadedFilesTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_ALREADY_UPLOADED_FILES", fileRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount))
        /* 8  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_ZONE_FOLDER", "v2/client_sync/zone_folders", zoneFolderRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 9  */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_DOC_FOLDER", "v2/client_sync/document_folders", documentFolderRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 10 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_DOC", "v2/client_sync/documents", documentRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 11 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_NOTE", "v2/client_sync/notes", noteRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 12 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_TAG", "v2/client_sync/tags", tagRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 13 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_TAG_NOTE", "v2/client_sync/tag_notes", tagNoteRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 14 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK", "v2/client_sync/assignment_blocks", assignmentBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 15 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_INVITATION_BLOCK", "v2/client_sync/assignment_blocks", invitationBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 16 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_USERS", "v2/client_sync/assignment_block_users", assignmentBlockUserRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 17 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_ASSIGNMENT_BLOCK_GROUPS", "v2/client_sync/assignment_block_groups", assignmentBlockGroupRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 18 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_INVITATION_BLOCK_USERS", "v2/client_sync/assignment_block_users", invitationBlockUserRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 19 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_INVITATION_BLOCK_GROUPS", "v2/client_sync/assignment_block_groups", invitationBlockGroupRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 20 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_GROUP_NOTE_TITLES", "v2/client_sync/group_note_titles", groupNoteTitleRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 21 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_DATE_BLOCK", "v2/client_sync/date_blocks", dateBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 22 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_FILE_BLOCKS", "v2/client_sync/file_blocks", fileBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 23 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_PLAN_BLOCK", "v2/client_sync/plan_blocks", planBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 24 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_POSITION_BLOCK", "v2/client_sync/position_blocks", positionBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 25 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_PRIORITY_BLOCK", "v2/client_sync/priority_blocks", priorityBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 26 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_TEXT_BLOCK", "v2/client_sync/text_blocks", textBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 27 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_PICTURE_BLOCK", "v2/client_sync/picture_blocks", pictureBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 28 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_FORM_BLOCKS", "v2/client_sync/form_blocks", formBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
        /* 29 */ addTask(InsertTaskGroup(context, syncAllTask, "SYNC_TASK_INSERT_SIGNATURE_BLOCK", "v2/client_sync/signature_blocks", signatureBlockRepository, bulldozairAPI, addToMaxNumberOfSteps, increaseStepCount, increaseMinorStep))
    }
}
