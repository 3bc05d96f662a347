/*
 * GET request that hands the raw response body, decoded as UTF-8 text, to its listener. It targets
 * either a given URL or config/config.json under the API storage URL.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.network.NetworkManager;

import java.nio.charset.StandardCharsets;

public class RequestGetConfigFile<T> extends Request<T> {

    private static final String TAG = "RequestGetConfigFile";
    protected String url;
    protected Response.Listener listener;
    protected Response.ErrorListener errorListener;

    public RequestGetConfigFile(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {

        super(Method.GET, url, errorListener);
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    public RequestGetConfigFile(Response.Listener<T> listener, Response.ErrorListener errorListener) {

        super(Method.GET, Bulldozair.getApiStorageUrl().concat("config/config.json"), errorListener);
        // getUrl returns the URL given to super, so this field matches the address actually
        // requested.
        this.url = getUrl();
        this.listener = listener;
        this.errorListener = errorListener;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = new String(response.data, StandardCharsets.UTF_8);
        // The String is cast to T unchecked, so T has to be String or a supertype of it or the
        // listener fails with ClassCastException; the response's cache headers are kept for
        // Volley's cache.
        return Response.success(
                (T) jsonString,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, which is the main thread with the default
        // setup.
        listener.onResponse(response);
    }

    public interface OnGetConfigFileRequestListener {

        void onGetConfigFileRequestSuccess(String config);

        void onGetConfigFileRequestError(VolleyError error);
    }


}
