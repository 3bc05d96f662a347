package com.ixrovo.bulldozair.auth

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.account.AccountActivity
import com.ixrovo.bulldozair.account.AccountViewModel
import com.ixrovo.bulldozair.activity.LicenceEndedActivity
import com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordFragment
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import com.ixrovo.bulldozair.auth.resignin.ResignInFragment
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.services.file.orphanfiles.CleanOrphanFilesService
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.sync.SignedIn
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.utils.autoSyncActive
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.notify
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Re-sign-in, forgot password while signed in, phone verification and the account screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : SignedIn() {

    /**
     * Read on each access, so that every test uses the Application of its own run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Files written by localFile, deleted after each test.
     */
    private val copies = mutableListOf<File>()

    @After
    fun removeCopies() = copies.forEach { it.delete() }

    /**
     * Advances the paused main looper by 20 ms, running whatever was posted for that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls the condition, advancing the looper between checks; after 30 s it throws an
     * IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /** The Compose nodes of every window the app shows (activities and dialogs). */
    private fun nodes(): List<SemanticsNode> {
        // Walks the view tree down to the Compose roots it contains; it does not descend below a
        // root once found.
        fun owners(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { owners(g.getChildAt(it)) } } ?: emptyList()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The private view list of WindowManagerGlobal is read by reflection, so dialog windows,
        // which sit outside the activity's view tree, are searched too.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.toList().filterIsInstance<View>().flatMap { owners(it) }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Matches only a node with a text entry exactly equal to the given string.
     */
    private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    /** Taps the clickable node showing this text. */
    private fun click(text: String) {
        // Uses the first clickable node with exactly this text; if there is none, first throws
        // NoSuchElementException.
        nodes().first { it.shows(text) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the switch on the row labelled with this text (the last node showing it, below any section title). */
    private fun toggle(label: String) {
        val all = nodes()
        // The label is the last non-clickable node showing it; the switch chosen is the toggleable
        // node whose vertical centre is nearest, so a label centred at y=300 picks a switch
        // centred at 310 over one at 120.
        val row = all.last { it.shows(label) && SemanticsActions.OnClick !in it.config }
        val y = row.positionInRoot.y + row.size.height / 2f
        all.filter { SemanticsProperties.ToggleableState in it.config }.minBy { abs(it.positionInRoot.y + it.size.height / 2f - y) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * A minimal main-frame GET request, enough to hand a URL to the WebViewClient's
     * shouldOverrideUrlLoading.
     */
    private fun webRequest(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The identity provider's answer to an authorization URL for this e-mail, sent to the callback host the screen expects. */
    private fun callback(url: String, email: String, host: String): Uri {
        val conn = URL("$url&email=${Uri.encode(email)}").openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        assertEquals(302, conn.responseCode)
        val location = Uri.parse(conn.getHeaderField("Location")).also { conn.disconnect() }
        // The callback keeps its path and query but gets https and the host the screen expects, so
        // the WebViewClient treats it as the sign-in result.
        return location.buildUpon().scheme("https").encodedAuthority(host).build()
    }

    private fun users() = UserRepositoryImpl(DatabaseManager.getInstance(app).connectionSource)

    private fun licenceEnded(): LicenceEndedActivity {
        // LicenceEndedActivity serves as the host screen for the re-sign-in and forgot-password
        // fragments.
        val activity = Robolectric.buildActivity(LicenceEndedActivity::class.java, LicenceEndedActivity.newIntent(app)).setup().get()
        idle()
        return activity
    }

    @Test
    fun aRefusedTokenOpensReSignInWhichRefusesAnotherAccountThenSignsTheUserInAgain() {
        signIn("resign@example.com")
        server.store().addUser("other@example.com", null, "Other", "User")
        val device = server.store().devices.getValue(app.sharedPreferences.deviceUUID!!)
        // The server now treats this device as logged out, which the sync started below runs into,
        // bringing up re-sign-in.
        device.addProperty("is_logged_out", true)
        val oldToken = Session.token

        val activity = licenceEnded()
        click(app.getString(R.string.continue_button))
        val started = shadowOf(app).nextStartedService
        // Robolectric only records started services, so the SyncService is created and run here by
        // hand.
        Robolectric.buildService(SyncService::class.java, started).create().startCommand(0, 1)
        waitUntil("the re-sign-in screen") {
            (activity.supportFragmentManager.findFragmentByTag("KEY_RESIGN_IN_FRAGMENT") as? ResignInFragment)?.isResumed == true
        }
        assertEquals(View.VISIBLE, activity.binding.signInLayout.visibility)
        val resignIn = activity.supportFragmentManager.findFragmentByTag("KEY_RESIGN_IN_FRAGMENT") as ResignInFragment
        assertEquals("resign@example.com", resignIn.binding.emailTextView.text.toString())

        fun ssoAs(email: String) {
            val before = shadowOf(resignIn.binding.webView).lastLoadedUrl
            resignIn.binding.signInButton.performClick()
            waitUntil("the SSO page") { shadowOf(resignIn.binding.webView).lastLoadedUrl.let { it != null && it != before } }
            val uri = callback(shadowOf(resignIn.binding.webView).lastLoadedUrl, email, "sso.company.example")
            shadowOf(resignIn.binding.webView).webViewClient.shouldOverrideUrlLoading(resignIn.binding.webView, webRequest(uri))
        }

        // A different account is refused: a dialog names both addresses and the old token stays in
        // place.
        ssoAs("other@example.com")
        waitUntil("the account mismatch dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message.contains("resign@example.com") && message.contains("other@example.com"))
        assertEquals(oldToken, Session.token)
        ShadowDialog.getLatestDialog().dismiss()

        // The same account signs in again: the layout hides, the token changes and the server no
        // longer marks the device as logged out.
        ssoAs("resign@example.com")
        waitUntil("the re-sign-in to close") { activity.binding.signInLayout.visibility != View.VISIBLE }
        assertNotEquals(oldToken, Session.token)
        assertFalse(device.get("is_logged_out").asBoolean)
    }

    @Test
    fun forgotPasswordWhileSignedInSendsTheRecoveryMailToTheSessionsAddress() {
        signIn("forgot@example.com")
        val activity = licenceEnded()
        // Shown directly, without going through a refused sync.
        activity.showResignInFragment()
        idle()
        activity.binding.signInLayout.onForgottenPasswordClicked()
        idle()
        val forgot = activity.supportFragmentManager.findFragmentByTag("KEY_FORGOT_PASSWORD_FRAGMENT") as ForgotPasswordFragment
        waitUntil("the mail sent screen") { forgot.requireView().findViewById<TextView>(R.id.forgottenPasswordEmailInfo).text.toString() == "forgot@example.com" }
        assertEquals(View.VISIBLE, forgot.requireView().findViewById<View>(R.id.emailSentLayout).visibility)
        assertEquals(View.GONE, forgot.requireView().findViewById<View>(R.id.loadingContainer).visibility)
        val mail = server.store().outbox.last()
        assertEquals("forgot@example.com", mail.get("to").asString)
        assertTrue(mail.get("link").asString.endsWith("passwordrecovery/$userId"))
    }

    @Test
    fun phoneVerificationSendsTheNumberThenTheTextedCodeAndStoresTheNumber() {
        val me = signIn("phone@example.com")
        val controller = Robolectric.buildActivity(PhoneVerificationActivity::class.java, PhoneVerificationActivity.newIntent(app)).setup()
        val activity = controller.get()
        idle()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()
        // France with the local number 612345678 is expected to reach the server as +33612345678.
        screen().findViewById<com.hbb20.CountryCodePicker>(R.id.ccp).setCountryForNameCode("FR")
        screen().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.phoneInputLayout).editText!!.setText("612345678")
        screen().findViewById<View>(R.id.continueButton).performClick()
        waitUntil("the code screen") { nav.currentDestination!!.id == R.id.sendVerificationCodeFragment }
        val sms = server.store().outbox.last()
        assertEquals("+33612345678", sms.get("to").asString)

        screen().findViewById<EditText>(R.id.codeEditText).setText(sms.get("code").asString)
        screen().findViewById<View>(R.id.continueButton).performClick()
        waitUntil("the activity to finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.message_phone_number_verified), ShadowToast.getTextOfLatestToast())
        assertEquals("+33612345678", me.get("mobile").asString)
        assertTrue(server.store().accounts.getValue(userId).mobileVerified)
        assertEquals("+33612345678", users().findById(userId).mobile)
    }

    /**
     * Writes the bytes both to fullFilePath, creating its directories, and to file.file, records
     * both for deletion and sets the size.
     */
    private fun localFile(name: String, bytes: ByteArray, userId: String? = null): BBFile {
        val file = BBFile(extension = "jpg", userId = userId).apply { fileName = name }
        File(file.fullFilePath).also { it.parentFile?.mkdirs() }.writeBytes(bytes)
        file.file.writeBytes(bytes)
        copies += file.file
        copies += File(file.fullFilePath)
        file.setSize(bytes.size.toLong())
        return file
    }

    @Test
    fun accountShowsTheServersProfileAndSavesANewPictureThatIsUploaded() {
        val me = signIn("account@example.com")
        // Renamed on the server after sign-in, so seeing "Renamed" proves the screen fetched the
        // profile from the server.
        me.addProperty("firstname", "Renamed")
        val activity = Robolectric.buildActivity(AccountActivity::class.java, AccountActivity.newIntent(app)).setup().get()
        val vm = ViewModelProvider(activity)[AccountViewModel::class.java]
        waitUntil("the server's profile") { vm.firstName == "Renamed" }
        assertEquals("Renamed", users().findById(userId).firstName)
        assertEquals("version 3.78.1", vm.version)

        // Each index is truncated to a byte, so the values repeat every 256 bytes.
        val bytes = ByteArray(3000) { it.toByte() }
        val picture = localFile("avatar", bytes)
        vm.setUserPicture(picture)
        click(app.getString(R.string.history_action_save))
        waitUntil("the saved picture") { users().findById(userId).pictureFile?.guid == picture.guid }
        val work = WorkManager.getInstance(app).getWorkInfosByTag(BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG).get().single { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(ListenableWorker.Result.success(), runWork(work.id))
        // The blob key follows the user's folder and the picture's name and extension.
        assertArrayEquals(bytes, server.store().blobs["storage/users/$userId/avatar.jpg"]!!.data())
    }

    @Test
    fun aPictureSavedInTheAccountReachesTheServersProfileWithTheNextSync() {
        val me = signIn("portrait@example.com")
        me.addProperty("firstname", "Shown")
        val activity = Robolectric.buildActivity(AccountActivity::class.java, AccountActivity.newIntent(app)).setup().get()
        val vm = ViewModelProvider(activity)[AccountViewModel::class.java]
        waitUntil("the server's profile") { vm.firstName == "Shown" }
        val picture = localFile("portrait", ByteArray(2000) { it.toByte() })
        vm.setUserPicture(picture)
        click(app.getString(R.string.history_action_save))
        waitUntil("the saved picture") { users().findById(userId).pictureFile?.guid == picture.guid }

        // The incremental sync is expected to send the new file_id to the server's user row.
        sync(SyncManager.SyncType.INCREMENTAL)
        assertEquals(picture.guid, server.store().row("users", userId).data.get("file_id")?.asString)
    }

    @Test
    fun accountSavesSettingsFreesOrphanFilesAndLogsOut() {
        signIn("settings@example.com")
        app.sharedPreferences.autoSyncFeatureFlagEnabled = true
        val files = FileRepositoryImpl(DatabaseManager.getInstance(app).connectionSource)
        // A 2048-byte file owned by the user and saved in the database, so the cleanup should
        // report exactly 2048 freed bytes.
        val orphan = localFile("orphan", ByteArray(2048), userId).also { files.create(it) }
        val activity = Robolectric.buildActivity(AccountActivity::class.java, AccountActivity.newIntent(app)).setup().get()
        val vm = ViewModelProvider(activity)[AccountViewModel::class.java]
        idle()

        toggle(app.getString(R.string.account_auto_sync))
        toggle(app.getString(R.string.account_receive_notifications))
        // After one tap on each switch, both preferences read false.
        assertFalse(app.sharedPreferences.autoSyncActive)
        assertFalse(app.sharedPreferences.notify)

        click(app.getString(R.string.account_free_up_space))
        val started = shadowOf(app).nextStartedService
        assertEquals(CleanOrphanFilesService::class.java.name, started.component!!.className)
        // Run by hand, as the service is only recorded as started.
        Robolectric.buildService(CleanOrphanFilesService::class.java, started).create().startCommand(0, 1)
        waitUntil("the freed size") { vm.cleanedOrphanFilesSize != null }
        assertEquals(2048L, vm.cleanedOrphanFilesSize)
        assertFalse(orphan.file.exists())

        val deviceId = app.sharedPreferences.deviceUUID!!
        click(app.getString(R.string.account_activity_button_logout))
        // The logout confirmation takes a typed word; the first editable node gets the delete text
        // before the delete button is tapped.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(app.getString(R.string.delete)))
        idle()
        click(app.getString(R.string.delete))
        var next: android.content.Intent? = null
        // nextStartedActivity consumes the intent it returns, so it is captured inside the
        // condition.
        waitUntil("the authentication screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(AuthenticationActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
        assertFalse(Session.isValid())
        // Logout marks the device as deleted on the server and removes the local user row.
        assertTrue(server.store().devices.getValue(deviceId).get("is_deleted").asBoolean)
        assertNull(users().findById(userId))
    }
}
