/*
 * Starts a rescue sync of the given type through the SyncManager singleton on an AsyncTask
 * background thread. Before that, on the main thread, it shows the sync view with show(false,
 * true) if one is registered; the listener goes straight to syncRescue.
 */
package com.ixrovo.bulldozair.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AsyncRescueSynchronizeTask extends AsyncTask<Context, Void, Void> {

    private static final String TAG = "AsyncSynchronizeTask";

    private SyncManager.OnSyncListener listener;
    private String type;

    public AsyncRescueSynchronizeTask(String type, SyncManager.OnSyncListener listener) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (SyncManager.INSTANCE.getSyncView() != null) {
            SyncManager.INSTANCE.getSyncView().show(false, true);
        }
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        // Only the first Context passed to execute is used; executing with no argument throws
        // ArrayIndexOutOfBoundsException.
        Context context = contexts[0];
        Log.i(TAG, "Starting a new sync of type " + type);
        SyncManager.INSTANCE.syncRescue(type, context, listener);
        return null;
    }
}
