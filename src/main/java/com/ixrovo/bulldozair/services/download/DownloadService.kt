/*
 * Runs a foreground data-sync service that brings local copies of file records in line with the
 * server. A start intent lists the stored records that have a URL and are not deleted, and queues
 * each one whose local copy is missing or has a different size. Up to PARALLEL_DOWNLOAD_LIMIT
 * coroutine slots then work through the queue, each taking the next free list index from
 * getNextIndex. Each download goes through downloadFile, which on errors or expired links fetches
 * a fresh read URL through getNewFileReadSas and retries until MAX_RETRIES, then ends in
 * onDownloadCompleted or onDownloadFailed. Both raise a shared finished counter; when it reaches
 * the total, the service stops itself, and after a completion it first uploads the download log
 * files. Progress and errors reach screens as local broadcasts and through the foreground
 * notification, whose builder createNotification must set up before any update.
 */
package com.ixrovo.bulldozair.services.download

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.StatFs
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.APIOutdatedException
import com.ixrovo.bulldozair.error.BackendUrlNotFoundException
import com.ixrovo.bulldozair.error.DownloadException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.MaintenanceInProgressException
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.log.FileLoggingTree
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.ixrovo.bulldozair.workers.BackgroundFileUploader
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.isDir
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerArray
import javax.inject.Inject
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {

    /**
     * Source of the file records to sync, and where a renewed read URL is saved.
     */
    @Inject
    lateinit var fileRepository: FileRepository

    /**
     * Read for the projectsNotToSync filter and for the device UUID sent with log uploads.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Used to fetch a fresh read URL for one file and a write SAS for log uploads.
     */
    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    /**
     * Performs the GET of a file's url whose body is written to disk.
     */
    @Inject
    lateinit var fileDownloadAPI: FileDownloadAPI

    /**
     * Supplies the config that checkMaintenance checks before each backend call.
     */
    @Inject
    lateinit var configAPI: ConfigAPI

    /**
     * Sends download log files to the SAS returned by the backend.
     */
    @Inject
    lateinit var fileUploadAPI: FileUploadAPI

    /**
     * Byte total of the queued files, set by the ready callback; it is the denominator of
     * percentageDownloaded.
     */
    private var totalSizeToDownload: Long = 0
    /**
     * Bytes of finished files, whether completed or failed; changed only inside synchronized(this)
     * because several slots can finish at the same time.
     */
    private var totalAlreadyDownloaded: Long = 0
    /**
     * Last computed progress in percent, clamped to 0–100 before it reaches the notification.
     */
    private var percentageDownloaded: Double = 0.0

    /**
     * Both notification fields are lateinit and set by createNotification, which onStartCommand
     * runs first; a progress update before that throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManager

    /**
     * A SupervisorJob, so a failing child of the scope does not cancel the others; onDestroy
     * cancels it, which stops every coroutine in serviceScope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set when the download slots are launched and used only for the elapsed-time log line.
     */
    private var startTime: Long = 0

    /**
     * Finished and total counters; declared var because runDownloads replaces both objects, while
     * startDownloads resets them in place with set.
     */
    var downloadsFinishedCounter = AtomicInteger(0)
    var downloadsTotalCounter = AtomicInteger(0)

    /**
     * Fixed to PARALLEL; only runDownloads branches on it.
     */
    val downloadType: DownloadType = DownloadType.PARALLEL

    // file index currently downloaded by each parallel slot
    val downloadingFilesIndexes = AtomicIntegerArray(PARALLEL_DOWNLOAD_LIMIT)

    /**
     * PARALLEL runs one coroutine per slot; SEQUENTIAL downloads files one after another in the
     * caller's coroutine.
     */
    enum class DownloadType {
        PARALLEL,
        SEQUENTIAL
    }

    companion object {

        /**
         * Action of every local broadcast the service sends; receivers tell the events apart by
         * the DOWNLOAD_SERVICE_INTENT_KEY extra.
         */
        const val BROADCAST_DOWNLOAD_SERVICE = "DownloadService"

        /**
         * Extra whose value is one of the event constants that follow.
         */
        const val DOWNLOAD_SERVICE_INTENT_KEY = "DOWNLOAD_SERVICE_INTENT_KEY"
        const val DOWNLOAD_SERVICE_INTENT_PROCESSING = "DOWNLOAD_SERVICE_INTENT_PROCESSING"
        /**
         * Extras that carry the Int file counts of a progress broadcast.
         */
        const val DOWNLOAD_SERVICE_INTENT_TOTAL = "DOWNLOAD_SERVICE_INTENT_TOTAL"
        const val DOWNLOAD_SERVICE_INTENT_COMPLETED = "DOWNLOAD_SERVICE_INTENT_COMPLETED"
        const val DOWNLOAD_SERVICE_INTENT_ERROR = "DOWNLOAD_SERVICE_INTENT_ERROR"
        const val DOWNLOAD_SERVICE_INTENT_PROGRESS = "DOWNLOAD_SERVICE_INTENT_PROGRESS"
        /**
         * Event that carries two Long extras: free bytes and bytes still to download.
         */
        const val DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE =
            "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE"
        const val DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_AVAILABLE =
            "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_AVAILABLE"
        const val DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_TOTAL =
            "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_TOTAL"

        const val DOWNLOAD_SERVICE_INTENT_PERMISSION_ERROR =
            "DOWNLOAD_SERVICE_INTENT_PERMISSION_ERROR"

        /**
         * Intent actions read in onStartCommand; any other action only posts the foreground
         * notification.
         */
        const val DOWNLOAD_SERVICE_START = "DOWNLOAD_SERVICE_START"
        const val DOWNLOAD_SERVICE_STOP = "DOWNLOAD_SERVICE_STOP"

        /**
         * Used by startForeground and by every notify call, so updates replace the single
         * foreground notification.
         */
        private const val FOREGROUND_SERVICE_ID = 9128872

        /**
         * Download attempts per file; downloadFile gives up once its attempt count reaches this
         * value.
         */
        private const val MAX_RETRIES = 5

        /**
         * Sets both the number of concurrent download slots and the size of
         * downloadingFilesIndexes.
         */
        private const val PARALLEL_DOWNLOAD_LIMIT = 5

        /**
         * Process-wide flag that guards start and stop requests; startDownloads and runDownloads
         * set it, and it is cleared on the last finished file, on force stop and in onDestroy.
         */
        var isDownloading = false

        private val TAG by lazy { "DownloadService" }

        /**
         * Sends the START action unless a download is already running. On Android 12 and above, a
         * start refused because the app is in the background is caught and dropped, so nothing
         * starts and no error is reported.
         */
        fun startDownloadService(
            context: Context,
        ) {
            if (isDownloading) {
                return
            } else {
                val intent = Intent(context, DownloadService::class.java)
                intent.action = DOWNLOAD_SERVICE_START
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        ContextCompat.startForegroundService(context, intent)
                    } catch (e: ForegroundServiceStartNotAllowedException) {
                        // app in background, startForegroundService not allowed
                    }
                } else {
                    // pre-Android-12 flow
                    ContextCompat.startForegroundService(context, intent)
                }
            }
        }

        /**
         * Sends the STOP action through startForegroundService, and only while isDownloading is
         * set; onStartCommand therefore enters the foreground before it stops.
         */
        fun stopDownloadService(
            context: Context,
        ) {
            if (!isDownloading) {
                return
            } else {
                val intent = Intent(context, DownloadService::class.java)
                intent.action = DOWNLOAD_SERVICE_STOP
                ContextCompat.startForegroundService(context, intent)
            }
        }

        /**
         * Routes service logs through Timber, which onCreate points at a FileLoggingTree when no
         * tree is planted.
         */
        internal fun logToFile(level: Int, log: String) {
            Timber.log(level, log)
        }
    }

    override fun onCreate() {
        logToFile(
            Log.INFO,
            "onCreate",
        )
        super.onCreate()
        // The tree is planted only when none exists, so repeated service creations do not add
        // duplicate trees.
        if (Timber.forest().isEmpty()) {
            Timber.plant(FileLoggingTree())
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        logToFile(
            Log.INFO,
            "onStartCommand $intent"
        )

        // This runs before the action is read, for STOP too, because a service started with
        // startForegroundService has to enter the foreground. It also runs createNotification,
        // which sets the lateinit notification fields; each start command rebuilds the builder and
        // so resets its progress.
        ServiceCompat.startForeground(
            this,
            FOREGROUND_SERVICE_ID,
            createNotification(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )

        val action = intent?.action
        logToFile(
            Log.DEBUG,
            "Starting foreground service $action"
        )
        // A null intent or an unknown action falls through with only the notification posted.
        when (action) {
            DOWNLOAD_SERVICE_STOP -> {
                forceStopDownloads()
            }

            DOWNLOAD_SERVICE_START -> {
                startDownloads()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Clears the flag and stops the service; running downloads end when onDestroy cancels the job.
     */
    private fun forceStopDownloads() {
        logToFile(
            Log.DEBUG,
            "Force Stopping foreground service."
        )
        isDownloading = false
        stopForegroundService()
    }

    /**
     * Removes the notification, then stops the service.
     */
    private fun stopForegroundService() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Builds the download list and reports the outcome through the callbacks: error, not needed,
     * or ready, with the insufficient-storage warning possibly sent just before ready. All
     * callbacks except the error one are switched to the main thread; the error one runs on the
     * caller's dispatcher.
     */
    private suspend fun getFilesToDownload(
        onDataToDownloadProcessing: () -> Unit,
        onDataToDownloadGetError: () -> Unit,
        onDataDownloadNotNeeded: () -> Unit,
        onDataToDownloadInsufficientStorage: (Long, Long) -> Unit,
        onDataToDownloadReady: (downloadFileList: Set<SimplifiedFile>,
                                totalSizeToDownload: Long,
                                fileCountServer: Int,
                                fileCountLocal: Int
        ) -> Unit,
    ) {

        // Records of projects in this set are left out by the repository query.
        val projectsNotToSync = sharedPreferences.projectsNotToSync

        val localFiles = mutableListOf<Path>()

        try {
            // Collects the top-level entries of filesDir that are not directories; only their
            // count is used, passed to the ready callback as fileCountLocal.
            Files.newDirectoryStream(filesDir.toPath(), "*").use { dirStream ->
                for (path in dirStream) {
                    val localFile = path.toFile()
                    if (!localFile.isDir()) {
                        localFiles.add(path)
                    }
                }
            }

        } catch (ex: IOException) {
            // A listing failure returns before the processing callback, so no pending state is
            // broadcast a second time.
            ErrorManager.crashToSentry(ex)
            onDataToDownloadGetError()
            return
        }

        // Processing is signalled only after the listing succeeded, and on the main thread.
        withContext(Dispatchers.Main) {
            onDataToDownloadProcessing()
        }
        logToFile(
            Log.INFO,
            "projectsNotToSync: $projectsNotToSync"
        )

        // get files in DB with URL that are not deleted, excluding the projects not to sync
        val files = try {

            fileRepository.getAllFilesNotDeletedWithUrl(projectsNotToSync)
        } catch (e: Exception) {
            logToFile(
                Log.ERROR,
                "error : ${e.message}"
            )
            // A query failure is passed to ErrorManager.crash as well as logged.
            ErrorManager.crash(TAG, e)
            // A query failure is logged and reported through the error callback.
            onDataToDownloadGetError()
            return
        }

        logToFile(Log.INFO, "all files non deleted with url: ${files.size}")

        // A set of data-class values in insertion order, so records equal in url, fileId,
        // extension and size are queued once.
        val downloadFileList: MutableSet<SimplifiedFile> =
            mutableSetOf()

        // Sum in bytes of the server sizes of the queued records, later passed on as
        // totalSizeToDownload.
        var downloadRemaining: Long = 0

        // A record is queued when its local file is missing or its length differs from the server
        // size; e.g. a 2048-byte record with a 1024-byte local file is queued and adds 2048 to
        // downloadRemaining. A file with matching length stays as it is, with no content check.
        for (file in files) {
            // Null entries are skipped here, yet files.size, passed on as the server count, still
            // includes them.
            file ?: continue
            val localFile = file.getFile(this)
            // check in local storage
            if (!localFile.exist()) {
                logToFile(
                    Log.INFO,
                    "file ${file.url} does not exist locally, downloading..."
                )
                // not in local storage
                downloadRemaining += file.size
                downloadFileList.add(file)
                continue
            }
            // in local storage
            if (localFile.length() != file.size) {
                logToFile(
                    Log.INFO,
                    "file ${file.url} has a different size locally ${localFile.length()} != ${file.size}" +
                            "server-side, downloading..."
                )
                // diff files size
                downloadRemaining += file.size
                downloadFileList.add(file)
                continue
            }
        }

        // With nothing to download, the not-needed callback runs on the main thread and no
        // counters or slots are set up.
        if (downloadFileList.isEmpty()) {
            logToFile(
                Log.DEBUG,
                "-------------------------------------------------------------------------"
            )
            logToFile(
                Log.DEBUG,
                "--                     ComputeFileListToDownload                       --"
            )
            logToFile(
                Log.DEBUG,
                "-------------------------------------------------------------------------"
            )
            logToFile(
                Log.DEBUG,
                "--                        No files to download                         --"
            )
            logToFile(
                Log.DEBUG,
                "-------------------------------------------------------------------------"
            )
            withContext(Dispatchers.Main) {
                onDataDownloadNotNeeded()
            }
            return
        }

        // check available disk space
        val stats = StatFs(filesDir.path)
        // Free bytes for the app are the available blocks times the block size.
        val availableDiskSpace = stats.availableBlocksLong * stats.blockSizeLong

        logToFile(
            Log.INFO,
            "availableDiskSpace: ${FileHelper.formatSize(availableDiskSpace)}"
        )
        logToFile(
            Log.INFO,
            "totalSizeToDownload: ${FileHelper.formatSize(downloadRemaining)}"
        )

        // Warns when the queue needs 90% or more of the free space; e.g. with 1,000 MB free, 900
        // MB or more to download triggers it. The ready callback below still runs, so the warning
        // does not stop the download.
        if (availableDiskSpace * 0.9 <= downloadRemaining) {
            withContext(Dispatchers.Main) {
                onDataToDownloadInsufficientStorage(availableDiskSpace, downloadRemaining)
            }
        }
        withContext(Dispatchers.Main) {
            onDataToDownloadReady(downloadFileList, downloadRemaining, files.size, localFiles.size)
        }
    }

    /**
     * Minimal view of a file record used for downloading; when a read link is renewed, a copy with
     * the new url is built.
     */
    data class SimplifiedFile(
        var url: String,
        var fileId: String,
        var extension: String,
        var size: Long,
    ) {
        /**
         * The expected location is filesDir/<fileId>.<extension>; e.g. fileId abc and extension
         * pdf give abc.pdf in filesDir.
         */
        fun getFile(context: Context): File {
            return File("${context.filesDir.path}${File.separator}${fileId}.${extension}")
        }
    }

    /**
     * Sets the flag and shows the pending state, then computes the list on the IO dispatcher. The
     * callbacks below map each outcome of getFilesToDownload to a broadcast, and the error and
     * not-needed ones also stop the service.
     */
    private fun startDownloads() {

        isDownloading = true
        sendDownloadProcessingIntentToActivity()

        serviceScope.launch(Dispatchers.IO) {
            getFilesToDownload(
                {
                    // dataToDownloadProcessing
                    sendDownloadProcessingIntentToActivity()
                },
                {
                    // storage permissions are only checked below API 28
                    val writePermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        // The two flags only decide which error is broadcast: both granted gives a
                        // general error, and either one missing gives a permission error; from API
                        // 28 both are true.
                        ActivityCompat.checkSelfPermission(
                            this@DownloadService,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        true
                    }

                    val readPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        ActivityCompat.checkSelfPermission(
                            this@DownloadService,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        true
                    }

                    if (readPermission && writePermission) {
                        ErrorManager.crash(
                            TAG, NullPointerException(
                                "Could not list files from local storage, Error undefined"
                            )
                        )
                        // dataToDownloadGetError
                        sendGeneralErrorToActivity()
                    } else {
                        ErrorManager.crash(
                            TAG, NullPointerException(
                                "Could not list file because of permission to access storage denied"
                            )
                        )
                        sendPermissionErrorToActivity()
                    }
                    // Each listing or query failure ends the service here; isDownloading stays set
                    // until onDestroy clears it.
                    stopForegroundService()
                },
                {
                    // dataDownloadNotNeeded
                    sendDownloadProgressIntentToActivity(0, 0)
                    // A progress broadcast of 0 of 0 tells receivers that there was nothing to do.
                    stopForegroundService()
                },
                { availableDiskSpace, totalSizeToDownload ->
                    // dataToDownloadInsufficientStorage
                    sendInsufficientStorageIntentToActivity(
                        availableDiskSpace,
                        totalSizeToDownload,
                    )
                },
                { downloadFileList, totalDataToDownload, fileCountServer, fileCountLocal ->
                    totalSizeToDownload = totalDataToDownload

                    sendDownloadProcessingIntentToActivity()

                    // Launched as a separate coroutine so the callback, which runs on the main
                    // thread, returns at once; startTime below may therefore be set while the
                    // slots are already running.
                    serviceScope.launch(Dispatchers.IO) {
                        // The finished counter starts at the number of server files that need no
                        // download and the total at the server count. Every completed or failed
                        // download adds one, and the service stops when the two meet.
                        downloadsTotalCounter.set(fileCountServer)
                        // E.g. 120 server records of which 20 are queued: finished starts at 100
                        // and total at 120, so the service stops after the 20th completed or
                        // failed download.
                        downloadsFinishedCounter.set(fileCountServer - downloadFileList.size)
                        // each slot picks the next file index once its download is done
                        for (poolIndex in 0 until minOf(PARALLEL_DOWNLOAD_LIMIT, downloadFileList.size)) {
                            // Each slot starts on the file index equal to its own number, so slots
                            // 0–4 take files 0–4 and getNextIndex continues from 5; with fewer
                            // files than slots, only as many slots as files are started.
                            launch {
                                addFileToQueue(downloadFileList, poolIndex, poolIndex)
                            }
                        }
                    }
                    startTime = System.currentTimeMillis()
                    logToFile(
                        Log.INFO,
                        "startTime: $startTime"
                    )
                }
            )
        }
    }

    /**
     * Runs one slot: records fileIndex in the slot's entry of downloadingFilesIndexes, downloads
     * that file, then asks getNextIndex for another index and calls itself. It returns once an
     * index is past the end of the set, which ends the slot. Within a slot, downloads run one
     * after another, because each downloadFile call runs to its end before the next index is
     * taken.
     */
    suspend fun addFileToQueue(
        fileList: Set<SimplifiedFile>,
        poolIndex: Int,
        fileIndex: Int
    ) {
        if (fileIndex >= fileList.size) {
            return
        }

        // elementAt iterates the set in order from the start, so each lookup walks up to fileIndex
        // elements.
        val file = fileList.elementAt(fileIndex)

        downloadingFilesIndexes.set(poolIndex, fileIndex)
        Log.d(TAG, "Downloading: $fileIndex at index: $poolIndex")
        downloadFile(file, 0)
        Log.d(TAG, "Downloaded: $fileIndex at index: $poolIndex")
        val nextIndex = getNextIndex()
        addFileToQueue(fileList, poolIndex, nextIndex)
    }

    // highest file index handed out so far; the starting slots take the first indexes
    private var lastAssignedIndex = PARALLEL_DOWNLOAD_LIMIT - 1

    /**
     * Returns one past the highest index handed out so far or held by any slot. With slots
     * holding 3, 7, 5, 4 and 6 and nothing higher handed out, the next file is 8.
     */
    @Synchronized
    private fun getNextIndex() : Int {
        // The first call after the slots start begins at 4, finds no slot holding more, and
        // returns 5; the next call returns 6.
        var nextIndex = lastAssignedIndex
        for (i in 0 until downloadingFilesIndexes.length()) {
            val index = downloadingFilesIndexes.get(i)
            if (index > nextIndex) {
                nextIndex = index
            }
        }
        // The method is @Synchronized on the service, so two slots finishing together never get
        // the same index; the same monitor guards totalAlreadyDownloaded.
        lastAssignedIndex = ++nextIndex
        return lastAssignedIndex
    }

    /**
     * Fetches a new read SAS url for the file and retries the download.
     */
    private suspend fun getNewFileReadSas(
        file: SimplifiedFile,
        retryAttempts: Int
    ) {
        // checkMaintenance may throw; the catch below turns its known exceptions into another
        // download attempt with the count the caller already raised.
        try {
            checkMaintenance(0)

            logToFile(
                Log.INFO,
                "GET new read SAS for file /files/${file.fileId}"
            )

            val response: Response<JsonObject> = try {
                // A failed request goes back to downloadFile with the same count, which the caller
                // already raised by one.
                bulldozairAPI.getFile(file.fileId)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                return downloadFile(file, retryAttempts)
            }

            val responseJSON = response.body()
            if (response.isSuccessful && responseJSON != null) {

                if (!responseJSON.has("url")) {
                    // no url in the response, handled as an error below
                } else {
                    // Only a successful response with a body and a url field takes this path;
                    // anything else is logged below.
                    val fileUrl = responseJSON.getAsJsonPrimitive("url").asString
                    // update the fileUrl in the DB
                    fileRepository.findById(file.fileId)?.apply { url = fileUrl }
                        ?.let {
                            fileRepository.unsafeUpdate(
                                it
                            )
                        }

                    // retry with the new url
                    val newRawFile =
                        SimplifiedFile(fileUrl, file.fileId, file.extension, file.size)

                    // The retry uses a new SimplifiedFile; the queued set still holds the old
                    // value.
                    return downloadFile(newRawFile, retryAttempts)
                }
            }
            logToFile(
                Log.ERROR,
                "Error GET new read SAS for file /files/${file.fileId}, ${response.errorBody()}"
            )
            if (response.code() == 404) {
                // Passing MAX_RETRIES makes downloadFile skip the request and go
                // straight to onDownloadFailed, carrying this error body and the 404 code.
                return downloadFile(
                    file,
                    MAX_RETRIES,
                    Throwable(response.errorBody()?.string()),
                    response.code()
                )
            } else if (response.code() == 403) {
                // A 403 here ends the file as failed at once, without using the remaining
                // attempts.
                return onDownloadFailed(
                    file,
                    Throwable(response.errorBody()?.string()),
                    retryAttempts,
                    response.code()
                )
            }
            return

        } catch (e: Exception) {
            // These known failures lead to one more download attempt; any other exception
            // propagates to the caller.
            when (e) {
                is BackendUrlNotFoundException,
                is MaintenanceInProgressException,
                is APIOutdatedException,
                is JSONException,
                is SQLException -> return downloadFile(file, retryAttempts)

                else -> throw e
            }
        }
    }

    @Throws(
        BackendUrlNotFoundException::class,
        MaintenanceInProgressException::class,
        APIOutdatedException::class,
        IOException::class,
    )
    /**
     * Fetches the config and checks it in order: active maintenance, an android apiVersion above
     * 232, an empty serverUrl, each throwing its own exception. On success it stores serverUrl,
     * and keycloakUrl when that is not empty, in MainApplication. A thrown request or an
     * unsuccessful or empty response is retried with retries + 1; calls with retries 0 to 5 make
     * six requests, after which it throws BackendUrlNotFoundException wrapping the last error.
     */
    private suspend fun checkMaintenance(
        retries: Int,
        previousError: Exception? = null,
    ) {
        if (retries > 5) {
            if (previousError != null) {
                ErrorManager.crashToSentry(previousError)
                throw BackendUrlNotFoundException(previousError)
            }
            throw BackendUrlNotFoundException()
        }
        val response = try {
            configAPI.getConfigFile()
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
            return checkMaintenance(retries + 1, e)
        }
        val configFileBody = response.body()
        if (response.isSuccessful && configFileBody != null) {
            if (configFileBody.maintenance.active) {
                throw MaintenanceInProgressException(
                    configFileBody.maintenance.startDate,
                    configFileBody.maintenance.endDate
                )
            } else if (configFileBody.android.apiVersion > 232) {
                throw APIOutdatedException()
            } else if (configFileBody.serverUrl.isEmpty()) {
                throw BackendUrlNotFoundException()
            }

            MainApplication.serverUrl = configFileBody.serverUrl
            if (configFileBody.keycloakUrl.isNotEmpty()) {
                MainApplication.keycloakUrl = configFileBody.keycloakUrl
            }
            return
        }
        // An unsuccessful or bodiless response counts as an error that carries its error body.
        return checkMaintenance(
            retries + 1,
            Exception(
                response.errorBody()?.string()
            )
        )
    }

    /**
     * error and errorCode are only used once retryAttempts has reached MAX_RETRIES, to describe
     * the final failure. E.g. five 500 responses: the calls with attempts 0–4 each make a request,
     * and the call with 5 reports failure with the last error body and code 500.
     */
    private suspend fun downloadFile(
        file: SimplifiedFile,
        retryAttempts: Int,
        error: Throwable? = null,
        errorCode: Int? = null,
    ) {
        // Each request error, 404 or 403 raises the count by one through getNewFileReadSas, and
        // any other error code raises it directly. At
        // most MAX_RETRIES requests are made before the file is reported as failed with the last
        // error and code.
        if (retryAttempts < MAX_RETRIES) {

            val response: Response<ResponseBody> = try {
                fileDownloadAPI.downloadFile(file.url)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                return getNewFileReadSas(file, retryAttempts + 1)
            }
            if (response.isSuccessful && response.body() != null) {
                // The body is streamed straight to filesDir/<fileId>.<extension>, replacing any
                // earlier copy.
                val writingError = writeResponseBodyToDisk(
                    response.body()!!, file.getFile(this)
                )
                writingError?.let {
                    logToFile(
                        Log.ERROR,
                        "error writing file: $file, $writingError"
                    )
                    // A write failure ends the file as failed without another attempt.
                    return onDownloadFailed(
                        file,
                        writingError,
                        retryAttempts,
                        null
                    )
                }

                // A success with a body counts as completed even if the written length differs
                // from the record size; onDownloadCompleted only logs that case.
                return onDownloadCompleted(file)
            }

            // Both 404 and 403 renew the read URL; any other code retries the same URL.
            if (response.code() == 404) {
                // expired link get new ReadSas and file
                return getNewFileReadSas(file, retryAttempts + 1)
            } else if (response.code() == 403) {
                logToFile(
                    Log.ERROR,
                    "onError 403 read Sas expired"
                )
                return getNewFileReadSas(file, retryAttempts + 1)
            }
            return downloadFile(
                file,
                retryAttempts + 1,
                Throwable(response.errorBody()?.string()),
                response.code()
            )
        }
        return onDownloadFailed(file, error, retryAttempts, errorCode)
    }

    /**
     * Reports the failure and still counts the file as finished, adding its size to
     * totalAlreadyDownloaded, so the finished counter can reach the total and the service can
     * stop. When the last file fails, the service stops without uploading log files or updating
     * the notification.
     */
    private fun onDownloadFailed(
        file: SimplifiedFile,
        error: Throwable?,
        retryAttempts: Int,
        errorCode: Int?,
    ) {
        ErrorManager.crash(
            TAG, DownloadException(
                error, "onError retry #$retryAttempts ${errorCode ?: ""}"
            )
        )
        val downloadsTotal = downloadsTotalCounter.get()
        val downloadsCompleted = downloadsFinishedCounter.incrementAndGet()
        synchronized(this) {
            totalAlreadyDownloaded += file.size
        }
        // The check uses the value returned by incrementAndGet, so only the call that brings the
        // count to the total sees equality.
        if (downloadsCompleted == downloadsTotal && downloadsTotal != 0) {
            isDownloading = false
            stopForegroundService()
        }
        sendDownloadProgressIntentToActivity(downloadsTotal, downloadsCompleted)
    }

    /**
     * Copies the body to file in reads of up to 4096 bytes and returns null on success or the
     * IOException on failure; other exceptions propagate. use closes both streams even when a read
     * or write throws, and FileOutputStream replaces any earlier content of the file.
     */
    private fun writeResponseBodyToDisk(
        body: ResponseBody,
        file: File,
    ): Exception? {
        return try {
            val fileReader = ByteArray(4096)
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->

                    while (true) {
                        val read = inputStream.read(fileReader)

                        if (read == -1) {
                            break
                        }
                        outputStream.write(
                            fileReader,
                            0,
                            read
                        )
                    }
                    outputStream.flush()
                }
            }
            null
        } catch (e: IOException) {
            e
        }
    }

    /**
     * Uploads one file from filesDir/download_logs and returns its storage path with a null error,
     * or a null path with the error. Every failure except missing connectivity goes through fail,
     * which also passes it to ErrorManager.crash.
     */
    private suspend fun uploadLogFile(logFileName: String): Pair<String?, Exception?> {

        fun fail(ex: Exception): Pair<String?, Exception?> {
            ErrorManager.crash(TAG, ex)
            return null to ex
        }

        if (!ConnectivityManager(this, null).isInternetAvailable()) {
            return null to IOException("no internet connection")
        }

        try {
            // A config failure thrown here lands in the catch below and becomes the returned
            // error.
            checkMaintenance(0)

            // Request body for a write SAS: the file name, a fixed marker field and the device id.
            val jsonFileSasPostObject = JSONObject().apply {
                put("filename", logFileName)
                put("android_download_logfile", "android_download_logfile")
                put("device_id", sharedPreferences.deviceUUID)
            }
            val requestBody = jsonFileSasPostObject.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaType()
            )

            val response = bulldozairAPI.getFileSAS(requestBody)

            val responseJSON = response.body()
            if (!response.isSuccessful || responseJSON == null) {
                return fail(
                    Exception(response.errorBody()?.string())
                )
            }

            if (!responseJSON.has("sas")) {
                return fail(
                    Exception("Response does not contain a sas")
                )
            }

            val fileSASResponse = responseJSON.getAsJsonPrimitive("sas").asString

            val sourceFile = File(
                (filesDir.path + File.separator).plus("download_logs").plus(File.separator).plus(
                    logFileName
                )
            )

            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(sourceFile.toURI().toString())
            val mimeType: String? = if (fileExtension != null) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            } else {
                null
            }
            // files above 5 MB are uploaded in chunks
            val uploadResponse = if (sourceFile.length() <= 5 * 1024 * 1024) {
                // 5 * 1024 * 1024 is 5,242,880 bytes; a file of exactly that size is still sent in
                // one request.
                val requestFile = sourceFile.asRequestBody(mimeType?.toMediaType())
                fileUploadAPI.uploadFile(fileSASResponse, requestFile)
            } else {
                BackgroundFileUploader.uploadFileInChunks(
                    fileUploadAPI,
                    fileSASResponse,
                    sourceFile,
                    mimeType,
                    0,
                )
            }

            if (!uploadResponse.isSuccessful) {
                return fail(
                    HttpException(uploadResponse)
                )
            }
            // The storage path is the SAS URL up to its last '?', e.g. a/b/log.txt?sv=x gives
            // a/b/log.txt. Without a '?', substring(0, -1) throws and the catch returns that as
            // the error.
            val lastIndex = fileSASResponse?.lastIndexOf("?")

            val storagePath =
                lastIndex?.let { fileSASResponse.substring(0, it) }

            return storagePath to null
        } catch (ex: Exception){
            return fail(
                ex,
            )
        }
    }

    /**
     * Counts one finished file, updates the byte totals and progress, and on the last file uploads
     * the download logs before stopping the service. E.g. 30 MB done of a 120 MB queue gives
     * 25.0%.
     */
    private suspend fun onDownloadCompleted(
        file: SimplifiedFile,
    ) {
        logToFile(
            Log.INFO,
            "onDownloadCompleted: $file"
        )
        // A length mismatch is only logged; the file still counts as completed.
        if (file.size != file.getFile(this).length()) {
            logToFile(
                Log.ERROR,
                "${file.fileId} file size downloaded : ${file.getFile(this).length()}b / original file size ${file.size}b"
            )
        }

        synchronized(this) {
            totalAlreadyDownloaded += file.size
        }

        val downloadsTotal = downloadsTotalCounter.get()
        val downloadsCompleted = downloadsFinishedCounter.incrementAndGet()

        percentageDownloaded = (totalAlreadyDownloaded.toDouble() / totalSizeToDownload) * 100

        logToFile(
            Log.INFO,
            "--------------------------------------------------"
        )
        logToFile(
            Log.INFO,
            "$downloadsCompleted/$downloadsTotal downloaded"
        )
        logToFile(
            Log.INFO,
            "$percentageDownloaded % downloaded" +
                    " / $totalSizeToDownload b totalSizeToDownload" +
                    " $totalAlreadyDownloaded b totalAlreadyDownloaded" +
                    " / ${totalSizeToDownload - totalAlreadyDownloaded} b downloadRemaining"
        )
        logToFile(
            Log.INFO,
            "${System.currentTimeMillis() - startTime} ms since started download"
        )

        // Everything is downloaded
        if ((downloadsCompleted == downloadsTotal) && (downloadsTotal != 0)) {
            // Only the call whose increment reaches the total runs this block, so the logs are
            // uploaded once per run.
            isDownloading = false
            logToFile(
                Log.INFO,
                "Download files $downloadsCompleted/$downloadsTotal"
            )

            // A missing or unreadable download_logs folder gives an empty list, so the service
            // still stops.
            val logFiles = try {
                val directoryPath = File("${filesDir.path}${File.separator}download_logs").toPath()
                directoryPath.listDirectoryEntries()
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
                logToFile(
                    Log.ERROR,
                    "error : ${e.message}"
                )
                emptyList()
            }
            // The logs are uploaded one by one on this slot's coroutine before the stop; each is
            // deleted only when its upload returns a path and no error.
            for (log in logFiles) {
                logToFile(
                    Log.INFO,
                    "${filesDir.path}${File.separator}download_logs${File.separator}${log.name}"
                )

                val (url, error) = uploadLogFile(log.name)
                if (url != null && error == null) {
                    Log.i(
                        TAG,
                        "Upload of download logfile successful at $url"
                    )
                    File("${filesDir.path}${File.separator}download_logs${File.separator}${log.name}").deleteFile()
                } else if (error != null) {
                    ErrorManager.crashToSentry(error)
                }
            }
            // The stop call comes after the uploads, and the final progress broadcast comes after
            // the stop call.
            stopForegroundService()
            sendDownloadProgressIntentToActivity(downloadsTotal, downloadsCompleted)
            return
        }

        if (downloadsTotal != 0) {
            // Clamped so the bar and the text stay within 0–100; e.g. 25.678 shows as 25 on the
            // bar and as 25.68 in the text, formatted with the default locale.
            percentageDownloaded = percentageDownloaded.coerceIn(0.0, 100.0)

            notificationBuilder.setProgress(
                100,
                percentageDownloaded.toInt(),
                false
            )

            notificationBuilder.setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    java.lang.String.format(
                        getString(R.string.download_progress_percentage),
                        String.format("%.2f", percentageDownloaded)
                    )
                )
            )
            notificationBuilder.setContentText(
                java.lang.String.format(
                    getString(R.string.download_progress_percentage),
                    String.format("%.2f", percentageDownloaded)
                )
            )
            // Posted under the foreground id, so it replaces the current notification.
            notificationManager.notify(
                FOREGROUND_SERVICE_ID,
                notificationBuilder.build()
            )
        }
        sendDownloadProgressIntentToActivity(downloadsTotal, downloadsCompleted)
    }

    /**
     * Also resets the notification to an indeterminate bar with the pending text, which needs
     * createNotification to have run.
     */
    private fun sendDownloadProcessingIntentToActivity() {
        notificationBuilder.setProgress(0, 0, true)
            .setContentText(getString(R.string.download_pending))
        notificationManager.notify(FOREGROUND_SERVICE_ID, notificationBuilder.build())
        val intent = Intent(BROADCAST_DOWNLOAD_SERVICE)
        intent.putExtra(
            DOWNLOAD_SERVICE_INTENT_KEY,
            DOWNLOAD_SERVICE_INTENT_PROCESSING
        )
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    private fun sendPermissionErrorToActivity() {
        val intent = Intent(BROADCAST_DOWNLOAD_SERVICE)
        intent.putExtra(
            DOWNLOAD_SERVICE_INTENT_KEY,
            DOWNLOAD_SERVICE_INTENT_PERMISSION_ERROR
        )
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    private fun sendGeneralErrorToActivity() {
        val intent = Intent(BROADCAST_DOWNLOAD_SERVICE)
        intent.putExtra(
            DOWNLOAD_SERVICE_INTENT_KEY,
            DOWNLOAD_SERVICE_INTENT_ERROR
        )
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Both sizes are in bytes and sent as Long extras.
     */
    private fun sendInsufficientStorageIntentToActivity(
        availableDiskSpace: Long,
        totalSizeToDownload: Long
    ) {
        val broadcastIntent = Intent(BROADCAST_DOWNLOAD_SERVICE)
        broadcastIntent.putExtra(
            DOWNLOAD_SERVICE_INTENT_KEY,
            DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE
        )
        broadcastIntent.putExtra(
            DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_AVAILABLE, availableDiskSpace
        )
        broadcastIntent.putExtra(
            DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_TOTAL, totalSizeToDownload
        )
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
    }

    /**
     * Sent for finished files and at the end of a run; receivers get file counts, not bytes.
     */
    fun sendDownloadProgressIntentToActivity(
        downloadsTotal: Int,
        downloadsCompleted: Int,
    ) {
        val intent = Intent(BROADCAST_DOWNLOAD_SERVICE)
        intent.putExtra(
            DOWNLOAD_SERVICE_INTENT_KEY,
            DOWNLOAD_SERVICE_INTENT_PROGRESS
        )
        intent.putExtra(DOWNLOAD_SERVICE_INTENT_TOTAL, downloadsTotal)
        intent.putExtra(DOWNLOAD_SERVICE_INTENT_COMPLETED, downloadsCompleted)

        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Sets the lateinit notificationManager and notificationBuilder and returns the first
     * notification: ongoing and indeterminate, with the pending text. FOREGROUND_SERVICE_IMMEDIATE
     * asks the system to show it without the usual delay.
     */
    private fun createNotification(): Notification {
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder =
            NotificationCompat.Builder(applicationContext, Bulldozair.FILE_DOWNLOAD_SERVICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_bulldozair)
                .setContentTitle(getString(R.string.download_manager))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setContentText(applicationContext.getString(R.string.download_pending))
        return notificationBuilder.build()
    }

    /**
     * Clears the flag and cancels the job, which cancels every coroutine launched in serviceScope,
     * including running downloads and log uploads.
     */
    override fun onDestroy() {
        logToFile(
            Log.INFO,
            "onDestroy"
        )
        isDownloading = false
        job.cancel()
        super.onDestroy()
    }

    /**
     * Called by the system when the foreground service's allowed run time ends; the flag is left
     * for onDestroy to clear.
     */
    override fun onTimeout(
        startId: Int,
    ) {
        stopForegroundService()
    }

    /**
     * Downloads a given set in the supplied scope and suspends until all slots are done. Unlike
     * startDownloads, it counts only the given files: the total is files.size and finished starts
     * at 0. E.g. with 3 files in PARALLEL mode, slots 3 and 4 start past the end and return at
     * once, while slots 0–2 work through the set.
     */
    internal suspend fun runDownloads(
        scope: CoroutineScope,
        bbfilesSize: Int,
        filesOnDisk: Int,
        files: MutableSet<DownloadService.SimplifiedFile>
    ) {

        DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")
        DownloadService.logToFile(Log.INFO, "--                    ComputeFileListToDownload                      ----")
        DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")
        DownloadService.logToFile(Log.INFO, "--  Files in DB ${bbfilesSize}")
        DownloadService.logToFile(Log.INFO, "--  Files on disk ${filesOnDisk}")
        DownloadService.logToFile(Log.INFO, "--  Files to download ${files.size}")
        DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")

        // set global value
        DownloadService.isDownloading = true

        // set number of total files to be downloaded
        downloadsFinishedCounter = AtomicInteger(0)
        downloadsTotalCounter = AtomicInteger(files.size)

        // Notify the activities of the progress
        sendDownloadProgressIntentToActivity(files.size, 0)

        // Download the files
        when (downloadType) {
            DownloadService.DownloadType.PARALLEL -> {
                val deferredFiles = mutableListOf<Deferred<Unit>>()
                // Create and immediately start downloads, save them to the list
                for (i in 0..downloadingFilesIndexes.length() - 1) {
                    // async in the caller's scope, so a failure in a slot surfaces from awaitAll.
                    val deferredFile = scope.async {
                        addFileToQueue(files, i, i)
                    }
                    deferredFiles.add(deferredFile)
                }
                // Wait for all downloads to finish
                deferredFiles.awaitAll()
            }
            DownloadService.DownloadType.SEQUENTIAL -> {
                // Each file gets its own downloadFile call in turn; slots and getNextIndex are not
                // used.
                files.forEach { file ->
                    downloadFile(file, 0)
                }
            }
        }
    }
}
