/*
 * Wraps Retrofit calls so that asynchronous requests carrying a Retry annotation are sent again
 * after transport failures or unsuccessful responses. The factory reads the annotation's settings,
 * gets the next adapter in Retrofit's chain, and hands that adapter a RetryingCall instead of the
 * raw call. RetryingCall's enqueue attaches a RetryCallback. On each retry, the callback clones
 * the call and enqueues the clone with itself as the callback, so one attempt counter and one
 * delay value are shared across all attempts. Delays run in a GlobalScope coroutine, can grow
 * exponentially, and are written to a log file for sync requests.
 */
package com.ixrovo.bulldozair.network

import android.util.Log

import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.log.LogFileHelper

import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.pow

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class RetryCallAdapterFactory : CallAdapter.Factory() {

    companion object {
        private const val TAG = "RetryCallAdapterFactory"

        fun create(): RetryCallAdapterFactory {
            return RetryCallAdapterFactory()
        }
    }

    /**
     * Returns an adapter for every return type. Without a Retry annotation, all settings default
     * to zero or false, and adapt then passes the call through unwrapped.
     */
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        val retryAnnotation = getRetryAnnotation(annotations)
        val maxRetries = retryAnnotation?.maxRetries ?: 0
        val retryDelay = retryAnnotation?.retryDelay ?: 0L
        val exponentialBackOff = retryAnnotation?.isExponentialBackOff ?: false
        val syncRequest = retryAnnotation?.isSyncRequest ?: false
        Log.d(
            TAG,
            "Starting a CallAdapter with $maxRetries retries, retry delay: $retryDelay, " +
                    "exponential backoff: $exponentialBackOff, sync request: $syncRequest"
        )

        // Passing this factory as the one to skip makes Retrofit look up the adapter that would
        // have been chosen without it, so retrying is layered beneath that adapter's own
        // conversion.
        val adapter = retrofit.nextCallAdapter(this, returnType, annotations)
        // No waiting between retries when running tests
        val adaptedDelay = if (MainApplication.inTestingEnvironment) 0L else retryDelay
        return RetryCallAdapter(adapter, maxRetries, adaptedDelay, exponentialBackOff, syncRequest)
    }

    /**
     * Only the first Retry annotation found among the method's annotations is used.
     */
    private fun getRetryAnnotation(annotations: Array<out Annotation>): Retry? {
        for (annotation in annotations) {
            if (annotation is Retry) {
                return annotation
            }
        }
        return null
    }

    class RetryCallAdapter<R, T>(
        private val delegated: CallAdapter<R, T>,
        private val maxRetries: Int,
        private val retryDelay: Long,
        private val isExponentialBackOff: Boolean,
        private val isSyncRequest: Boolean
    ) : CallAdapter<R, T> {

        override fun responseType(): Type {
            return delegated.responseType()
        }

        override fun adapt(call: Call<R>): T {
            // With no retries configured, the original call is handed over as is, so no retry
            // callback is ever attached.
            val retryingCall = if (maxRetries > 0) RetryingCall(call, maxRetries, retryDelay, isExponentialBackOff, isSyncRequest) else call
            return delegated.adapt(retryingCall)
        }
    }

    class RetryingCall<R> constructor(
        private val delegated: Call<R>,
        private val maxRetries: Int,
        private val retryDelay: Long,
        private val isExponentialBackOff: Boolean,
        private val isSyncRequest: Boolean
    ) : Call<R> {


        /**
         * Synchronous execution goes straight to the wrapped call, so only enqueue gets retry
         * behaviour.
         */
        @Throws(IOException::class)
        override fun execute(): Response<R> {
            return delegated.execute()
        }

        override fun enqueue(callback: Callback<R>) {
            delegated.enqueue(
                RetryCallback(delegated, callback, maxRetries, retryDelay, isExponentialBackOff, isSyncRequest)
            )
        }

        override fun isExecuted(): Boolean {
            return delegated.isExecuted
        }

        override fun cancel() {
            return delegated.cancel()
        }

        override fun isCanceled(): Boolean {
            return delegated.isCanceled
        }

        /**
         * The clone keeps the retry settings, so a cloned call retries the same way as the
         * original.
         */
        override fun clone(): Call<R> {
            return RetryingCall(delegated.clone(), maxRetries, retryDelay, isExponentialBackOff, isSyncRequest)
        }

        override fun request(): Request {
            return delegated.request()
        }

        override fun timeout(): Timeout {
            return delegated.timeout()
        }
    }

    class RetryCallback<T> constructor(
        private val call: Call<T>,
        private val callback: Callback<T>,
        private val maxRetries: Int,
        private val retryDelay: Long,
        private val isExponentialBackOff: Boolean,
        private val isSyncRequest: Boolean
    ) : Callback<T> {

        /**
         * Counts every failed attempt, whether it was a non-401 error response or a transport
         * failure. The count is never reset, because each retry reuses this same callback
         * instance.
         */
        private val retryCount: AtomicInteger = AtomicInteger(0)
        private var delayJob: kotlinx.coroutines.Job? = null
        /**
         * Holds the wait before the next retry, starting at the annotation's delay. Backoff
         * multiplies it after each delayed retry.
         */
        private var currentTimeoutMs = retryDelay

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                Log.d(TAG, "Call ${call.request().method} ${call.request().url.encodedPath} success")
                callback.onResponse(call, response)
            } else {
                // Unauthorized responses are not retried
                if (response.code() == 401) {
                    callback.onFailure(call, HttpException(response))
                } else if (retryCount.incrementAndGet() <= maxRetries) {
                    val method = call.request().method
                    val path = call.request().url.encodedPath
                    val code = response.code()
                    val errorBody = response.errorBody()
                    Log.d(TAG, "Call $method $path with no success result. $code ${errorBody?.string()}")
                    retryCall(retryDelay, isExponentialBackOff, isSyncRequest)
                } else {
                    Log.d(TAG, "No retries left after $maxRetries attempts. ${call.request().method} ${call.request().url.encodedPath}")
                    callback.onFailure(call, java.util.concurrent.TimeoutException("No retries left after $maxRetries attempts. ${call.request().method} ${call.request().url.encodedPath}"))
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Log.d(TAG, "Call failed with message:  ${t.message}", t)
            // Failures and non-401 error responses use the same retry count.
            // A cancelled call is not retried and its failure goes straight to the caller.
            if (call.isCanceled) {
                callback.onFailure(call, t)
            } else if (retryCount.incrementAndGet() <= maxRetries) {
                retryCall(retryDelay, isExponentialBackOff, isSyncRequest)
            } else if (maxRetries > 0) {
                Log.d(TAG, "No retries left sending timeout up. ${call.request().method} ${call.request().url.encodedPath}")
                callback.onFailure(call, java.util.concurrent.TimeoutException("No retries left after $maxRetries attempts. ${call.request().method} ${call.request().url.encodedPath}"))
            } else {
                callback.onFailure(call, t)
            }
        }

        private fun retryCall(retryDelay: Long, isExponentialBackOff: Boolean, isSyncRequest: Boolean) {
            // Any retry still waiting to fire is cancelled, so at most one delayed retry is
            // pending.
            delayJob?.cancel()
            if (retryDelay > 0) {
                if (isSyncRequest) {
                    val fileName = MainApplication.fileDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME
                    // This holds the AtomicInteger itself, so the log line shows its current value
                    // through toString. The timeout is logged in nanoseconds, while the delay is
                    // in milliseconds.
                    val retryNumber = retryCount
                    val timeout = call.timeout().timeoutNanos()
                    val delay = currentTimeoutMs
                    LogFileHelper.appendLog(fileName, TAG, " Retry: #$retryNumber | current timeout: $timeout | retrying in $delay ms")
                    Log.d(TAG, "Retrying in $currentTimeoutMs ms")
                }
                delayJob = GlobalScope.launch {
                    delay(currentTimeoutMs)
                    // A clone is enqueued because a Retrofit call that has already run cannot be
                    // enqueued again.
                    call.clone().enqueue(this@RetryCallback)
                    Log.d(TAG, "Retry request enqueued")
                }.also {
                    it?.invokeOnCompletion {
                        delayJob = null
                        // Grow the delay with the number of retries already made
                        if (isExponentialBackOff) {
                            // Together with the next two lines, this multiplies the delay by
                            // 2^retryCount, using the count read when the job completes. With a
                            // 1000 ms start, a first retry gives a multiplier of 1 and a new delay
                            // of 2000 ms. A second retry gives a multiplier of 3, adding 6000 ms
                            // for a total of 8000 ms.
                            val multiplier = 2.0.pow(retryCount.toDouble()) - 1
                            val newDelay = currentTimeoutMs * multiplier.toInt()
                            currentTimeoutMs += newDelay
                        }
                    }
                }
            } else {
                // With no delay, the retry is enqueued immediately on the current thread, and the
                // delay never grows.
                call.clone().enqueue(this@RetryCallback)
            }
        }
    }
}
