/*
 * Callbacks for a GET result: a GetResponse on success, or else a VolleyError through the
 * general-error or auth-failure method.
 */
package com.ixrovo.bulldozair.network.request;

import com.android.volley.VolleyError;
import com.ixrovo.bulldozair.network.response.GetResponse;

public interface OnGetRequestListener {

    void onGetRequestSuccess(GetResponse response);

    void onGetRequestError(VolleyError error);

    void onAuthFailed(VolleyError error);

}
