/*
 * Variant of GetSasRequest that hands the parsed JSON to its listener on Volley's network thread
 * during parsing, rather than through the normal main-thread delivery.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSasRequestBackground extends GetSasRequest {

    private final Response.Listener<JSONObject> listener;

    public GetSasRequestBackground(int method, String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the response headers declare.
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            // Called before Response.success, so the listener runs on the parsing thread and gets
            // the data before the response is cached.
            listener.onResponse(json);
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // Malformed JSON skips the listener and reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Left empty so the listener, already called during parsing, is not called a second time.
     */
    @Override
    protected void deliverResponse(JSONObject response) {

    }
}
