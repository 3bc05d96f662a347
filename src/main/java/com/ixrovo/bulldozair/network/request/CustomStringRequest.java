/*
 * Volley request that sends an optional JSON object as a UTF-8 body and hands the caller the raw
 * NetworkResponse, with its status code, headers and bytes, instead of parsed content. It uses the
 * app's shared retry policy.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixrovo.bulldozair.network.NetworkManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class CustomStringRequest extends Request<NetworkResponse> {

    private final JSONObject body;
    private final Response.Listener<NetworkResponse> listener;

    public CustomStringRequest(int method, String url, JSONObject body, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body yields a request with no body; otherwise the object's JSON text is encoded
        // as UTF-8.
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // There is no parsing step, so no ParseError can occur; cache metadata still comes from
        // the response headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
