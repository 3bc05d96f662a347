/*
 * POST of a JSON body to the login endpoint under the server URL, returning a JSONObject; it sends
 * no AUTHORIZATION header and keeps Volley's default retry policy.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.network.NetworkManager;

import org.json.JSONObject;

public class RequestLogin extends JsonObjectRequest {

    public RequestLogin(JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_POST_LOGIN, requestBody, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }


    public interface OnLoginListener {

        void onLoginSuccess(JSONObject response);

        void onLoginError(VolleyError error);
    }

}
