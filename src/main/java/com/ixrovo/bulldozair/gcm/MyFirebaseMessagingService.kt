/*
 * Receives Firebase Cloud Messaging callbacks: a refreshed token is saved in preferences, handed
 * to Intercom and, when a user and device id are known, PATCHed to the device record on the
 * backend. Incoming messages take one of three paths: a custom data message titled backup_db
 * starts a rescue sync, other custom data messages are dropped, and the rest go to Intercom if it
 * recognises them or else become a grouped notification that opens HomeActivity. Network and sync
 * work run in a service-owned coroutine scope that onDestroy cancels.
 */
package com.ixrovo.bulldozair.gcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.util.Log

import androidx.core.app.NotificationCompat

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.lastNotificationId
import com.ixrovo.bulldozair.utils.notify
import com.ixrovo.bulldozair.utils.deviceToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import io.intercom.android.sdk.push.IntercomPushClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import javax.inject.Inject

@AndroidEntryPoint
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject lateinit var bulldozairAPI: BulldozairAPI
    @Inject lateinit var configAPI: ConfigAPI
    @Inject lateinit var fileUploadAPI: FileUploadAPI
    @Inject lateinit var sharedPreferences: SharedPreferences

    /**
     * Built on first use, so messages that never reach Intercom handling avoid creating the
     * client.
     */
    private val intercomPushClient: IntercomPushClient by lazy { IntercomPushClient() }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; IO dispatcher keeps the
     * PATCH and the rescue sync off the main thread.
     */
    private val job = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + job)

    override fun onNewToken(token: String) {
        token.let {
            Log.d(TAG, "Refreshed token: $it")

            // The token is stored before the user check, so it is kept locally even when no
            // backend update is made.
            sharedPreferences.deviceToken = it
            // Tell Intercom about this token
            intercomPushClient.sendTokenToIntercom(application, it)

            val currentDeviceGUID = sharedPreferences.deviceUUID
            // A null current user, a missing device id or an empty one skips the backend update
            // entirely.
            if (Session.currentUser != null && currentDeviceGUID != null && currentDeviceGUID != "") {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("push_notification_token", it)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)
                }

                // The PATCH runs asynchronously; onNewToken returns before it finishes, and a
                // failure is only reported, never retried.
                serviceScope.launch {
                    try {
                        val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

                        val deviceResponse = bulldozairAPI
                            .syncPatch("v1/devices/$currentDeviceGUID", body, null)

                        // Success needs both a 2xx status and a non-null body; otherwise the error
                        // body text becomes the message of the reported exception.
                        if (deviceResponse.isSuccessful && deviceResponse.body() != null) {
                            Log.d(TAG, "PATCH device success : $deviceResponse")
                        } else {
                            ErrorManager.crash(
                                TAG, Exception(
                                    deviceResponse.errorBody()?.string()
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Catches network and conversion errors so the coroutine ends quietly
                        // instead of failing.
                        ErrorManager.crash(TAG, e)
                    }
                }
            }
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Set only for custom data messages that are not backup_db; such messages are neither
        // passed to Intercom nor shown.
        var ignore = false
        // Custom data messages are handled here and never shown as notifications
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            if (remoteMessage.notification != null) {
                val notification = remoteMessage.notification
                Log.d(TAG, "Message Notification Title: ${notification?.title}")
            }
            // Only data messages whose type key equals custom take this branch; any other type
            // falls through to the Intercom or notification path.
            if (remoteMessage.data["type"] != null
                && remoteMessage.data["type"] == "custom"
            ) {
                if (remoteMessage.notification?.title != null && remoteMessage.notification?.title.equals(
                        "backup_db"
                    )
                ) {
                    Log.d(TAG, "Rescue task will be invoked during next sync")

                    // Rescue sync runs on the IO scope; the listener's callbacks are empty, so
                    // success or failure is not surfaced here.
                    serviceScope.launch {
                        SyncManager.syncRescue(this@MyFirebaseMessagingService, SyncManager.SyncType.RESCUE,
                            object : SyncManager.OnSyncListener {
                                override fun onSyncError(message: String) {
                                }

                                override fun onSyncSuccess() {
                                }
                            }, bulldozairAPI, configAPI, fileUploadAPI)
                    }

                    // Returning here skips the Intercom check and the notification, so backup_db
                    // messages are never displayed.
                    return
                } else {
                    ignore = true
                }
            }
        }
        if(!ignore) {
            val data = remoteMessage.data
            // Pushes Intercom recognises are handed over completely and no notification of this
            // app's own is built.
            if(intercomPushClient.isIntercomPush(data)) {
                intercomPushClient.handlePush(application, data)
                return
            }

            // Increment notification id for notification distinction (notification grouping)
            val notificationId = sharedPreferences.lastNotificationId + 1
            sharedPreferences.lastNotificationId = notificationId % Int.MAX_VALUE

            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TOP means an existing HomeActivity in the task is brought forward with the
            // activities above it finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are replaced each time; ONE_SHOT allows it to fire once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelId = Bulldozair.NOTIFICATION_CHANNEL_ID
            // Title is fixed; the text is the notification body, which is null for data-only
            // messages.
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_bulldozair)
                    .setContentTitle("Bulldozair")
                    .setContentText(remoteMessage.notification?.body)
                    .setAutoCancel(true)
                    .setSound(
                        RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION
                        )
                    )
                    .setContentIntent(pendingIntent)
                    .setGroup(NOTIFICATION_GROUP_ID)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // TODO is that correct? You can get notifications but you don't want them?
            if (sharedPreferences.notify) {
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the job stops any PATCH or rescue sync still running in the scope.
        job.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The notification group id.
         */
        private const val NOTIFICATION_GROUP_ID = "NOTIFICATION_GROUP_BZ"
        private const val TAG = "FirebaseMessagingSrv"
    }
}
