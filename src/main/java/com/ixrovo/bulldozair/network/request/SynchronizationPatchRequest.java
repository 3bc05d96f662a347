/*
 * Builds PATCH synchronization requests on SynchronizationRequest. The first constructor sends a
 * JSON array with an optional SYNC-ID header; the second sends a single JSON object with no
 * SYNC-ID header.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchronizationPatchRequest extends SynchronizationRequest {

    public SynchronizationPatchRequest(final String route, String syncId, JSONArray jsonRequest, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(Method.PATCH, route, syncId, jsonRequest, errorListener, listener);
    }

    public SynchronizationPatchRequest(final String route, JSONObject jsonRequest, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(Method.PATCH, route, jsonRequest, errorListener, listener);
    }
}
