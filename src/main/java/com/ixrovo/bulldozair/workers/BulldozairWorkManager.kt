package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.autoSyncRoaming
import com.ixrovo.bulldozair.utils.autoSyncWifiOnly
import com.ixrovo.bulldozair.utils.intervalMaxMinutes
import com.ixrovo.bulldozair.utils.intervalMinMinutes
import java.util.UUID
import java.util.concurrent.TimeUnit

object BulldozairWorkManager {
    private const val TAG = "BulldozairWorkManager"

    private val SEND_ANALYTICS_TAG = "${TAG}_SendAnalytics"
    val BACKGROUND_INSTANT_UPLOAD_TAG = "${TAG}_InstantUpload"
    val BACKGROUND_PERIODIC_UPLOAD_TAG = "${TAG}_PeriodicUpload"
    private val CLEAN_BBFILES_TAG = "${TAG}_CleanBBFiles"

    const val AUTO_SYNC_WORKER = "AUTO_SYNC_WORKER"

    // For instant uploads
    fun addUploadToQueue(context: Context, bbFile: BBFile) {
        Log.i(TAG, "Adding file ${bbFile.guid} to upload queue")
        // Set the data which is going to be used on the worker.
        val data = Data.Builder().putString("WORKER_PARAM_FILE_ID", bbFile.guid).build()
        // Add only two constraints: battery not low and the task can only be executed if not roaming.
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.NOT_ROAMING)
            .build()
        // Linear backoff retries after 10 s, 20 s, 30 s and so on.
        val oneTimeSyncRequest = OneTimeWorkRequest.Builder(BackgroundFileInstantUploadWorker::class.java)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000,
                TimeUnit.MILLISECONDS
            ) // In case of fail, the backoff criteria increases in 10 second intervals
            .setInputData(data)
            .setConstraints(constraints)
            .addTag(BACKGROUND_INSTANT_UPLOAD_TAG)
            .build()
        // The random suffix gives each call its own unique chain, so APPEND never finds an
        // existing chain, and one file's upload never waits on another's.
        val workName = BACKGROUND_INSTANT_UPLOAD_TAG+UUID.randomUUID()
        WorkManager.getInstance(context)
            .beginUniqueWork(workName, ExistingWorkPolicy.APPEND, oneTimeSyncRequest)
            .enqueue()
    }
    /**
     * Periodic uploads stay cancelled until setupPeriodicUploadingFiles enqueues them again.
     */
    fun cancelAllUploadJobsInQueue(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(BACKGROUND_INSTANT_UPLOAD_TAG)
        WorkManager.getInstance(context).cancelAllWorkByTag(BACKGROUND_PERIODIC_UPLOAD_TAG)
    }

    /**
     * KEEP leaves an existing schedule as it is, so calling this again neither resets the timing
     * nor applies changed constraints.
     */
    fun setupPeriodicSendingAnalytics(context: Context) {
        // Setup constraints
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Setup periodic rules
        val overwriteWorkRequest = PeriodicWorkRequest.Builder(
            PeriodicSendAnalyticsWorker::class.java,
            60, TimeUnit.MINUTES, // Every hour
            15, TimeUnit.MINUTES  // Flex interval
        ).setBackoffCriteria(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        ) // In case of fail, the backoff criteria increases in 10 second intervals
            .setConstraints(constraints)
            .addTag(SEND_ANALYTICS_TAG) // Useful for instance, for removing the job

        // Enqueue work
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(SEND_ANALYTICS_TAG, ExistingPeriodicWorkPolicy.KEEP, overwriteWorkRequest.build())
        Log.i(TAG, "$SEND_ANALYTICS_TAG enqueued")
    }
    /**
     * KEEP applies here too: repeated calls keep the first schedule.
     */
    fun setupPeriodicUploadingFiles(context: Context) {
        // Setup constraints
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Setup periodic rules
        val overwriteWorkRequest = PeriodicWorkRequest.Builder(
            BackgroundFilePeriodicUploadWorker::class.java,
            30, TimeUnit.MINUTES, // Check for files to upload every 30 minutes
            15, TimeUnit.MINUTES  // Flex interval
        ).setBackoffCriteria(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        ) // In case of fail, the backoff criteria increases in 10 second intervals
            .setConstraints(constraints)
            .addTag(BACKGROUND_PERIODIC_UPLOAD_TAG) // Useful for instance, for removing the job

        // Enqueue work
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(BACKGROUND_PERIODIC_UPLOAD_TAG, ExistingPeriodicWorkPolicy.KEEP, overwriteWorkRequest.build())
        Log.i(TAG, "$BACKGROUND_PERIODIC_UPLOAD_TAG enqueued")
    }

    /**
     * This is a one-shot run. REPLACE cancels any pending or running auto-sync and restarts the
     * random delay, so each call reschedules from now.
     */
    fun setupAutoSyncWorker(context: Context) {
        val autoSyncWorkRequest : OneTimeWorkRequest?

        val isAutoSyncWifiOnly = context.sharedPreferences.autoSyncWifiOnly
        val isRoaming = context.sharedPreferences.autoSyncRoaming

        // Setup constraints
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(
                if (!isAutoSyncWifiOnly && !isRoaming) { // No wifi and no roaming
                // With neither wifi-only nor roaming set, any network except a roaming one is
                // accepted.
                NetworkType.NOT_ROAMING
                } else if (isAutoSyncWifiOnly && !isRoaming) { // Wifi but no roaming
                    // UNMETERED is the wifi-only case.
                    NetworkType.UNMETERED
                } else if (!isAutoSyncWifiOnly && isRoaming) { // No wifi but roaming
                    // Whenever roaming is allowed, any connection is accepted, and the wifi-only
                    // setting has no effect.
                    NetworkType.CONNECTED
                } else { // Any
                    NetworkType.CONNECTED
                }
            )
            .build()

        // Setup periodic rules
        val intervalMinMinutes = context.sharedPreferences.intervalMinMinutes
        val intervalMaxMinutes = context.sharedPreferences.intervalMaxMinutes
        val fromInterval : Int
        val toInterval : Int
        // A zero in either bound falls back to the whole 30 to 60 minute default, not just the
        // missing side.
        if (intervalMinMinutes == 0 || intervalMaxMinutes == 0) {
            // by default from 30 minutes to 60 minutes
            fromInterval = 30
            toInterval = 60
        } else {
            fromInterval = intervalMinMinutes.toInt()
            toInterval = intervalMaxMinutes.toInt()
        }

        // The range is inclusive, so 30..60 gives a delay of 30 to 60 minutes. If the minimum
        // exceeds the maximum, the range is empty and random() throws.
        val minutesInterval : Long = (fromInterval..toInterval).random().toLong()
        autoSyncWorkRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000,
                TimeUnit.MILLISECONDS
            ) // In case of fail, the backoff criteria increases in 10 second intervals
            .setConstraints(constraints)
            .setInitialDelay(minutesInterval, TimeUnit.MINUTES)
            .build()

        // Enqueue work
        WorkManager.getInstance(context)
            .beginUniqueWork(AUTO_SYNC_WORKER, ExistingWorkPolicy.REPLACE, autoSyncWorkRequest)
            .enqueue()
        Log.i(TAG, "SyncWorker enqueued with delay: $minutesInterval")
    }

    fun stopAutoSyncWorker(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(AUTO_SYNC_WORKER)
        Log.i(TAG, "SyncWorker stopped")
    }

    /**
     * get() blocks the calling thread until the query finishes. This is true only while the work
     * is executing, so auto-sync still waiting out its delay returns false.
     */
    fun isAutoSyncWorkerRunning(context: Context): Boolean {
        val statuses = WorkManager.getInstance(context).getWorkInfosForUniqueWork(AUTO_SYNC_WORKER).get()
        return (statuses.size == 1 && statuses[0].state == WorkInfo.State.RUNNING)
    }
}
