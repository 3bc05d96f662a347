/*
 * Builds the opening phase of a sync as a task group. In construction order it checks
 * connectivity, then app version and maintenance, then (in auto-sync mode only) the allowed time
 * window and hint, then uploads a leftover log, pushes local user changes, fetches the server
 * user, verifies the licence, patches the device record and requests a sync id. Each step below
 * ends its own task on success. Fatal failures end the enclosing syncAllTask and record an error
 * on the root group through getFirstParent. Steps share deviceId, user and autoSync on this
 * object.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.ConfigFile
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.error.SyncPatchException
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.deviceToken
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.notify
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.ixrovo.bulldozair.validator.Validator
import java.io.IOException
import java.sql.SQLException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The optional callbacks drive progress reporting: addToMaxNumberOfSteps is called once with 8
 * during construction, and increaseStepCount is called on the main dispatcher at the start of the
 * inline steps. The group-level start action runs a SyncStartBlock, and the end action logs that
 * the start phase ended.
 */
class SyncTaskStart(context: Context,
                    syncAllTask: AbstractTask?,
                    userRepository: UserRepository,
                    bulldozairAPI: BulldozairAPI,
                    configAPI: ConfigAPI,
                    fileUploadAPI: FileUploadAPI,
                    addToMaxNumberOfSteps: ((Int) -> Unit)?,
                    increaseStepCount: (() -> Unit)?,
                    onLicenceEnded: (() -> Unit)?
) : TaskGroup(context, "SYNC_START", onStart = startGroupAction(context), onEnd = endGroupAction()) {

    /**
     * Read once from shared preferences at construction and used as the device identifier when
     * building the BBDevice for PATCH_DEVICE.
     */
    val deviceId: String?
    private val pushNotificationToken: String?
    private val notify: Boolean
    /**
     * Null until TASK_GET_USER succeeds, which stores the user returned by the server here for
     * later steps.
     */
    var user: BBUser? = null
    /**
     * Not set in this class; it must be assigned before CHECK_AUTO_SYNC_INTERVAL runs, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var autoSync: ConfigFile.AutoSync

    companion object {
        internal val TAG by lazy { "SyncTaskStart" }

        /**
         * Each invocation constructs a new SyncStartBlock and immediately runs it with the group
         * task.
         */
        private fun startGroupAction(context: Context): suspend (AbstractTask) -> Unit = { SyncStartBlock(context)(it) }

        private fun endGroupAction(): suspend (AbstractTask) -> Unit = { it.logSyncStartEnded() }

        /**
         * The factories below turn their arguments into suspend lambdas for a Task's onStart. Most
         * wrap a fresh block instance per call, while the network check object is returned
         * directly as the function.
         */
        private fun checkOnline(context: Context, syncAllTask: AbstractTask?, start: SyncTaskStart, increaseStepCount: (() -> Unit)?): suspend (AbstractTask) -> Unit =
            NetworkCheck(context, syncAllTask, start, increaseStepCount)

        private fun checkVersionAndMaintenance(context: Context, configAPI: ConfigAPI, start: SyncTaskStart, syncAllTask: AbstractTask?, increaseStepCount: (() -> Unit)?): suspend (AbstractTask) -> Unit =
            VersionMaintenanceCheck(context, configAPI, start, syncAllTask, increaseStepCount)

        private fun getAutoSyncHint(bulldozairAPI: BulldozairAPI, start: SyncTaskStart, sharedPreferences: SharedPreferences, syncAllTask: AbstractTask): suspend (AbstractTask) -> Unit =
            { SyncTaskStartAutoSyncHint(bulldozairAPI, start, sharedPreferences, syncAllTask)(it) }

        /**
         * syncAllTask is forced non-null when this step runs, so a group built without a
         * syncAllTask throws here instead of uploading.
         */
        private fun uploadIncompleteLogFile(context: Context, bulldozairAPI: BulldozairAPI, configAPI: ConfigAPI, fileUploadAPI: FileUploadAPI, sharedPreferences: SharedPreferences, start: SyncTaskStart, syncAllTask: AbstractTask?, increaseStepCount: (() -> Unit)?): suspend (AbstractTask) -> Unit =
            { SyncTaskStartUploadIncompleteLog(context, bulldozairAPI, configAPI, fileUploadAPI, sharedPreferences, start, syncAllTask!!, increaseStepCount)(it) }

        private fun verifyLicence(context: Context, start: SyncTaskStart, onLicenceEnded: (() -> Unit)?, syncAllTask: AbstractTask?, increaseStepCount: (() -> Unit)?): suspend (AbstractTask) -> Unit =
            { LicenceCheckBlock(context, start, onLicenceEnded, syncAllTask, increaseStepCount)(it) }

        /**
         * Both dialog helpers are called from inside withContext(Dispatchers.Main) by the user
         * steps below.
         */
        private suspend fun patchUserFailedDialog(context: Context) = syncTaskStart8ShowError(context)

        private suspend fun getUserFailedDialog(context: Context) = syncTaskStart9ShowError(context)

        /**
         * Delegates the final step to the requestSyncId extension on the running task.
         */
        private fun postSync(sharedPreferences: SharedPreferences, start: SyncTaskStart, context: Context, bulldozairAPI: BulldozairAPI, syncAllTask: AbstractTask?, increaseStepCount: (() -> Unit)?): suspend (AbstractTask) -> Unit =
            { it.requestSyncId(sharedPreferences, start, context, bulldozairAPI, syncAllTask, increaseStepCount) }
    }

    init {
        // Adds 8 to the caller's progress total before any task is registered, so the total is
        // known before progress increments arrive.
        addToMaxNumberOfSteps?.invoke(8)
        val sharedPreferences = context.sharedPreferences
        this.deviceId = sharedPreferences.deviceUUID
        pushNotificationToken = sharedPreferences.deviceToken
        notify = sharedPreferences.notify

        // Tasks are registered in this order. Later steps rely on earlier ones, for example the
        // licence check runs after TASK_GET_USER has filled user.
        addTask(Task(context, "TASK_CHECK_ONLINE", onStart = checkOnline(context, syncAllTask, this, increaseStepCount)))

        addTask(Task(context, "TASK_CHECK_VERSION_AND_MAINTENANCE", onStart = checkVersionAndMaintenance(context, configAPI, this, syncAllTask, increaseStepCount)))

        // The interval check and the hint request are added only when a sync mode exists and
        // reports inAutoSyncMode. Otherwise both are skipped entirely rather than added and
        // bypassed.
        if (syncAllTask?.syncMode != null && syncAllTask.syncMode!!.inAutoSyncMode) {
            addTask(Task(context, "CHECK_AUTO_SYNC_INTERVAL", onStart = { task ->

                // get current time in utc
                val currentTimeInMillis: Long
                val utcTimezone = TimeZone.getTimeZone("UTC")
                currentTimeInMillis = Calendar.getInstance(utcTimezone).timeInMillis

                val startTimeUTC = autoSync.startTimeUtc
                val endTimeUTC = autoSync.endTimeUtc

                if(!isCurrentTimeInRange(utcTimezone, currentTimeInMillis, startTimeUTC, endTimeUTC)) {
                    // Being outside the window stops the whole sync through syncAllTask. This
                    // step's own task is not ended on that path.
                    syncAllTask?.end(false, "Outside of auto sync range")
                } else {
                    task.end(true, "")
                }
            }))

            // Only registered in auto-sync mode, so it always follows the interval check that may
            // already have ended the sync.
            addTask(Task(context, "GET_AUTO_SYNC_HINT", onStart = getAutoSyncHint(bulldozairAPI, this, sharedPreferences, syncAllTask)))
        }

        addTask(Task(context, "UPLOAD_INCOMPLETE_LOG_FILE", onStart = uploadIncompleteLogFile(context, bulldozairAPI, configAPI, fileUploadAPI, sharedPreferences, this, syncAllTask, increaseStepCount)))

        // Pushes the locally stored user to the server only when it has changed since the last
        // server copy.
        addTask(Task(context, "TASK_PATCH_MYSELF", onStart = { task ->
            withContext(Dispatchers.Main) {
                // The progress callback is invoked on the main dispatcher before any work in the
                // step.
                increaseStepCount?.invoke()
            }
            val userGuid = Session.currentUserGuid
            if (userGuid == null) {
                // Without a session user there is nothing to patch, so the error goes to the root
                // group and the whole sync ends.
                getFirstParent().addError(SyncException("currentUserGuid is null"))
                syncAllTask?.end(false, "currentUserGuid is null")
                return@Task
            }
            try {
                val user = userRepository.findById(userGuid)
                // For example, if updatedAt equals latestFromServer the local copy holds no newer
                // edits, and the step succeeds without a network call.
                if (user.updatedAt <= user.latestFromServer) {
                    task.end(true, "No need to patch user")
                    return@Task
                }

                val userJson = user.toJSON()

                try {
                    bulldozairAPI.patchMyself(userGuid, userJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType()), "").also { response ->
                        val body = response.body()
                        when {
                            response.isSuccessful && body != null -> {
                                // The response body is re-parsed as JSON and passed to Validator.
                                // A non-null result is reported as a crash and fails only this
                                // step, not the whole sync.
                                val jsonObject = JSONObject(body.toString())
                                val error = Validator.valid(jsonObject)
                                error?.let {
                                    ErrorManager.crash(TAG, Exception("Error while trying to patch user to server"))
                                    task.end(false, "Failed to patch user")
                                    return@Task
                                }
                                if (response.body() == null) {
                                    withContext(Dispatchers.Main) {
                                        patchUserFailedDialog(context)
                                    }
                                    getFirstParent().addError(SyncException(Exception("User not found"), "User not found"))
                                    syncAllTask?.end(false, "User not found")
                                    return@Task
                                }
                                task.end(true, "PATCH user ok")
                            }
                            else -> {
                                // A non-success status or a missing body is wrapped as an
                                // HttpException so that the shared error path can read the status
                                // code.
                                patchUserOnError(task, HttpException(response), syncAllTask)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A transport failure ends the whole sync. This step's task is not ended on
                    // this path.
                    ErrorManager.crash(TAG, e)
                    syncAllTask?.end(
                        false,
                        "Network error while patching user of type IOException: " + e.message
                    )
                } catch (e: HttpException) {
                    ErrorManager.crash(TAG, e)
                    patchUserOnError(task, e, syncAllTask)
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    // Timeouts arrive through the generic catch. They end the whole sync and pass
                    // the exception along, while other exceptions fail only this step via
                    // patchUserOnError.
                    if (e is TimeoutException) {
                        syncAllTask?.end(
                            false,
                            "Network error while patching user of type TimeoutException: " + e.message,
                            e
                        )
                    } else {
                        patchUserOnError(task, e, syncAllTask)
                    }
                }

            } catch (e: SQLException) {
                ErrorManager.crashToSentry(e)
                getFirstParent().addError(SyncPatchException(e))
                task.end(false, e.toString())
            } catch (e: JSONException) {
                ErrorManager.crashToSentry(e)
                getFirstParent().addError(SyncPatchException(e))
                task.end(false, e.toString())
            }

        }))

        // Fetches the user from the server, refreshes feature flags and licence data on the
        // session user, and keeps the result in user.
        addTask(Task(context, "TASK_GET_USER", onStart = { task ->
            withContext(Dispatchers.Main) {
                increaseStepCount?.invoke()
            }
            try {
                val userGuid = Session.currentUserGuid
                if (userGuid == null) {
                    getFirstParent().addError(SyncException("current user guid is null"))
                    syncAllTask?.end(false, "current user guid is null")
                    return@Task
                }
                bulldozairAPI.getMyself(userGuid).also { response ->
                    val user = response.body()
                    when {
                        response.isSuccessful && user != null -> {
                            // Each flag is true only when the server's feature list contains the
                            // key. A null list stores false for both flags.
                            sharedPreferences.autoSyncFeatureFlagEnabled = user.features?.contains("auto-sync-android") == true
                            sharedPreferences.geoJSONFeatureFlagEnabled = user.features?.contains("geojson-file-import") == true
                            // Licence and quota fields are copied onto the existing session user
                            // in place. If there is no session user, myUser is null and that null
                            // is what gets passed to update.
                            val myUser: BBUser? =
                                    Session.currentUser?.apply {
                                        this.license = user.license
                                        this.freemiumQuota = user.freemiumQuota
                                        this.premiumQuota = user.premiumQuota
                                        this.endPremium = user.endPremium
                                    }
                            // A failed local save is reported but does not fail the step; the
                            // server user is still stored and the step succeeds.
                            try {
                                userRepository.get().update(myUser)
                            } catch (e: SQLException) {
                                ErrorManager.crash(TAG, e)
                            }
                            this@SyncTaskStart.user = user
                            task.end(true, "GET user ok")
                        }
                        else -> {
                            // On any failed response the user sees the error dialog first. The
                            // failure is then routed through getUserOnError with syncAllTask, so
                            // the whole sync ends.
                            withContext(Dispatchers.Main) {
                                getUserFailedDialog(context)
                            }
                            getUserOnError(HttpException(response), syncAllTask)
                        }
                    }
                }
            } catch (e: IOException) {
                // A transport failure ends the whole sync directly, without the error dialog shown
                // for bad responses.
                ErrorManager.crash(TAG, e)
                syncAllTask?.end(
                    false,
                    "Network error while getting user of type IOException: " + e.message
                )
            } catch (e: HttpException) {
                ErrorManager.crash(TAG, e)
                getUserOnError(e, syncAllTask)
            } catch (e: Exception) {
                // Any other exception, including ones thrown while handling the response, goes to
                // the same handler and ends the whole sync.
                ErrorManager.crash(TAG, e)
                getUserOnError(e, syncAllTask)
            }
        }))

        // Runs after TASK_GET_USER, so the licence data copied from the server is already in
        // place.
        addTask(Task(context, "TASK_VERIFY_LICENCE", onStart = verifyLicence(context, this, onLicenceEnded, syncAllTask, increaseStepCount)))

        // Sends this device's record to the server. The push token comes from preferences and is
        // cleared when notifications are off.
        addTask(Task(context, "PATCH_DEVICE", onStart = { task ->
            withContext(Dispatchers.Main) {
                increaseStepCount?.invoke()
            }
            val device = BBDevice(deviceId, sharedPreferences.deviceToken)
            if (!notify) device.pushNotificationToken = null
            val id = device.id
            if (id == null) {
                // A device without an id cannot be addressed in the PATCH request, so the sync
                // stops with a recorded error.
                getFirstParent().addError(SyncException("device guid is null"))
                syncAllTask?.end(false, "device guid is null")
            } else {
                try {
                    val jsonObj = device.toJson()
                    val body = jsonObj.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                    bulldozairAPI.patchDevice(id, body).also { response ->
                        when {
                            // Success requires a 2xx status and a non-null body. Anything else is
                            // wrapped as an HttpException and handled as a failure.
                            response.isSuccessful && response.body() != null -> {
                                Log.v("PATCH device", "success $response")
                                task.end(true, "POST device success")
                            }
                            else -> {
                                patchDeviceOnError(HttpException(response), syncAllTask)
                            }
                        }
                    }
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                    syncAllTask?.end(
                        false,
                        "Network error while patching device of type IOException: " + e.message
                    )
                } catch (e: HttpException) {
                    ErrorManager.crash(TAG, e)
                    patchDeviceOnError(e, syncAllTask)
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    patchDeviceOnError(e, syncAllTask)
                }
            }
        }))

        // The last step, run only if every earlier step ended its task successfully.
        addTask(Task(context, "TASK_POST_SYNC", onStart = postSync(sharedPreferences, this, context, bulldozairAPI, syncAllTask, increaseStepCount)))
    }

    /**
     * Here syncTask is the whole sync while task is this step. A 401 records the server's error
     * text and ends the whole sync. Other HTTP codes and non-HTTP errors record the error and fail
     * only this step.
     */
    private suspend fun patchUserOnError(task: AbstractTask, e: Exception, syncTask: AbstractTask?) {
        when (e) {
            is HttpException -> {
                // The error body can be read once; when it is absent the message falls back to an
                // empty string.
                val errorString = e.response()?.errorBody()?.string() ?: ""
                when (e.code()) {
                    401 -> {
                        getFirstParent().addError(SyncException(errorString))
                        syncTask?.end(false, errorString)
                        return
                    }
                    else -> {
                        getFirstParent().addError(SyncException("Patch user error: $errorString ${e.code()}"))
                    }
                }
            }
            else -> {
                getFirstParent().addError(SyncException(e))
            }
        }
        task.end(false, "Patch user error")
    }

    /**
     * The single task passed in is syncAllTask, so every path ends the whole sync. A 401 ends it
     * with the server's error text, and any other error ends it with a generic message.
     */
    private suspend fun getUserOnError(e: Exception, task: AbstractTask?) {

        when (e) {
            is HttpException -> {
                val errorString = e.response()?.errorBody()?.string() ?: ""
                when (e.code()) {
                    401 -> {
                        getFirstParent().addError(SyncException(errorString))
                        task?.end(false, errorString)
                        return
                    }
                    else -> {
                        getFirstParent().addError(SyncException("Get user error: $errorString ${e.code()}"))
                    }
                }
            }
            else -> {
                getFirstParent().addError(SyncException(e))
            }
        }
        task?.end(false, "Get user error")
    }

    /**
     * Mirrors getUserOnError. With syncAllTask passed in, every failure ends the whole sync, and
     * 401 uses the server's error text.
     */
    private suspend fun patchDeviceOnError(e: Exception, task: AbstractTask?) {
        when (e) {
            is HttpException -> {
                val errorString = e.response()?.errorBody()?.string() ?: ""
                when (e.code()) {
                    401 -> {
                        getFirstParent().addError(SyncException(errorString))
                        task?.end(false, errorString)
                        return
                    }
                    else -> {
                        getFirstParent().addError(SyncException("Error while trying to patch the device: $errorString ${e.code()}"))
                    }
                }
            }
            else -> {
                getFirstParent().addError(SyncException(e))
            }
        }
        task?.end(false, "POST device error, already inserted ?")
    }

    // Checks whether the current time lies in today's start/end window; a window whose end is not after
    // its start spans midnight, so the previous day's window is checked too.
    fun isCurrentTimeInRange(tz: TimeZone, currentTimeInMillis:Long, startTimeUTC: String, endTimeUTC: String): Boolean {
        // Example: with start "22:00" and end "02:00", the strings compare start after end. The
        // window is then today 22:00 to tomorrow 02:00, and a current time of 01:00 today is
        // handled by the previous-day check.
        val startDateTime: String
        val endDateTime: String
        var startTime: Long = 0
        var endTime: Long = 0
        var isCurrentTimeInRange = false
        val startTimeInUTC = Calendar.getInstance(tz)
        val endTimeInUTC = Calendar.getInstance(tz)
        // The date part is built from calendar fields, with MONTH plus 1 because Calendar months
        // count from zero. The time part is the configured string, parsed in the same time zone.
        var pattern = "dd-M-yyyy k:m"
        startDateTime = "${startTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${startTimeInUTC.get(Calendar.MONTH) + 1}-${startTimeInUTC.get(Calendar.YEAR)} ${startTimeUTC}"
        if (startTimeUTC.compareTo(endTimeUTC) < 0) {
            endDateTime = "${endTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${endTimeInUTC.get(Calendar.MONTH) + 1}-${endTimeInUTC.get(Calendar.YEAR)} ${endTimeUTC}"
        } else {
            endTimeInUTC.add(Calendar.DATE, 1)
            endDateTime = "${endTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${endTimeInUTC.get(Calendar.MONTH) + 1}-${endTimeInUTC.get(Calendar.YEAR)} ${endTimeUTC}"
        }
        var timeFormat: SimpleDateFormat? = null
        try {
            timeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            timeFormat!!.timeZone = tz
            // If either string fails to parse, the error is recorded on the root group and the
            // time stays 0, so the method returns false.
            startTime = timeFormat!!.parse(startDateTime)?.time ?: 0.toLong()
            endTime = timeFormat!!.parse(endDateTime)?.time ?: 0.toLong()

        } catch (e: ParseException) {
            getFirstParent().addError(SyncException(e))
        }

        // A zero value marks a time that was not parsed, so no comparison is made and the result
        // stays false.
        if (startTime != 0L && endTime != 0L) {
            // The end is inclusive to the millisecond: endTime + 1 lets a current time exactly
            // equal to the end match.
            if (startTime <= currentTimeInMillis && currentTimeInMillis < (endTime + 1)) {
                isCurrentTimeInRange = true
            } else {
                // Only reached when today's window misses. This covers the early-morning tail of a
                // window that started yesterday.
                isCurrentTimeInRange = isCurrentTimeInRangeOfPreviousDay(tz, currentTimeInMillis, startTimeUTC, endTimeUTC)
            }
        }
        return isCurrentTimeInRange
    }

    /**
     * Builds the window that ends today. For an overnight window the start is dated yesterday. For
     * a same-day window both ends are today's, which repeats the first check and so gives false
     * again.
     */
    private fun isCurrentTimeInRangeOfPreviousDay(utcTimezone: TimeZone, currentTimeInMillis:Long, startTimeUTC: String, endTimeUTC: String): Boolean {
        val startDateTime: String
        val endDateTime: String
        var startTime: Long = 0
        var endTime: Long = 0
        var isCurrentTimeInRangeOfPreviousDay = false
        val startTimeInUTC = Calendar.getInstance(utcTimezone)
        val endTimeInUTC = Calendar.getInstance(utcTimezone)
        var pattern = "dd-M-yyyy k:m"
        // The end time is always placed on today's date, taken from startTimeInUTC, which is
        // unshifted.
        endDateTime = "${startTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${startTimeInUTC.get(Calendar.MONTH) + 1}-${startTimeInUTC.get(Calendar.YEAR)} ${endTimeUTC}"
        if (startTimeUTC.compareTo(endTimeUTC) < 0) {
            startDateTime = "${endTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${endTimeInUTC.get(Calendar.MONTH) + 1}-${endTimeInUTC.get(Calendar.YEAR)} ${startTimeUTC}"
        } else {
            // Moves the start back one day, for example yesterday 22:00 to today 02:00 for a
            // 22:00–02:00 window.
            endTimeInUTC.add(Calendar.DATE, -1)
            startDateTime = "${endTimeInUTC.get(Calendar.DAY_OF_MONTH)}-${endTimeInUTC.get(Calendar.MONTH) + 1}-${endTimeInUTC.get(Calendar.YEAR)} ${startTimeUTC}"
        }
        var timeFormat: SimpleDateFormat? = null
        try {
            timeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            timeFormat!!.timeZone = utcTimezone
            startTime = timeFormat!!.parse(startDateTime)?.time ?: 0.toLong()
            endTime = timeFormat!!.parse(endDateTime)?.time ?: 0.toLong()

        } catch (e: ParseException) {
            // A parse failure is recorded on the root group, and the zero times below make the
            // result false.
            getFirstParent().addError(SyncException(e))
        }

        // Uses the same inclusive-end comparison as isCurrentTimeInRange.
        if (startTime != 0L && endTime != 0L) {
            if (startTime <= currentTimeInMillis && currentTimeInMillis < (endTime + 1)) {
                isCurrentTimeInRangeOfPreviousDay = true
            }
        }
        return isCurrentTimeInRangeOfPreviousDay
    }
}
