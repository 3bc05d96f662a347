/*
 * Runs a task-folder-sharing sync of the given type through the SyncManager singleton on an
 * AsyncTask background thread. Beforehand, on the main thread, it shows the sync view with
 * show(false, true) when one is registered.
 */
package com.ixrovo.bulldozair.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AsyncTaskFolderSharingTask extends AsyncTask<Context, Void, Void> {

    /**
     * This tag matches AsyncSynchronizeTask's, so their log lines look alike.
     */
    private static final String TAG = "AsyncSynchronizeTask";

    private SyncManager.OnSyncListener listener;
    private String type;

    public AsyncTaskFolderSharingTask(String type, SyncManager.OnSyncListener listener) {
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
        // Only the first Context is read; an empty argument list throws.
        Context context = contexts[0];
        Log.i(TAG, "Starting a new sync of type " + type);
        SyncManager.INSTANCE.syncTaskFolderSharing(type, context, listener);
        return null;
    }
}
