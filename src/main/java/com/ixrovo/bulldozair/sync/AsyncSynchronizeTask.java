/*
 * Starts a regular sync of the given type through the SyncManager singleton on an AsyncTask
 * background thread. First, on the main thread, it shows the sync view if one is registered; the
 * listener is passed through to sync unchanged.
 */
package com.ixrovo.bulldozair.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AsyncSynchronizeTask extends AsyncTask<Context, Void, Void> {

    private static final String TAG = "AsyncSynchronizeTask";
    
    private SyncManager.OnSyncListener listener;
    private String type;

    public AsyncSynchronizeTask(String type, SyncManager.OnSyncListener listener) {
        super();
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses the one-argument show, unlike the rescue and folder-sharing tasks, which also pass
        // true.
        if (SyncManager.INSTANCE.getSyncView() != null) {
            SyncManager.INSTANCE.getSyncView().show(false);
        }
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        // Only the first Context is read; an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        Context context = contexts[0];
        Log.i(TAG, "Starting a new sync of type " + type);
        SyncManager.INSTANCE.sync(type, context, listener);
        return null;
    }
}
