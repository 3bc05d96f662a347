/*
 * Shared base for synchronization writes that send a JSON body and expect a JSON object back.
 * Subclasses choose the HTTP method. Both constructors serialize the body to a string (a null body
 * stays null), prefix the route with the server URL and set the default retry policy. getHeaders
 * adds the session token and, when one is given, the sync id; parseNetworkResponse decodes the
 * reply and passes it to the stored listener itself.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.session.Session;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SynchronizationRequest extends JsonRequest<JSONObject> {

    private static final String TAG = "SynchronizationRequest";
    /**
     * Kept here and called from parseNetworkResponse; the superclass receives null in its place.
     */
    private final Response.Listener<JSONObject> listener;
    /**
     * Null when the JSONObject constructor is used, which then sends no SYNC-ID header.
     */
    private final String syncId;

    SynchronizationRequest(final int method, final String route, String syncId, JSONArray jsonRequest, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(method,
                Bulldozair.getServerUrl().concat(route),
                jsonRequest != null ? jsonRequest.toString() : null,
                null,
                errorListener);
        this.listener = listener;
        this.syncId = syncId;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    SynchronizationRequest(final int method, final String route, JSONObject jsonRequest, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(method,
                Bulldozair.getServerUrl().concat(route),
                jsonRequest != null ? jsonRequest.toString() : null,
                null,
                errorListener
        );

        this.listener = listener;
        this.syncId = null;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("AUTHORIZATION", Session.INSTANCE.getToken());
        if (syncId != null) {
            headers.put("SYNC-ID", syncId);
        }

        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and defaults to utf-8; an unsupported
            // charset name throws UnsupportedEncodingException and ends in a parse error.
            String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // The body is parsed twice, so the listener and the success result each get their own
            // JSONObject. An empty or non-object body throws, and then a parse error is returned
            // without calling the listener.
            listener.onResponse(new JSONObject(utf8String));

            return Response.success(
                    new JSONObject(utf8String),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JSONException e) {
            // Both kinds of failure are reported before the error response goes back to Volley.
            ErrorManager.crash(TAG, e);
            return Response.error(new ParseError(e));
        }
    }

}
