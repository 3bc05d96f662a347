/*
 * Describes the device the app runs on, filling any argument the caller omits from
 * android.os.Build, the current Session user and fixed constants when the object is built. toJson
 * turns the result into a JSONObject with snake_case keys. The companion object builds the
 * readable device name that serves as the default name, from manufacturer and model. Every
 * property is fixed after init except pushNotificationToken, so a token obtained later can still
 * be set on an existing instance before toJson is called.
 */
package com.ixrovo.bulldozair.data

import android.os.Build
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import org.json.JSONException
import org.json.JSONObject

/**
 * Defaults are evaluated on every construction, so name and userId reflect the device and the
 * signed-in user at that moment; JvmOverloads lets Java callers pass only a leading subset of the
 * arguments.
 */
class BBDevice @JvmOverloads constructor(
    id: String? = null,
    pushNotificationToken: String? = null,
    name: String = deviceName,
    userId: String? = Session.currentUserGuid,
    platform: String = DEVICE_PLATFORM_ANDROID,
    os: String = Build.VERSION.SDK_INT.toString(),
    appVersion: String = "3.78.1",
    systemVersion: String = Build.VERSION.RELEASE.toString(),
    ip: String = "",
    country: String = "",
    city: String = "",
    zipcode: String = "",
    latitude: Float? = null,
    longitude: Float? = null,
    isDeleted: Boolean = false,
) {

    val id: String?
    var pushNotificationToken: String? = null

    val appVersion: String

    val userId: String?
    val country: String
    val city: String
    val zipcode: String
    val isDeleted: Boolean

    val latitude: Float?
    val longitude: Float?
    val ip: String

    val name: String

    val platform: String
    val os: String
    val systemVersion: String

    init {
        this.id = id
        this.pushNotificationToken = pushNotificationToken
        this.name = name
        this.userId = userId
        this.platform = platform
        this.os = os
        this.appVersion = appVersion
        this.systemVersion = systemVersion
        this.ip = ip
        this.country = country
        this.city = city
        this.zipcode = zipcode
        this.latitude = latitude
        this.longitude = longitude
        this.isDeleted = isDeleted
    }

    fun toJson(): JSONObject {
        val deviceJson = JSONObject()
        try {
            deviceJson.put("id", id)
            deviceJson.put("name", name)
            deviceJson.put("user_id", userId)
            deviceJson.put("platform", platform)
            deviceJson.put("os", os)
            deviceJson.put("app_version", appVersion)
            deviceJson.put("system_version", systemVersion)
            deviceJson.put("country", country)
            deviceJson.put("city", city)
            deviceJson.put("zipcode", zipcode)
            // With org.json, putting a null value removes the key, so a missing latitude,
            // longitude, id, userId or token is left out rather than written as null.
            deviceJson.put("latitude", latitude)
            deviceJson.put("longitude", longitude)
            deviceJson.put("push_notification_token", pushNotificationToken)
            deviceJson.put("is_deleted", isDeleted)
        } catch (e: JSONException) {
            // The exception is handed to ErrorManager.crash; if that call returns, the object
            // built so far is returned.
            ErrorManager.crash(TAG, e)
        }

        return deviceJson
    }

    companion object {

        private const val DEVICE_PLATFORM_ANDROID = "ANDROID"
        private const val DEVICE_PLATFORM_WEB = "WEB"
        private const val DEVICE_PLATFORM_IOS = "IOS"
        private val TAG by lazy { "BBDevice" }
        /**
         * Returns the consumer friendly device name that is visible to the user
         */
        val deviceName: String
            get() {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // A case-sensitive prefix check keeps the maker from appearing twice: manufacturer
                // "acme" with model "acme X1" gives "Acme X1", and model "X1" also gives "Acme
                // X1".
                return if (model.startsWith(manufacturer)) {
                    capitalize(model)
                } else {
                    capitalize(manufacturer) + " " + model
                }
            }

        /**
         * Upper-cases only the first character and leaves the rest untouched; null or empty input
         * yields an empty string.
         */
        private fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) {
                return ""
            }
            val first = s[0]
            return if (Character.isUpperCase(first)) {
                s
            } else {
                Character.toUpperCase(first).toString() + s.substring(1)
            }
        }
    }
}
