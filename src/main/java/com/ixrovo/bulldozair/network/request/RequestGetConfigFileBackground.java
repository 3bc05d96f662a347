/*
 * GET request for a given URL that passes the UTF-8 decoded body to its listener during parsing,
 * on Volley's network thread, instead of through delivery.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixrovo.bulldozair.network.NetworkManager;

import java.nio.charset.StandardCharsets;

public class RequestGetConfigFileBackground<T> extends Request<T> {

    private static final String TAG = "RequestGetConfigFile";
    protected String url;
    protected Response.Listener listener;
    protected Response.ErrorListener errorListener;

    public RequestGetConfigFileBackground(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {

        super(Method.GET, url, errorListener);
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = new String(response.data, StandardCharsets.UTF_8);
        // The listener runs here, before Volley caches or delivers the result, so it is off the
        // main thread and must not touch UI directly.
        listener.onResponse(jsonString);
        return Response.success(
                (T) jsonString,
                HttpHeaderParser.parseCacheHeaders(response));

    }

    /**
     * Left empty so the response is not reported a second time; errors still go to the error
     * listener passed to super.
     */
    @Override
    protected void deliverResponse(T response) {

    }


}
