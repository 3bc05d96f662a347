/*
 * Runs a foreground service that deletes the files FileRepository reports as orphaned, then tells
 * the user how much space was freed. The companion start does nothing while isRunning is set.
 * onStartCommand puts the service in the foreground with an indeterminate notification and then
 * calls cleanOrphanFiles. That method marks the service running, sends a local start broadcast and
 * deletes the files on an IO coroutine. It then broadcasts the freed total, shows it in a toast on
 * the main thread, clears isRunning and stops itself, and onDestroy cancels the shared job.
 */
package com.ixrovo.bulldozair.services.file.orphanfiles

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.humanReadableSize
import com.ixrovo.bulldozair.toast

import dagger.hilt.android.AndroidEntryPoint

import java.sql.SQLException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CleanOrphanFilesService : Hilt_CleanOrphanFilesService() {

    /**
     * Parent of every coroutine launched here, so cancelling it in onDestroy also ends work still
     * in progress.
     */
    private val job = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + job)
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    @Inject
    lateinit var fileRepository: FileRepository

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must call startForeground soon afterwards
        // or the system stops it with an error, so this runs before any work; the data sync type
        // must be one the service is declared with.
        ServiceCompat.startForeground(this, CLEAN_ORPHAN_FILES_SERVICE_ID, createNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        cleanOrphanFiles()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun cleanOrphanFiles() {
        // The flag is set here rather than in start, so it stays true from the first command until
        // the coroutine finishes.
        isRunning = true
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(
                Intent(CLEAN_ORPHAN_FILES_SERVICE_BROADCAST_INTENT_ACTION)
                    .putExtra(CLEAN_ORPHAN_FILES_BROADCAST_START, "")
            )
        serviceScope.launch(Dispatchers.IO) {
            var freedSize = 0L
            // A database failure is reported through ErrorManager.crash and the loop then sees an
            // empty list, so the service still broadcasts an end with 0 and stops.
            val orphanFiles = try {
                fileRepository.getOrphanFiles()
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                emptyList()
            }
            for (file in orphanFiles!!) {
                // Entries whose file is already gone are skipped and add nothing; for example, two
                // existing entries with getSize of 1000 and 500 plus one missing file give a
                // freedSize of 1500.
                if (file.file.exists()) {
                    file.file.delete()
                    freedSize += file.getSize()
                }
            }
            LocalBroadcastManager.getInstance(this@CleanOrphanFilesService)
                .sendBroadcast(
                    Intent(CLEAN_ORPHAN_FILES_SERVICE_BROADCAST_INTENT_ACTION)
                        .putExtra(CLEAN_ORPHAN_FILES_BROADCAST_END, freedSize)
                )
            // Toasts must be shown from the main thread, so only this call switches dispatcher.
            withContext(Dispatchers.Main) {
                toast(
                    this@CleanOrphanFilesService,
                    freedSize.humanReadableSize() + " " + getString(R.string.freed),
                    true
                )
            }
            isRunning = false
            stopService()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotification(): Notification {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(
            applicationContext,
            "DATABASE_CLEANING_SERVICE_CHANNEL"
        )
            .setSmallIcon(R.drawable.ic_bulldozair)
            .setContentTitle(getString(R.string.cleaning_up_unused_files))
            .setOngoing(true)
            .setProgress(0, 0, true)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        notificationBuilder = builder
        return builder.build()
    }


    private fun stopService() {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * The system calls this when a time-limited foreground service type such as data sync runs
     * past its allowance, and the service has to stop itself promptly.
     */
    override fun onTimeout(startId: Int) {
        stopService()
    }

    companion object {
        private const val TAG = "CleanOrphanFilesService"
        private const val CLEAN_ORPHAN_FILES_SERVICE_ID = 64645687
        const val CLEAN_ORPHAN_FILES_SERVICE_BROADCAST_INTENT_ACTION = "CLEAN_ORPHAN_FILES_SERVICE_BROADCAST"
        const val CLEAN_ORPHAN_FILES_BROADCAST_START = "CLEAN_ORPHAN_FILES_BROADCAST_START"
        const val CLEAN_ORPHAN_FILES_BROADCAST_END = "CLEAN_ORPHAN_FILES_BROADCAST_END"
        var isRunning = false
        fun start(context: Context) {
            // Returns early while a run is in progress, so repeated calls do not start overlapping
            // clean-ups.
            if (isRunning) {
                return
            }
            val intent = Intent(context, CleanOrphanFilesService::class.java)
            // ForegroundServiceStartNotAllowedException exists only from Android 12, so it is
            // caught only there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    // App not in a valid state to start foreground service (e.g started from bg)
                }
            } else {
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }
}
