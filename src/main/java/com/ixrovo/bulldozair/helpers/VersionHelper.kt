/*
 * Downloads the remote config file and decides from it whether the app may go on. It publishes the
 * server and keycloakUrl values to MainApplication and stores auto-sync intervals in shared
 * preferences. The two silentCheckMaintenance overloads retry transient failures by recursing with
 * retries + 1. They signal maintenance, an outdated API, inactive auto-sync or a missing backend
 * as exceptions. The checkVersionsOrMaintenance pair reports a Status instead: the Volley overload
 * fetches the JSON, wraps it in a ConfigAPI and passes it to the suspend overload, which shows
 * dialogs and returns FAIL rather than throwing.
 */
package com.ixrovo.bulldozair.helpers

import android.content.Context
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.RequestFuture
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.ConfigFile
import com.ixrovo.bulldozair.error.APIOutdatedException
import com.ixrovo.bulldozair.error.AutoSyncNotActiveException
import com.ixrovo.bulldozair.error.BackendUrlNotFoundException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.MaintenanceInProgressException
import com.ixrovo.bulldozair.helpers.Status.FAIL
import com.ixrovo.bulldozair.helpers.Status.MAINTENANCE
import com.ixrovo.bulldozair.helpers.Status.OUTDATED
import com.ixrovo.bulldozair.helpers.Status.SUCCESS
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.VolleyNetwork
import com.ixrovo.bulldozair.network.request.RequestGetConfigFile
import com.ixrovo.bulldozair.network.request.RequestGetConfigFileBackground
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.intervalMaxMinutes
import com.ixrovo.bulldozair.utils.intervalMinMinutes
import com.ixrovo.bulldozair.utils.lastTimeShouldUpdateAppeared
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response

object VersionHelper {
  private const val TAG = "VersionHelper"
  /**
   * Highest retries value still allowed to make a request; starting from 0 this gives six attempts
   * before giving up.
   */
  private const val MAX_RETRIES = 5


  /**
   * Fetches the config and applies its URLs, throwing on states the caller must handle. Transient
   * failures are retried recursively, and every retry path then returns the retry's result.
   */
  suspend fun silentCheckMaintenance(
    context: Context,
    configAPI: ConfigAPI,
    retries: Int,
    e: Exception? = null,
    inAutoSyncMode: Boolean = false,
  ): ConfigFile? {
    // Only the error from the last attempt is sent to Sentry. Without one, for example when a
    // caller starts above the limit, a bare BackendUrlNotFoundException is thrown.
    if (retries > MAX_RETRIES) {
      if (e != null) {
        ErrorManager.crashToSentry(e)
        throw BackendUrlNotFoundException(e)
      }
      throw BackendUrlNotFoundException()
    }
    Log.v(TAG, "Requesting config.json file")
    try {
      val response = configAPI.getConfigFile()

      // A non-2xx status or an empty body counts as transient; the error body text is carried into
      // the retry so it can be reported if attempts run out.
      if (!response.isSuccessful || response.body() == null) {
        val errorMessage = response.errorBody()?.string()
        // This recursive call sits inside the try, so a BackendUrlNotFoundException from an
        // exhausted retry chain reaches the rethrowing branch below and escapes unchanged.
        return silentCheckMaintenance(
          context,
          configAPI,
          retries + 1,
          Exception(errorMessage),
          inAutoSyncMode
        )
      }

      val configFile = response.body()
      // Auto-sync intervals are saved before any checks, so they persist even when the method then
      // throws.
      saveAutoSyncSettings(context, configFile!!.autoSync)
      if (configFile.maintenance.active) {
        throw MaintenanceInProgressException(
          configFile.maintenance.startDate,
          configFile.maintenance.endDate
        )
      }

      // The config's apiVersion is compared against the fixed threshold 232; above it the app is
      // treated as no longer supported.
      if (configFile.android.apiVersion > 232) {
        throw APIOutdatedException()
      }

      if (inAutoSyncMode && !configFile.autoSync.active) {
        throw AutoSyncNotActiveException()
      }

      if (configFile.serverUrl.isEmpty()) {
        throw BackendUrlNotFoundException()
      }

      // URLs are published only after every check has passed; an empty keycloakUrl leaves the
      // previous value in place.
      MainApplication.serverUrl = configFile.serverUrl
      if (configFile.keycloakUrl.isNotEmpty()) {
        MainApplication.keycloakUrl = configFile.keycloakUrl
      }

      return configFile
    }
    catch (e: IOException) {
      ErrorManager.crash(TAG, e)
      return silentCheckMaintenance(
        context, configAPI, retries + 1, e, inAutoSyncMode
      ) // retry
    }
    catch (e: HttpException) {
      ErrorManager.crash(TAG, e)
      return silentCheckMaintenance(
        context, configAPI, retries + 1, e, inAutoSyncMode
      ) // retry
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      // The exceptions thrown on purpose inside the try land here and are rethrown so they skip
      // the retry.
      when (e) {
        is MaintenanceInProgressException -> {
          throw e
        }

        is APIOutdatedException -> {
          throw e
        }

        is BackendUrlNotFoundException -> {
          throw e
        }

        is AutoSyncNotActiveException -> {
          throw e
        }

        else -> {
          // catch any other exceptions like NetworkError..
          ErrorManager.crash(TAG, e)
          return silentCheckMaintenance(
            context, configAPI, retries + 1, e, inAutoSyncMode
          ) // retry
        }
      }
    }
  }

  /**
   * A blocking overload for Java callers. It does not save auto-sync settings or check auto-sync
   * state, and its error path never reports to Sentry.
   */
  @JvmStatic
  @Throws(BackendUrlNotFoundException::class, MaintenanceInProgressException::class, APIOutdatedException::class)
  fun silentCheckMaintenance(requestQueue: RequestQueue, url: String, retries: Int) {
    if (retries > MAX_RETRIES) {
      throw BackendUrlNotFoundException()
    }
    val future = RequestFuture.newFuture<String>()
    requestQueue.add(RequestGetConfigFileBackground<String>(url, future, future))
    val configFile = try {
      // future.get() blocks the calling thread until the queued request finishes; a request error
      // or bad JSON is logged and retried.
      Gson().fromJson(future.get(), ConfigFile::class.java)
    } catch (e: Exception) {
      ErrorManager.crash(TAG, e)
      return silentCheckMaintenance(requestQueue, url, retries + 1)
    }
    if (configFile.maintenance.active) {
      throw MaintenanceInProgressException(configFile.maintenance.startDate, configFile.maintenance.endDate)
    }
    if (configFile.android.apiVersion > 232) {
      throw APIOutdatedException()
    }
    if (configFile.serverUrl.isEmpty()) {
      throw BackendUrlNotFoundException()
    }
    MainApplication.serverUrl = configFile.serverUrl
    if (configFile.keycloakUrl.isNotEmpty()) {
      MainApplication.keycloakUrl = configFile.keycloakUrl
    }
  }

  fun checkVersionsOrMaintenance(context: Context, onResult: (Status) -> Unit) {
    VolleyNetwork.getInstance().getRequestQueue(context).add(RequestGetConfigFile<String>({ config ->
      val configAPI = object : ConfigAPI {
        override suspend fun getConfigFile(): Response<ConfigFile> =
          Response.success(Gson().fromJson(config, ConfigFile::class.java))
      }
      MainScope().launch {
        // The dialog callback ignores the optional-update flag and shows a plain alert with the
        // string resource.
        onResult(checkVersionsOrMaintenance(context, configAPI) { stringRes, _ ->
          ViewHelper.showAlertDialog(context, stringRes)
        })
      }
    }, { error ->
      ErrorManager.crash(TAG, error)
      onResult(FAIL)
    }))
  }

  suspend fun checkVersionsOrMaintenance(
    context: Context,
    configAPI: ConfigAPI,
    showDialog: suspend (Int, Boolean) -> Unit
  ): Status {
    try {
      val response = configAPI.getConfigFile()

      // Unlike the silent variant, a failed response is reported once and not retried.
      if (!response.isSuccessful || response.body() == null) {
        ErrorManager.crashToSentry(BackendUrlNotFoundException(response.errorBody()?.string()))
        return FAIL
      }

      val configFile = response.body()
      saveAutoSyncSettings(context, configFile!!.autoSync)
      // Here the URLs are updated before the maintenance check, and an empty serverUrl is simply
      // skipped.
      if (configFile.serverUrl.isNotEmpty()) {
        MainApplication.serverUrl = configFile.serverUrl
      }
      if (configFile.keycloakUrl.isNotEmpty()) {
        MainApplication.keycloakUrl = configFile.keycloakUrl
      }

      if (configFile.maintenance.active) {
        ViewHelper.showAlertDialog(
          context,
          context.getString(
            R.string.error_maintenance,
            Utils.getLocaleFormattedDateFromEpochTime(context, configFile.maintenance.startDate),
            Utils.getLocaleFormattedDateFromEpochTime(context, configFile.maintenance.endDate)
          )
        )
        return MAINTENANCE
      }
      else {
        val appMustUpdate = configFile.android.apiVersion > 232
        val appShouldUpdate = configFile.android.appVersion > 425

        if (appMustUpdate || appShouldUpdate) {
          // A must-update dialog is always shown. A should-update dialog is rate-limited to one
          // per 604800 seconds. For example, last shown at 1000000 and now 1500000 gives a
          // difference of 500000, so no dialog, yet OUTDATED is still returned.
          var dialogNeeded = appMustUpdate

          val stringRes = when (appMustUpdate) {
            true -> R.string.error_must_update
            false -> {
              // show app should be updated only 1 time per week, even if it still isn't updated
              val currentTime = System.currentTimeMillis() / 1000
              if (currentTime - Bulldozair.sharedPreferences.lastTimeShouldUpdateAppeared >= 7 * 24 * 3600) {
                dialogNeeded = true
                // Stored in epoch seconds, matching currentTime above.
                Bulldozair.sharedPreferences.lastTimeShouldUpdateAppeared = System.currentTimeMillis() / 1000
              }

              R.string.error_should_update
            }
          }

          if (dialogNeeded) {
            // The second argument is true only for the should-update case.
            showDialog(stringRes, !appMustUpdate)
          }

          return OUTDATED
        }
        return SUCCESS
      }
    }
    catch (e: Exception) {
      // Any failure, including a dialog error, is logged and yields FAIL.
      ErrorManager.crash(TAG, e)
    }

    return FAIL
  }

  /**
   * Copies the config's interval bounds into preferences; called on every successful response
   * before branching.
   */
  private fun saveAutoSyncSettings(context: Context, autoSync: ConfigFile.AutoSync) {
    context.sharedPreferences.intervalMinMinutes = autoSync.intervalMinMinutes
    context.sharedPreferences.intervalMaxMinutes = autoSync.intervalMaxMinutes
  }
}
