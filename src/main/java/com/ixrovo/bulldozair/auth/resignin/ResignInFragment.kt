/*
 * Lets a user whose session has lapsed sign in again, through a single sign-on page in an embedded
 * WebView, with the account already stored in the session. A tap on the sign-in button asks the
 * view model for a sign-on URL, clears all WebView storage, and loads that URL in a bottom sheet.
 * A WebViewClient watches for the sign-on callback URL and passes its code and state to the view
 * model's login call. The host learns the outcome only through the three nullable callbacks, which
 * it must set itself.
 */
package com.ixrovo.bulldozair.auth.resignin

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.FragmentResignInBinding
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.HttpException

@AndroidEntryPoint
class ResignInFragment : HiltFragment<ResignInViewModel>() {

    override val viewModel: ResignInViewModel by viewModels()
    lateinit var binding: FragmentResignInBinding
    /**
     * The hosting screen sets these; while one is null, the matching event does nothing.
     */
    var onResignInComplete: (() -> Unit)? = null
    var onLogoutClicked: (() -> Unit)? = null
    var onForgottenPasswordClicked: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored email the method returns before any listener is attached, so neither the
        // sign-in nor the logout button responds.
        val mail = Session.currentUser?.email ?: return
        binding.emailTextView.setText(mail)

        binding.signInButton.setOnClickListener {
            val context = requireContext()
            Utils.closeKeyboard(context, binding.root)
            binding.loadingContainer.setVisible(true)

            // The loading overlay was shown just above, so this early exit must hide it again.
            if (!Connectivity.isConnected(getContext())) {
                toast(getString(R.string.error_no_connection), true)
                binding.loadingContainer.setVisible(false)
                return@setOnClickListener
            }

            // The first callback gets either an error or a URL. The second is called when the view
            // model reports an outdated app version, and passes its code and force flag to the
            // version dialog.
            viewModel.getSSOUrl({ error, url ->
                binding.loadingContainer.setVisible(false)
                // A 403 shows a specific message. Any other error shows a generic server error.
                if (error != null) {
                    if (error is HttpException && error.code() == 403) {
                        toast(R.string.login_sso_error_not_found, true)
                    } else {
                        toast(R.string.error_server)
                    }
                } else if (url != null) {
                    binding.webViewBottomSheet.setVisible(true)
                    // Closing only hides the sheet; it does not stop the page that is loading.
                    binding.closeButton.setOnClickListener {
                        binding.webViewBottomSheet.setVisible(false)
                    }
                    binding.webView.webViewClient = object : WebViewClient() {
                        // A request counts as the callback only if it uses https, its host
                        // contains the expected domain, its path matches exactly, and it carries
                        // non-empty code and state parameters. Any other request falls through
                        // untouched.
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            val url = request?.url
                            if (url?.scheme == "https") {
                                if (url.host?.contains("company.example") == true) {
                                    if (url.path == "/auth/sso/callback") {
                                        val code = url.getQueryParameter("code")
                                        val state = url.getQueryParameter("state")
                                        if (!code.isNullOrEmpty()) {
                                            if (!state.isNullOrEmpty()) {
                                                binding.webViewBottomSheet.setVisible(false)
                                                binding.loadingContainer.setVisible(true)
                                                // The sheet is hidden before login starts, so the
                                                // overlay is the only feedback while the view model
                                                // exchanges the code.
                                                viewModel.ssoLogin(code, state) { error, email  ->
                                                    binding.loadingContainer.setVisible(false)
                                                    if (error != null) {
                                                        // The view model signals this case through the error
                                                        // message. The dialog then shows the session email
                                                        // next to the email returned by the login.
                                                        if (error.message == "ACCOUNT_MISMATCH") {
                                                            val currentMail = Session.currentUser?.email
                                                            showEmailNotMatchDialog(currentMail.toString(), email.toString())
                                                        } else {
                                                            toast(R.string.error_server)
                                                        }
                                                    } else {
                                                        onResignInComplete?.invoke()
                                                    }
                                                }
                                                // The callback is still handed to the default
                                                // handling after login starts, so this method does
                                                // not block the WebView from loading it.
                                                return super.shouldOverrideUrlLoading(view, request)
                                            }
                                        }
                                    }
                                }
                            }
                            return super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                    // Storage, cookies, cache, form data, history and SSL choices are wiped first,
                    // so the sign-on page cannot reuse an earlier account's session.
                    binding.webView.settings.javaScriptEnabled = true
                    WebStorage.getInstance().deleteAllData()
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                    binding.webView.clearCache(true)
                    binding.webView.clearFormData()
                    binding.webView.clearHistory()
                    binding.webView.clearSslPreferences()
                    // Cookie removal runs asynchronously, so the URL is loaded only inside its
                    // completion callback, once the cookies are gone.
                    CookieManager.getInstance().removeAllCookies { binding.webView.loadUrl(url) }
                }
            }, { code, force ->
                BaseActivity.showVersionOutdatedDialog(requireActivity(), code, force)
            })
        }

        binding.logout.setOnClickListener {
            onLogoutClicked?.invoke()
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Its only button closes it and does not
     * offer a logout.
     */
    private fun showEmailNotMatchDialog(currentMail: String, attemptedMail: String) {
        val materialAlertDialog = MaterialAlertDialogBuilder(requireContext())
        materialAlertDialog.setTitle("Erreur lors de la reconnexion")
        val html = "Vous avez essayé de vous connecter avec un compte différent de celui enregistré sur l'appareil" +
            "<br><br>" +
            "<ul><li><b>Compte enregistré:</b> $currentMail<br>" +
            "</li><li><b>Compte utilisé pour la tentative de connexion:</b> $attemptedMail<br></li></ul>" +
            "<br>Merci de vous reconnecter avec le compte enregistré sur l'appareil." +
            "<br>Si vous souhaitez utiliser ce nouveau compte, vous devez d'abord vous déconnecter du compte enregistré sur votre appareil." +
            "<br><br><b>Les données contenues seront supprimées.</b>"
        materialAlertDialog.setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT))
        materialAlertDialog.setCancelable(false)
        materialAlertDialog.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }

        materialAlertDialog.show()
    }

    companion object {
        /**
         * Takes no arguments. The callbacks must be set on the returned instance before it is
         * shown.
         */
        fun newInstance(): ResignInFragment =
            ResignInFragment()
    }
}
