/*
 * Decides whether the signed-in user may keep using the app by refreshing their licence from the
 * server and checking it locally. checkUserLicence runs the flow: offline it allows access at
 * once, and a non-success version or maintenance check, or a failed fetch, falls back to judging
 * the cached Session.currentUser. A good server response copies the feature flags and licence
 * fields onto the session user, saves it, then judges the server copy. Results pair an allowed
 * flag with the exception explaining a refusal.
 */
package com.ixrovo.bulldozair.model

import android.content.Context
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.LicenceExpiredException
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.permissions.Licence
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.licenceEnded
import com.ixrovo.bulldozair.sharedPreferences
import java.io.IOException
import java.sql.SQLException
import retrofit2.HttpException
import retrofit2.Response

object LicenceValidator {
    private const val TAG = "LicenceValidator"

    /**
     * Returns Pair(true, null) when access is allowed. A failed fetch or processing step is mapped
     * by exception type: HttpException refuses with that exception, while IOException and anything
     * else fall back to the cached licence.
     */
    suspend fun checkUserLicence(
        context: Context,
        bulldozairAPI: BulldozairAPI,
        configAPI: ConfigAPI,
        userRepository: UserRepository,
        showDialog: suspend (title: Int, cancelable: Boolean) -> Unit
    ) : Pair<Boolean, Exception?> {
        var result: Pair<Boolean, Exception?> = Pair(false, null)
        // Offline the server is never asked and the licenceEnded preference is left untouched.
        if (!Connectivity.isConnected(context)) {
            result = Pair(true, null)
            return result
        } else {
            val status = VersionHelper.checkVersionsOrMaintenance(context, configAPI, showDialog)

            // Any non-SUCCESS status skips the fetch and judges the cached session user instead.
            if (status != Status.SUCCESS) {
                result = compareLicences(context = context, user = Session.currentUser)
                return result
            }

            val currentUser = Session.currentUser
            if (currentUser == null) {
                result = Pair(false, Exception("current user is null"))
                return result
            }
            var myselfResponse: Response<BBUser>? = null
            try {
                //Get from server
                myselfResponse =
                    bulldozairAPI.getMyself(currentUser.guid)
            } catch (exception: Exception) {
                // Every branch returns, so execution only continues past this block when getMyself
                // completed.
                when (exception) {
                    is IOException -> {
                        ErrorManager.crash(TAG, exception)
                        result = compareLicences(context = context, user = Session.currentUser)
                        return result
                    }

                    is HttpException -> {
                        ErrorManager.crash(TAG, exception)

                        result = Pair(false, exception)
                        return result
                    }

                    else -> {
                        ErrorManager.crash(TAG, exception)

                        result = compareLicences(context = context, user = Session.currentUser)
                        return result
                    }
                }
            }
            val userFromServer = myselfResponse.body()
            try {
                // A response counts only when its status is 2xx and its body parsed to a non-null
                // user.
                if (myselfResponse.isSuccessful && userFromServer != null) {
                    //Set new features
                    context.sharedPreferences.autoSyncFeatureFlagEnabled = (
                        userFromServer.features?.contains("auto-sync-android") ?: false
                    )
                    // A null features list turns each flag off, the same as a list without the
                    // key.
                    context.sharedPreferences.geoJSONFeatureFlagEnabled = (
                        userFromServer.features?.contains(
                            "geojson-file-import"
                        ) ?: false
                    )

                    //Set new licence
                    currentUser.license = userFromServer.license
                    currentUser.freemiumQuota = userFromServer.freemiumQuota
                    currentUser.premiumQuota = userFromServer.premiumQuota
                    currentUser.endPremium = userFromServer.endPremium

                    // A failed database save is only reported; the session user keeps the new
                    // values and the check still proceeds.
                    try {
                        userRepository.get().update(currentUser)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    // Judges the server copy, whose licence, quota and endPremium fields were just
                    // copied onto the session user.
                    result = compareLicences(context = context, user = userFromServer)
                    return result
                } else {
                    // This branch does not return: result stays false with an HttpException built
                    // from the response and reaches the final return.
                    val errorBody = myselfResponse.errorBody()
                    result = Pair(false, HttpException(myselfResponse))
                    ErrorManager.crash(TAG, Exception(errorBody?.string()))
                }
            } catch (exception: Exception) {
                // Catches failures from the preference writes, the save and reading the error
                // body, and maps them by type just like the fetch errors above.
                when (exception) {
                    is IOException -> {
                        ErrorManager.crash(TAG, exception)

                        result = compareLicences(context = context, user = Session.currentUser)
                        return result
                    }

                    is HttpException -> {
                        ErrorManager.crash(TAG, exception)

                        result = Pair(false, exception)
                        return result
                    }

                    else -> {
                        ErrorManager.crash(TAG, exception)
                        result = compareLicences(context = context, user = Session.currentUser)
                        return result
                    }
                }
            }
        }
        return result
    }

    /**
     * Treats the licence as expired when its string equals LICENCEENDED or endPremium, in epoch
     * milliseconds, is before now; e.g. endPremium 1000 is long past, so it refuses. A null user
     * counts as allowed. licenceEnded is rewritten on every call.
     */
    fun compareLicences(context: Context, user: BBUser?): Pair<Boolean, Exception?> {
        var result: Pair<Boolean, Exception?>
        if (user != null && (user.license == Licence.LICENCEENDED.toString() || user.endPremium < System.currentTimeMillis())) {
            context.sharedPreferences.licenceEnded = true
            val errorMessage = "User $user licence expired"
            // The expiry is both reported here and returned, as two separate exception instances
            // with the same message.
            ErrorManager.crash(TAG, LicenceExpiredException(errorMessage))

            result =
                Pair(false, LicenceExpiredException(errorMessage))
        } else {
            context.sharedPreferences.licenceEnded = false
            result = Pair(true, null)
        }
        return result
    }
}
