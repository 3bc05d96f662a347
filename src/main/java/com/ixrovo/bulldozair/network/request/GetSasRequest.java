/*
 * JSON object request that adds the current session token as an AUTHORIZATION header and uses the
 * shared retry policy.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.session.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSasRequest extends JsonObjectRequest {

    public GetSasRequest(int method, String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley asks for headers when it sends the request, so the token is read from Session at
        // send time, not when the request is built.
        Map<String, String> headers = new HashMap<>();
        headers.put("AUTHORIZATION", Session.INSTANCE.getToken());
        return headers;
    }
}
