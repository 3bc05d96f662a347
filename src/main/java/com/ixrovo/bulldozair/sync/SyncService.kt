/*
 * Runs a data sync as an Android foreground service and reports its progress to the rest of the
 * app. The companion's start launches the service with a sync type and a non-blocking flag.
 * onStartCommand then promotes the service to the foreground with a progress notification, reads
 * those extras, takes a partial wake lock and launches SyncManager.sync on an IO coroutine,
 * passing every injected repository and API plus a set of callbacks. Progress callbacks update the
 * notification and send local broadcasts. These go to the "SYNC_POPUP_BROADCAST" action in
 * blocking mode, or to SYNC_SERVICE_BROADCAST_INTENT_ACTION in non-blocking mode, while licence,
 * download, success and error messages always use the latter action. The onSyncComplete callback
 * stops the service, and onDestroy releases the wake lock and cancels the coroutine job.
 */
package com.ixrovo.bulldozair.sync

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Parcelable
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.bulldozair.R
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
import com.ixrovo.bulldozair.task.AbstractTask
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class SyncService : Hilt_SyncService() {

    companion object {

        private const val TAG = "SyncService"
        /**
         * The same id is used for startForeground and for every later notify call, so progress
         * updates replace the foreground notification rather than adding new ones.
         */
        private const val SYNC_SERVICE_ID = 5654132

        /**
         * These are extra keys, not actions. Each broadcast carries exactly one of them, and
         * receivers tell the message kind by which extra is present.
         */
        const val SYNC_BROADCAST_INCREASE_STEP_COUNT = "INCREASE_STEP_COUNT"
        const val SYNC_BROADCAST_INCREASE_MINOR_STEP = "INCREASE_MINOR_STEP"
        const val SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS = "ADD_TO_MAX_NUMBER_OF_STEPS"
        const val SYNC_BROADCAST_SET_STEP_DESCRIPTION = "SET_STEP_DESCRIPTION"
        const val SYNC_BROADCAST_SET_UPLOADED = "SET_UPLOADED"
        const val SYNC_BROADCAST_HIDE_UPLOADED = "HIDE_UPLOADED"
        const val SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE = "SET_UPLOADED_PERCENTAGE"
        const val SYNC_BROADCAST_LICENCE_ENDED = "LICENCE_ENDED"
        const val SYNC_BROADCAST_START_DOWNLOAD_SERVICE = "START_DOWNLOAD_SERVICE"
        const val SYNC_BROADCAST_SUCCESS = "SYNC_SUCCESS"
        const val SYNC_BROADCAST_ERROR = "SYNC_ERROR"

        /**
         * The action used for non-blocking progress messages and for every outcome message,
         * whatever the mode.
         */
        const val SYNC_SERVICE_BROADCAST_INTENT_ACTION = "SYNC_SERVICE_BROADCAST"

        /**
         * Extra keys written by start and read back in onStartCommand.
         */
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_NON_BLOCKING = "ARG_NON_BLOCKING"

        /**
         * A process-wide copy of the last flag passed to start. The running service takes its own
         * flag from the intent extra into isNonBlocking instead.
         */
        var nonBlocking = false

        /**
         * Does nothing while SyncManager.isSyncing is true, so a second call during a sync neither
         * starts the service nor changes nonBlocking.
         */
        fun start(context: Context, type: SyncManager.SyncType, nonBlocking: Boolean) {
            if (SyncManager.isSyncing) {
                return
            }

            this.nonBlocking = nonBlocking
            val intent = Intent(context, SyncService::class.java)
            // The SyncType is stored as a Serializable extra and read back with
            // IntentCompat.getSerializableExtra using the same class.
            intent.putExtra(ARG_TYPE, type)
            intent.putExtra(ARG_NON_BLOCKING, nonBlocking)
            // ForegroundServiceStartNotAllowedException exists only from Android 12, so the catch
            // is guarded by the version check. On those versions a refused start from the
            // background is swallowed, and no sync runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    ContextCompat.startForegroundService(context, intent)
                } catch (_: ForegroundServiceStartNotAllowedException) { }
            } else {
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings. Cancelling
     * this job in onDestroy cancels the running sync coroutine, which stops at its next suspension
     * point.
     */
    private val job = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + job)


    /**
     * Database Repositories
     */
    @Inject
    lateinit var projectRepository: ProjectRepository
    @Inject
    lateinit var projectUserRepository: ProjectUserRepository
    @Inject
    lateinit var projectNoteStatusRepository: ProjectNoteStatusRepository
    @Inject
    lateinit var zoneFolderRepository: ZoneFolderRepository
    @Inject
    lateinit var documentFolderRepository: DocumentFolderRepository
    @Inject
    lateinit var groupRepository: GroupRepository
    @Inject
    lateinit var groupUserRepository: GroupUserRepository
    @Inject
    lateinit var invitationBlockGroupRepository: InvitationBlockGroupRepository
    @Inject
    lateinit var fileRepository: FileRepository
    @Inject
    lateinit var groupNoteTitleRepository: GroupNoteTitleRepository
    @Inject
    lateinit var assignmentBlockRepository: AssignmentBlockRepository
    @Inject
    lateinit var assignmentBlockUserRepository: AssignmentBlockUserRepository
    @Inject
    lateinit var assignmentBlockGroupRepository: AssignmentBlockGroupRepository
    @Inject
    lateinit var assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
    @Inject
    lateinit var assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository
    @Inject
    lateinit var invitationBlockRepository: InvitationBlockRepository
    @Inject
    lateinit var invitationBlockUserRepository: InvitationBlockUserRepository
    @Inject
    lateinit var documentRepository: DocumentRepository
    @Inject
    lateinit var noteRepository: NoteRepository
    @Inject
    lateinit var tagRepository: TagRepository
    @Inject
    lateinit var tagNoteRepository: TagNoteRepository
    @Inject
    lateinit var dateBlockRepository: DateBlockRepository
    @Inject
    lateinit var fileBlockRepository: FileBlockRepository
    @Inject
    lateinit var pictureBlockRepository: PictureBlockRepository
    @Inject
    lateinit var planBlockRepository: PlanBlockRepository
    @Inject
    lateinit var positionBlockRepository: PositionBlockRepository
    @Inject
    lateinit var priorityBlockRepository: PriorityBlockRepository
    @Inject
    lateinit var formBlockRepository: FormBlockRepository
    @Inject
    lateinit var textBlockRepository: TextBlockRepository
    @Inject
    lateinit var signatureBlockRepository: SignatureBlockRepository
    @Inject
    lateinit var zoneRepository: ZoneRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var noteFolderRepository: NoteFolderRepository
    @Inject
    lateinit var projectCustomPropertyRepository: ProjectCustomPropertyRepository
    @Inject
    lateinit var dynamicListRepository: DynamicListRepository
    @Inject
    lateinit var formValueIndexRepository: FormValueIndexRepository
    @Inject
    lateinit var formTemplateRepository: FormTemplateRepository
    @Inject
    lateinit var linkBlockRepository: LinkBlockRepository

    /**
     * API
     */
    @Inject
    lateinit var bulldozairAPI: BulldozairAPI
    @Inject
    lateinit var configAPI: ConfigAPI
    @Inject
    lateinit var fileUploadAPI: FileUploadAPI

    /**
     * Counters for the notification's progress bar. maxSteps grows through the
     * addToMaxNumberOfSteps callback and progress through increaseStepCount, and both start at
     * zero for each service instance.
     */
    private var progress = 0
    private var maxSteps = 0
    /**
     * Chooses the broadcast action for the progress messages, and whether popup-only messages are
     * sent at all.
     */
    private var isNonBlocking = false
    /**
     * Used when the intent is null or lacks the type extra.
     */
    private var type = SyncManager.SyncType.INCREMENTAL

    /**
     * Held for the whole sync. It is acquired in onStartCommand and released only in onDestroy.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * Both are set by createNotification, which onStartCommand calls first, so the
     * increaseStepCount callback can use them.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * startForeground runs first because a service started with startForegroundService must enter
     * the foreground promptly, or the system stops the app. The intent can be null when the system
     * restarts the service. In that case type falls back to INCREMENTAL and isNonBlocking keeps
     * its previous value, which is false on a fresh instance.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceCompat.startForeground(this, SYNC_SERVICE_ID, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)

        intent?.let {
            type = IntentCompat.getSerializableExtra(it, ARG_TYPE, SyncManager.SyncType::class.java) ?: SyncManager.SyncType.INCREMENTAL
            isNonBlocking = it.getBooleanExtra(ARG_NON_BLOCKING, false)
        }

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The partial wake lock is acquired without a timeout, so the CPU keeps running with the
        // screen off until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "Bulldozair::SyncServiceWakelock"
        ).apply {
            acquire()
        }

        startSync()

        // The base implementation supplies the restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startSync() {
        // The coroutine is a child of job, so it inherits the IO dispatcher and is cancelled by
        // onDestroy.
        serviceScope.launch(Dispatchers.IO) {
            Log.i(TAG, "Starting a new sync of type $type")
            // The callbacks are how SyncManager reports back. addToMaxNumberOfSteps broadcasts the
            // added count and grows maxSteps. increaseStepCount bumps progress and rewrites the
            // notification with a percentage before broadcasting. For example, progress 3 of
            // maxSteps 8 gives 3/8×100 = 37.50, shown as "37.50%". The string is formatted in the
            // default locale, so the decimal separator can be a comma. The success and error
            // callbacks hide the popup before sending their outcome broadcast, and onSyncComplete
            // ends the service.
            SyncManager.sync(
                context = this@SyncService,
                type = type,
                nonBlocking = isNonBlocking,
                projectRepository = projectRepository,
                projectUserRepository = projectUserRepository,
                projectNoteStatusRepository = projectNoteStatusRepository,
                groupRepository = groupRepository,
                groupUserRepository = groupUserRepository,
                fileRepository = fileRepository,
                zoneFolderRepository = zoneFolderRepository,
                documentFolderRepository = documentFolderRepository,
                documentRepository = documentRepository,
                noteRepository = noteRepository,
                tagRepository = tagRepository,
                tagNoteRepository = tagNoteRepository,
                assignmentBlockRepository = assignmentBlockRepository,
                invitationBlockRepository = invitationBlockRepository,
                assignmentBlockUserRepository = assignmentBlockUserRepository,
                assignmentBlockGroupRepository = assignmentBlockGroupRepository,
                invitationBlockUserRepository = invitationBlockUserRepository,
                invitationBlockGroupRepository = invitationBlockGroupRepository,
                groupNoteTitleRepository = groupNoteTitleRepository,
                dateBlockRepository = dateBlockRepository,
                fileBlockRepository = fileBlockRepository,
                planBlockRepository = planBlockRepository,
                positionBlockRepository = positionBlockRepository,
                priorityBlockRepository = priorityBlockRepository,
                textBlockRepository = textBlockRepository,
                pictureBlockRepository = pictureBlockRepository,
                formBlockRepository = formBlockRepository,
                signatureBlockRepository = signatureBlockRepository,
                zoneRepository = zoneRepository,
                userRepository = userRepository,
                noteFolderRepository = noteFolderRepository,
                projectCustomPropertyRepository = projectCustomPropertyRepository,
                dynamicListRepository = dynamicListRepository,
                formValueIndexRepository = formValueIndexRepository,
                formTemplateRepository = formTemplateRepository,
                assignmentNoteFolderGroupRepository = assignmentNoteFolderGroupRepository,
                assignmentNoteFolderUserRepository = assignmentNoteFolderUserRepository,
                linkBlockRepository = linkBlockRepository,
                bulldozairAPI = bulldozairAPI,
                configAPI = configAPI,
                fileUploadAPI = fileUploadAPI,
                addToMaxNumberOfSteps = { steps ->
                    addToMaxNumberOfSteps(steps)
                    maxSteps += steps
                },
                increaseStepCount = {
                    progress++

                    val progressPercent = ((progress.toDouble() / maxSteps.toDouble()) * 100.0)
                    notificationBuilder.setProgress(maxSteps, progress, false)
                    notificationBuilder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(String.format("%.2f", progressPercent) + "%")
                    )
                    notificationBuilder.setContentText(String.format("%.2f", progressPercent) + "%")
                    notificationManager.notify(SYNC_SERVICE_ID, notificationBuilder.build())

                    this@SyncService.increaseStepCount()
                },
                onLicenceEnded = ::notifyLicenceEnded,
                setUploaded = ::setUploaded,
                setUploadedPercentage = ::setUploadedPercentage,
                hideUploadedLabel = ::hideUploadedLabel,
                setStepDescription = ::setStepDescription,
                startDownloadService = ::startDownloadService,
                onSyncSuccess = {
                    hidePopup()
                    notifySyncSuccess()
                },
                onSyncError = { task: AbstractTask ->
                    hidePopup()
                    notifySyncError(SyncError(task.message, task.error))
                },
                onSyncComplete = ::stopService,
                increaseMinorStep = ::increaseMinorStep
            )
        }
    }

    /**
     * Only blocking mode has a popup to hide. The "HIDE" extra marks the message, and its empty
     * value carries no data.
     */
    fun hidePopup() {
        if (!isNonBlocking) {
            val localIntent = Intent("SYNC_POPUP_BROADCAST")
            localIntent.putExtra("HIDE", "")
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
        }
    }

    /**
     * Sends the step tick to the popup in blocking mode, or to the service action in non-blocking
     * mode. The notification update happens in the startSync callback, not here.
     */
    fun increaseStepCount() {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_INCREASE_STEP_COUNT, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Signals a sub-step to the same target as increaseStepCount. It has no effect on the
     * notification counters.
     */
    fun increaseMinorStep() {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_INCREASE_MINOR_STEP, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Step labels go only to the blocking popup. In non-blocking mode they are dropped.
     */
    fun setStepDescription(label: String) {
        if (!isNonBlocking) {
            val localIntent = Intent("SYNC_POPUP_BROADCAST")
            localIntent.putExtra(SYNC_BROADCAST_SET_STEP_DESCRIPTION, label)
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
        }
    }

    /**
     * Carries the step count as an Int extra. The notification's own maxSteps is updated
     * separately by the startSync callback.
     */
    fun addToMaxNumberOfSteps(steps: Int) {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS, steps)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * A Kotlin Pair is Serializable, so this uses the Serializable putExtra overload. Receivers
     * must read it back as a Pair of uploaded and total counts.
     */
    fun setUploaded(uploaded: Int, total: Int) {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_SET_UPLOADED, Pair(uploaded, total))
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Tells the receiver to stop showing the uploaded-count label. The extra's empty value carries
     * no data.
     */
    fun hideUploadedLabel() {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_HIDE_UPLOADED, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Sends the upload percentage as a plain Int to the mode-dependent target.
     */
    fun setUploadedPercentage(percentage: Int) {
        val localIntent = Intent(if (!isNonBlocking) "SYNC_POPUP_BROADCAST" else SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE, percentage)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * The licence message always uses the service action, even in blocking mode.
     */
    fun notifyLicenceEnded() {
        val localIntent = Intent(SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_LICENCE_ENDED, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Asks a listener on the service action to start the download service. This method does not
     * start anything itself.
     */
    fun startDownloadService() {
        val localIntent = Intent(SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_START_DOWNLOAD_SERVICE, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Sent after hidePopup by the onSyncSuccess callback.
     */
    fun notifySyncSuccess() {
        val localIntent = Intent(SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_SUCCESS, "")
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * SyncError is Parcelable, so the Parcelable putExtra overload carries the task's message and
     * exception.
     */
    fun notifySyncError(error: SyncError) {
        val localIntent = Intent(SYNC_SERVICE_BROADCAST_INTENT_ACTION)
        localIntent.putExtra(SYNC_BROADCAST_ERROR, error)
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
    }

    /**
     * Sets notificationManager and notificationBuilder as a side effect, and later progress
     * updates reuse that builder. The bar starts indeterminate until the first step sets real
     * values. FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once,
     * instead of after the deferral newer Android versions may apply.
     */
    private fun createNotification(): Notification {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(applicationContext, "9128873")
            .setSmallIcon(R.drawable.ic_bulldozair)
            .setContentTitle(getString(R.string.starting) + "...")
            .setOngoing(true)
            .setProgress(0, 0, true)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        return notificationBuilder.build()
    }

    /**
     * Passed to SyncManager as onSyncComplete and called from onTimeout, so both paths end in
     * stopSelf and then onDestroy.
     */
    fun stopService() {
        stopSelf()
    }

    /**
     * Releases the wake lock taken in onStartCommand and cancels the sync coroutine through job.
     */
    override fun onDestroy() {
        super.onDestroy()
        wakeLock?.release()
        job.cancel()
    }

    /**
     * Ends the service through the same path as a finished sync when the platform reports a
     * timeout for this start.
     */
    override fun onTimeout(startId: Int) {
        stopService()
    }

    /**
     * The payload of the error broadcast. Parcelize writes the exception as a Serializable value,
     * and the exception can be null when the task recorded none.
     */
    @Parcelize
    data class SyncError(val message: String, val error: java.lang.Exception?) : Parcelable

}
