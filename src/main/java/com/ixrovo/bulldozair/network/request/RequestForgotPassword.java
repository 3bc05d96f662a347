/*
 * POST request to the forgot-password endpoint whose JSON body holds only the user's address under
 * the key Email; the listener receives the raw NetworkResponse.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestForgotPassword extends CustomStringRequest {
    private static final String TAG = "RequestForgotPassword";

    public RequestForgotPassword(String userMail, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        // setParams is static because it runs inside the super call, before the instance exists.
        super(Request.Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_POST_FORGOT_PASSWORD, setParams(userMail), listener, errorListener);

    }

    public static JSONObject setParams(String userMail) {
        JSONObject params = new JSONObject();
        try {
            params.put("Email", userMail);
        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return params;
    }

    public interface OnForgotPasswordRequestListener {

        void onForgotPasswordRequestSuccess(NetworkResponse response);

        void onForgotPasswordRequestError(VolleyError error);
    }

}
