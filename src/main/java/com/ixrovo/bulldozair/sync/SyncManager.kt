/*
 * Builds and starts the task groups that synchronize the app's data. Each group is a TaskGroup
 * that gets its tasks added in a fixed order and is then started. sync runs the full pipeline with
 * progress hooks. autoSync runs a shorter incremental pipeline with every hook set to null.
 * syncRescue runs only the rescue task. Both sync and autoSync first keep any leftover sync log as
 * the incomplete log, and their end handlers upload the new log, deleting it once the upload
 * returns a result. The isSyncing and isAutoSyncing flags are shared state, set when a group
 * starts and cleared when it ends; after a sync, resetSettingsVisibility resets the current
 * project's punch-list visibility when its default task sharing type has changed.
 */
package com.ixrovo.bulldozair.sync

import android.content.Context
import android.util.Log
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBProject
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
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.home.activity.TaskSettingsReset
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.log.UploadLogFileTask
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.permissions.AndroidPermissions
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.task.SyncTaskClean
import com.ixrovo.bulldozair.sync.task.SyncTaskCleanFiles
import com.ixrovo.bulldozair.sync.task.SyncTaskEnd
import com.ixrovo.bulldozair.sync.task.SyncTaskGetAll
import com.ixrovo.bulldozair.sync.task.SyncTaskGetRemovedAll
import com.ixrovo.bulldozair.sync.task.SyncTaskInsertAll
import com.ixrovo.bulldozair.sync.task.SyncTaskRescue
import com.ixrovo.bulldozair.sync.task.SyncTaskStart
import com.ixrovo.bulldozair.sync.task.SyncTaskUpdateAll
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.rescueTaskMustRun
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixrovo.bulldozair.utils.taskSettingsReset
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A single shared instance, so the two syncing flags are process-wide: every caller of sync,
 * autoSync and syncRescue reads and changes the same state.
 */
object SyncManager {
    /**
     * Tag for the log-upload success message and for the exceptions passed to ErrorManager.crash.
     */
    private const val TAG = "SyncManager"

    /**
     * The kind of sync run handed to TaskGroup; value holds the lowercase string form of each
     * constant. autoSync always uses INCREMENTAL, while sync and syncRescue take the type from
     * their caller.
     */
    enum class SyncType(val value: String) {
        FULL("full"),
        RESCUE("rescue"),
        INCREMENTAL("incremental")
    }

    /**
     * How a run was triggered. autoSync passes AUTO_PUSH_ONLY to its group, and both end handlers
     * forward the group's syncMode along with the uploaded log.
     */
    enum class SyncMode(val value: String) {
        MANUAL("manual"),
        AUTO_PUSH_ONLY("auto_push_only"),
        AUTO_PUSH_AND_PULL("auto_push_and_pull");
        /**
         * True for the two automatic modes and false for MANUAL. For example, AUTO_PUSH_AND_PULL
         * gives true and MANUAL gives false.
         */
        val inAutoSyncMode: Boolean
            get() {
                return this == AUTO_PUSH_ONLY || this == AUTO_PUSH_AND_PULL
            }
    }

    /**
     * Outcome callback for callers. syncRescue only ever calls onSyncSuccess. autoSync calls
     * onSyncSuccess for a STATUS_SUCCESS group and onSyncError with the group message for
     * STATUS_ERROR, and calls neither for any other status.
     */
    interface OnSyncListener {
        fun onSyncSuccess()
        fun onSyncError(message: String)
    }

    /**
     * True from the start of a sync group until its end handler clears it. The getter is
     * synchronized on SyncManager, and only the onStart and onEnd lambdas inside sync write it;
     * autoSync never changes this flag.
     */
    @get:Synchronized
    var isSyncing = false
        private set

    /**
     * Counterpart of isSyncing for automatic runs: set in the autoSync group's onStart and cleared
     * in its onEnd before the listener is told the outcome.
     */
    @get:Synchronized
    var isAutoSyncing = false
        private set

    /**
     * Runs only the rescue task in a group of its own. The listener hears about success through
     * the callback given as the group's last argument, which switches to the main dispatcher
     * first. This method never calls onSyncError.
     */
    suspend fun syncRescue(
            context: Context, type: SyncType, listener: OnSyncListener?
            , bulldozairAPI: BulldozairAPI
            , configAPI: ConfigAPI
            , fileUploadAPI: FileUploadAPI
    ) {
        // Set before the connectivity check, so the flag becomes true even when the device is
        // offline and no group is started. Nothing in this method clears it again.
        context.sharedPreferences.rescueTaskMustRun = true
        // When offline, the method returns without building a group and without calling the
        // listener at all.
        if (Connectivity.isConnected(context)) {
            val syncTaskGroup: TaskGroup = TaskGroup(
                context,
                type,
                "SYNC_RESCUE",
                ""
            ) {
                // Runs the listener on Dispatchers.Main so it can touch UI; this callback does not
                // look at the group status.
                withContext(Dispatchers.Main) {
                    listener?.onSyncSuccess()
                }
            }
            syncTaskGroup.addTask(
                SyncTaskRescue(context, syncTaskGroup
                    , bulldozairAPI
                    , configAPI
                    , fileUploadAPI
                )
            )
            // The group is started only after its single rescue task has been added.
            syncTaskGroup.start()
        }
    }

    /**
     * Caller-driven sync covering the whole pipeline. The repositories and APIs are passed through
     * to the tasks that use them, and nonBlocking goes to TaskGroup unchanged. The nullable
     * lambdas are progress and result hooks, invoked only when non-null. This method builds the
     * group; running it is left to tg.start().
     */
    suspend fun sync(
        context: Context, type: SyncType, nonBlocking: Boolean
            , projectRepository: ProjectRepository
            , projectUserRepository: ProjectUserRepository
            , projectNoteStatusRepository: ProjectNoteStatusRepository
            , groupRepository: GroupRepository
            , groupUserRepository: GroupUserRepository
            , fileRepository: FileRepository
            , zoneFolderRepository: ZoneFolderRepository
            , documentFolderRepository: DocumentFolderRepository
            , documentRepository: DocumentRepository
            , noteRepository: NoteRepository
            , tagRepository: TagRepository
            , tagNoteRepository: TagNoteRepository
            , assignmentBlockRepository: AssignmentBlockRepository
            , invitationBlockRepository: InvitationBlockRepository
            , assignmentBlockUserRepository: AssignmentBlockUserRepository
            , assignmentBlockGroupRepository: AssignmentBlockGroupRepository
            , invitationBlockUserRepository: InvitationBlockUserRepository
            , invitationBlockGroupRepository: InvitationBlockGroupRepository
            , groupNoteTitleRepository: GroupNoteTitleRepository
            , dateBlockRepository: DateBlockRepository
            , fileBlockRepository: FileBlockRepository
            , planBlockRepository: PlanBlockRepository
            , positionBlockRepository: PositionBlockRepository
            , priorityBlockRepository: PriorityBlockRepository
            , textBlockRepository: TextBlockRepository
            , pictureBlockRepository: PictureBlockRepository
            , formBlockRepository: FormBlockRepository
            , signatureBlockRepository: SignatureBlockRepository
            , zoneRepository: ZoneRepository
            , userRepository: UserRepository
            , noteFolderRepository: NoteFolderRepository
            , projectCustomPropertyRepository: ProjectCustomPropertyRepository
            , dynamicListRepository: DynamicListRepository
            , formValueIndexRepository: FormValueIndexRepository
            , formTemplateRepository: FormTemplateRepository
            , assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository
            , assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
            , linkBlockRepository: LinkBlockRepository
            , bulldozairAPI: BulldozairAPI
            , configAPI: ConfigAPI
            , fileUploadAPI: FileUploadAPI
            , addToMaxNumberOfSteps: ((toAdd: Int) -> Unit)?
            , increaseStepCount: (() -> Unit)?
            , onLicenceEnded: (() -> Unit)?
            , setUploaded: ((uploaded: Int, total: Int) -> Unit)?
            , setUploadedPercentage: ((uploadPercentage: Int) -> Unit)?
            , hideUploadedLabel: (() -> Unit)?
            , setStepDescription: ((stepDescription: String) -> Unit)?
            , startDownloadService: (() -> Unit)?
            , onSyncSuccess: (() -> Unit)?
            , onSyncError: ((syncTaskGroup: AbstractTask) -> Unit)?
            , onSyncComplete: (() -> Unit)?
            , increaseMinorStep: (() -> Unit)?
    ) {

        // keep a leftover sync log as the incomplete sync log
        val incompleteLogFile = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_INCOMPLETE_LOG_FILE_NAME)
        // A log still present here means an earlier run's end handler did not delete it, since
        // deletion happens only after a successful upload. Renaming it to the incomplete-log name
        // keeps it before this run starts writing a fresh log at the same path.
        val logFile = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME)

        if (logFile.exist()) {
            logFile.renameTo(incompleteLogFile)
        }

        // This group owns the whole run. onStart sets isSyncing and restarts auto sync. onEnd
        // refreshes the session project and user, resets punch-list settings when the sharing type
        // changed, reports the status, uploads the log and, last of all, always calls
        // onSyncComplete whatever the status.
        val tg: TaskGroup = TaskGroup(
                context,
                type,
                "SYNC_ALL_START",
                "",
                nonBlocking = nonBlocking,
                onStart = { _: AbstractTask ->
                    isSyncing = true
                    val isWorkRunning = BulldozairWorkManager.isAutoSyncWorkerRunning(context)
                    // restart auto sync
                    if (isWorkRunning) {
                        // A running auto sync worker is stopped, then set up again only if the
                        // auto sync feature flag is on. With the flag off it stays stopped after
                        // this sync; a worker that was not running is left untouched.
                        BulldozairWorkManager.stopAutoSyncWorker(context)
                        if (context.sharedPreferences.autoSyncFeatureFlagEnabled) {
                            BulldozairWorkManager.setupAutoSyncWorker(context)
                        }
                    }
                },
                onEnd = { tg: AbstractTask ->
                    Session.refreshProject()
                    Session.refreshUser()

                    // After sync is done we check if the default sharing settings changed, then we reset the settings rules
                    val currentProject = Session.currentProject
                    var taskSettingsReset = context.sharedPreferences.taskSettingsReset
                    if (currentProject != null) {
                        // Looks up the recorded sharing type for the current project in the stored
                        // reset list; only the first entry with a matching guid is used.
                        var currentTaskSettingsReset = taskSettingsReset.find { it.projectGuid == currentProject.guid }

                        // No entry means the reset never ran for this project. The current default
                        // sharing type is recorded and the settings are reset, which also saves
                        // the enlarged list.
                        if (currentTaskSettingsReset == null) { //was this executed before? => no
                            taskSettingsReset.add(TaskSettingsReset(currentProject.guid, currentProject.defaultTaskSharingType))
                            resetSettingsVisibility(context, taskSettingsReset, currentProject)
                        } else {
                            // Example: the entry holds type A and the project now reports B, so
                            // the entry becomes B and the settings are reset. The next sync
                            // compares B with B and does nothing. When the types match, the list
                            // is neither changed nor saved.
                            if (currentTaskSettingsReset.taskSharingType != currentProject.defaultTaskSharingType) {
                                currentTaskSettingsReset.taskSharingType = currentProject.defaultTaskSharingType
                                // update TaskSettingsReset in case something changed
                                taskSettingsReset.removeAll { it.projectGuid == currentProject.guid }
                                // The already-updated entry is removed, together with any other
                                // entry for the same guid, and added back once. This leaves
                                // exactly one entry for the project, at the end of the list,
                                // before the list is saved.
                                taskSettingsReset.add(currentTaskSettingsReset)
                                resetSettingsVisibility(context, taskSettingsReset, currentProject)
                            }
                        }
                    }

                    isSyncing = false
                    if (tg.status == "STATUS_SUCCESS") {
                        // isSyncing is already false when these callbacks run. Only STATUS_SUCCESS
                        // and STATUS_ERROR trigger a callback; with any other status, control goes
                        // straight on to the log upload and onSyncComplete.
                        onSyncSuccess?.invoke()
                    } else if (tg.status == "STATUS_ERROR") {
                        onSyncError?.invoke(tg)
                    }
                    if (!Bulldozair.inTestingEnvironment) {
                        // Skipped in the testing environment. Uploads the file at the sync log
                        // path together with the group's type, mode and id. The call returns a
                        // triple of result, reason and exception, which is destructured here.
                        var (result, reason, e) =
                            UploadLogFileTask.uploadLogFile(
                                context,
                                bulldozairAPI,
                                configAPI,
                                fileUploadAPI,
                                "sync_logfile",
                                context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                                tg.syncType,
                                tg.syncMode,
                                tg.syncId
                            )
                        // A non-null result counts as success: it is logged and the local log is
                        // deleted, so the next run finds no leftover to rename. With a null result
                        // and an exception, the exception goes to ErrorManager.crash. With both
                        // null, nothing is reported and the log stays for the next run.
                        if (result != null) {
                            Log.i(TAG, "Upload of sync logfile successful at $result")
                            val file = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME)
                            if (file.exist()) {
                                file.deleteFile()
                            }
                        } else if (e != null) {
                            ErrorManager.crash(TAG, e)
                        }
                    }


                    onSyncComplete?.invoke()
                }
        )

        // Tasks are added in this order: start, clean, inserts, updates, fetch of all data, fetch
        // of removals, file cleanup, download start, rescue and end. The start task is the only
        // one given the onLicenceEnded hook.
        tg.addTask(
                SyncTaskStart(context,
                        tg
                        , userRepository
                        , bulldozairAPI
                        , configAPI
                        , fileUploadAPI
                        , addToMaxNumberOfSteps
                        , increaseStepCount
                        , onLicenceEnded))

        // The clean step gets the file, form, picture and plan block repositories, plus the step
        // counters.
        tg.addTask(
            SyncTaskClean(context, tg
                , fileRepository
                , formBlockRepository
                , pictureBlockRepository
                , planBlockRepository
                , addToMaxNumberOfSteps
                , increaseStepCount))
        // The insert step is the only one given the upload progress hooks (uploaded count,
        // percentage, hiding the label). It is also given configAPI and fileUploadAPI besides
        // bulldozairAPI.
        tg.addTask(
                SyncTaskInsertAll(
                        context,
                        tg
                        , projectRepository
                        , projectUserRepository
                        , projectNoteStatusRepository
                        , groupRepository
                        , groupUserRepository
                        , fileRepository
                        , zoneFolderRepository
                        , documentFolderRepository
                        , documentRepository
                        , noteRepository
                        , tagRepository
                        , tagNoteRepository
                        , assignmentBlockRepository
                        , invitationBlockRepository
                        , assignmentBlockUserRepository
                        , assignmentBlockGroupRepository
                        , invitationBlockUserRepository
                        , invitationBlockGroupRepository
                        , groupNoteTitleRepository
                        , dateBlockRepository
                        , fileBlockRepository
                        , planBlockRepository
                        , positionBlockRepository
                        , priorityBlockRepository
                        , textBlockRepository
                        , pictureBlockRepository
                        , formBlockRepository
                        , signatureBlockRepository
                        , bulldozairAPI
                        , configAPI
                        , fileUploadAPI
                        , addToMaxNumberOfSteps
                        , increaseStepCount
                        , setUploaded
                        , setUploadedPercentage
                        , hideUploadedLabel
                        , increaseMinorStep

                )
        )

        // The update step receives most of the insert step's repositories plus the zone
        // repository, but no upload hooks and only bulldozairAPI.
        tg.addTask(
            SyncTaskUpdateAll(context, tg
                , projectRepository
                , projectUserRepository
                , zoneRepository
                , zoneFolderRepository
                , documentFolderRepository
                , documentRepository
                , noteRepository
                , tagRepository
                , tagNoteRepository
                , assignmentBlockRepository
                , invitationBlockRepository
                , assignmentBlockUserRepository
                , assignmentBlockGroupRepository
                , invitationBlockUserRepository
                , invitationBlockGroupRepository
                , dateBlockRepository
                , fileBlockRepository
                , planBlockRepository
                , positionBlockRepository
                , priorityBlockRepository
                , textBlockRepository
                , pictureBlockRepository
                , formBlockRepository
                , signatureBlockRepository
                , bulldozairAPI
                , addToMaxNumberOfSteps
                , increaseStepCount
                , increaseMinorStep))
        // The fetch step takes the widest repository set. It adds users, zones, note folders,
        // custom properties, dynamic lists, form value indexes and form templates to the block
        // repositories.
        tg.addTask(
            SyncTaskGetAll(context
                    , tg
                    , projectRepository
                    , projectUserRepository
                    , projectNoteStatusRepository
                    , groupRepository
                    , groupUserRepository
                    , zoneFolderRepository
                    , documentFolderRepository
                    , documentRepository
                    , noteRepository
                    , tagRepository
                    , tagNoteRepository
                    , assignmentBlockRepository
                    , assignmentBlockUserRepository
                    , assignmentBlockGroupRepository
                    , groupNoteTitleRepository
                    , dateBlockRepository
                    , fileBlockRepository
                    , planBlockRepository
                    , positionBlockRepository
                    , priorityBlockRepository
                    , textBlockRepository
                    , pictureBlockRepository
                    , formBlockRepository
                    , signatureBlockRepository
                    , userRepository
                    , zoneRepository
                    , noteFolderRepository
                    , projectCustomPropertyRepository
                    , dynamicListRepository
                    , formValueIndexRepository
                    , formTemplateRepository
                    , assignmentNoteFolderGroupRepository
                    , assignmentNoteFolderUserRepository
                    , bulldozairAPI
                    , addToMaxNumberOfSteps
                    , increaseStepCount
                    , increaseMinorStep
            ))
        // The removal step is the only one given setStepDescription and the link block repository,
        // and it touches nearly every repository, because removed items can be of any kind.
        tg.addTask(
            SyncTaskGetRemovedAll(
                context
                , tg
                , groupRepository
                , groupUserRepository
                , groupNoteTitleRepository
                , noteRepository
                , zoneRepository
                , documentRepository
                , userRepository
                , documentFolderRepository
                , projectRepository
                , projectCustomPropertyRepository
                , tagRepository
                , tagNoteRepository
                , formTemplateRepository
                , textBlockRepository
                , planBlockRepository
                , positionBlockRepository
                , pictureBlockRepository
                , fileBlockRepository
                , formBlockRepository
                , signatureBlockRepository
                , priorityBlockRepository
                , dateBlockRepository
                , assignmentBlockRepository
                , assignmentBlockUserRepository
                , assignmentBlockGroupRepository
                , invitationBlockRepository
                , invitationBlockUserRepository
                , invitationBlockGroupRepository
                , linkBlockRepository
                , noteFolderRepository
                , assignmentNoteFolderGroupRepository
                , assignmentNoteFolderUserRepository
                , fileRepository
                , formValueIndexRepository
                , projectNoteStatusRepository
                , dynamicListRepository
                , bulldozairAPI
                , addToMaxNumberOfSteps
                , increaseStepCount
                , setStepDescription
                , increaseMinorStep
            )
        )
        // Added after the removal step; the file cleanup uses only the file repository.
        tg.addTask(
            SyncTaskCleanFiles(
                context,
                tg,
                fileRepository))
        // An inline task identified by its key, with null for the two other arguments. Its body
        // starts the download service through the caller's hook and ends itself as successful with
        // a fixed message. It still ends successfully when startDownloadService is null, so the
        // group goes on either way.
        tg.addTask(Task(context
                , "SYNC_COMPUTE_FILE_LIST_TO_DOWNLOAD"
                , null
                , {
                    startDownloadService?.invoke()
                    it.end(true, "Download service started...")
        }
                , null))
        // The rescue task also runs at the end of a full sync, built with the same three APIs as
        // in syncRescue.
        tg.addTask(
            SyncTaskRescue(context, tg
                , bulldozairAPI, configAPI, fileUploadAPI))
        // The end task closes the pipeline and needs only bulldozairAPI.
        tg.addTask(
            SyncTaskEnd(context, tg, bulldozairAPI))

        // The group is started only after every task has been added.
        tg.start()
    }

    /**
     * Automatic incremental sync with no progress hooks. It takes the same repositories as sync
     * but adds only the start, clean, insert, update, fetch, removal and end tasks, leaving out
     * file cleanup, download start and rescue. It sets isAutoSyncing rather than isSyncing, and
     * does not refresh the session or reset punch-list settings.
     */
    suspend fun autoSync(
        context: Context, listener: OnSyncListener?
        , projectRepository: ProjectRepository
        , projectUserRepository: ProjectUserRepository
        , projectNoteStatusRepository: ProjectNoteStatusRepository
        , groupRepository: GroupRepository
        , groupUserRepository: GroupUserRepository
        , fileRepository: FileRepository
        , zoneFolderRepository: ZoneFolderRepository
        , documentFolderRepository: DocumentFolderRepository
        , documentRepository: DocumentRepository
        , noteRepository: NoteRepository
        , tagRepository: TagRepository
        , tagNoteRepository: TagNoteRepository
        , assignmentBlockRepository: AssignmentBlockRepository
        , invitationBlockRepository: InvitationBlockRepository
        , assignmentBlockUserRepository: AssignmentBlockUserRepository
        , assignmentBlockGroupRepository: AssignmentBlockGroupRepository
        , invitationBlockUserRepository: InvitationBlockUserRepository
        , invitationBlockGroupRepository: InvitationBlockGroupRepository
        , groupNoteTitleRepository: GroupNoteTitleRepository
        , dateBlockRepository: DateBlockRepository
        , fileBlockRepository: FileBlockRepository
        , planBlockRepository: PlanBlockRepository
        , positionBlockRepository: PositionBlockRepository
        , priorityBlockRepository: PriorityBlockRepository
        , textBlockRepository: TextBlockRepository
        , pictureBlockRepository: PictureBlockRepository
        , formBlockRepository: FormBlockRepository
        , signatureBlockRepository: SignatureBlockRepository
        , zoneRepository: ZoneRepository
        , userRepository: UserRepository
        , noteFolderRepository: NoteFolderRepository
        , projectCustomPropertyRepository: ProjectCustomPropertyRepository
        , dynamicListRepository: DynamicListRepository
        , formValueIndexRepository: FormValueIndexRepository
        , formTemplateRepository: FormTemplateRepository
        , assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository
        , assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
        , linkBlockRepository: LinkBlockRepository
        , bulldozairAPI: BulldozairAPI
        , configAPI: ConfigAPI
        , fileUploadAPI: FileUploadAPI
    ) {

        // When offline, the method returns before the log rename, so no file changes, no group
        // starts and the listener is never called.
        if (!Connectivity.isConnected(context)) {
            return
        }

        // Permissions are checked only when the context is a BaseActivity. Any other context skips
        // the check, and a failed check returns silently without calling the listener.
        if (context is BaseActivity && !AndroidPermissions.verifyMandatoryPermissions(context)) {
            return
        }

        // keep a leftover sync log as the incomplete sync log
        val incompleteLogFile = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_INCOMPLETE_LOG_FILE_NAME)
        // Same leftover-log handling as in sync: an old log is renamed to the incomplete log
        // before the new run writes its own.
        val logFile = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME)

        if (logFile.exist()) {
            logFile.renameTo(incompleteLogFile)
        }

        // The group for an automatic run: type INCREMENTAL, mode AUTO_PUSH_ONLY, and the AUTO_SYNC
        // label where sync passes an empty string. Its end handler receives the finished group as
        // it.
        val tg: TaskGroup = TaskGroup(
            context,
            SyncType.INCREMENTAL,
            "SYNC_ALL_START",
            "AUTO_SYNC",
            SyncMode.AUTO_PUSH_ONLY,
            onStart = { _ -> isAutoSyncing = true },
            onEnd = {
                if (!Bulldozair.inTestingEnvironment) {
                    // Same upload and deletion of the sync log as in sync, using this group's
                    // type, mode and id. A non-null result deletes the local log; an exception
                    // without a result is sent to ErrorManager.crash.
                    var (result, reason, e) =
                        UploadLogFileTask.uploadLogFile(
                            context,
                            bulldozairAPI,
                            configAPI,
                            fileUploadAPI,
                            "sync_logfile",
                            context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                            it.syncType,
                            it.syncMode,
                            it.syncId,
                        )
                    if (result != null) {
                        Log.i(TAG, "Upload of sync logfile successful at $result")
                        val file = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME)
                        if (file.exist()) {
                            file.deleteFile()
                        }
                    } else if (e != null) {
                        ErrorManager.crash(TAG, e)
                    }
                }

                BulldozairWorkManager.setupPeriodicUploadingFiles(context)
                VersionHelper.silentCheckMaintenance(context, configAPI, retries = 0, inAutoSyncMode = true)

                if (context.sharedPreferences.autoSyncFeatureFlagEnabled) {
                    // Before this, periodic file uploading is set up and a silent maintenance
                    // check runs with zero retries in auto-sync mode. The worker is then scheduled
                    // again when the feature flag is on and stopped otherwise, so turning the flag
                    // off takes effect when an automatic run ends.
                    BulldozairWorkManager.setupAutoSyncWorker(context)
                } else {
                    BulldozairWorkManager.stopAutoSyncWorker(context)
                }

                isAutoSyncing = false
                if (it.status == "STATUS_SUCCESS") {
                    // isAutoSyncing is cleared before the listener hears anything. STATUS_ERROR
                    // passes the group message to onSyncError, and any other status calls neither
                    // method.
                    listener?.onSyncSuccess()
                } else if (it.status == "STATUS_ERROR") {
                    listener?.onSyncError(it.message)
                }
            })

        // The start task gets null for all three hooks, including onLicenceEnded, so no
        // licence-ended callback is supplied for automatic runs.
        tg.addTask(
            SyncTaskStart(context
                , tg
                , userRepository
                , bulldozairAPI
                , configAPI
                , fileUploadAPI
                , null
                , null
                , null))

        // Same clean step as in sync, with both step counters null.
        tg.addTask(SyncTaskClean(context, tg
            , fileRepository
            , formBlockRepository
            , pictureBlockRepository
            , planBlockRepository, null, null))
        // The insert step runs with all six progress and upload hooks set to null, while still
        // getting configAPI and fileUploadAPI.
        tg.addTask(SyncTaskInsertAll(
            context
            , tg
            , projectRepository
            , projectUserRepository
            , projectNoteStatusRepository
            , groupRepository
            , groupUserRepository
            , fileRepository
            , zoneFolderRepository
            , documentFolderRepository
            , documentRepository
            , noteRepository
            , tagRepository
            , tagNoteRepository
            , assignmentBlockRepository
            , invitationBlockRepository
            , assignmentBlockUserRepository
            , assignmentBlockGroupRepository
            , invitationBlockUserRepository
            , invitationBlockGroupRepository
            , groupNoteTitleRepository
            , dateBlockRepository
            , fileBlockRepository
            , planBlockRepository
            , positionBlockRepository
            , priorityBlockRepository
            , textBlockRepository
            , pictureBlockRepository
            , formBlockRepository
            , signatureBlockRepository
            , bulldozairAPI
            , configAPI, fileUploadAPI, null, null, null, null, null, null
        ))
        // Same update step as in sync, with the three step counters null.
        tg.addTask(
                SyncTaskUpdateAll(context, tg
                                , projectRepository
                                , projectUserRepository
                                , zoneRepository
                                , zoneFolderRepository
                                , documentFolderRepository
                                , documentRepository
                                , noteRepository
                                , tagRepository
                                , tagNoteRepository
                                , assignmentBlockRepository
                                , invitationBlockRepository
                                , assignmentBlockUserRepository
                                , assignmentBlockGroupRepository
                                , invitationBlockUserRepository
                                , invitationBlockGroupRepository
                                , dateBlockRepository
                                , fileBlockRepository
                                , planBlockRepository
                                , positionBlockRepository
                                , priorityBlockRepository
                                , textBlockRepository
                                , pictureBlockRepository
                                , formBlockRepository
                                , signatureBlockRepository
                                , bulldozairAPI
                                , null
                                , null
                                , null
                )
        )
        // Same fetch step as in sync, with the three step counters null.
        tg.addTask(
                SyncTaskGetAll(context
                        , tg
                        , projectRepository
                        , projectUserRepository
                        , projectNoteStatusRepository
                        , groupRepository
                        , groupUserRepository
                        , zoneFolderRepository
                        , documentFolderRepository
                        , documentRepository
                        , noteRepository
                        , tagRepository
                        , tagNoteRepository
                        , assignmentBlockRepository
                        , assignmentBlockUserRepository
                        , assignmentBlockGroupRepository
                        , groupNoteTitleRepository
                        , dateBlockRepository
                        , fileBlockRepository
                        , planBlockRepository
                        , positionBlockRepository
                        , priorityBlockRepository
                        , textBlockRepository
                        , pictureBlockRepository
                        , formBlockRepository
                        , signatureBlockRepository
                        , userRepository
                        , zoneRepository
                        , noteFolderRepository
                        , projectCustomPropertyRepository
                        , dynamicListRepository
                        , formValueIndexRepository
                        , formTemplateRepository
                        , assignmentNoteFolderGroupRepository
                        , assignmentNoteFolderUserRepository
                        , bulldozairAPI
                        , null
                        , null
                        , null
                ))
        // Same removal step as in sync, with all four hooks, including setStepDescription, null.
        tg.addTask(
            SyncTaskGetRemovedAll(
                context
                , tg
                , groupRepository
                , groupUserRepository
                , groupNoteTitleRepository
                , noteRepository
                , zoneRepository
                , documentRepository
                , userRepository
                , documentFolderRepository
                , projectRepository
                , projectCustomPropertyRepository
                , tagRepository
                , tagNoteRepository
                , formTemplateRepository
                , textBlockRepository
                , planBlockRepository
                , positionBlockRepository
                , pictureBlockRepository
                , fileBlockRepository
                , formBlockRepository
                , signatureBlockRepository
                , priorityBlockRepository
                , dateBlockRepository
                , assignmentBlockRepository
                , assignmentBlockUserRepository
                , assignmentBlockGroupRepository
                , invitationBlockRepository
                , invitationBlockUserRepository
                , invitationBlockGroupRepository
                , linkBlockRepository
                , noteFolderRepository
                , assignmentNoteFolderGroupRepository
                , assignmentNoteFolderUserRepository
                , fileRepository
                , formValueIndexRepository
                , projectNoteStatusRepository
                , dynamicListRepository
                , bulldozairAPI
                , null
                , null
                , null
                , null
            )
        )

        // In an automatic run, the end task comes right after the removal step, with no file
        // cleanup, download start or rescue in between.
        tg.addTask(SyncTaskEnd(context, tg, bulldozairAPI))

        tg.start()
    }

    /**
     * Saves the reset list first. Then, for the current project, resets the visibility of its
     * task, plan and geolocation punch-list settings, writing each list back to shared
     * preferences. With a null project, only the reset list is saved.
     */
    private fun resetSettingsVisibility(context: Context, taskSettingsReset: ArrayList<TaskSettingsReset>, currentProject: BBProject?) {
        context.sharedPreferences.taskSettingsReset = taskSettingsReset

        if (currentProject != null) {
            // reset TaskPunchListSettings
            var newTaskPunchListSettings = context.sharedPreferences.taskPunchListSettings

            // The first task settings object for this project is the one reset and reused.
            var newCurrentTaskPunchListSettings = newTaskPunchListSettings.find { it.projectGuid == currentProject.guid }
            // replaceAll puts that first object, after calling resetVisibility on it, into every
            // slot whose guid matches. If the list holds two entries for the project,
            // resetVisibility runs twice on the same object and both slots end up holding it.
            if (newCurrentTaskPunchListSettings != null) {
                // Replaces every element having matching project guid
                newTaskPunchListSettings.replaceAll { item ->
                    if (item.projectGuid == currentProject.guid) {
                        newCurrentTaskPunchListSettings.resetVisibility()
                        newCurrentTaskPunchListSettings
                    } else item
                }
            } else {
                // No task settings exist for this project yet, so a default-constructed object is
                // appended. Its fields, projectGuid included, are whatever the no-argument
                // constructor sets.
                newTaskPunchListSettings.add(TaskPunchListSettings())
            }
            // The list is written back in both cases, whether an entry was reset or a default one
            // appended.
            context.sharedPreferences.taskPunchListSettings = newTaskPunchListSettings

            // reset PlanPunchListSettings
            var newPlanPunchListSettings = context.sharedPreferences.planPunchListSettings

            // Same pattern for plan settings: reuse the first entry with the project's guid.
            var newCurrentPlanPunchListSettings = newPlanPunchListSettings.find { it.projectGuid == currentProject.guid }
            if (newCurrentPlanPunchListSettings != null) {
                // Replaces every element having matching project guid
                newPlanPunchListSettings.replaceAll { item ->
                    if (item.projectGuid == currentProject.guid) {
                        newCurrentPlanPunchListSettings.resetVisibility()
                        newCurrentPlanPunchListSettings
                    } else item
                }
            } else {
                // No plan settings for this project, so a default-constructed
                // PlanPunchListSettings is appended.
                newPlanPunchListSettings.add(PlanPunchListSettings())
            }
            // The plan list is saved whether it was reset or extended.
            context.sharedPreferences.planPunchListSettings = newPlanPunchListSettings

            // reset GeolocationPunchListSettings
            var newGeolocationPunchListSettings = context.sharedPreferences.geolocationPunchListSettings

            // Same pattern for geolocation settings: reuse the first entry with the project's
            // guid.
            var newCurrentGeolocationPunchListSettings = newGeolocationPunchListSettings.find { it.projectGuid == currentProject.guid }
            if (newCurrentGeolocationPunchListSettings != null) {
                // Replaces every element having matching project guid
                newGeolocationPunchListSettings.replaceAll { item ->
                    if (item.projectGuid == currentProject.guid) {
                        newCurrentGeolocationPunchListSettings.resetVisibility()
                        newCurrentGeolocationPunchListSettings
                    } else item
                }
            } else {
                // No geolocation settings for this project, so a default-constructed
                // GeolocationPunchListSettings is appended.
                newGeolocationPunchListSettings.add(GeolocationPunchListSettings())
            }
            // The geolocation list is saved last, completing the reset of all three settings
            // kinds.
            context.sharedPreferences.geolocationPunchListSettings = newGeolocationPunchListSettings
        }
    }
}
