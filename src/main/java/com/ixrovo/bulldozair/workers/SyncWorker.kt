/*
 * Runs an automatic sync as a WorkManager background job. The worker gets its Context and
 * WorkerParameters through assisted injection and every repository and API client through ordinary
 * injection, holds them as properties, and passes them all on to SyncManager.autoSync. autoSync
 * turns SyncManager's callback listener into a suspending call that yields null on success or the
 * error message on failure. doWork logs the start and the outcome and maps that value onto a
 * WorkManager Result.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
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
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.sync.SyncManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * The two assisted parameters are the ones WorkManager's worker factory supplies for each run, and
 * the rest come from the dependency graph. Apart from appContext, the worker does nothing with
 * these properties except forward them unchanged, in constructor order, as arguments to
 * SyncManager.autoSync.
 */
class SyncWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted params: WorkerParameters,
    val projectRepository: ProjectRepository,
    val projectUserRepository: ProjectUserRepository,
    val projectNoteStatusRepository: ProjectNoteStatusRepository,
    val groupRepository: GroupRepository,
    val groupUserRepository: GroupUserRepository,
    val fileRepository: FileRepository,
    val zoneFolderRepository: ZoneFolderRepository,
    val documentFolderRepository: DocumentFolderRepository,
    val documentRepository: DocumentRepository,
    val noteRepository: NoteRepository,
    val tagRepository: TagRepository,
    val tagNoteRepository: TagNoteRepository,
    val assignmentBlockRepository: AssignmentBlockRepository,
    val invitationBlockRepository: InvitationBlockRepository,
    val assignmentBlockUserRepository: AssignmentBlockUserRepository,
    val assignmentBlockGroupRepository: AssignmentBlockGroupRepository,
    val invitationBlockUserRepository: InvitationBlockUserRepository,
    val invitationBlockGroupRepository: InvitationBlockGroupRepository,
    val groupNoteTitleRepository: GroupNoteTitleRepository,
    val dateBlockRepository: DateBlockRepository,
    val fileBlockRepository: FileBlockRepository,
    val planBlockRepository: PlanBlockRepository,
    val positionBlockRepository: PositionBlockRepository,
    val priorityBlockRepository: PriorityBlockRepository,
    val textBlockRepository: TextBlockRepository,
    val pictureBlockRepository: PictureBlockRepository,
    val formBlockRepository: FormBlockRepository,
    val signatureBlockRepository: SignatureBlockRepository,
    val zoneRepository: ZoneRepository,
    val userRepository: UserRepository,
    val noteFolderRepository: NoteFolderRepository,
    val projectCustomPropertyRepository: ProjectCustomPropertyRepository,
    val dynamicListRepository: DynamicListRepository,
    val formValueIndexRepository: FormValueIndexRepository,
    val formTemplateRepository: FormTemplateRepository,
    val assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository,
    val assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository,
    val linkBlockRepository: LinkBlockRepository,
    val bulldozairAPI: BulldozairAPI,
    val configAPI: ConfigAPI,
    val fileUploadAPI: FileUploadAPI
) : CoroutineWorker(appContext, params) {

    companion object {
        /**
         * Log tag shared by every Log.i call in doWork.
         */
        private const val TAG = "SyncWorker"
    }

    // Returns null when the sync succeeded, or the error message reported by the sync listener.
    private suspend fun autoSync(context: Context): String? {
        // Moves the whole bridge onto the IO dispatcher. Because launch below is called on this
        // withContext scope, the launched job is a child of it, so withContext returns only after
        // the continuation has been resumed and that child job has finished.
        return withContext(Dispatchers.IO) {
            // suspendCoroutine parks the caller until one of the listener methods resumes it, and
            // the value passed to resume becomes autoSync's return value. A continuation created
            // this way may be resumed only once; a second resume throws IllegalStateException, so
            // each sync run must report exactly one outcome.
            suspendCoroutine { continuation ->
                launch(Dispatchers.IO) {
                    // SyncManager.autoSync is started in a separate coroutine, so the
                    // suspendCoroutine block returns at once and the caller stays suspended until
                    // a listener callback fires. The callback may come from any thread, because
                    // resuming the continuation hands execution back to the suspended caller.
                    SyncManager.autoSync(
                        context,
                        object : SyncManager.OnSyncListener {

                            override fun onSyncSuccess() {
                                // Null is how success is encoded: a clean run makes doWork see
                                // error == null and return Result.success().
                                continuation.resume(null)
                            }

                            override fun onSyncError(message: String) {
                                // The message is returned as it is. Any string, even an empty one,
                                // counts as failure, because doWork checks only for null.
                                continuation.resume(message)
                            }
                        },
                        projectRepository,
                        projectUserRepository,
                        projectNoteStatusRepository,
                        groupRepository,
                        groupUserRepository,
                        fileRepository,
                        zoneFolderRepository,
                        documentFolderRepository,
                        documentRepository,
                        noteRepository,
                        tagRepository,
                        tagNoteRepository,
                        assignmentBlockRepository,
                        invitationBlockRepository,
                        assignmentBlockUserRepository,
                        assignmentBlockGroupRepository,
                        invitationBlockUserRepository,
                        invitationBlockGroupRepository,
                        groupNoteTitleRepository,
                        dateBlockRepository,
                        fileBlockRepository,
                        planBlockRepository,
                        positionBlockRepository,
                        priorityBlockRepository,
                        textBlockRepository,
                        pictureBlockRepository,
                        formBlockRepository,
                        signatureBlockRepository,
                        zoneRepository,
                        userRepository,
                        noteFolderRepository,
                        projectCustomPropertyRepository,
                        dynamicListRepository,
                        formValueIndexRepository,
                        formTemplateRepository,
                        assignmentNoteFolderGroupRepository,
                        assignmentNoteFolderUserRepository,
                        linkBlockRepository,
                        bulldozairAPI,
                        configAPI,
                        fileUploadAPI
                    )
                }
            }
        }
    }

    // WorkManager calls this on a coroutine, and the whole sync runs inside this one call. Its
    // outcome decides the Result reported for this run.
    override suspend fun doWork(): Result {
        // Logged before the sync begins, so the log shows a start line even if the listener never
        // reports back.
        Log.i(TAG, "Auto-sync started")
        // Suspends until the sync listener reports. appContext is the Context that WorkManager
        // handed to this worker.
        val error = autoSync(appContext)

        // Only a non-null value marks failure; the message content is used for logging and nothing
        // else.
        if (error != null) {
            // Logged at info level, like the success path. The message is not attached to the
            // returned Result, so it appears only in the log.
            Log.i(TAG, "Auto-sync failed: $error")
            return Result.failure()
        }

        // Reached only when the listener called onSyncSuccess.
        Log.i(TAG, "Auto-sync success")
        return Result.success()
    }
}
