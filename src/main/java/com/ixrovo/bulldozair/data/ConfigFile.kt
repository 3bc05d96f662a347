/*
 * Describes a JSON configuration parsed with Gson, where @SerializedName maps each snake_case key
 * onto a property and the nested Maintenance, Android and AutoSync classes group related settings.
 */
package com.ixrovo.bulldozair.data

import com.google.gson.annotations.SerializedName

data class ConfigFile (
    @SerializedName("server_url") val serverUrl: String,
    @SerializedName("keycloak_url") val keycloakUrl: String,
    @SerializedName("android") val android: Android,
    @SerializedName("maintenance") val maintenance: Maintenance,
    @SerializedName("auto_sync") val autoSync: AutoSync,
) {
    data class Maintenance(
        @SerializedName("active") val active: Boolean,
        @SerializedName("start_date") val startDate : Long,
        @SerializedName("end_date") val endDate : Long,
    )

    data class Android(
        @SerializedName("app_version") val appVersion: Int,
        @SerializedName("api_version") val apiVersion: Int,
    )

    /**
     * The active flag comes from the android_active key, not active; the time window stays as raw
     * strings and the interval bounds as plain minute counts.
     */
    data class AutoSync(
        @SerializedName("android_active") val active: Boolean,
        @SerializedName("start_time_utc") val startTimeUtc: String,
        @SerializedName("end_time_utc") val endTimeUtc: String,
        @SerializedName("interval_min_minutes") val intervalMinMinutes: Int,
        @SerializedName("interval_max_minutes") val intervalMaxMinutes: Int,
    )
}
