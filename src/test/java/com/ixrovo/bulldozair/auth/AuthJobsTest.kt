/*
 * Drives the app's authentication flows end to end under Robolectric, starting each one from the
 * launcher activity that the package manager resolves. Tests follow the intents each screen starts
 * and act on the fragment shown by the navigation host. The server's store is seeded before each
 * flow and inspected after it. Background work is awaited by polling, which steps the main looper
 * and sleeps in real time. SSO runs without a browser: authorize fetches the provider URL, reads
 * its 302 redirect and hands the result to the WebView's client as if the page had redirected.
 */
package com.ixrovo.bulldozair.auth

import com.ixrovo.bulldozair.online
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.auth.signin.SignInFragment
import com.ixrovo.bulldozair.auth.signin.SignInViewModel
import com.ixrovo.bulldozair.auth.signup.ChooseIndustryFragment
import com.ixrovo.bulldozair.auth.signup.ChooseIndustryViewModel
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.deviceUUID
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Launch routing, SSO sign-in, sign-up and password recovery, each from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : ServerTest() {

    /**
     * A getter, not a stored value, so each access returns the application of the current test's
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test so the app sees a network connection, since each flow below calls the
     * server.
     */
    @Before
    fun onWifi() = online()

    /**
     * Runs the main-looper tasks due within the next 20 ms of virtual time, so posted work,
     * navigation and fragment transactions complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls cond and idles the looper between tries, while the real sleep lets background threads
     * post their results; throws IllegalStateException naming what once 30 seconds of wall-clock
     * time have passed.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * The intent must name a component or the !! throws; setup() takes the activity through
     * create, start and resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** The manifest's launcher activity, started as the system would. */
    private fun launchSplash(): Activity {
        // Resolves the launcher the way the system does, so the splash class is not hard-coded;
        // first() throws if no activity matches.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        return start(launcher.setClassName(app, name)).get().also { idle() }
    }

    /** The launcher, then the authentication screen it opens when signed out. */
    private fun startAuthentication(): ActivityController<Activity> {
        // The splash's started intent must name a component for start(); the five idles let the
        // authentication screen's startup work settle.
        val next = shadowOf(launchSplash()).nextStartedActivity
        return start(next).also { repeat(5) { idle() } }
    }

    /**
     * Assumes a FragmentActivity hosting a NavHostFragment under nav_host_fragment; otherwise a
     * cast throws.
     */
    private fun nav(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The host's primary navigation fragment is the destination currently displayed.
     */
    private fun current(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The next screen the activity started, past the permission request AndroidPermissions makes. */
    private fun startedScreen(activity: Activity): Intent? {
        // Intents without a component are consumed and skipped, and null ends the search. Each
        // call pops intents, so a later call only sees activities started after it.
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return null
            if (next.component != null) return next
        }
    }

    /**
     * Sets the text directly, without key events.
     */
    private fun type(fragment: Fragment, id: Int, text: String) = fragment.requireView().findViewById<EditText>(id).setText(text)

    /**
     * One idle runs the click's main-thread work; asynchronous results still need waitUntil.
     */
    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Three dot-separated parts: a fixed first part, a Base64 payload with subject, issue time and
     * an expiry one hour later in seconds (iat 1000 gives exp 4600), and a fixed last part. Only
     * the payload changes, so Session.create receives an unexpired token.
     */
    private fun jwt(): String {
        val now = System.currentTimeMillis() / 1000
        val payload = Base64.encodeToString("""{"sub":"u1","iat":$now,"exp":${now + 3600}}""".toByteArray(), Base64.NO_WRAP)
        return "eyJhbGciOiJIUzI1NiJ9.$payload.c2ln"
    }

    @Test
    fun launchOpensAuthenticationWithoutSessionAndHomeWithOne() {
        // With no session, the splash must start AuthenticationActivity and finish itself.
        var splash = launchSplash()
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // A created session must switch the next launch's routing to Home.
        Session.create("user-guid", jwt(), false)
        splash = launchSplash()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /** The WebView inside the SSO bottom sheet, searched in every window the app shows. */
    private fun ssoWebView(): WebView? {
        // Depth-first search: returns the view if it is a WebView, else the first match among a
        // group's children in order.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // A bottom sheet shows in its own window, out of reach of the activity's decor view, so
        // the window manager's list of root views is read by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.toList().firstNotNullOfOrNull { find(it) }
    }

    /** What the browser does: opens the identity provider's page with the user's e-mail and reads the redirect. */
    private fun authorize(url: String, email: String): Uri {
        // Appends the e-mail with &, so url must already carry a query string; the address is
        // percent-encoded.
        val conn = URL("$url&email=${Uri.encode(email)}").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holding the callback URI can be read;
        // the response code must be exactly 302.
        conn.instanceFollowRedirects = false
        assertEquals(302, conn.responseCode)
        return Uri.parse(conn.getHeaderField("Location")).also { conn.disconnect() }
    }

    @Test
    fun ssoSignInStoresTheUserAndSessionThenOpensHome() {
        // The seeded user has no password but already has a job, so sign-in is expected to end on
        // Home.
        val seeded = server.store().addUser("sso@example.com", null, "Sso", "User")
        seeded.addProperty("job", "construction")
        val auth = startAuthentication().get()
        val signIn = current(auth) as SignInFragment
        // Scoped to the fragment, so this is the same view model instance the fragment uses.
        val vm = ViewModelProvider(signIn)[SignInViewModel::class.java]
        // The view model opens the SSO sheet by itself, and its state holds the provider URL.
        waitUntil("the SSO sheet") { vm.ssoWebViewBottomSheetState.show }

        val callback = authorize(vm.ssoWebViewBottomSheetState.url, "sso@example.com")
        lateinit var webView: WebView
        // The sheet's WebView appears in a separate window once shown; it is captured as soon as
        // it is found.
        waitUntil("the sheet's WebView") { ssoWebView()?.also { webView = it } != null }
        // Presents the callback as a main-frame redirect without a gesture, as a WebView would
        // report the provider's redirect.
        val request = object : WebResourceRequest {
            override fun getUrl() = callback
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client must take over the callback (return true) rather than let the WebView load
        // it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))

        var next: Intent? = null
        // Waits for an intent naming a component, skipping the permission request.
        waitUntil("home") { startedScreen(auth)?.also { next = it } != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val id = seeded.get("id").asString
        assertEquals(id, Session.currentUserGuid)
        assertTrue(Session.isValid())
        // The device id saved locally must be the one registered on the server for this user;
        // single throws if the user has zero or several devices.
        assertEquals(server.store().devices.values.single { it.get("user_id").asString == id }.get("id").asString, app.sharedPreferences.deviceUUID)
        // The signed-in user must also be written to the local database.
        val stored = UserRepositoryImpl(DatabaseManager.getInstance(app).connectionSource).findById(id)
        assertEquals("sso@example.com", stored.email)
    }

    @Test
    fun ssoFromAnEmailSignsTheUserInThenAsksForTheJobItLacks() {
        val auth = startAuthentication().get()
        // Opens the e-mail SSO screen directly instead of the sign-in screen's sheet.
        nav(auth).navigate(R.id.signInSSOFragment)
        idle()
        val sso = current(auth)
        type(sso, R.id.emailSSOTextInputEditText, "mail-sso@example.com")
        click(sso, R.id.signinSSO)
        val webView = sso.requireView().findViewById<WebView>(R.id.webView)
        // The page loads only after the app has handled the typed e-mail, so the test waits for a
        // URL on this server.
        waitUntil("the SSO page") { shadowOf(webView).lastLoadedUrl?.startsWith(server.url()) == true }
        val url = shadowOf(webView).lastLoadedUrl
        // The typed e-mail must reach the provider as its login_hint parameter.
        assertTrue(url.contains("login_hint=" + Uri.encode("mail-sso@example.com")))

        // The callback is delivered with scheme https and authority sso-login.example instead of
        // the server's own address.
        val callback = authorize(url, "mail-sso@example.com").buildUpon().scheme("https").encodedAuthority("sso-login.example").build()
        val request = object : WebResourceRequest {
            override fun getUrl() = callback
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The return value is not asserted here; the outcome is checked through navigation.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
        // This user has no job, so sign-in must end on the industry choice instead of Home.
        waitUntil("the industry screen") { nav(auth).currentDestination!!.id == R.id.chooseIndustryFragment }
        // The flag must be true here, unlike on the sign-up path below, which reaches the same
        // destination.
        assertTrue(current(auth).requireArguments().getBoolean("ARG_POST_JOB_ONLY"))
        val id = server.store().userByEmail("mail-sso@example.com").get("id").asString
        assertEquals(id, Session.currentUserGuid)
        assertTrue(Session.isValid())
        assertEquals("mail-sso@example.com", UserRepositoryImpl(DatabaseManager.getInstance(app).connectionSource).findById(id).email)
    }

    @Test
    fun signUpRefusesAWeakPasswordThenCreatesTheAccountWithItsDemoProject() {
        val auth = startAuthentication().get()
        nav(auth).navigate(R.id.signUpFragment)
        idle()
        val signUp = current(auth)
        type(signUp, R.id.signupEmail, "new@example.com")
        type(signUp, R.id.signupFirstname, "New")
        type(signUp, R.id.signupLastname, "User")
        // "weak" has four characters, so the length rule rejects it with a toast and the
        // destination stays on sign-up.
        type(signUp, R.id.signupPassword, "weak")
        click(signUp, R.id.signup)
        assertEquals(app.getString(R.string.account_password_less_than_8), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.signUpFragment, nav(auth).currentDestination!!.id)

        // "Str0ng!pass" has 11 characters with an upper-case letter, a digit and a symbol, so
        // navigation to the industry screen happens within the click.
        type(signUp, R.id.signupPassword, "Str0ng!pass")
        click(signUp, R.id.signup)
        assertEquals(R.id.chooseIndustryFragment, nav(auth).currentDestination!!.id)
        val industry = current(auth) as ChooseIndustryFragment
        val vm = ViewModelProvider(industry)[ChooseIndustryViewModel::class.java]
        // Industries load asynchronously; the test waits until the first one, construction, is
        // selected.
        waitUntil("the first industry") { vm.job == "construction" }
        var error: Exception? = null
        // Sign-up is started on the view model directly; the first callback records a failure, and
        // success is checked through the started Home intent.
        vm.signUp({ error = it }) { _, _ -> }

        var next: Intent? = null
        // Stops early on an error, so a failed sign-up fails the next assertion instead of timing
        // out.
        waitUntil("home") { error != null || startedScreen(auth)?.also { next = it } != null }
        assertEquals(null, error)
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val user = server.store().userByEmail("new@example.com")
        assertEquals("construction", user.get("job").asString)
        // The new account must own exactly one project.
        assertEquals(1, server.store().projectsOf(user.get("id").asString).size)
        assertEquals(user.get("id").asString, Session.currentUserGuid)
        assertEquals("construction", Session.currentUser!!.job)
    }

    @Test
    fun passwordRecoveryLinkRefusesAWeakPasswordAndSetsAStrongOne() {
        val user = server.store().addUser("pw@example.com", "Old!pass1", "Pw", "User")
        // The server's account record; its hash and recovery flag are compared after the reset.
        val account = server.store().accounts[user.get("id").asString]!!
        val controller = startAuthentication()
        val auth = controller.get()
        nav(auth).navigate(R.id.sendEmailPasswordRecoveryFragment)
        idle()
        val send = current(auth)
        type(send, R.id.forgottenPasswordEmail, "pw@example.com")
        click(send, R.id.forgottenPasswordNext)
        // Sending the recovery e-mail is asynchronous, and reaching the open-mail screen shows the
        // request finished.
        waitUntil("the open-mail screen") { nav(auth).currentDestination!!.id == R.id.openEmailClientFragment }

        // Names the activities whose intent filters accept a VIEW intent for the URI.
        fun opens(uri: String) = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0).map { it.activityInfo.name }
        // An unrelated https link must not resolve to any of the app's activities.
        assertEquals(emptyList<String>(), opens("https://www.example.org/news/2026"))
        // The last outbox entry holds the link the server mailed.
        val mailed = server.store().outbox.last().get("link").asString
        assertEquals(listOf(AuthenticationActivity::class.java.name), opens(mailed))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(mailed)).setClassName(app, opens(mailed).single())
        // Delivers the link to the running authentication activity as a new intent.
        controller.newIntent(link)
        idle()
        assertEquals(R.id.passwordRecoveryFragment, nav(auth).currentDestination!!.id)
        // The link also opens the form when it starts the app afresh.
        val fresh = start(link).also { repeat(5) { idle() } }.get()
        assertEquals(R.id.passwordRecoveryFragment, nav(fresh).currentDestination!!.id)
        val recovery = current(fresh)
        val oldHash = account.passwordHash
        // "weakpass1!" has no upper-case letter, so the upper-case rule's toast must show.
        type(recovery, R.id.forgottenPasswordNewPassword, "weakpass1!")
        type(recovery, R.id.forgottenPasswordRetypeNewPassword, "weakpass1!")
        click(recovery, R.id.passwordRecoveryNext)
        assertEquals(app.getString(R.string.account_password_no_upper_case_char), ShadowToast.getTextOfLatestToast())

        // "N3w!passw" has nine characters with an upper-case letter, a digit and a symbol.
        type(recovery, R.id.forgottenPasswordNewPassword, "N3w!passw")
        type(recovery, R.id.forgottenPasswordRetypeNewPassword, "N3w!passw")
        click(recovery, R.id.passwordRecoveryNext)
        // Success is detected by its toast; after it, the server must have cleared the recovery
        // flag and changed the hash.
        waitUntil("the recovery answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.password_recovery_success) }
        assertFalse(account.recoveryPending)
        assertNotEquals(oldHash, account.passwordHash)
    }

    @Test
    fun ssoSignInDuringMaintenanceHidesTheLoadingOverlay() {
        // Changes the shared server config; the finally block resets it so later tests see normal
        // service.
        val maintenance = server.store().config.getAsJsonObject("maintenance")
        maintenance.addProperty("active", true)
        try {
            val screen = Robolectric.buildActivity(ConnectionActivity::class.java, ConnectionActivity.newIntent(app)).setup().get()
            screen.binding.emailSSOTextInputEditText.setText("sso@example.com")
            screen.binding.signinSSO.performClick()
            // The overlay shows at once on click, before the server answers.
            assertEquals(View.VISIBLE, screen.binding.loadingContainer.visibility)
            // The maintenance answer must hide the overlay again, or this wait times out.
            waitUntil("the overlay to hide") { screen.binding.loadingContainer.visibility != View.VISIBLE }
        } finally {
            maintenance.addProperty("active", false)
        }
    }
}
