/*
 * POST of a JSON body to the signup endpoint under the server URL, returning a JSONObject; no
 * AUTHORIZATION header is added, and since no retry policy is set Volley's default applies.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.network.NetworkManager;

import org.json.JSONObject;

public class RequestSignup extends JsonObjectRequest {
    private static final String TAG = "RequestSignup";

    public RequestSignup(JSONObject requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_POST_SIGNUP, requestBody, listener, errorListener);
    }


    public interface OnSignupListener {

        void onSignupSuccess(JSONObject response);

        void onSignupError(VolleyError error);
    }

}
