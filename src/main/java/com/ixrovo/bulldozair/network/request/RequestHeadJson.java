/*
 * HEAD request for an absolute URL, built on StringRequest, so the listener gets the response as a
 * String; the retry policy is the app default unless one is passed in.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrovo.bulldozair.network.NetworkManager;

public class RequestHeadJson<T> extends StringRequest {


    protected String url;
    protected Response.Listener listener;

    public RequestHeadJson(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        this(url, listener, errorListener, NetworkManager.defaultVolleyRetryPolicy());
    }

    /**
     * Unlike the GET requests here, the URL gets no server-URL prefix and no AUTHORIZATION header
     * is added.
     */
    public RequestHeadJson(String url, Response.Listener listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {

        super(Method.HEAD, url, listener, errorListener);
        this.url = url;
        setRetryPolicy(retryPolicy);
    }


    public interface OnHeadRequestListener {

        void onHeadRequestSuccess(String flag);

        void onHeadRequestError(VolleyError error);
    }

    public enum RequestResult {
        SUCCESS, FAILED, CONNECTION_LOST
    }

}
