/*
 * POST of a caller-built JSON body to the password-recovery endpoint under the server URL, through
 * CustomStringRequest, with the listener receiving the raw NetworkResponse. Unlike
 * RequestForgotPassword, this class builds no body itself and adds no headers.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.network.NetworkManager;

import org.json.JSONObject;

public class RequestPasswordRecovery extends CustomStringRequest {
    private static final String TAG = "RequestPasswordRecovery";

    public RequestPasswordRecovery(JSONObject body, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_POST_PASSWORD_RECOVERY, body, listener, errorListener);

    }

    public interface OnPasswordRecoveryRequestListener {

        void onPasswordRecoveryRequestSuccess(NetworkResponse response);

        void onPasswordRecoveryRequestError(VolleyError error);
    }

}
