/*
 * Uploads locally stored analytics events in batches as a background job. doWork first gives up
 * after too many attempts, purges outdated events and renews the token, then calls work. work
 * reads up to 100 of this month's events, posts them as a JSON array through postStatEvents, and
 * deletes them only after the server accepts them. A full batch starts another pass, so the
 * backlog drains in chunks within one run, while a failed post asks the scheduler to retry and
 * keeps the events.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray

class PeriodicSendAnalyticsWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted params: WorkerParameters,
    val statsEventRepository: StatsEventRepository,
    val bulldozairAPI: BulldozairAPI,
    val configAPI: ConfigAPI
) : BaseWorker(appContext, params) {

    companion object {
        private const val TAG = "SendAnalyticsWorker"
        /**
         * Returns success at once when no events remain. Each recursive call builds a fresh
         * JSONArray, so batches never mix.
         */
        suspend fun work(context: Context, bulldozairAPI: BulldozairAPI, configAPI: ConfigAPI, statsEventRepository: StatsEventRepository): Result {
            val statEvents = JSONArray()
            statsEventRepository.findThisMonthEvents(100).let {
                val eventsChunk = it
                // A batch of exactly 100 means more may remain. For example, 250 events go out as
                // 100, then 100, then 50, and the short batch ends the recursion.
                val mightHaveMore = eventsChunk.count() == 100

                if (eventsChunk.count() == 0) {
                    Log.d(TAG, "No stat events to send, returning...")
                    return Result.success()
                }

                // This is reached only when at least one event exists, so an empty queue skips the
                // maintenance check.
                VersionHelper.silentCheckMaintenance(context, configAPI, 0)

                eventsChunk.forEach { event ->
                    statEvents.put(event.toJSON())
                }
                when(postStatEvents(bulldozairAPI, statEvents)) {
                    RequestResult.SUCCESS -> {
                        // Deleting only after a confirmed post keeps unsent events stored for the
                        // next attempt.
                        statsEventRepository.batchDelete(eventsChunk)
                        if (mightHaveMore) {
                            return work(context, bulldozairAPI, configAPI, statsEventRepository)
                        } else {
                            return Result.success()
                        }
                    }
                    RequestResult.CONNECTION_LOST -> {
                        return Result.retry()
                    }
                    RequestResult.FAILED -> {
                        return Result.retry()
                    }
                }
            }
        }

        /**
         * Every thrown exception is reported and turned into FAILED, so it never reaches work.
         */
        private suspend fun postStatEvents(bulldozairAPI: BulldozairAPI, events: JSONArray): RequestResult {
            return try {
                val requestBody =
                    events.toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())

                val response = bulldozairAPI.postStatEvents(requestBody)
                if (response.isSuccessful)
                    RequestResult.SUCCESS
                else
                    RequestResult.FAILED
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                RequestResult.FAILED
            }
        }
    }

    override suspend fun doWork(): Result {
        try {
            // runAttemptCount starts at 0, so counts 0 through 5 proceed and the seventh run fails
            // for good.
            if (runAttemptCount > 5) {
                Log.d(TAG, "$runAttemptCount tries on this job, shutting down")
                return Result.failure()
            }
            // Purging happens before the token check, so outdated events are dropped even if the
            // upload later fails.
            statsEventRepository.deleteOutdatedEvents()

            try {
                // A token renewal error ends the job as a failure rather than a retry.
                checkAndRenewTokenIfNeeded(bulldozairAPI)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                return Result.failure()
            }

            return try {
                work(appContext, bulldozairAPI, configAPI, statsEventRepository)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                Result.failure()
            }
        } catch (e: java.lang.Exception) {
            ErrorManager.crash(TAG, e)
            return Result.failure()
        }
    }

    enum class RequestResult { SUCCESS, FAILED, CONNECTION_LOST }
}
