/*
 * Asks the server for a SAS value for a log file and, once it has one, starts UploadLogFileTask
 * with it. doInBackground checks connectivity, runs a maintenance check, builds the file name and
 * blocks on a POST to the get-SAS endpoint. It stores either the sas string or the last exception
 * in fields. onPostExecute then reads those fields on the main thread to chain the upload or to
 * report the failure to the OnLogFileUpload listener.
 */
package com.ixrovo.bulldozair.log;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.APIOutdatedException;
import com.ixrovo.bulldozair.error.BackendUrlNotFoundException;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.error.MaintenanceInProgressException;
import com.ixrovo.bulldozair.helpers.VersionHelper;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.network.request.GetSasRequest;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSasLogFileTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "UploadLogFileTask";
    /**
     * Last failure seen in doInBackground, and a later failure overwrites an earlier one;
     * onPostExecute treats null here together with a null sas as no network.
     */
    private Exception e = null;
    private final RequestQueue requestQueue;
    private final ConnectivityManager connectivityManager;
    private OnLogFileUpload onTaskCompletedListener;
    private final String filePath;
    private final String filename;
    private final String type;
    private String sas;
    private String deviceId;
    private final String syncId;
    private final String syncType;

    /**
     * Sync-log variant with no explicit filename, so the name comes from syncId and syncType;
     * deviceId stays null, so device_id drops out of the request body.
     */
    public GetSasLogFileTask(RequestQueue requestQueue, ConnectivityManager connectivityManager, String type, String filePath, String syncType, OnLogFileUpload onTaskCompletedListener, String syncId) {

        this.requestQueue = requestQueue;
        this.connectivityManager = connectivityManager;
        this.onTaskCompletedListener = onTaskCompletedListener;
        this.type = type;
        this.filePath = filePath;
        this.syncId = syncId;
        this.filename = null;
        this.syncType = syncType;
    }

    /**
     * Named-file variant that uses the given filename and deviceId; syncId is null, so the sync
     * naming rule never applies.
     */
    public GetSasLogFileTask(RequestQueue requestQueue, ConnectivityManager connectivityManager, String type, String filePath, String filename, String deviceId, OnLogFileUpload onTaskCompletedListener) {

        this.requestQueue = requestQueue;
        this.connectivityManager = connectivityManager;
        this.onTaskCompletedListener = onTaskCompletedListener;
        this.type = type;
        this.filePath = filePath;
        this.filename = filename;
        this.syncId = null;
        this.syncType = null;
        this.deviceId = deviceId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Without an active network that is connected or connecting, the whole request is skipped,
        // leaving both sas and e null.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            try {
                // A maintenance or version problem is recorded in e but does not stop the SAS
                // request; if that request succeeds, the recorded error is never reported.
                VersionHelper.silentCheckMaintenance(requestQueue, Bulldozair.getApiStorageUrl() + "config/config.json", 0);
            } catch (BackendUrlNotFoundException | MaintenanceInProgressException | APIOutdatedException e) {
                ErrorManager.crash(TAG, e);
                this.e = e;
            }

            String tempFilename = filename;
            if (tempFilename == null) {
                tempFilename = "log-" + System.currentTimeMillis() + ".txt";
            }
            // A syncId always overrides the filename. Example: syncId "42" with syncType
            // "TYPE_INCREMENTAL" gives "log-42-incremental.txt", and any other syncType, null
            // included, gives "log-42-full.txt".
            if (syncId != null) {
                String tempSyncType = "TYPE_INCREMENTAL".equals(syncType) ? "incremental" : "full";
                tempFilename = "log-" + syncId + "-" + tempSyncType + ".txt";
            }

            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            try {
                JSONObject requestBody = new JSONObject();
                requestBody.put("filename", tempFilename);
                requestBody.put(type, type);
                // org.json's put removes the key when the value is null, so the sync-log variant
                // sends no device_id.
                requestBody.put("device_id", deviceId);
                GetSasRequest request = new GetSasRequest(Request.Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_GET_SAS, requestBody, future, future);
                requestQueue.add(request);
                // Blocks this worker thread until Volley answers through the future, which acts as
                // both the success and the error listener; an HTTP failure surfaces as
                // ExecutionException and a missing sas key as JSONException.
                sas = (String) future.get().get("sas");

            } catch (InterruptedException | ExecutionException | JSONException ex) {
                ErrorManager.crash(TAG, ex);
                e = ex;
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground; a non-null sas passes the listener on to
        // UploadLogFileTask instead of calling it here.
        if (sas != null) {
            new UploadLogFileTask(sas, filePath, onTaskCompletedListener).execute();
        } else {
            // With no recorded exception the failure is reported as lost connectivity, and the
            // same fallback message also goes to ErrorManager.
            onTaskCompletedListener.onLogFileUploadError(e == null ? new Exception("No network connection when trying to upload log file") : e);
            ErrorManager.crash(TAG, e == null ? new Exception("No network connection when trying to upload log file") : e);
        }

    }

    public interface OnLogFileUpload {
        void onLogFileUploadSuccess(String sas);

        void onLogFileUploadError(Exception e);
    }
}
