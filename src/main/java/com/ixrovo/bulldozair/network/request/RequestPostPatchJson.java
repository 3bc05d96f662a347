/*
 * JSON request to a path under the server URL, with the HTTP method chosen by the caller. It sends
 * the session token and, for sync calls, a SYNC-ID header; the response arrives as a JSONObject.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.session.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestPostPatchJson extends JsonObjectRequest {

    private final String syncId;

    public RequestPostPatchJson(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Delegates with a null syncId, so requests built this way carry no SYNC-ID header.
        this(method, url, null, jsonRequest, listener, errorListener);
    }

    public RequestPostPatchJson(int method, String apiUrl, String syncId, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(method, Bulldozair.getServerUrl().concat(apiUrl), requestBody, listener, errorListener);
        this.syncId = syncId;
        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("AUTHORIZATION", Session.INSTANCE.getToken());
        if (syncId != null) {
            headers.put("SYNC-ID", syncId);
        }
        return headers;
    }

    public interface OnPostRequestListener {

        void onPostRequestSuccess(JSONObject response);

        void onPostRequestError(VolleyError error);

        void onAuthFailed(VolleyError error);
    }
}
