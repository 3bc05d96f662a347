/*
 * Sends a POST to the server's SSO login endpoint with the given JSON object as the body, and
 * hands the JSON reply to the Volley listener or the failure to the error listener. The body
 * content type is fixed to UTF-8 JSON.
 */
package com.ixrovo.bulldozair.network.request

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.network.NetworkManager
import org.json.JSONObject

class RequestSSOLogin(body: JSONObject, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener):
    JsonObjectRequest(Method.POST, Bulldozair.getServerUrl() + NetworkManager.API_URL_POST_SSO_LOGIN,
        body, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

    /**
     * Callback pair for callers that wrap this request; nothing in this class calls it.
     */
    interface OnRequestListener{
        fun onRequestError(volleyError: VolleyError)
        fun onRequestSuccess(response: JSONObject)
    }

    companion object{
        private val TAG: String by lazy {
            RequestSSOLogin::class.java.simpleName
        }
    }


}
