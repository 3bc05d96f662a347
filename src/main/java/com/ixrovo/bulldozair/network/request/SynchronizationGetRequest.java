/*
 * Sends a paged synchronization GET. The constructor turns the sync type, the page size and an
 * optional cursor into query parameters. getUrl appends them to the server URL once, and
 * getHeaders adds the session token and the optional sync id. parseNetworkResponse wraps the JSON
 * array body in a GetResponse and calls the listener itself, since deliverResponse does nothing.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.network.response.GetResponse;
import com.ixrovo.bulldozair.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SynchronizationGetRequest<T> extends Request<T> {

    private static final String TAG = "SynchronizationGetRequest";

    /**
     * Starts as the server URL plus the route; after the first getUrl call it also holds the query
     * string.
     */
    protected String url;
    protected Response.Listener listener;

    private final String syncId;
    private HashMap<String, String> getParams;

    /**
     * params may be null or empty; any entry named type, take or after is overwritten by the
     * values set below.
     */
    public SynchronizationGetRequest(String route, String skip, String syncId, String syncType, HashMap<String, String> params, Response.ErrorListener errorListener, Response.Listener listener) {
        super(Method.GET, Bulldozair.getServerUrl().concat(route), errorListener);

        url = Bulldozair.getServerUrl().concat(route);
        this.listener = listener;
        this.syncId = syncId;
        getParams = new HashMap<>();

        if (params != null && params.size() > 0) {
            getParams.putAll(params);
        }

        // syncType must not be null. Any value other than "TYPE_INCREMENTAL" requests a full
        // sync.
        if (syncType.equals("TYPE_INCREMENTAL")) {
            getParams.put("type", "incremental");
        }
        else {
            getParams.put("type", "full");
        }


        getParams.put("take", String.valueOf(NetworkManager.API_URL_GET_TAKE));

        // The skip argument is sent as the after parameter; when it is null, no after parameter is
        // sent.
        if (skip != null) {
            getParams.put("after", skip);
        }

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    protected void deliverResponse(T response) {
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
    public String getUrl() {
        if (getParams != null) {
            StringBuilder stringBuilder = new StringBuilder(url);

            // Parameters are consumed so that they are appended to the url only once
            Iterator it = getParams.entrySet().iterator();
            int index = 1;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                // Example: with type=full and take=N left in the map, the first entry gets "?" and
                // the second "&", giving route?type=full&take=N; HashMap iteration order decides
                // which entry comes first.
                if (index == 1) {
                    stringBuilder.append("?" + pair.getKey() + "=" + pair.getValue());
                }
                else {
                    stringBuilder.append("&" + pair.getKey() + "=" + pair.getValue());
                }
                it.remove();

                index++;
            }

            // Later calls find the map empty and return this stored url unchanged.
            url = stringBuilder.toString();
        }

        return url;
    }

    /**
     * Returns the same map that getUrl drains, so it is empty once getUrl has run.
     */
    @Override
    protected Map<String, String> getParams() {
        return getParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the headers name; it must be a
            // top-level JSON array, or JSONException is thrown.
            String jsonString = new String(response.data, StandardCharsets.UTF_8);

            GetResponse networkResponse = new GetResponse(new JSONArray(jsonString), response);

            listener.onResponse(networkResponse);

            return (Response<T>) Response.success(
                    networkResponse,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            ErrorManager.crash(TAG, e, url);
            return Response.error(new ParseError(e));
        }
    }
}
