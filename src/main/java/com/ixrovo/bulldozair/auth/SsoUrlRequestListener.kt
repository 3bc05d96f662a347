/*
 * Turns a fetched SSO authorization URI into an in-app login. Success opens the WebView bottom
 * sheet, installs a client that watches for the SSO callback redirect, enables JavaScript, clears
 * WebView data and loads the URI. When the callback carries both code and state, the sheet
 * collapses and ConnectionActivity.ssoLogin takes over. Errors hide the loading overlay and show a
 * toast only for 403.
 */
package com.ixrovo.bulldozair.auth

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.volley.VolleyError
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.network.request.RequestSSOUrl
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject

class SsoUrlRequestListener(private val activity: ConnectionActivity) : RequestSSOUrl.OnRequestListener {
    override fun onRequestSuccess(response: JSONObject) {
        activity.binding.loadingContainer.setVisible(false)
        val ssoUrl: String? = response["authorization_uri"] as String?

        activity.binding.webViewBottomSheet.setVisible(true)
        activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        activity.binding.webView.settings.userAgentString =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:88.0) Gecko/20100101 Firefox/88.0"
        activity.binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Catch the SSO callback redirect and log in with its code and state
                if (request?.url?.scheme == "https" &&
                    (request.url.host == "frontend-dev2.example" || request.url.host == "app.example") &&
                    request.url.path == "/auth/sso/callback"
                ) {
                    val code = request.url.getQueryParameter("code")
                    val state = request.url.getQueryParameter("state")
                    // If either parameter is missing or empty, the redirect is treated as ordinary
                    // navigation and no login starts.
                    if (code.isNullOrEmpty() || state.isNullOrEmpty()) {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                    activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    // Login starts here, but the method still falls through to the default return
                    // below, so the WebView handles the redirect in the default way.
                    activity.ssoLogin(code, state)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        activity.binding.webView.settings.javaScriptEnabled = true
        // Called after the client and settings are in place and before anything is loaded.
        activity.clearWebViewData()
        ssoUrl?.let {
            // about:blank is loaded first, replacing any page left from an earlier attempt before
            // the authorization URI is loaded.
            activity.binding.webView.loadUrl("about:blank")
            activity.binding.webView.loadUrl(it)
        }
    }

    override fun onRequestError(volleyError: VolleyError) {
        activity.binding.loadingContainer.setVisible(false)
        // Other statuses, and errors with no network response, show nothing beyond the hidden
        // overlay.
        volleyError.networkResponse?.let { networkResponse ->
            if (networkResponse.statusCode == 403) {
                activity.toast(activity.getString(R.string.login_sso_error_not_found), true)
            }
        }
    }
}
