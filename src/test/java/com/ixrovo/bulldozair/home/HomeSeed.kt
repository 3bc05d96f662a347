/*
 * Base class for home-screen tests. signIn clears the database, signs a licensed user in on the
 * test server and marks the app online. project and note then insert rows through the
 * repositories' insertOrUpdate as sync would, and each note is linked to the status made with its
 * project. launch follows the launcher intent through the splash activity into the activity it
 * starts. The View and Activity helpers find Compose semantics nodes by text or content
 * description and invoke their actions, while idle and waitFor keep snapshots and the main looper
 * moving in between.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.online
import com.ixrovo.bulldozair.signInLicensed
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectUserRepositoryImpl
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** A signed-in licensed user (licence written by the test), rows inserted as sync does, the app started from its launcher. */
abstract class HomeSeed : ServerTest() {

    /**
     * Set by signIn and read by row() as created_by, so signIn must run before any row is built or
     * lateinit throws.
     */
    lateinit var userId: String
    val cs get() = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).connectionSource

    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        DatabaseManager.getInstance(app).helper.clearDatabase()
        val user = server.signInLicensed(BBDevice(UUID.randomUUID().toString()).toJson())
        // Resets the session's current project so none is set after signing in.
        Session.currentProject = null
        userId = user.guid
        online()
    }

    /**
     * On the main thread Compose runs every composition, frame and snapshot notice on the one static AndroidUiDispatcher.Main.
     * When a test ends, Robolectric empties the main looper: a dispatch or frame that
     * Main had posted is dropped while its scheduled flag stays set, so Main never posts again and no later test recomposes.
     */
    @Before
    fun reviveComposeMain() {
        // Takes the dispatcher out of Main's context and resets its private fields by reflection.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun Any.set(name: String, value: Any) = javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
        // Points Main and its frame clock at the current thread's Choreographer.
        main.set("choreographer", Choreographer.getInstance())
        main.frameClock.set("choreographer", Choreographer.getInstance())
        // Clearing both scheduled flags lets Main schedule again. The empty dispatch and frame
        // callback then post fresh work through it.
        main.set("scheduledTrampolineDispatch", false)
        main.set("scheduledFrameDispatch", false)
        main.dispatch(EmptyCoroutineContext, Runnable { })
        main.javaClass.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java).invoke(main, Choreographer.FrameCallback { })
    }

    /**
     * Common sync fields, with timestamps 1000 and created_by set to the signed-in user. The kv
     * pairs are put afterwards, so they override any of these on the same key.
     */
    fun row(id: String = UUID.randomUUID().toString(), vararg kv: Pair<String, Any?>): JSONObject {
        val json = JSONObject().put("id", id).put("is_deleted", false).put("created_at", 1_000L).put("updated_at", 1_000L)
            .put("latest_from_server", 1_000L).put("created_by", userId)
        kv.forEach { (k, v) -> json.put(k, v) }
        return json
    }

    /** A project the user owns, in the app's DB as sync stores it. */
    fun project(title: String, vararg kv: Pair<String, Any?>): String {
        val id = UUID.randomUUID().toString()
        // Project row, then an OWNER link for the user, then a "To do" status at position 0 for
        // the project.
        ProjectRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(id, "title" to title, *kv)), true)
        ProjectUserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(),
            "project_id" to id, "user_id" to userId, "role" to Roles.OWNER.roleId)), true)
        statuses[id] = UUID.randomUUID().toString()
        ProjectNoteStatusRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(statuses[id]!!,
            "title" to "To do", "color" to "#888888", "position" to 0, "project_id" to id)), true)
        return id
    }

    /**
     * Project id to its default status id, filled by project(). For a project made elsewhere,
     * note() puts null, and org.json's put drops that key.
     */
    private val statuses = mutableMapOf<String, String>()

    fun note(projectId: String, number: Int, title: String, vararg kv: Pair<String, Any?>): String {
        val id = UUID.randomUUID().toString()
        // Defaults are status 0, read and not archived. The kv pairs come last and can override
        // any of them.
        NoteRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(id, "project_id" to projectId, "number" to number,
            "title" to title, "status" to 0, "is_read" to true, "is_archived" to false, "project_note_status_id" to statuses[projectId], *kv)), true)
        return id
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** The launcher (SplashScreenActivity) routed as the app routes it; returns the activity it starts. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first launcher activity found for this package, and first() throws if there is
        // none.
        val name = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        val splash = start(Class.forName(name) as Class<Activity>, launcher)
        // The splash must have started another activity, or the !! throws.
        val next = shadowOf(splash).nextStartedActivity!!
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun idle() {
        // Sends pending snapshot changes so Compose sees state written outside composition. It
        // then runs main-looper tasks due within the next 50 ms of the looper clock.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }

    /**
     * Returns done()'s final value instead of throwing, leaving the failure to the caller. One
     * last idle runs after the loop ends.
     */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        idle()
        return done()
    }

    private fun roots(v: View): List<SemanticsNode> = when {
        // Robolectric runs no draw pass, where Compose lays out changed content: lay it out before reading it
        v is ViewRootForTest -> listOf(v.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Preorder walk: the node, then each child's subtree.
     */
    private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    fun View.nodes() = roots(this).asSequence().flatMap { it.all() }

    fun Activity.nodes() = window.decorView.nodes()

    /**
     * Each node's text entries and content descriptions, in tree order.
     */
    fun View.texts() = nodes().flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).asSequence()
    }.toList()

    fun Activity.texts() = window.decorView.texts()

    /** Clicks the nearest clickable holding this text or content description, as a tap would. */
    fun Activity.click(label: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick) =
        window.decorView.click(label, action)

    fun View.click(label: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick) {
        idle()
        // Waits for the label but carries on if it never appears. The lookup below then throws
        // with every text seen.
        waitFor(20_000) { label in texts() }
        // The unmerged tree matches the node that holds the text itself, so the loop climbs to the
        // nearest ancestor with the action. The !! throws if there is none.
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        } ?: throw AssertionError("no '$label' in ${texts()}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(action) == null) n = n.parent
        n!!.config[action].action!!.invoke()
        idle()
    }

    fun Activity.type(text: String) {
        // If no node accepting SetText appears within 15 s, the first() below throws
        // NoSuchElementException.
        waitFor(15_000) { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    val helper get() = Bulldozair.databaseHelper
}
