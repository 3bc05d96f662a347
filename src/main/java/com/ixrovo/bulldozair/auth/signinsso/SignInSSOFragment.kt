/*
 * Signs a user in through single sign-on. The email is checked with the view model, which supplies
 * a login URL that opens in a WebView inside a bottom sheet. The WebView's client watches for the
 * callback URL, passes its code and state to the view model, and then either opens the home
 * activity or moves to the choose-industry screen. Every listener uses `binding`, so each one must
 * run after onCreateView. The shared loading overlay is shown before each network step and hidden
 * on every failure or when the screen changes.
 */
package com.ixrovo.bulldozair.auth.signinsso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentSignInSsoBinding
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import retrofit2.HttpException
import java.net.HttpURLConnection

@AndroidEntryPoint
class SignInSSOFragment : Hilt_SignInSSOFragment<SignInSSOViewModel>() {

    override val viewModel: SignInSSOViewModel by viewModels()
    /**
     * Assigned in onCreateView and read by every click and WebView callback. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSignInSsoBinding


    /**
     * This is read through a getter because binding only exists after onCreateView.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
        get() = BottomSheetBehavior.from(binding.webViewBottomSheet)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching to the parent, because the fragment manager adds the returned
        // root itself.
        binding = FragmentSignInSsoBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backBtSignup3.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.signinSSO.setOnClickListener {
            // Only the email is checked here, and the other three arguments are passed as null.
            // The result is a pair made of a go/no-go flag and an optional string resource.
            val (validToGo, toastMessageRes) = viewModel.validateFields(
                email = binding.emailSSOTextInputEditText.text.toString(), null, null, null
            )
            // The message is shown before the flag is checked, so a message can appear even when
            // validation passes.
            toastMessageRes?.let { toast(it) }
            if (!validToGo) return@setOnClickListener

            Utils.closeKeyboard(requireContext(), binding.root)
            binding.loadingContainer.setVisible(true)

            // The overlay is already visible at this point, so an offline result has to hide it
            // again before returning.
            if (!Connectivity.isConnected(context)) {
                toast(getString(R.string.error_no_connection), true)
                binding.loadingContainer.setVisible(false)
                return@setOnClickListener
            }

            val email = binding.emailSSOTextInputEditText.text.toString()
            // Takes two callbacks. The first receives either a URL or an error. The trailing
            // lambda receives a version code and an update flag, which it forwards to the
            // outdated-version dialog.
            viewModel.getSSOUrl(email, { url, error ->
                if (url == null || error != null) {
                    binding.loadingContainer.setVisible(false)
                    // Only a 403 shows a message. Any other HTTP code, a non-HTTP error, or a null
                    // URL with no error just hides the overlay.
                    if (error is HttpException) {
                        when (error.code()) {
                            HttpURLConnection.HTTP_FORBIDDEN -> {
                                toast(getString(R.string.login_sso_error_not_found), true)
                            }
                        }
                    }
                } else {
                    binding.loadingContainer.setVisible(false)
                    binding.webViewBottomSheet.setVisible(true)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                    // Accounts on these domains get the app user agent, all others a desktop browser one
                    val partnerDomains = listOf(
                        "@client01.example",
                        "@client02.example",
                        "@client03.example",
                        "@client04.example",
                        "@client05.example",
                        "@client06.example",
                        "@client07.example",
                        "@client08.example",
                        "@client09.example",
                        "@client10.example",
                        "@client11.example",
                        "@client12.example"
                    )
                    val firefoxUserAgent =
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:88.0) Gecko/20100101 Firefox/88.0"
                    val defaultMobileUserAgent = "Bulldozair-UserAgent"

                    val androidUserAgent =
                        if (partnerDomains.any { email.lowercase().endsWith(it) }) {
                            defaultMobileUserAgent
                        } else {
                            firefoxUserAgent
                        }

                    binding.webView.settings.userAgentString = androidUserAgent
                    // The client is installed before any loadUrl call, so the first redirect to
                    // the callback is already intercepted.
                    binding.webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: WebResourceRequest?
                        ): Boolean {
                            if (url?.url == null) return super.shouldOverrideUrlLoading(view, url)
                            // A match needs the https scheme, a host that contains the given text,
                            // and a path that is exactly the callback path. Every branch returns
                            // the base result, so the WebView still loads each URL, including the
                            // callback.
                            if (url.url.scheme == "https" && url.url.host?.contains("sso-login.example") == true)
                                if (url.url.path == "/auth/sso/callback") {
                                    val code = url.url.getQueryParameter("code")
                                    val state = url.url.getQueryParameter("state")
                                    // Both code and state must be non-empty. If either one is
                                    // missing, the page loads normally and no login is attempted.
                                    if (code.isNullOrEmpty()) return super.shouldOverrideUrlLoading(
                                        view,
                                        url
                                    )
                                    if (state.isNullOrEmpty()) return super.shouldOverrideUrlLoading(
                                        view,
                                        url
                                    )
                                    // The sheet is hidden and the overlay shown before the code
                                    // exchange, so the user cannot interact with the WebView
                                    // during the request.
                                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                    binding.webViewBottomSheet.setVisible(false)
                                    binding.loadingContainer.setVisible(true)
                                    viewModel.ssoLogin(code, state) { data, error ->
                                        if (data == null || error != null) {
                                            binding.loadingContainer.setVisible(false)
                                            toast(R.string.error_server)
                                        } else {
                                            try {
                                                // With a "job" key, the user is validated first and
                                                // then routed by the job value. Without that key,
                                                // validation is skipped and the industry screen
                                                // opens directly.
                                                if (data.has("job") == true) {
                                                    viewModel.validateUser(data, true) {
                                                        // A value that is not a String casts to null and is
                                                        // treated the same as a blank job.
                                                        val job = data.get("job") as? String
                                                        if (!job.isNullOrBlank()) {
                                                            startActivity(
                                                                HomeActivity.newIntent(
                                                                    requireContext()
                                                                )
                                                            )
                                                            // Finishes the host activity so that back navigation
                                                            // from home does not return to sign-in.
                                                            activity?.finish()
                                                        } else {
                                                            binding.loadingContainer.setVisible(false)
                                                            navigateToChooseIndustryScreen()
                                                        }
                                                    }
                                                } else {
                                                    binding.loadingContainer.setVisible(false)
                                                    navigateToChooseIndustryScreen()
                                                }
                                            } catch (jsonException: JSONException) {
                                                binding.loadingContainer.setVisible(false)
                                            }
                                        }
                                    }
                                }
                            return super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                    binding.webView.settings.javaScriptEnabled = true
                    // Wipes storage, cache, history and cookies so each attempt starts with no
                    // session from an earlier login.
                    clearWebViewData()
                    // Loading waits until cookie removal finishes. Loading about:blank first
                    // replaces any page left from a previous attempt.
                    CookieManager.getInstance().removeAllCookies {
                        binding.webView.loadUrl("about:blank")
                        binding.webView.loadUrl(url)
                    }
                }
            }) { versionCode, updateAvailable ->
                BaseActivity.showVersionOutdatedDialog(requireActivity(), versionCode, updateAvailable)
            }
        }

        // The getter calls BottomSheetBehavior.from on every access, so each read reaches the
        // behavior attached to the current sheet view.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.closeButton.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The cookie removal here is asynchronous and has no callback. flush then writes the cookie
     * store's current state to persistent storage.
     */
    private fun clearWebViewData() {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush();
        binding.webView.clearCache(true);
        binding.webView.clearFormData();
        binding.webView.clearHistory();
        binding.webView.clearSslPreferences();
    }

    /**
     * The WebView is removed from its parent before destroy(). The cast requires that parent to be
     * a LinearLayout, and any other parent type throws ClassCastException.
     */
    override fun onDestroyView() {
        binding.webView.clearHistory();

        (binding.webView.parent as LinearLayout).removeView(binding.webView)
        binding.webView.destroy()
        super.onDestroyView()
    }

    /**
     * Both the blank-job branch and the missing-"job" branch use this, passing ARG_POST_JOB_ONLY
     * as true to the destination.
     */
    private fun navigateToChooseIndustryScreen() {
        findNavController().navigate(
            R.id.action_signInSSOFragment_to_chooseIndustryFragment,
            bundleOf(
                "ARG_POST_JOB_ONLY" to true,
            )
        )
    }
}
