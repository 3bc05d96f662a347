/*
 * Runs a Callable on a background thread pool and hands its result to a callback on the Android
 * main thread. The worker lambda computes the result, then posts it through a Handler bound to the
 * main Looper, so onComplete may touch UI.
 */
package com.ixrovo.bulldozair.services.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    /**
     * The queue is unbounded, so the pool never grows past its 5 core threads and extra tasks wait
     * in the queue.
     */
    private final Executor executor = new ThreadPoolExecutor(5, 128, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result;
            try {
                result = callable.call();
            } catch (Exception e) {
                // Any exception becomes a null result, so onComplete cannot tell a failure from a
                // callable that returned null.
                e.printStackTrace();
                result = null;
            }
            final R finalResult = result;
            handler.post(() -> callback.onComplete(finalResult));
        });
    }
}
