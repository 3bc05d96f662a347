/*
 * Authenticated GET to a path under the server URL whose body must be a JSON array. The array is
 * wrapped with the raw NetworkResponse in a GetResponse for the listener. A body that is not an
 * array becomes a ParseError for the error listener.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.network.response.GetResponse;
import com.ixrovo.bulldozair.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestGetJson<T> extends Request<T> {

    private static final String TAG = "RequestGetJson";
    /**
     * Holds only the relative path, for crash reports; the full address is the server URL followed
     * by this.
     */
    protected String url;
    protected Response.Listener listener;

    public RequestGetJson(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {

        super(Method.GET, Bulldozair.getServerUrl().concat(url), errorListener);
        this.url = url;
        this.listener = listener;

        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("AUTHORIZATION", Session.INSTANCE.getToken());
        return headers;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            // A JSON object body such as {} throws here and is turned into a ParseError below.
            return Response.success(
                    (T) new GetResponse(new JSONArray(jsonString), response),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (JSONException e) {
            // Reports the relative path so the failing endpoint can be identified.
            ErrorManager.crash(TAG, e, url);
            return Response.error(new ParseError(e));
        }
    }

    public interface OnGetRequestListener {
        void onGetRequestSuccess(GetResponse response);

        void onGetRequestError(VolleyError error);

        void onAuthFailed(VolleyError error);
    }

}
