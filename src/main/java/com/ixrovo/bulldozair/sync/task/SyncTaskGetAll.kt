/*
 * Builds one task group that pulls each kind of record the client syncs from its own path under
 * "v2/client_sync/". It does this by queuing thirty-three GetTaskGroup children in a fixed order.
 * The constructor receives one repository per record type plus the API client, and the init block
 * pairs each repository with a task name, a path and an optional map of extra parameters. Every
 * child gets the same parent task and the same three progress callbacks, so all of them report
 * into one shared progress count. The order of the addTask calls is the only sequencing this class
 * expresses, and the inline comments treat it as a dependency order.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.util.Log

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.TaskGroup

/**
 * Extends TaskGroup with the fixed name "SYNC_GET_ALL" and onStart/onEnd hooks that only write
 * banner lines to the debug log. No constructor parameter is declared val or var, so they live
 * only during construction. Each of the thirty-three repositories goes to exactly one child. The
 * context, syncAllTask, bulldozairAPI and the three nullable callbacks go to every child.
 * increaseStepCount and increaseMinorStep share the type () -> Unit, so swapping them at a call
 * site still compiles; the named arguments below keep them apart.
 */
class SyncTaskGetAll(
    context: Context,
    syncAllTask: AbstractTask?,
    projectRepository: ProjectRepository,
    projectUserRepository: ProjectUserRepository,
    projectNoteStatusRepository: ProjectNoteStatusRepository,
    groupRepository: GroupRepository,
    groupUserRepository: GroupUserRepository,
    zoneFolderRepository: ZoneFolderRepository,
    documentFolderRepository: DocumentFolderRepository,
    documentRepository: DocumentRepository,
    noteRepository: NoteRepository,
    tagRepository: TagRepository,
    tagNoteRepository: TagNoteRepository,
    assignmentBlockRepository: AssignmentBlockRepository,
    assignmentBlockUserRepository: AssignmentBlockUserRepository,
    assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
    groupNoteTitleRepository: GroupNoteTitleRepository,
    dateBlockRepository: DateBlockRepository,
    fileBlockRepository: FileBlockRepository,
    planBlockRepository: PlanBlockRepository,
    positionBlockRepository: PositionBlockRepository,
    priorityBlockRepository: PriorityBlockRepository,
    textBlockRepository: TextBlockRepository,
    pictureBlockRepository: PictureBlockRepository,
    formBlockRepository: FormBlockRepository,
    signatureBlockRepository: SignatureBlockRepository,
    userRepository: UserRepository,
    zoneRepository: ZoneRepository,
    noteFolderRepository: NoteFolderRepository,
    projectCustomPropertyRepository: ProjectCustomPropertyRepository,
    dynamicListRepository: DynamicListRepository,
    formValueIndexRepository: FormValueIndexRepository,
    formTemplateRepository: FormTemplateRepository,
    assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository,
    assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?,
    increaseMinorStep: (() -> Unit)?

) :
    TaskGroup(
        context = context,
        name = "SYNC_GET_ALL",
        onStart = {
            Log.d(TAG, "*********************")
            Log.d(TAG, "** GET ALL STARTED **")
            Log.d(TAG, "*********************")
        },
        onEnd = {
            Log.d(TAG, "*********************")
            Log.d(TAG, "** GET ALL ENDED **")
            Log.d(TAG, "*********************")
        }
    ) {
    // All children are registered here, during construction, so the group is already complete when
    // the constructor returns. The users call passes its trailing arguments by position, while
    // every later call names them. That call therefore depends on GetTaskGroup's parameter order,
    // and a reorder of the two () -> Unit callbacks would go unnoticed there. To add a record
    // type, add a constructor parameter and one addTask call at the position its dependencies
    // require.
    init {
        // Users first
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask,
                "SYNC_TASK_GET_USERS",
                "v2/client_sync/users",
                object : HashMap<String, Any>() {
                    // The map is an anonymous HashMap subclass filled by its own init block. Each
                    // call site therefore builds a fresh, separate map, and no child shares or
                    // mutates another child's parameters.
                    init {
                        // Values are typed Any, but every value put in this file is a String, so
                        // flags are sent as the text "true" rather than a Boolean.
                        put("include_nested_files", "true")
                    }
                },
                userRepository,
                bulldozairAPI,
                addToMaxNumberOfSteps,
                increaseStepCount,
                increaseMinorStep
                )
        )

        // Zone folders come before zones
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask,
                "SYNC_TASK_GET_ZONE_FOLDERS",
                "v2/client_sync/zone_folders",
                null,
                repo = zoneFolderRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Zones come before projects
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask,
                "SYNC_TASK_GET_ZONES",
                "v2/client_sync/zones",
                object : HashMap<String, Any>() {
                    // The zones request is the only one with three extra entries. HashMap keeps no
                    // insertion order, so nothing downstream should rely on these keys arriving in
                    // the order they are put.
                    init {
                        put("include_nested_files", "true")
                        // Added alongside the nested-files flag only for zones. No other request
                        // in this group asks for this key.
                        put("include_geojson_zones", "true")
                        // A literal zone_type value passed through unchanged. Changing it changes
                        // which zones the request selects, and the zone repository receives
                        // whatever comes back.
                        put("zone_type", "bztiles")
                    }
                },
                repo = zoneRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Project users at next step then groups
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PROJECT_USERS",
                "v2/client_sync/project_users",
                null,
                repo = projectUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Groups are queued after project users and before group users, as the comment above the
        // project-users call states. Unlike project users, which pass null, groups ask for nested
        // files.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_GROUPS",
                "v2/client_sync/groups",
                object : HashMap<String, Any>() {
                    // Built the same way as the users map: a new single-entry map instance for
                    // this child only.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = groupRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Get group_users before assignment stuff
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_GROUP_USERS",
                "v2/client_sync/group_users",
                null,
                repo = groupUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // The assignment-related tasks sit after group users, following the comment above it. Here
        // the user links and group links for assignment blocks are queued ahead of the assignment
        // blocks themselves. Reordering these three changes which repository is filled first.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_ASSIGNMENT_BLOCK_USERS",
                "v2/client_sync/assignment_block_users",
                null,
                repo = assignmentBlockUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // The same shape as the previous call: null parameters, the shared callbacks, and its own
        // repository. Only the task name, path and repository differ.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_ASSIGNMENT_BLOCK_GROUPS",
                "v2/client_sync/assignment_block_groups",
                null,
                repo = assignmentBlockGroupRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // The last of the three assignment tasks. The block tasks that follow start only after
        // this point in the queue.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_ASSIGNMENT_BLOCKS",
                "v2/client_sync/assignment_blocks",
                null,
                repo = assignmentBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Then we go to the blocks
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_DATE_BLOCKS",
                "v2/client_sync/date_blocks",
                null,
                repo = dateBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )
        // Among the seven block types, the file, plan, position, picture and signature blocks
        // request nested files. The date, priority and text blocks pass null.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_FILE_BLOCKS",
                "v2/client_sync/file_blocks",
                object : HashMap<String, Any>() {
                    // A fresh map per child, so the file-block request cannot see entries added
                    // for any other request.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = fileBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )
        // Plan blocks follow file blocks and also request nested files.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PLAN_BLOCKS",
                "v2/client_sync/plan_blocks",
                object : HashMap<String, Any>() {
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = planBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Position blocks pass the same single flag. The map is rebuilt here rather than shared
        // with the neighbouring calls.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_POSITION_BLOCKS",
                "v2/client_sync/position_blocks",
                object : HashMap<String, Any>() {
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = positionBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Priority blocks send no extra parameters, so null is passed where other calls pass a
        // map.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PRIORITY_BLOCKS",
                "v2/client_sync/priority_blocks",
                null,
                repo = priorityBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Text blocks likewise pass null. They are queued between priority and picture blocks.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_TEXT_BLOCKS",
                "v2/client_sync/text_blocks",
                null,
                repo = textBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )
        // Picture blocks request nested files, like the other file-bearing block types above.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PICTURE_BLOCKS",
                "v2/client_sync/picture_blocks",
                object : HashMap<String, Any>() {
                    // The same single-entry map pattern. Each child builds its own instance.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = pictureBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
                )
        )

        // Signature blocks are the last block type queued before the note-related tasks.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_SIGNATURE_BLOCKS",
                "v2/client_sync/signature_blocks",
                object : HashMap<String, Any>() {
                    // The nested-files flag again, in its own new map for this child.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = signatureBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Now we go sync notes
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_NOTE_FOLDER",
                "v2/client_sync/note_folders",
                null,
                repo = noteFolderRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Tags are queued after note folders and before the tag-to-note links, so the link rows
        // are requested only after the tags they point to. This holds only if the group runs its
        // children in order.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_TAG",
                "v2/client_sync/tags",
                null,
                repo = tagRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Tag-note links pass null parameters. They are queued well before the notes themselves,
        // which come at the end of this note section.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_TAG_NOTE",
                "v2/client_sync/tag_notes",
                null,
                repo = tagNoteRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Documents are queued before document folders. This differs from zones and notes, whose
        // folder records are queued first. Keep the relative order unless whatever reads these
        // repositories is known to accept the change.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_DOC",
                "v2/client_sync/documents",
                object : HashMap<String, Any>() {
                    // Documents request nested files, while the document-folder request that
                    // follows passes null.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = documentRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )
        // Document folders go to documentFolderRepository with no extra parameters.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_DOC_FOLDER",
                "v2/client_sync/document_folders",
                null,
                repo = documentFolderRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Project note statuses are fetched before notes and before projects. The task name
        // shortens this to NOTE_STATUSES, while the path and repository keep the project prefix.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_NOTE_STATUSES",
                "v2/client_sync/project_note_statuses",
                null,
                repo = projectNoteStatusRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Just getting the notes
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_NOTES",
                "v2/client_sync/notes",
                object: HashMap<String, Any>(){
                    // Notes request nested files. Everything in the note section above has been
                    // queued by this point.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = noteRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Now we can get projects
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PROJECTS",
                "v2/client_sync/projects",
                object: HashMap<String, Any>(){
                    // Projects come after notes, zones, project users and note statuses, so they
                    // are the twenty-fifth child in the queue. The comments above refer to this
                    // position when they say earlier records come before projects.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = projectRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Custom properties are queued right after projects and send no extra parameters.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_PROJECTS_CUSTOM_PROPS",
                "v2/client_sync/project_custom_properties",
                null,
                repo = projectCustomPropertyRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Dynamic lists request nested files. They are queued after projects and before the form
        // tasks.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_DYNAMIC_LISTS",
                "v2/client_sync/dynamic_lists",
                object: HashMap<String, Any>(){
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = dynamicListRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Form templates are the only request with an "expand" key. They are queued before form
        // blocks and form values, so templates are requested first.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_FORM_TEMPLATES",
                "v2/client_sync/form_templates",
                object: HashMap<String, Any>(){
                    init {
                        // The value "fields" is sent as a literal string and the map holds two
                        // entries. HashMap gives no ordering guarantee between them.
                        put("expand", "fields")
                        put("include_nested_files", "true")
                    }
                },
                repo = formTemplateRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Form blocks sit with the form tasks, not with the other block types above. They are
        // queued after form templates and before form values.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_FORM_BLOCKS",
                "v2/client_sync/form_blocks",
                object: HashMap<String, Any>(){
                    // The usual single nested-files entry, in a map instance owned by this child
                    // alone.
                    init {
                        put("include_nested_files", "true")
                    }
                },
                repo = formBlockRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // The path and task name say form values, but the receiving repository is
        // FormValueIndexRepository. This pairing is made only here, so a change to either side
        // must be mirrored at this call.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_FORM_VALUES",
                "v2/client_sync/form_values",
                null,
                repo = formValueIndexRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // Group note titles are queued after all form tasks and pass no extra parameters.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_GROUP_NOTE_TITLES",
                "v2/client_sync/group_note_titles",
                null,
                repo = groupNoteTitleRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // The two assignment note-folder tasks close the queue. Note folders, groups and users
        // have all been queued well before them.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_GROUP",
                "v2/client_sync/assignment_note_folder_groups",
                null,
                repo = assignmentNoteFolderGroupRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

        // This is the thirty-third and last child. Anything added after it runs last among the
        // children, if the group keeps insertion order.
        this.addTask(
            GetTaskGroup(
                context,
                syncAllTask, "SYNC_TASK_GET_ASSIGNMENT_NOTE_FOLDER_USER",
                "v2/client_sync/assignment_note_folder_users",
                null,
                repo = assignmentNoteFolderUserRepository,
                bulldozairAPI = bulldozairAPI,
                addToMaxNumberOfSteps = addToMaxNumberOfSteps,
                increaseStepCount = increaseStepCount,
                increaseMinorStep = increaseMinorStep
            )
        )

    }

    // Holds the log tag that both the onStart and onEnd hooks use, so filtering the log by it
    // shows when this group starts and ends.
    companion object {
        /**
         * Kotlin's lazy delegate defaults to synchronized initialization. The string is therefore
         * computed once, on the first log call, and every later call reuses the same value.
         */
        private val TAG by lazy { "SyncTaskGetAll" }
    }
}
