/*
 * Deletes, in local storage, every entity the server reports as removed for one type, reading the
 * ids page by page. The constructor picks the repository for the type, counts one step and queues
 * the first API task. Each task sends lastEntityId as a cursor, deletes the returned ids, moves
 * the cursor to the last one and queues the next task, until a page comes back empty. Errors are
 * recorded on firstParent. A 401, a network failure or a timeout ends the whole sync through
 * syncAllTask; other failures end only the current task.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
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
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.db.repository.i.BaseRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncGetException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.forceNextRemovedCallFullSync
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Fetches the ids the server removed for one entity kind, page after page, and deletes them locally.
 */
class GetRemovedTaskGroup(
    context: Context,
    syncAllTask: AbstractTask?,
    type: String,
    route: String,
    stepLabel: String,
    groupRepository: GroupRepository,
    groupUserRepository: GroupUserRepository,
    groupNoteTitleRepository: GroupNoteTitleRepository,
    noteRepository: NoteRepository,
    zoneRepository: ZoneRepository,
    docRepository: DocumentRepository,
    userRepository: UserRepository,
    docFolderRepository: DocumentFolderRepository,
    projectRepository: ProjectRepository,
    projectCustomPropertyRepository: ProjectCustomPropertyRepository,
    tagRepository: TagRepository,
    tagNoteRepository: TagNoteRepository,
    formTemplateRepository: FormTemplateRepository,
    textBlockRepository: TextBlockRepository,
    planBlockRepository: PlanBlockRepository,
    positionBlockRepository: PositionBlockRepository,
    pictureBlockRepository: PictureBlockRepository,
    fileBlockRepository: FileBlockRepository,
    formBlockRepository: FormBlockRepository,
    signatureBlockRepository: SignatureBlockRepository,
    priorityBlockRepository: PriorityBlockRepository,
    dateBlockRepository: DateBlockRepository,
    assignmentBlockRepository: AssignmentBlockRepository,
    assignmentBlockUserRepository: AssignmentBlockUserRepository,
    assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
    invitationBlockRepository: InvitationBlockRepository,
    invitationBlockUserRepository: InvitationBlockUserRepository,
    invitationBlockGroupRepository: InvitationBlockGroupRepository,
    linkBlockRepository: LinkBlockRepository,
    noteFolderRepository: NoteFolderRepository,
    assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository,
    assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository,
    fileRepository: FileRepository,
    formValueIndexRepository: FormValueIndexRepository,
    projectNoteStatusRepository: ProjectNoteStatusRepository,
    dynamicListRepository: DynamicListRepository,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((steps: Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?,
    setStepDescription: ((description: String) -> Unit)?,
    val increaseMinorStep: (() -> Unit)?
) : TaskGroup(context, type, route, removedTaskGroupStep(increaseStepCount, setStepDescription, stepLabel)) {

    // Only one repository is kept, chosen by type; zone and zone folder removals share the zone
    // repository. Any type not listed throws IllegalArgumentException during construction, before
    // the init block queues anything.
    private val repository: BaseRepository<*, String> = when (type) {
        SYNC_TASK_GET_REMOVED_ZONE, SYNC_TASK_GET_REMOVED_ZONE_FOLDER -> zoneRepository
        SYNC_TASK_GET_REMOVED_TAG -> tagRepository
        SYNC_TASK_GET_REMOVED_TAG_NOTE -> tagNoteRepository
        SYNC_TASK_GET_REMOVED_DOC -> docRepository
        SYNC_TASK_GET_REMOVED_USER -> userRepository
        SYNC_TASK_GET_REMOVED_GROUP -> groupRepository
        SYNC_TASK_GET_REMOVED_FORM_TEMPLATE -> formTemplateRepository
        SYNC_TASK_GET_REMOVED_DOC_FOLDER -> docFolderRepository
        SYNC_TASK_GET_REMOVED_NOTE -> noteRepository
        SYNC_TASK_GET_REMOVED_PROJECT -> projectRepository
        SYNC_TASK_GET_REMOVED_GROUP_NOTE_TITLE -> groupNoteTitleRepository
        SYNC_TASK_GET_REMOVED_TEXT_BLOCK -> textBlockRepository
        SYNC_TASK_GET_REMOVED_PLAN_BLOCK -> planBlockRepository
        SYNC_TASK_GET_REMOVED_POSITION_BLOCK -> positionBlockRepository
        SYNC_TASK_GET_REMOVED_PICTURE_BLOCK -> pictureBlockRepository
        SYNC_TASK_GET_REMOVED_FILE_BLOCK -> fileBlockRepository
        SYNC_TASK_GET_REMOVED_FORM_BLOCK -> formBlockRepository
        SYNC_TASK_GET_REMOVED_SIGNATURE_BLOCK -> signatureBlockRepository
        SYNC_TASK_GET_REMOVED_PRIORITY_BLOCK -> priorityBlockRepository
        SYNC_TASK_GET_REMOVED_DATE_BLOCK -> dateBlockRepository
        SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK -> assignmentBlockRepository
        SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_USER -> assignmentBlockUserRepository
        SYNC_TASK_GET_REMOVED_ASSIGNMENT_BLOCK_GROUP -> assignmentBlockGroupRepository
        SYNC_TASK_GET_REMOVED_PROJECT_CUSTOM_PROPERTY -> projectCustomPropertyRepository
        SYNC_TASK_GET_REMOVED_NOTE_FOLDER -> noteFolderRepository
        SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_USER -> assignmentNoteFolderUserRepository
        SYNC_TASK_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_GROUP -> assignmentNoteFolderGroupRepository
        SYNC_TASK_GET_REMOVED_FORM_VALUE_INDEX -> formValueIndexRepository
        SYNC_TASK_GET_REMOVED_PROJECT_NOTE_STATUS -> projectNoteStatusRepository
        else -> throw IllegalArgumentException("Unknown removed type $type")
    }
    // Paging cursor: null for the first request, then the last id of the previous page. For a page
    // ["a", "b", "c"], the next request sends "c".
    private var lastEntityId: String? = null

    init {
        // The group adds a single step to the maximum, however many pages it fetches.
        addToMaxNumberOfSteps?.invoke(1)
        // Queues the task for the first page.
        getAndDelete(context, syncAllTask, bulldozairAPI, route)
    }

    // Adds one API task for the next page. The second lambda switches to Dispatchers.Main to run
    // increaseMinorStepAction. Calling getAndDelete from inside the work adds the following page
    // as a new task rather than looping, and each task reads lastEntityId only when it runs.
    private fun getAndDelete(context: Context, syncAllTask: AbstractTask?, bulldozairAPI: BulldozairAPI, route: String) {
        addTask(Task(context, "SYNC_TASK_API", route, { task ->
            if (firstParent.syncMode == SyncManager.SyncMode.AUTO_PUSH_ONLY) {
                // In AUTO_PUSH_ONLY mode removals are not pulled. The task ends as a success, with
                // the mode's value as its message, and the cursor is left untouched.
                task.end(true, firstParent.syncMode.value)
                return@Task
            }
            // The forceNextRemovedCallFullSync preference replaces the parent's sync type with
            // FULL for every page; this class only reads it.
            val syncType = if (context.sharedPreferences.forceNextRemovedCallFullSync) SyncManager.SyncType.FULL.value else firstParent.syncType.value
            try {
                // The page size is the repository's limitGetEntities, sent as text. A null syncId
                // makes the !! throw NullPointerException; the generic catch passes it to
                // handleError, so the task fails without a request.
                val response = bulldozairAPI.syncGetRemoved(route, syncType, lastEntityId, repository.limitGetEntities.toString(), firstParent.syncId!!)
                val responseBody = response.body()
                // Both a 2xx status and a body are required. A successful response with no body is
                // wrapped in HttpException and reported like any HTTP error.
                if (response.isSuccessful && responseBody != null) {
                    // A missing ids array counts as an empty page, which ends the paging without
                    // deleting anything. An element that is not a primitive makes asString throw,
                    // and handleError records it.
                    val ids = responseBody.getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
                    // Paging stops only on an empty page, not on a short one. With a limit of 100
                    // and 250 removed ids, four requests are made, returning 100, 100, 50 and 0
                    // ids.
                    if (ids.isNotEmpty()) {
                        repository.deleteByIds(*ids.toTypedArray())
                        // The cursor is moved after the delete, so a failing delete leaves it
                        // where it was.
                        lastEntityId = ids.last()
                        getAndDelete(context, syncAllTask, bulldozairAPI, route)
                    }
                    // This task succeeds even when it has queued a follow-up. The message gets the
                    // id count and the size in bytes of the body's UTF-8 JSON text.
                    task.end(true, toStringApi(ids.size, responseBody.toString().toByteArray().size))
                } else {
                    handleError(task, HttpException(response), syncAllTask)
                }
            } catch (e: IOException) {
                // Network failures are logged through ErrorManager.crash and end the whole sync
                // through syncAllTask, naming the entity. No error is added to firstParent, and
                // the current task is not ended here.
                ErrorManager.crash(TAG, e)
                syncAllTask?.end(false, "Network error while getting removed " + repository.entityName + " of type IOException: " + e.message)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                // TimeoutException is checked, so it reaches this generic catch. It ends the whole
                // sync like an IOException, but also passes the exception itself.
                if (e is TimeoutException) {
                    syncAllTask?.end(false, "Network error while getting removed " + repository.entityName + " of type TimeoutException: " + e.message, e)
                } else {
                    // Anything else, such as a parse failure or a failing delete, is recorded by
                    // handleError and fails only this task.
                    handleError(task, e, syncAllTask)
                }
            }
        }, { withContext(Dispatchers.Main, increaseMinorStepAction(this)) }))
    }

    // Records a failure on firstParent and ends the task as failed, except on a 401. A 401 ends
    // the whole sync through syncAllTask with the server's error body and returns without ending
    // this task. Other HTTP codes build a message from the entity name, the body and the code: a
    // 500 with body X gives "Get removed <entity> error: X 500".
    private suspend fun handleError(task: AbstractTask, e: Exception, syncAllTask: AbstractTask?) {
        if (e is HttpException) {
            // The error body can be read only once, and a missing body gives an empty message.
            val errorMessage = e.response()?.errorBody()?.string() ?: ""
            if (e.code() == 401) {
                firstParent.addError(SyncGetException(errorMessage))
                syncAllTask?.end(false, errorMessage)
                return
            }
            firstParent.addError(SyncGetException("Get removed " + repository.entityName + " error: " + errorMessage + " " + e.code()))
        } else {
            firstParent.addError(SyncGetException(e))
        }
        task.end(false, "Get removed " + repository.entityName + " error")
    }

    companion object {
        /**
         * Lazily set to the class's simple name and used as the ErrorManager tag.
         */
        private val TAG: String by lazy { GetRemovedTaskGroup::class.java.simpleName }
    }
}
