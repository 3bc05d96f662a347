/*
 * Builds the update phase of a client sync as one named task group. The constructor takes 24
 * repositories, the shared API client and three optional progress callbacks. Its init block pairs
 * each repository with a relative client_sync endpoint path, wraps the pair in an UpdateTaskGroup,
 * and registers it through addTask, so the group ends up with 24 children in a fixed sequence.
 * Every child receives the same outer parent and the same callbacks, so progress from all of them
 * lands in one set of counters. The group's own start and end hooks only write banner lines to
 * Logcat.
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
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.TaskGroup

/**
 *  Groups one update task per synced resource, logging when the whole update starts and ends.
 */

class SyncTaskUpdateAll(
    context: Context,
    syncAllTask: AbstractTask?,
    projectRepository: ProjectRepository,
    projectUserRepository: ProjectUserRepository,
    zoneRepository: ZoneRepository,
    zoneFolderRepository: ZoneFolderRepository,
    documentFolderRepository: DocumentFolderRepository,
    documentRepository: DocumentRepository,
    noteRepository: NoteRepository,
    tagRepository: TagRepository,
    tagNoteRepository: TagNoteRepository,
    assignmentBlockRepository: AssignmentBlockRepository,
    invitationBlockRepository: InvitationBlockRepository,
    assignmentBlockUserRepository: AssignmentBlockUserRepository,
    assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
    invitationBlockUserRepository: InvitationBlockUserRepository,
    invitationBlockGroupRepository: InvitationBlockGroupRepository,
    dateBlockRepository: DateBlockRepository,
    fileBlockRepository: FileBlockRepository,
    planBlockRepository: PlanBlockRepository,
    positionBlockRepository: PositionBlockRepository,
    priorityBlockRepository: PriorityBlockRepository,
    textBlockRepository: TextBlockRepository,
    pictureBlockRepository:PictureBlockRepository,
    formBlockRepository: FormBlockRepository,
    signatureBlockRepository: SignatureBlockRepository,

    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((Int)->Unit)?,
    increaseStepCount: (()->Unit)?,
    increaseMinorStep: (()->Unit)?,
): TaskGroup(context, "SYNC_UPDATE_ALL",
             onStart = {
                 Log.d(TAG, "****************")
                 Log.d(TAG, "** UPDATE ALL **")
                 Log.d(TAG, "****************")
             },
             onEnd = {
                 Log.d(TAG, "**********************")
                 Log.d(TAG, "** UPDATE ALL ENDED **")
                 Log.d(TAG, "**********************")
             },
) {

    /* UPDATE */
    init {
        // Zone folders are the first child registered. Each child's parent is syncAllTask, the
        // outer task handed to this constructor, not this group itself; if syncAllTask is null,
        // every child gets a null parent. The three progress lambdas may also be null and are
        // forwarded unchanged to all 24 children, so a caller that passes null for one gets no
        // reports of that kind from any child.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_UPDATE_ZONE_FOLDER",
                baseUrl = "v2/client_sync/zone_folders",
                repo = zoneFolderRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )



        // Registered directly after the zone-folder task, which keeps zone folders ahead of zones
        // in this group's list. Like every baseUrl here, the path is relative, with no host and no
        // leading slash, in the form v2/client_sync/ plus a plural resource name. The trailing
        // comma after the constructor call is only Kotlin's optional trailing-comma syntax.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_UPDATE_ZONE",
                baseUrl = "v2/client_sync/zones",
                repo = zoneRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            ),
        )

        // Project users are registered early, while the projects themselves are the very last
        // child. Reordering these addTask calls changes the sequence in which children are added
        // to the group, so move them with care.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PROJECT_USER",
                baseUrl = "v2/client_sync/project_users",
                repo = projectUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Assignment block users and groups, the next child, are both registered before the
        // assignment blocks further down. The name string is the only value that tells these
        // children apart in the task framework. The prefixes vary across children
        // (SYNC_TASK_PATCH_, SYNC_TASK_UPDATE_, plain SYNC_TASK_), so code that matches on names
        // must use the exact literals.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_ASSIGNMENT_BLOCK_USERS",
                baseUrl = "v2/client_sync/assignment_block_users",
                repo = assignmentBlockUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Same shape as the assignment-block-user child above; only the name, the endpoint path
        // and the repository change.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_ASSIGNMENT_BLOCK_GROUPS",
                baseUrl = "v2/client_sync/assignment_block_groups",
                repo = assignmentBlockGroupRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Uses the same assignment_block_users endpoint path as the assignment-block-user child,
        // but its own repository and task name. The two children therefore differ only in
        // repository and name.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_INVITATION_BLOCK_USERS",
                baseUrl = "v2/client_sync/assignment_block_users",
                repo = invitationBlockUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Like the invitation-block-user child, this one reuses an assignment path, here
        // assignment_block_groups. It pairs that path with the invitation block group repository
        // and a distinct name.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_INVITATION_BLOCK_GROUPS",
                baseUrl = "v2/client_sync/assignment_block_groups",
                repo = invitationBlockGroupRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )


        // Assignment blocks are added after their user and group link children. In the group's
        // list, the link tables therefore come before the blocks they belong to.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_ASSIGNMENT_BLOCK",
                baseUrl = "v2/client_sync/assignment_blocks",
                repo = assignmentBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Shares the assignment_blocks path with the child just above, with the invitation block
        // repository and its own name.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_INVITATION_BLOCK",
                baseUrl = "v2/client_sync/assignment_blocks",
                repo = invitationBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // From here through the picture child, each block type gets its own child with a matching
        // plural path, for example date_blocks for the date block repository.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_DATE_BLOCK",
                baseUrl = "v2/client_sync/date_blocks",
                repo = dateBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            ),
        )

        // File blocks follow date blocks, with the file_blocks path and their own repository.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_FILE_BLOCK",
                baseUrl = "v2/client_sync/file_blocks",
                repo = fileBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            ),
        )

        // Form blocks use the form_blocks path, with the same forwarded parent and callbacks as
        // every other child.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_FORM_BLOCK",
                baseUrl = "v2/client_sync/form_blocks",
                repo = formBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            ),
        )

        // Signature blocks are wired exactly like the form child; the only differences are the
        // path, name and repository.
        addTask(
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_SIGNATURE_BLOCK",
                baseUrl = "v2/client_sync/signature_blocks",
                repo = signatureBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            ),
        )
        // Plan blocks start a run of four children (plan, position, priority, text) that keep the
        // same constructor arguments and change only the three per-resource values.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PLAN_BLOCK",
                baseUrl = "v2/client_sync/plan_blocks",
                repo = planBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Position blocks, second in that run, use the position_blocks path.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_POSITION_BLOCK",
                baseUrl = "v2/client_sync/position_blocks",
                repo = positionBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Priority blocks use the priority_blocks path and the priority block repository.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PRIORITY_BLOCK",
                baseUrl = "v2/client_sync/priority_blocks",
                repo = priorityBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Text blocks close the four-child run with the text_blocks path.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_TEXT_BLOCK",
                baseUrl = "v2/client_sync/text_blocks",
                repo = textBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Picture blocks are the last block-type child. Everything after this point syncs tags,
        // folders, documents, notes and projects.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PICTURE_BLOCK",
                baseUrl = "v2/client_sync/picture_blocks",
                repo = pictureBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )


        // Tags are registered before the tag-note link child below. The link rows come after the
        // tags they refer to in the group's sequence.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_TAG",
                baseUrl = "v2/client_sync/tags",
                repo = tagRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Tag notes use the tag_notes path and come directly after the tag child.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_TAG_NOTE",
                baseUrl = "v2/client_sync/tag_notes",
                repo = tagNoteRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Document folders are placed immediately before documents, mirroring the
        // zone-folder-then-zone pairing at the top of this block.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_DOC_FOLDER",
                baseUrl = "v2/client_sync/document_folders",
                repo = documentFolderRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Documents use the documents path. Their child name carries the PATCH prefix even though,
        // like every other child, it is built with the same UpdateTaskGroup type.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_DOC",
                baseUrl = "v2/client_sync/documents",
                repo = documentRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Notes come after tags and tag notes in the list and use the notes path with the note
        // repository.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_NOTE",
                baseUrl = "v2/client_sync/notes",
                repo = noteRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Projects are the 24th and final child, so the project repository is the last one handed
        // to an UpdateTaskGroup in this group.
        addTask (
            UpdateTaskGroup(
                context = context,
                parent = syncAllTask,
                name = "SYNC_TASK_PATCH_PROJECT",
                baseUrl = "v2/client_sync/projects",
                repo = projectRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )
    }

    // TAG is computed lazily from the class's simple name on first read. Here that read happens
    // when the onStart or onEnd lambda passed to the superclass runs. Reading it from those
    // constructor-argument lambdas works because the companion object is tied to the class rather
    // than to an instance, so it exists before any SyncTaskUpdateAll is built.
    companion object {
        /** Logcat Tag */
        private val TAG by lazy { SyncTaskUpdateAll::class.java.simpleName }
    }

}
