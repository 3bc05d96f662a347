/*
 * Asks the server, with a GET and no body, for the SSO authorization URI that belongs to an email
 * address. The email is URL-encoded as UTF-8 into the query string, so characters such as '+' or
 * '@' reach the server intact. The JSON reply goes to the listener.
 */
package com.ixrovo.bulldozair.network.request

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.network.NetworkManager
import org.json.JSONObject
import java.net.URLEncoder

class RequestSSOUrl(email: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener):
    JsonObjectRequest(Method.GET, Bulldozair.getServerUrl() + NetworkManager.API_URL_GET_SSO_AUTHORIZATION_URI + "?email=" + URLEncoder.encode(email, "UTF-8"), null,
    listener, errorListener){

    val email: String? = null
    val password: String? = null

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

    interface OnRequestListener{
        fun onRequestError(volleyError: VolleyError)
        fun onRequestSuccess(response: JSONObject)
    }

}
