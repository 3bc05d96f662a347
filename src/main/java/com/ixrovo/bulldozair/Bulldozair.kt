/*
 * Sets up the application process at launch and gives the rest of the app process-wide accessors.
 * The companion forwards preferences, the database helper, the file directory and URLs to
 * MainApplication. It also wraps Intercom login, logout and messaging behind a flavour check.
 * onCreate fills MainApplication's fields, starts Sentry, restores the signed-in user, starts
 * Intercom, applies upgrade flags keyed on the stored version code and creates the notification
 * channels. A process lifecycle observer registers a network callback, tracks app opens and
 * re-enables a permission prompt; accessors that read preferences, the helper or fileDir only work
 * after onCreate has stored them.
 */
package com.ixrovo.bulldozair

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.util.Log

import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration

import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.db.DatabaseHelper
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.cameraLocationPermissionRequestAllowed
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.formTemplateTableFixed
import com.ixrovo.bulldozair.utils.autoSyncOnboardingShown
import com.ixrovo.bulldozair.utils.forceNextRemovedCallFullSync
import com.ixrovo.bulldozair.utils.taskFolderMigrated
import com.ixrovo.bulldozair.utils.versionCode

import dagger.hilt.android.HiltAndroidApp

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.protocol.User

import java.io.File
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@HiltAndroidApp
class Bulldozair : Hilt_Bulldozair(), Configuration.Provider {

    companion object {
        const val DATABASE_CLEANING_SERVICE_CHANNEL_ID = "DATABASE_CLEANING_SERVICE_CHANNEL"
        const val DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY"
        const val FEATURE_FORM = "FEATURE_FORM"
        const val FILE_DELETION_SERVICE_CHANNEL_ID = "FILE_DELETION_SERVICE_CHANNEL"
        /**
         * Each channel ID must stay the same between releases, because services post to the
         * channel with this ID and the system keeps user settings per channel ID.
         */
        const val FILE_DOWNLOAD_SERVICE_CHANNEL_ID = "9128873"
        const val FILE_MIGRATION_SERVICE_CHANNEL_ID = "FILE_MIGRATION_SERVICE_CHANNEL"
        const val FLAVOUR_PRODUCT_CHINA = "bzchina"
        const val NOTIFICATION_CHANNEL_ID = "1234"
        const val STATUS_MIGRATION_SERVICE_CHANNEL_ID = "STATUS_MIGRATION_SERVICE_CHANNEL"
        const val SYNC_SERVICE_CHANNEL_ID = "354684"

        /**
         * Delegates both ways to MainApplication, so a value assigned here or in onCreate is
         * visible through either name.
         */
        @JvmStatic
        var sharedPreferences: SharedPreferences
            get() = MainApplication.sharedPreferences
            set(value) {
                MainApplication.sharedPreferences = value
            }

        private const val TAG = "Bulldozair"

        @JvmStatic
        val inTestingEnvironment: Boolean
            get() = MainApplication.inTestingEnvironment

        /**
         * Only usable after onCreate has assigned MainApplication.helper from DatabaseManager.
         */
        @JvmStatic
        val databaseHelper: DatabaseHelper
            get() = MainApplication.helper

        fun getDbHelper(): DatabaseHelper = MainApplication.helper

        @JvmStatic
        fun getServerUrl(): String = MainApplication.serverUrl

        @JvmStatic
        val apiStorageUrl: String
            get() = MainApplication.apiStorageUrl

        @JvmStatic
        val fileDir: File
            get() = MainApplication.fileDir

        // used to take into account that this stage takes time.
        var isStarting = false

        /**
         * Compares a fixed flavour text with FLAVOUR_PRODUCT_CHINA. When it matches, every
         * Intercom helper below and initializeIntercom return without touching the Intercom
         * client.
         */
        fun isFlavourChina() = "prod".contentEquals(FLAVOUR_PRODUCT_CHINA)

        /**
         * Logs into Intercom as the current session user when a GUID is stored, and otherwise as
         * an anonymous user. Either callback reports a failure to ErrorManager.crash instead of
         * throwing.
         */
        fun registerIntercomUser() {
            if (isFlavourChina()) return

            val userId = Session.currentUserGuid

            if (userId != null) {
                object : IntercomStatusCallback {
                    override fun onSuccess() {
                        Log.i("INTERCOM", "IDENTIFIED user id : $userId")
                    }

                    override fun onFailure(error: IntercomError) {
                        ErrorManager.crash("INTERCOM", Exception(error.toString()))
                    }
                }.also {
                    Intercom
                        .client()
                        .loginIdentifiedUser(
                            Registration.create()
                                .withUserId(userId.lowercase()),
                            it
                        )
                }
            } else {
                object : IntercomStatusCallback {
                    override fun onSuccess() {
                        Log.w("INTERCOM", "UNIDENTIFIED")
                    }

                    override fun onFailure(error: IntercomError) {
                        ErrorManager.crash("INTERCOM", Exception(error.toString()))
                    }
                }.also {
                    Intercom.client().loginUnidentifiedUser(it)
                }
            }
        }

        /**
         * Logs the Intercom client out. The next registerIntercomUser call then logs in again from
         * the current Session.
         */
        fun resetIntercom() {
            if (isFlavourChina()) return

            Log.w("INTERCOM", "RESET")
            Intercom.client().logout()
        }

        fun displayIntercomMessage() {
            if (isFlavourChina()) return

            // Registers first so the messenger opens for the current session user, or for an
            // anonymous user when no GUID is stored.
            registerIntercomUser()
            Intercom.client().present()
        }

        fun displayIntercomMessageComposer(message: String?) {
            if (isFlavourChina()) return

            // message may be null. It is handed to the composer unchanged.
            registerIntercomUser()
            Intercom.client().displayMessageComposer(message)
        }
    }

    /**
     * A new Configuration is built on every read. It uses workerFactory, so it must not be read
     * before Hilt injects that field during super.onCreate().
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        // Must run first, because Hilt injects workerFactory inside this call.
        super.onCreate()

        val connectivityManager = this.let {
            ConnectivityManager(
                it,
                object : NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)

                        // Network changes are written to the sync log only while a manual or
                        // automatic sync is running; otherwise the event is ignored.
                        if (!SyncManager.isSyncing && !SyncManager.isAutoSyncing) return

                        // The log path is built from MainApplication.fileDir. That field is
                        // assigned later in onCreate, but callbacks only fire after registration
                        // in the ON_CREATE lifecycle event.
                        LogFileHelper.appendLog(
                            MainApplication.fileDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                            TAG,
                            " Connection available"
                        )
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)

                        if (!SyncManager.isSyncing && !SyncManager.isAutoSyncing) return

                        LogFileHelper.appendLog(
                            MainApplication.fileDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                            TAG,
                            " Connection lost"
                        )
                    }
                }
            )
        }

        // One observer for the whole process: it follows the app as a whole moving to foreground
        // and background, not any single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->

            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // The network callback is registered once, when the process lifecycle is
                    // created.
                    connectivityManager.registerNetworkCallback()
                }

                Lifecycle.Event.ON_START -> {
                    // The session check and the analytics call run on the IO dispatcher, so the
                    // main thread is not blocked. With an expired token, no APP_OPENED event is
                    // sent.
                    GlobalScope.launch(Dispatchers.IO) {
                        if (Session.isTokenExpired()) {
                            return@launch
                        }

                        Analytics.getInstance(this@Bulldozair)
                            .track(this@Bulldozair, EventType.APP_OPENED)
                    }
                }

                Lifecycle.Event.ON_RESUME -> {}

                Lifecycle.Event.ON_PAUSE -> {}

                Lifecycle.Event.ON_STOP -> {
                    // allow the camera location permission prompt to be requested again
                    sharedPreferences.cameraLocationPermissionRequestAllowed = true
                }

                Lifecycle.Event.ON_DESTROY -> {
                    connectivityManager.unregisterNetworkCallback()
                }

                Lifecycle.Event.ON_ANY -> {}
            }
        })

        // The absolute files path is passed to createCronetEngine. A second local named data is
        // declared inside the user block below and shadows this one there.
        val data: String = filesDir.absolutePath

        // Initialize the CronetEngine
        MainApplication.cronetEngine = MainApplication.createCronetEngine(this, data)

        // initialise folder path
        MainApplication.fileDir = filesDir

        // initialise SharedPreferences instance
        MainApplication.sharedPreferences = getSharedPreferences(
            "BulldozAIRFile",
            MODE_PRIVATE
        )

        // initialise DatabaseHelper instance
        MainApplication.helper = DatabaseManager.getInstance(this).helper

        // initialise Sentry instance
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.release = "3.78.1"
            // Sentry attaches thread dumps to ANR reports. The fragment integration adds fragment
            // lifecycle breadcrumbs and performance spans.
            options.isAttachAnrThreadDump = true
            options.addIntegration(
                FragmentLifecycleIntegration(this, true, true)
            )
        }

        isStarting = true

        // Builds the path of a logs folder under filesDir and creates the folder when the check
        // reports it absent.
        val dir = File(filesDir.path + File.separator + "logs")
        if (!dir.exist()) {
            dir.createDirectory()
        }

        // Runs only when a user GUID is stored. The Sentry user gets that GUID as its id, with
        // deviceId and currentProjectId entries added only when non-null. For example, with no
        // device UUID and project guid p1, data holds just currentProjectId=p1.
        val userId = Session.currentUserGuid
        if (userId != null) {
            val user = User()
            user.id = userId
            val projectGuid: String? = if (Session.currentProject != null) {
                Session.currentProject?.guid
            } else {
                null
            }
            val deviceUUID = MainApplication.sharedPreferences.deviceUUID
            val data: MutableMap<String, String> = HashMap()

            if (null != deviceUUID) {
                data["deviceId"] = deviceUUID
            }

            if (null != projectGuid) {
                data["currentProjectId"] = projectGuid
            }

            user.data = data

            Sentry.setUser(user)

            // A failed user lookup is reported through ErrorManager and not rethrown, so startup
            // continues with Session.currentUser unchanged.
            try {
                Session.currentUser = databaseHelper.userDao.queryForId(Session.currentUserGuid)
            } catch (ex: Exception) {
                ErrorManager.crash(TAG, ex)
            }
        }

        initializeIntercom()

        // On a first install, both migration flags are marked done, so code that checks them does
        // not migrate data that never existed.
        if (Utils.isFirstInstall(this)) {
            MainApplication.sharedPreferences.taskFolderMigrated = true
            MainApplication.sharedPreferences.formTemplateTableFixed = true
        }

        val oldVersion = MainApplication.sharedPreferences.versionCode

        // A stored version of 0 skips the whole upgrade block. Otherwise each branch fires only
        // for versions below the one written afterwards. For example, an upgrade from 343 forces
        // the next removed-call sync to be full, and an upgrade from 150 makes the auto-sync
        // onboarding show again.
        if (oldVersion != 0 && oldVersion < 425) {
            if (!MainApplication.sharedPreferences.taskFolderMigrated) {
                MainApplication.sharedPreferences.taskFolderMigrated = false
            }

            if (!MainApplication.sharedPreferences.formTemplateTableFixed) {
                MainApplication.sharedPreferences.formTemplateTableFixed = false
            }

            if (oldVersion == 343) {
                MainApplication.sharedPreferences.forceNextRemovedCallFullSync = true
            }

            if (oldVersion <= 192) {
                MainApplication.sharedPreferences.autoSyncOnboardingShown = false
            }
        }

        // Storing the current version right after the checks means each upgrade branch fires on
        // one launch only.
        MainApplication.sharedPreferences.versionCode = 425

        createNotificationChannels()
        // isStarting only resets here, so an exception thrown earlier in onCreate leaves it true.
        isStarting = false
        Log.i(TAG, "Bulldozair initialization finished")
    }

    private fun initializeIntercom() {
        if (isFlavourChina()) return

        // Initialization runs in GlobalScope on the default dispatcher, and onCreate does not wait
        // for it to finish.
        GlobalScope.launch {
            Intercom.initialize(
                this@Bulldozair,
                "YOUR_INTERCOM_API_KEY",
                "YOUR_INTERCOM_APP_ID"
            )
        }
    }

    /**
     * Channels are created on every launch. Creating a channel with an existing ID keeps the
     * user's settings for it and only updates its name and description.
     */
    private fun createNotificationChannels() {
        val fileDeletionServiceChannel = NotificationChannel(
            FILE_DELETION_SERVICE_CHANNEL_ID,
            getString(R.string.file_deletion),
            NotificationManager.IMPORTANCE_LOW
        )

        val fileDownloadServiceChannel = NotificationChannel(
            FILE_DOWNLOAD_SERVICE_CHANNEL_ID,
            getString(R.string.file_download),
            NotificationManager.IMPORTANCE_LOW
        )

        val syncServiceChannel = NotificationChannel(
            SYNC_SERVICE_CHANNEL_ID,
            getString(R.string.synchronization),
            NotificationManager.IMPORTANCE_LOW
        )

        val databaseCleaningServiceChannel = NotificationChannel(
            DATABASE_CLEANING_SERVICE_CHANNEL_ID,
            getString(R.string.database_cleaning),
            NotificationManager.IMPORTANCE_LOW
        )

        val fileMigrationServiceChannel = NotificationChannel(
            FILE_MIGRATION_SERVICE_CHANNEL_ID,
            getString(R.string.file_migration),
            NotificationManager.IMPORTANCE_LOW
        )

        val statusMigrationServiceChannel = NotificationChannel(
            STATUS_MIGRATION_SERVICE_CHANNEL_ID,
            getString(R.string.status_migration),
            NotificationManager.IMPORTANCE_LOW
        )

        // Only this channel uses high importance, with red lights and a custom vibration pattern.
        // Its timings alternate between off and on durations in milliseconds, starting with a 100
        // ms delay.
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.action_notification),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            lightColor = Color.RED
            enableVibration(true)
            vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        }

        // getSystemService returns null if the service is missing. The !! turns that into an
        // exception during startup.
        val notificationManager: NotificationManager =
            getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(databaseCleaningServiceChannel)
        notificationManager.createNotificationChannel(fileDownloadServiceChannel)
        notificationManager.createNotificationChannel(syncServiceChannel)
        notificationManager.createNotificationChannel(fileDeletionServiceChannel)
        notificationManager.createNotificationChannel(fileMigrationServiceChannel)
        notificationManager.createNotificationChannel(statusMigrationServiceChannel)
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
