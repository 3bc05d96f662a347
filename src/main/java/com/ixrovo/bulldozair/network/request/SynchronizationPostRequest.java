/*
 * Builds POST synchronization requests that carry a JSON array body and an optional SYNC-ID
 * header, relying on SynchronizationRequest for the URL, headers and response parsing.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchronizationPostRequest extends SynchronizationRequest {

    public SynchronizationPostRequest(final String route, String syncId, JSONArray jsonRequest, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(Method.POST, route, syncId, jsonRequest, errorListener, listener);

    }
}
