/*
 * Exercises jobs of an already signed-in user under Robolectric: each test signs in through the
 * SignedIn base and changes the server's store. It then drives an activity, view model or service
 * and checks both the app's reaction and the store. Asynchronous work is awaited by polling that
 * steps the main looper and sleeps in real time. Compose buttons are pressed through their
 * semantics tree rather than through views. Started activities are read from Robolectric's
 * shadows, with intents that name no component skipped.
 */
package com.ixrovo.bulldozair.auth

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.activity.LicenceEndedActivity
import com.ixrovo.bulldozair.auth.passwordrecovery.PasswordRecoveryFragment
import com.ixrovo.bulldozair.gcm.MyFirebaseMessagingService
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.invitation.InvitationActivity
import com.ixrovo.bulldozair.invitation.InvitationViewModel
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.sync.SignedIn
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.utils.deviceToken
import com.ixrovo.bulldozair.utils.deviceUUID
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs of a signed-in user: licence ended, invitations, push messages and the password-recovery link, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignedInJobsTest : SignedIn() {

    /**
     * A getter, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls cond with 20 ms looper steps and 10 ms real sleeps; throws IllegalStateException
     * naming what after 30 seconds.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Clicks the Compose node showing this text, as a tap on it would. */
    private fun click(activity: Activity, text: String) {
        // Collects Compose roots anywhere under the view; a ViewRootForTest is returned without
        // searching inside it.
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        // Flattens the semantics tree depth-first, each parent before its children.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Picks the first node that has a click action and whose text list holds an entry exactly
        // equal to text; first throws if none matches.
        val node = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsActions.OnClick in n.config
        }
        // Calls the click action's lambda directly, with no touch events; the !! throws if the
        // action carries none.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun anEndedLicenceStopsTheSyncAndContinueSyncsAgainOnceRenewed() {
        val me = signIn()
        // The server user's licence is changed so the next full sync reports the licence as ended.
        me.addProperty("license", "LicenceEnded")
        val (_, first) = sync(SyncManager.SyncType.FULL)
        assertTrue(SyncService.SYNC_BROADCAST_LICENCE_ENDED in first.events)

        val activity = Robolectric.buildActivity(LicenceEndedActivity::class.java, LicenceEndedActivity.newIntent(app)).setup().get()
        // Lets composition finish before the button is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        // The licence is renewed before Continue, so the sync it restarts can succeed.
        me.addProperty("license", "Professional")
        click(activity, app.getString(R.string.continue_button))
        // Robolectric records the started service without running it, so the test creates
        // SyncService and calls startCommand itself.
        val started = shadowOf(app).nextStartedService
        assertEquals(SyncService::class.java.name, started.component!!.className)
        Robolectric.buildService(SyncService::class.java, started).create().startCommand(0, 1)
        var home: Intent? = null
        // Drains started intents until one names a component, then keeps it.
        waitUntil("home") { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun invitationsAreListedThenAcceptedOneByOneOrAllAndRefused() {
        val me = signIn("invited@example.com")
        val inviter = server.store().addUser("inviter@example.com", "Str0ng!pass", "In", "Viter")
        // Four projects created by the inviter, each with an invitation for the invited address;
        // the list keeps their ids in order.
        val projects = (1..4).map { n ->
            val p = JsonObject().apply {
                addProperty("id", UUID.randomUUID().toString()); addProperty("title", "Project $n")
                addProperty("created_by", inviter.get("id").asString); addProperty("is_deleted", false)
            }
            server.store().put("projects", p, null)
            server.store().invite(p.get("id").asString, inviter.get("id").asString, "invited@example.com", 3)
            p.get("id").asString
        }

        val activity = Robolectric.buildActivity(InvitationActivity::class.java, InvitationActivity.newIntent(app)).setup().get()
        val vm = ViewModelProvider(activity)[InvitationViewModel::class.java]
        waitUntil("the list") { vm.invitations.value.size == 4 }
        val byProject = vm.invitations.value.associateBy { it.projectId }
        assertEquals("Project 1", byProject.getValue(projects[0]).title)
        assertEquals("In Viter", byProject.getValue(projects[0]).inviterName)

        // A non-null placeholder: each callback passes null on success, so waiting for null
        // detects completion.
        var accepted: Exception? = Exception("pending")
        vm.acceptInvitation(byProject.getValue(projects[0])) { accepted = it }
        var refused: Exception? = Exception("pending")
        vm.refuseInvitation(byProject.getValue(projects[1])) { refused = it }
        waitUntil("accept and refuse") { accepted == null && refused == null }
        // Four invitations minus one accepted and one refused leaves two.
        assertEquals(2, vm.invitations.value.size)

        // -1 means acceptAll has not answered yet; it reports how many it accepted.
        var count = -1
        vm.acceptAll { count = it }
        waitUntil("accept all") { count >= 0 }
        assertEquals(2, count)
        assertTrue(vm.invitations.value.isEmpty())
        // The user must belong to projects 0, 2 and 3, but not to project 1, which was refused.
        assertEquals(setOf(projects[0], projects[2], projects[3]), server.store().projectsOf(me.get("id").asString))
        assertEquals("refused", server.store().invitations.values.single { it.get("project_id").asString == projects[1] }.get("status").asString)
    }

    /**
     * Builds a RemoteMessage from string extras, one per pair.
     */
    private fun message(vararg pairs: Pair<String, String>) = RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun pushTokenReachesTheServerBackupRunsARescueSyncOthersNotify() {
        signIn("push@example.com")
        // The !! requires signIn to have stored a device id.
        val deviceId = app.sharedPreferences.deviceUUID!!
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The token is saved locally at once and reaches the server asynchronously, hence the
        // wait.
        service.onNewToken("push-token-1")
        assertEquals("push-token-1", app.sharedPreferences.deviceToken)
        waitUntil("the device's token on the server") {
            server.store().devices.getValue(deviceId).get("push_notification_token")?.asString == "push-token-1"
        }

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A custom message titled backup_db must start a sync that uploads under this user's
        // rescue path and posts no notification.
        service.onMessageReceived(message("type" to "custom", "gcm.n.title" to "backup_db", "gcm.n.e" to "1"))
        waitUntil("the rescue sync") {
            server.store().blobs.keys.any { it.startsWith("logfiles-android-rescue-task/user-$userId/") }
        }
        assertEquals(0, notifications.allNotifications.size)

        // A note message must post exactly one notification within the call; single throws
        // otherwise.
        service.onMessageReceived(message("type" to "note", "gcm.n.body" to "A note changed", "gcm.n.e" to "1"))
        val posted = notifications.allNotifications.single()
        assertEquals("1234", posted.channelId)
        // Tapping the notification must open Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertFalse(posted.extras.getCharSequence("android.text").isNullOrEmpty())
    }

    @Test
    fun aPasswordRecoveryLinkOpensTheNewPasswordFormOverHomeRunningOrNot() {
        signIn("link@example.com")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.newIntent(app)).setup()
        // Link built from the server URL switched to https plus passwordrecovery/ and the user id,
        // sent explicitly to AuthenticationActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.url().replace("http:", "https:") + "passwordrecovery/" + userId)).setClass(app, AuthenticationActivity::class.java)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, link).setup().get()
        // For a signed-in user, the authentication activity forwards the link and finishes.
        val next = generateSequence { shadowOf(auth).nextStartedActivity }.first { it.component != null }
        assertTrue(auth.isFinishing)
        // Robolectric keeps no task: as the system does for a singleTop activity, the running Home gets the intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(next.component!!, 0).launchMode)
        // Delivered to the existing Home as a new intent, then the looper runs its fragment
        // transaction.
        home.newIntent(next)
        shadowOf(Looper.getMainLooper()).idle()
        val form = home.get().supportFragmentManager.fragments.filterIsInstance<PasswordRecoveryFragment>().single()
        assertTrue(form.isVisible)
        // The form must receive the user id taken from the link.
        assertEquals(userId, form.requireArguments().getString(PasswordRecoveryFragment.ARG_DEEP_LINK_USER_ID))
        // With no Home running, the link starts Home fresh.
        val fresh = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fresh.supportFragmentManager.fragments.filterIsInstance<PasswordRecoveryFragment>().single().isVisible)
    }
}
