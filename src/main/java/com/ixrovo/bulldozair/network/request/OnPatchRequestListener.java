/*
 * Callbacks for a JSONObject response, a general VolleyError, or a separate authentication-failure
 * VolleyError.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface OnPatchRequestListener {

    void onRequestSuccess(JSONObject response);

    void onRequestError(VolleyError error);

    void onAuthFailed(VolleyError error);

}
