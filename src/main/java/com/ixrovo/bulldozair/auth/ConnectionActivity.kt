/*
 * Hosts the sign-in, sign-up, password-recovery and single-sign-on screens as one activity that
 * shows one panel at a time through swap. Most button handlers validate their input and check
 * connectivity. Each request first runs VersionHelper.checkVersionsOrMaintenance and only on
 * Status.SUCCESS calls NetworkManager with a nested listener object that holds the activity.
 * Successful login, signup and SSO token-exchange responses go through validateUser, which stores
 * the user and opens the Session, then through postDevice or createDemoProject, which open
 * HomeActivity and finish. The loading overlay is shown before a request and hidden on each
 * failure path; SSO runs in a WebView inside a bottom sheet whose finished URLs are checked for a
 * code and state.
 */
package com.ixrovo.bulldozair.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.adapter.SignUpIndustryAdapter
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.databinding.ActivityConnectionBinding
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.network.NetworkManager
import com.ixrovo.bulldozair.network.request.RequestForgotPassword
import com.ixrovo.bulldozair.network.request.RequestLogin
import com.ixrovo.bulldozair.network.request.RequestPasswordRecovery
import com.ixrovo.bulldozair.network.request.RequestPostPatchJson
import com.ixrovo.bulldozair.network.request.RequestSSOLogin
import com.ixrovo.bulldozair.network.request.RequestSSOUrl
import com.ixrovo.bulldozair.network.request.RequestSignup
import com.ixrovo.bulldozair.permissions.AndroidPermissions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.SharedPrefHelper
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.j256.ormlite.dao.Dao
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.regex.Pattern
import kotlin.concurrent.timerTask

/**
 * Top-level wrapper around the View.setVisible extension, so the activity and its nested listener
 * classes can make the same call; those classes are not inner and reach the activity only through
 * their own reference.
 */
private fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/**
 * The seven panel containers are toggled only by swap, and onBackPressed reads which one is
 * visible to decide where back leads.
 */
class ConnectionActivity : AppCompatActivity() {


    // Assigned at the start of onCreate; every listener and onDestroy read it, so nothing may
    // touch it before onCreate runs.
    lateinit var binding: ActivityConnectionBinding
    // Holds the path suffix after "/passwordrecovery/" from the launching intent and is sent as
    // "id" with the new password; it stays null unless such a link arrived.
    private var deepLinkUserId : String ?= null
    // Its data list is indexed by carousel position, both to pick the label text and to read the
    // job string sent at sign-up.
    private lateinit var adapter : SignUpIndustryAdapter

    // Set to true by TokenExchangeListener when an SSO user has no job; signup2Bt then skips the
    // signup request and only calls postDevice(job) to create the demo project.
    var postJobOnly : Boolean = false

    // Lazy so that binding is inflated before the sheet is looked up; its first use is inside
    // onCreate after setContentView.
    val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.webViewBottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.helpBt.setOnClickListener {
            Bulldozair.displayIntercomMessage()
        }


        // Both flags are set to true every time this screen is created.
        SharedPrefHelper.setMigrationSuccessful(this,true)
        SharedPrefHelper.setDatabaseCleaned(this,true)

        AndroidPermissions.verifyPermissions(this)


        // The forgotten-password page is pre-filled with whatever is typed in the login email
        // field.
        binding.signinContainer.forgottenPassword.setOnClickListener{

            swap(PAGE_FORGOTTEN_PASSWORD_1)
        }

        // Sign in
        binding.signinContainer.primaryBt.setOnClickListener {
            // Passing null for password and names makes validateFields check only the email
            // format.
            if(!validateFields(binding.signinContainer.loginEmail.text.toString(), null, null, null)){
                return@setOnClickListener
            }

            Utils.closeKeyboard(this,binding.signinContainer.signinContainer)
            // This offline check returns before the overlay is shown, so there is nothing to hide
            // here.
            if(!Connectivity.isConnected(this)){
                toast(this,getString(R.string.error_no_connection),true)
                return@setOnClickListener
            }
            // Hidden again by LoginListener on error or by the non-success branch below; on
            // success the activity finishes into HomeActivity.
            setVisible(binding.loadingContainer,true)
            VersionHelper.checkVersionsOrMaintenance(this){status ->
                if(status == Status.SUCCESS){
                    val jsonObject = JSONObject()
                    jsonObject.put("email",binding.signinContainer.loginEmail.text.toString())
                    jsonObject.put("password",binding.signinContainer.loginPassword.text.toString())
                    // The server's reply carries a "device" object whose "id" validateUser stores
                    // as the device UUID.
                    jsonObject.put("device",BBDevice().toJson())

                    // On success LoginListener calls validateUser and then postDevice with no job,
                    // which goes straight to HomeActivity.
                    NetworkManager.getInstance().login(this,jsonObject,LoginListener(this))
                }else{
                    setVisible(binding.loadingContainer,false)
                }
            }
        }

        // Back from sign-up page 1 goes to login, from page 2 to page 1, and from the SSO email
        // page to login.
        binding.backBtSignup1.setOnClickListener{
            swap(PAGE_LOGIN)
        }
        binding.backBtSignup2.setOnClickListener{
            swap(PAGE_SIGNUP_1)
        }
        binding.backBtSignup3.setOnClickListener{
            swap(PAGE_LOGIN)
        }

        // The item-click callback is empty; the selected industry comes from the carousel position
        // listener below.
        adapter = SignUpIndustryAdapter().apply { onItemClicked = { _, _, _ ->
        } }

        binding.industriesList.setAdapter(adapter)
        binding.industriesList.swapMode(this,"RECYCLER_VIEW_MODE_HORIZONTAL")
        // Maps the data value at the new position to a label; "energy" shows industry_energy, and
        // any value not listed falls back to the construction label.
        binding.industriesList.setListener { position ->
            val data = adapter.data
            when(data[position]){
                "construction" -> binding.industryLabel.setText(R.string.industry_construction)
                "transport" -> binding.industryLabel.setText(R.string.industry_transport)
                "energy" -> binding.industryLabel.setText(R.string.industry_energy)
                "retail" -> binding.industryLabel.setText(R.string.industry_retail)
                "other" -> binding.industryLabel.setText(R.string.industry_other)
                else -> binding.industryLabel.setText(R.string.industry_construction)
            }
        }

        binding.prevBt.setOnClickListener {
            binding.industriesList.previous()
        }
        binding.nextBt.setOnClickListener {
            binding.industriesList.next()
        }

        // Page 1 of sign-up copies the login email and password typed so far, see swap.
        binding.signinContainer.secondaryBt.setOnClickListener {
            swap(PAGE_SIGNUP_1)
        }

        binding.signup1Bt.setOnClickListener {

            val emailStr = binding.signupEmail.text.toString()
            val passwordStr = binding.signupPassword.text.toString()

            val firstnameStr = binding.signupFirstname.text.toString()
            val lastnameStr = binding.signupLastname.text.toString()

            // All four fields must pass before page 2 opens; the phone number is never validated.
            if(!validateFields(emailStr,passwordStr,firstnameStr,lastnameStr)){
                return@setOnClickListener
            }else{
                swap(PAGE_SIGNUP_2)
            }
        }

        // No connectivity check runs here; the overlay is shown straight away and hidden only by
        // the non-success branch or the listeners.
        binding.signup2Bt.setOnClickListener {
            setVisible(binding.loadingContainer,true)
            VersionHelper.checkVersionsOrMaintenance(this){status ->
                if(status == Status.SUCCESS){
                    val data = adapter.data
                    // The job sent is the item the carousel shows fully, so the industry matches
                    // the visible label.
                    val job = data[binding.industriesList.findFirstCompletelyVisibleItemPosition()]
                    // False is the normal e-mail sign-up; true means an SSO account already exists
                    // and only the demo project is still missing.
                    if(postJobOnly == false){
                        val jsonObject = JSONObject()
                        jsonObject.put("email",binding.signupEmail.text.toString())
                        jsonObject.put("password",binding.signupPassword.text.toString())
                        jsonObject.put("firstname",binding.signupFirstname.text.toString())
                        jsonObject.put("lastname",binding.signupLastname.text.toString())
                        jsonObject.put("mobile",binding.signupPhone.text.toString())
                        // Locale.toString gives a language and country form such as "fr_FR".
                        jsonObject.put("language",resources.configuration.locale.toString())
                        jsonObject.put("device",BBDevice().toJson())

                        // The job travels inside SignupListener so that createDemoProject can run
                        // once the account exists.
                        NetworkManager.getInstance().signup(this,jsonObject,SignupListener(this,job))
                    }else{
                        postDevice(job)
                    }
                }else{
                    setVisible(binding.loadingContainer,false)
                }
            }


        }

        binding.backBtforgottenPassword1.setOnClickListener {
            swap(PAGE_LOGIN)
        }

        binding.forgottenPasswordNext.setOnClickListener {
            if(!validateFields(binding.forgottenPasswordEmail.text.toString(), null, null, null)){
                return@setOnClickListener
            }

            Utils.closeKeyboard(this,binding.forgottenPasswordContainer1)

            // Here the overlay is shown before the connectivity check, so the offline branch must
            // hide it again.
            setVisible(binding.loadingContainer,true)
            if(!Connectivity.isConnected(this)){
                toast(this,getString(R.string.error_no_connection),true)
                setVisible(binding.loadingContainer,false)
                return@setOnClickListener
            }

            VersionHelper.checkVersionsOrMaintenance(this){status ->
                if(status == Status.SUCCESS) {
                    // ForgotPasswordListener moves to the "email sent" page on success.
                    NetworkManager.getInstance().requestForgotPassword(this,binding.forgottenPasswordEmail.text.toString(),ForgotPasswordListener(this))
                }else{
                    // A failed version check is reported with the wrong-credentials message.
                    setVisible(binding.loadingContainer,false)
                    toast(this,R.string.error_wrong_credentials)
                }
            }
        }

        binding.backBtforgottenPassword2.setOnClickListener {
            swap(PAGE_LOGIN)
        }


        binding.openEmailApp.setOnClickListener {
            // ACTION_MAIN with CATEGORY_APP_EMAIL opens the user's mail app so they can follow the
            // recovery link.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            startActivity(intent)
        }

        binding.backBtforgottenPassword3.setOnClickListener {
            swap(PAGE_LOGIN)
        }
        binding.forgottenPasswordNext2.setOnClickListener {
            // The two-argument overload checks password strength first and then that both entries
            // are equal.
            if(!validateFields(binding.forgottenPasswordNewPassword.text.toString(),binding.forgottenPasswordRetypeNewPassword.text.toString())){
                return@setOnClickListener
            }

            Utils.closeKeyboard(this,binding.forgottenPasswordContainer1)

            setVisible(binding.loadingContainer,true)
            if(!Connectivity.isConnected(this)){
                toast(this,getString(R.string.error_no_connection),true)
                setVisible(binding.loadingContainer,false)
                return@setOnClickListener
            }

            VersionHelper.checkVersionsOrMaintenance(this){status ->
                if(status == Status.SUCCESS) {
                    val jsonObject = JSONObject()
                    // Uses the id taken from the deep link; this page is reached through
                    // handleDeepLinking.
                    jsonObject.put("id",deepLinkUserId)
                    jsonObject.put("password",binding.forgottenPasswordNewPassword.text.toString())
                    // On success PasswordRecoveryListener returns to the login page.
                    NetworkManager.getInstance().requestPasswordRecovery(this,jsonObject,PasswordRecoveryListener(this))
                }else{
                    setVisible(binding.loadingContainer,false)
                    toast(this,R.string.password_recovery_error)
                }
            }
        }

        binding.signinContainer.ssoBt.setOnClickListener {
            swap(PAGE_SIGNUP_3)
        }

        binding.signinSSO.setOnClickListener {
            // Only the email is validated; getSSOUrl then runs the version check and asks the
            // server for the SSO page address.
            if(!validateFields(binding.emailSSOTextInputEditText.text.toString(), null, null, null)){
                return@setOnClickListener
            }

            Utils.closeKeyboard(this,binding.signupContainer3)

            setVisible(binding.loadingContainer,true)
            if(!Connectivity.isConnected(this)){
                toast(this,getString(R.string.error_no_connection),true)
                setVisible(binding.loadingContainer,false)
                return@setOnClickListener
            }

            getSSOUrl(binding.emailSSOTextInputEditText.text.toString())

        }

        // The sheet starts collapsed and the close button collapses it again; SsoUrlListener
        // expands it once the SSO page is loading.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.closeButton.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // The strength indicator shows only while the field has focus, and every keystroke is
        // passed to it.
        binding.signupPassword.setOnFocusChangeListener { _, hasFocus ->
            setVisible(binding.passwordCheck,hasFocus)
        }
        binding.signupPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.passwordCheck.onTextChanged(s.toString())
            }
        })
        // Same indicator pattern for the new password on the recovery page.
        binding.forgottenPasswordNewPassword.setOnFocusChangeListener { _, hasFocus ->
            setVisible(binding.forgottenPasswordCheck,hasFocus)
        }
        binding.forgottenPasswordNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.forgottenPasswordCheck.onTextChanged(s.toString())

            }
        })
        // Runs last because it may call swap, which needs every panel and field already set up.
        handleDeepLinking()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so handleDeepLinking reads the new link and not
        // the one that first started the activity.
        setIntent(intent)
        handleDeepLinking()
    }

    // For a path "/passwordrecovery/abc" the id becomes "abc"; with an open session the id is
    // handed to HomeActivity and this activity finishes, otherwise the new-password page is shown.
    private fun handleDeepLinking(){
        if(intent.data != null){
            if(intent.data?.path?.startsWith("/passwordrecovery/") == true){
                deepLinkUserId = intent.data?.path?.replace("/passwordrecovery/","")
                if(Session.token != null){
                    val intent = HomeActivity.newIntent(this)
                    intent.putExtra("deepLinkUserId",deepLinkUserId)
                    startActivity(intent)
                    finish()
                } else {
                    swap(PAGE_FORGOTTEN_PASSWORD_3)
                }

            }
        }
    }


    private class LoginListener(private val activity : ConnectionActivity) : RequestLogin.OnLoginListener {
        /*!

        * \fn onLoginSuccess(response: JSONObject)
        * \brief Callback when request was successful
        * \param response JSONObject

        */
        override fun onLoginSuccess(response: JSONObject) {
            // validateUser stores the user and session; postDevice with no job opens HomeActivity
            // and finishes.
            activity.validateUser(response)
            activity.postDevice()
        }

        /*!

        * \fn onLoginError(volleyError: VolleyError)
        * \brief Callback when request was unsuccessful
        * \param volleyError VolleyError

        */
        override fun onLoginError(volleyError: VolleyError) {
            // Every login failure, network errors included, is shown as wrong credentials.
            setVisible(activity.binding.loadingContainer,false)
            toast(activity,R.string.error_wrong_credentials)
        }
    }

    private class SignupListener(private val activity : ConnectionActivity, private val job : String) : RequestSignup.OnSignupListener {

        override fun onSignupSuccess(response: JSONObject) {

            activity.validateUser(response)
            // Creating the demo project for the chosen job is the step that opens HomeActivity.
            activity.createDemoProject(job)
        }

        override fun onSignupError(volleyError: VolleyError) {
            var msg = activity.getString(R.string.error_server)
            if(volleyError.networkResponse != null){
                // A 409 status means the email already has an account; any other failure keeps the
                // generic server error.
                if(volleyError.networkResponse.statusCode == 409){
                    msg = activity.getString(R.string.account_email_already_used)
                }
            }
            setVisible(activity.binding.loadingContainer,false)
            toast(activity, msg)

        }
    }

    private class PasswordRecoveryListener(private val activity: ConnectionActivity) : RequestPasswordRecovery.OnPasswordRecoveryRequestListener {

        override fun onPasswordRecoveryRequestSuccess(response: NetworkResponse) {
            setVisible(activity.binding.loadingContainer,false)
            toast(activity,R.string.password_recovery_success)
            // After the new password is accepted, the user is sent back to sign in with it.
            activity.swap(PAGE_LOGIN)

        }

        override fun onPasswordRecoveryRequestError(volleyError: VolleyError) {
            setVisible(activity.binding.loadingContainer,false)
            toast(activity,R.string.password_recovery_error)
        }
    }

    private class ForgotPasswordListener(private val activity: ConnectionActivity) : RequestForgotPassword.OnForgotPasswordRequestListener {
        override fun onForgotPasswordRequestSuccess(response: NetworkResponse) {
            // The page swap runs before the toast, and the overlay is hidden last.
            activity.swap(PAGE_FORGOTTEN_PASSWORD_2)
            toast(activity,R.string.password_recovery_email_sent_success)
            setVisible(activity.binding.loadingContainer,false)

        }

        override fun onForgotPasswordRequestError(volleyError: VolleyError) {
            setVisible(activity.binding.loadingContainer,false)
            toast(activity,R.string.password_recovery_email_sent_error)
        }
    }

    // Loads the SSO page returned by the server into the bottom-sheet WebView and watches finished
    // pages for a redirect that carries the saved state and a code query parameter.
    private class SsoUrlListener(private val activity: ConnectionActivity) : RequestSSOUrl.OnRequestListener {

        override fun onRequestSuccess(response: JSONObject) {
            // The response must hold "url" and "state"; the state is kept in searchState so the
            // URL check and JsObjectFirst can recognise the redirect.
            val url = response.getString("url")
            val state = response.getString("state")
            if (state != null) {
                searchState = state
            }
            //Insert web view for connection

            activity.binding.webView.settings.javaScriptEnabled = true
            activity.binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
            activity.binding.webView.settings.allowFileAccess = true

            // Exposes JsObjectFirst to page scripts as window.HTMLOUT; the script injected below
            // calls its processHTML.
            activity.binding.webView.addJavascriptInterface(JsObjectFirst(activity, searchState), "HTMLOUT")

            activity.binding.webView.loadUrl(url)
            activity.binding.webView.webViewClient = object : WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The overlay is hidden as soon as any page in the WebView finishes loading.
                    setVisible(activity.binding.loadingContainer , false)
                    super.onPageFinished(view, url)
                    //Get the button Sign in and inject javascript to the webview, when user click this button Sign in a javascript event will be triggered to intercept and get the code and state headers as param 
                    if(url!!.contains("login")) {
                        view?.loadUrl("javascript:(function() {" +
                                "var parent = document.getElementsByTagName('body').item(0);" +
                                "var button = parent.getElementsByTagName('button');" +
                                "var child = button.item(0);" +
                                "child.onclick = function() { " +
                                "window.HTMLOUT.processHTML(window.location.href);" +
                                "};" +
                                "})()")
                    }
                    // The task starts at once with a one-second period on a timer thread, so every
                    // UI and WebView call inside is posted through runOnUiThread.
                    Timer().schedule(timerTask {
                        activity.runOnUiThread {
                            if (url != null) {
                                // A finished page whose URL contains the state saved from the SSO
                                // URL response and a code query parameter is treated as the login
                                // result. Its query string carries the code and state that get
                                // exchanged for a session.
                                if (url.contains(searchState) && Uri.parse(url).getQueryParameter("code") != null) {
                                    // The local waiting page replaces the identity page while the
                                    // code is exchanged for a session.
                                    view?.loadUrl("file:///android_asset/waiting.html")
                                    //Get code and state query parameters as pairs
                                    val pairs: MutableList<Pair<String, String>> = url.substringAfter("?").split("&")
                                        .map {
                                            val split = it.split("=", limit = 2)
                                            split[0] to split.getOrElse(1) { "" }
                                        }
                                        .toMutableList()
                                    //Store values in a map
                                    val map = mutableMapOf<String, String>().apply {
                                        // A repeated key keeps its last value.
                                        for (pair in pairs) { put(pair.first, pair.second) }
                                    }
                                    //Use code and state to authenticate the user
                                    activity.ssoLogin(map["code"]!!,map["state"]!!)
                                    cancel()
                                }
                                cancel()
                            }
                        }
                    }, 0L, 1000L)
                }
            }
            // The SSO page stays visible under the sheet so that collapsing the sheet leaves the
            // user on the email entry page.
            activity.swap(PAGE_SIGNUP_3)
            setVisible(activity.binding.webViewBottomSheet,true)
            //Show the web view layout
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
        //In case of error
        override fun onRequestError(volleyError: VolleyError) {
            // Any failure to get the SSO address shows the generic server error.
            setVisible(activity.binding.loadingContainer , false)
            toast(activity,R.string.error_server,false)
        }

        companion object {
            /**
             * Shared by all SsoUrlListener instances; it starts empty and holds the state of the
             * most recent SSO address response.
             */
            private var searchState = ""
        }

        //Connect to this url to access to the state Id
        //The state Id will be used to check if the user accessed to the state Id pages through redirections
        private class JsObjectFirst(
            internal val activity: ConnectionActivity,
            private val state: String
        ) {

            /**
             * Called from page JavaScript, not on the UI thread, so the WebView load is posted
             * with runOnUiThread.
             */
            @JavascriptInterface
            fun processHTML(url: String) {
                if (url.contains(state)) {
                    activity.runOnUiThread {
                        activity.binding.webView.loadUrl("file:///android_asset/waiting.html")
                    }
                }
            }
        }
    }

    private class TokenExchangeListener(private val activity: ConnectionActivity) : RequestSSOLogin.OnRequestListener
    {
        override fun onRequestSuccess(response: JSONObject) {
            // isSSO true is passed on to Session.create.
            activity.validateUser(response, true)

            var job : Any ?= null
            try {
                // get throws JSONException when "job" is absent, and that case is turned into
                // null.
                job = response.get("job")
            }catch(e:JSONException){
                job = null
            }
            // A non-blank string job goes to postDevice with no argument and so straight to
            // HomeActivity; otherwise the user picks an industry on sign-up page 2 with
            // postJobOnly set.
            if(job is String && job.isNullOrBlank() == false) {
                activity.postDevice()
            }else{
                setVisible(activity.binding.loadingContainer,false)
                activity.postJobOnly = true
                activity.swap(PAGE_SIGNUP_2)
            }
        }

        override fun onRequestError(volleyError: VolleyError) {
            setVisible(activity.binding.loadingContainer , false)
            toast(activity,R.string.error_server)
        }
    }

    // Builds demofile from the job and the device language: the checks run fr, en, es, zh in that
    // order, so "transport" with a language containing "es" gives "transport_es", and an unmatched
    // language falls back to "_fr".
    private fun createDemoProject(job : String){

        val jsonObject = JSONObject()
        try {
            if(Utils.getDeviceLanguage().contains("fr")){
                jsonObject.put("demofile",job+"_fr")
            }else if(Utils.getDeviceLanguage().contains("en")){
                jsonObject.put("demofile",job+"_en")
            }else if(Utils.getDeviceLanguage().contains("es")){
                jsonObject.put("demofile",job+"_es")
            }else if(Utils.getDeviceLanguage().contains("zh")){
                jsonObject.put("demofile",job+"_zh")
            }else{
                jsonObject.put("demofile",job+"_fr")
            }
        }catch (e : JSONException){
            ErrorManager.crash(TAG,e)
        }
        // On success the job is stored on the current user, the user row is updated and
        // HomeActivity opens; on error only the overlay is hidden, so the user stays on page 2.
        NetworkManager.getInstance().post(this,NetworkManager.API_URL_POST_DEMO_PROJECT,jsonObject,null,object : RequestPostPatchJson.OnPostRequestListener{
            override fun onPostRequestSuccess(response: JSONObject) {
                val userDao: Dao<BBUser, String> = Bulldozair.getDbHelper().getUserDao()
                Session.currentUser?.job = job
                userDao.update(Session.currentUser)
                startActivity(HomeActivity.newIntent(this@ConnectionActivity))
                setVisible(binding.loadingContainer,false)
                finish()
            }

            override fun onPostRequestError(volleyError: VolleyError) {
                setVisible(binding.loadingContainer,false)
            }

            override fun onAuthFailed(error: VolleyError) {

            }
        })
    }

    /*!

 * \fn getSSOUrl(email: String): void
 * \brief Get the SSO authentication URL
 * \param email String
 */
    private fun getSSOUrl(email: String) {
        // Runs the same version and maintenance check as the other flows before asking for the SSO
        // address.
        VersionHelper.checkVersionsOrMaintenance(this) { status ->
            //Check if the version is compatible with the server
            if (status == com.ixrovo.bulldozair.helpers.Status.SUCCESS) {
                NetworkManager.getInstance().requestSSOUrl(
                    this,
                    email,
                    SsoUrlListener(this)
                )
            } else {
                setVisible(binding.loadingContainer, false)
            }
        }
    }

    /*!

* \fn clearWebViewData(): void
* \brief Clear the webViews data to remove the cache and cookies
* \param void
*/
    fun clearWebViewData() {
        //Clear the storage and remove all cookies and data so the user can connect to a new account
        WebStorage.getInstance().deleteAllData()
        // removeAllCookies runs asynchronously with no callback; flush then writes the cookie
        // store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()
    }

    /*!

 * \fn ssoLogin(code: String, state: String): void
 * \brief Post the token exchange request to retrieve the user access
 * \param code String
 * \param state String
 */
    fun ssoLogin(code: String, state: String) {
        // Shows the overlay, then posts the code, state and device JSON; TokenExchangeListener
        // handles the reply.
        setVisible(binding.loadingContainer,true)
        val json = JSONObject()
        json.put("code", code)
        json.put("state", state)
        json.put("device", BBDevice().toJson())
        NetworkManager.getInstance().ssoLogin(
            this,
            json,
            TokenExchangeListener(this)
        )
    }

    // Without a job it opens HomeActivity and finishes at once; with one it creates the demo
    // project, which opens HomeActivity only on success.
    fun postDevice(job : String ?= null){
        if(job.isNullOrBlank()) {
            startActivity(HomeActivity.newIntent(this))
            finish()
        }
        else
            createDemoProject(job)
    }

    // Closes the keyboard, hides all seven panels, then shows the one requested; an unknown page
    // leaves them all hidden, and the bottom sheet is never changed here.
    fun swap(page: Int) {
        Utils.closeKeyboard(this, binding.signinContainer.signinContainer)
        setVisible(binding.signinContainer.signinContainer,false)
        setVisible(binding.signupContainer1,false)
        setVisible(binding.signupContainer2,false)
        setVisible(binding.signupContainer3,false)
        setVisible(binding.forgottenPasswordContainer1,false)
        setVisible(binding.forgottenPasswordContainer2,false)
        setVisible(binding.forgottenPasswordContainer3,false)
        when (page) {
            PAGE_LOGIN -> setVisible(binding.signinContainer.signinContainer,true)
            PAGE_SIGNUP_1 -> {
                // && binds tighter than ||, so the login email is copied when it is non-empty and
                // equal to the sign-up email, or when the sign-up email is empty; a different
                // sign-up email already typed is kept.
                if(binding.signinContainer.loginEmail.text.toString().length > 0 && binding.signinContainer.loginEmail.text.toString() == binding.signupEmail.text.toString() || binding.signupEmail.text.toString().isEmpty()){
                    binding.signupEmail.setText(binding.signinContainer.loginEmail.text)
                }
                // The sign-up password is always overwritten with the login password field.
                binding.signupPassword.setText(binding.signinContainer.loginPassword.text)
                setVisible(binding.signupContainer1,true)
            }
            PAGE_SIGNUP_2 -> setVisible(binding.signupContainer2,true)
            PAGE_SIGNUP_3 -> setVisible(binding.signupContainer3,true)
            PAGE_FORGOTTEN_PASSWORD_1 -> {
                binding.forgottenPasswordEmail.setText(binding.signinContainer.loginEmail.text)
                setVisible(binding.forgottenPasswordContainer1,true)
            }
            PAGE_FORGOTTEN_PASSWORD_2 -> {
                // Shows which address the recovery email was sent to.
                binding.forgottenPasswordEmailInfo.setText(binding.forgottenPasswordEmail.text)
                setVisible(binding.forgottenPasswordContainer2,true)
            }
            PAGE_FORGOTTEN_PASSWORD_3 -> setVisible(binding.forgottenPasswordContainer3,true)
        }
    }


    // Rules run in order: at least 8 characters, a lowercase letter, an uppercase letter, a digit,
    // then any other character; the first rule that fails shows its toast and returns false.
    // "abcdefgh" fails at uppercase, and a space counts as a symbol.
    private fun validatePassword(password : String) : Boolean{
        val minLowerCase = Pattern.compile(".*[a-z].*")
        val minUpperCase = Pattern.compile(".*[A-Z].*")
        val minNumber = Pattern.compile(".*[0-9].*")
        val minSpecialChar = Pattern.compile(".*[^a-zA-Z0-9].*")
        if(password.length >= 8) {
            if(minLowerCase.matcher(password).matches()) {
                if(minUpperCase.matcher(password).matches()) {
                    if(minNumber.matcher(password).matches()) {
                        if (minSpecialChar.matcher(password).matches()) { return true }else{
                            toast(this, R.string.account_password_no_symbol)
                            return false
                        } }else{
                        toast(this, R.string.account_password_no_digit)
                        return false
                    } }else{
                    toast(this, R.string.account_password_no_upper_case_char)
                    return false
                } }else{
                toast(this, R.string.account_password_no_lower_case_char)
                return false
            } }else{
            toast(this, R.string.account_password_less_than_8)
            return false
        }
    }

    private fun validateFields(emailStr : String, passwordStr : String?, firstnameStr : String?, lastnameStr : String?) : Boolean{
        val pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
        val matcher = pattern.matcher(emailStr);
        if(!matcher.matches()) {
            toast(this,R.string.account_invalid_email)
            return false
        }else{
            if(passwordStr != null && !validatePassword(passwordStr)){
                return false
            }else if( firstnameStr != null && firstnameStr.isEmpty()){
                toast(this,R.string.account_empty_firstname)
                return false
            }else if( lastnameStr != null && lastnameStr.isEmpty()){
                toast(this,R.string.account_empty_lastname)
                return false
            }
        }
        return true
    }

    // A null retyped value skips the equality check; otherwise both strings must be equal after
    // the strength check passes.
    private fun validateFields(passwordStr : String?, passwordRetypedStr : String?) : Boolean{
        return if(passwordStr != null && !validatePassword(passwordStr)){
            false
        }else if(passwordRetypedStr != null && passwordStr != passwordRetypedStr){
            toast(this,R.string.passwords_are_not_identical)
            false
        }else{
            true
        }
    }

    // Wraps the response in a one-element array for insertOrUpdate, opens the session from its
    // "id" and "token", saves the device id, then reloads the user from the database into the
    // session and clears the current project. Any exception is passed to ErrorManager.crash, and
    // callers carry on afterwards.
    fun validateUser(response : JSONObject, isSSO : Boolean = false){
        try {
            val userRepositoryImpl = UserRepositoryImpl(Bulldozair.getDbHelper().connectionSource)
            val array = JSONArray().put(response)
            userRepositoryImpl.insertOrUpdate(array, false)
            val userId = response.getString("id")
            val token = response.getString("token")
            Session.create(userId,token, isSSO)
            // The device id has its own try, so a response without "device" still leaves the
            // current user loaded and the project cleared.
            try { SharedPrefHelper.setDeviceUUID(this, response.getJSONObject("device").getString("id")) }catch (e:JSONException){ ErrorManager.crash(TAG, e) }

            Session.currentUser = Bulldozair.getDbHelper().getUserDao().queryForId(userId)
            Session.currentProject = null
        } catch (e: java.lang.Exception) {
            ErrorManager.crash(TAG, e)
        }
    }

    companion object {
        /**
         * These values are the cases handled by swap.
         */
        private const val PAGE_LOGIN = 0
        private const val PAGE_SIGNUP_1 = 1
        private const val PAGE_SIGNUP_2 = 2
        private const val PAGE_SIGNUP_3 = 3
        private const val PAGE_FORGOTTEN_PASSWORD_1 = 4
        private const val PAGE_FORGOTTEN_PASSWORD_2 = 5
        private const val PAGE_FORGOTTEN_PASSWORD_3 = 6

        /*!
        * \fn newIntent(Context): INTENT
        * \brief Method called to create a new intent
        * \param Context to make context of
        */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            // Starts this activity with no extras, so the login page is shown unless the intent
            // later carries a deep link.
            return Intent(context, ConnectionActivity::class.java)
        }

        val TAG = "ConnectionActivity"
    }

    // The order of checks matters: the SSO email page stays visible under an expanded sheet, so
    // back collapses the sheet before it leaves that page. Page 2 always leads back to page 1,
    // even when it was reached after an SSO login.
    override fun onBackPressed() {
        if (binding.signupContainer1.visibility == View.VISIBLE) {
            swap(PAGE_LOGIN)
        } else if (binding.signupContainer2.visibility == View.VISIBLE) {
            swap(PAGE_SIGNUP_1)
        }else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (binding.signupContainer3.visibility == View.VISIBLE) {
            swap(PAGE_LOGIN)
        } else if (binding.forgottenPasswordContainer1.visibility == View.VISIBLE) {
            swap(PAGE_LOGIN)
        } else if (binding.forgottenPasswordContainer2.visibility == View.VISIBLE) {
            swap(PAGE_LOGIN)
        } else if (binding.forgottenPasswordContainer3.visibility == View.VISIBLE) {
            swap(PAGE_LOGIN)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        binding.webView.clearHistory()
        (binding.webView.parent as LinearLayout).removeView(binding.webView)
        binding.webView.destroy()
        super.onDestroy()
    }
}
