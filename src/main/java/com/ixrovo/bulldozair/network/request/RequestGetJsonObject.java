/*
 * Authenticated GET to a path under the server URL that delivers the body parsed as a JSONObject.
 * A body that is not a JSON object is reported along with this request's description. It is then
 * returned as a ParseError, which Volley routes to the error listener.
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
import com.ixrovo.bulldozair.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestGetJsonObject<T> extends Request<T> {

    private static final String TAG = "RequestGetJsonObject";
    protected String url;
    protected Response.Listener listener;
    protected Response.ErrorListener errorListener;

    public RequestGetJsonObject(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The path is appended as is, so it must not repeat the server URL; url keeps only the
        // relative part.
        super(Method.GET, Bulldozair.getServerUrl().concat(url), errorListener);
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Only the session token is sent, under AUTHORIZATION, with no prefix added here.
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
            // A JSON array body such as [] throws here, so array endpoints need RequestGetJson
            // instead.
            return Response.success(
                    (T) new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // toString is used so the crash report includes the path, the listener and Volley's
            // own request description.
            ErrorManager.crash(TAG, e, toString());
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String toString() {
        return "RequestGetJsonObject{" +
                ", url='" + url + '\'' +
                ", listener=" + listener +
                "} " + super.toString();
    }

    public interface OnGetObjectRequestListener {

        void onGetObjectRequestSuccess(JSONObject response);

        void onGetObjectRequestError(VolleyError error);

        void onAuthFailed(VolleyError error);
    }

}
