/*
 * Base class for server tests that need a signed-in, licensed user and a way to run the app's
 * services and WorkManager work under Robolectric. signIn seeds a user in the test server's store,
 * logs in through the app's Retrofit API, stores the returned user and sets Session and the device
 * preference. row, and so seedProject, need the userId that signIn sets. sync and runWork start
 * the real entry point and then poll with waitFor, which keeps idling the main looper so
 * broadcasts and posted results reach the test.
 */
package com.ixrovo.bulldozair.sync

import com.ixrovo.bulldozair.online
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.di.ApplicationModule
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.deviceUUID
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A signed-in session with a licensed user, set up as the app does after sign-in (AuthenticationViewModel.validateUser). */
abstract class SignedIn : ServerTest() {

    lateinit var userId: String
    /**
     * A fresh id for each test instance, sent as the device in the login body.
     */
    val deviceId = UUID.randomUUID().toString()

    /**
     * Clears the local database before seeding, so each sign-in starts with no local rows. The
     * seeded user gets a Professional licence whose end_premium is 86,400,000 ms (one day) after
     * now. The seeded JsonObject is returned so a test can change the server's user afterwards,
     * for example its licence.
     */
    fun signIn(email: String = "pro-${UUID.randomUUID()}@example.com"): JsonObject {
        val app = RuntimeEnvironment.getApplication()
        online()
        DatabaseManager.getInstance(app).helper.clearDatabase()
        val seeded = server.store().addUser(email, "Str0ng!pass", "Pro", "User")
        seeded.addProperty("license", "Professional")
        seeded.addProperty("end_premium", System.currentTimeMillis() + 86_400_000L)
        val body = JSONObject().put("email", email).put("password", "Str0ng!pass").put("device", BBDevice(deviceId).toJson())
        val response = runBlocking {
            ApplicationModule.provideRetrofitBulldozairAPI().login(body.toString().toRequestBody("application/json".toMediaType()))
        }
        val json = JSONObject(response.body().toString())
        val user = UserRepositoryImpl(DatabaseManager.getInstance(app).connectionSource).insertUserFromJson(json)
        // Session takes the token from the login response, and the device id the server returns
        // replaces the stored deviceUUID.
        Session.create(user.guid, json.getString("token"), false)
        Session.currentUserGuid = user.guid
        MainApplication.sharedPreferences.deviceUUID = json.getJSONObject("device").getString("id")
        Session.currentUser = user
        Session.currentProject = null
        userId = user.guid
        return seeded
    }

    /**
     * Starts from the common row fields, with created_by set to the signed-in user, then lets each
     * pair add or override one field. The org.json object is reparsed as the Gson JsonObject that
     * the store's put takes.
     */
    fun row(vararg kv: Pair<String, Any?>): JsonObject {
        val now = System.currentTimeMillis()
        val json = JSONObject().put("is_deleted", false).put("created_at", now).put("updated_at", now).put("created_by", userId)
        kv.forEach { (k, v) -> json.put(k, v) }
        return JsonParser.parseString(json.toString()).asJsonObject
    }

    /** A project of the signed-in user on the server, with its first note status. */
    fun seedProject(): String {
        val projectId = UUID.randomUUID().toString()
        server.store().put("projects", row("id" to projectId, "title" to "Site"), null)
        server.store().put("project_note_statuses", row("id" to UUID.randomUUID().toString(), "title" to "To do", "color" to "#ff0000", "position" to 0, "project_id" to projectId), null)
        return projectId
    }

    /** A new local note in a synced project. */
    fun newNote(service: SyncService, projectId: String, title: String): BBNote {
        val note = BBNote(title = title, projectNoteStatus = service.projectNoteStatusRepository.getFirstProjectNoteStatus(projectId), project = service.projectRepository.findById(projectId))
        service.noteRepository.create(note)
        return note
    }

    /**
     * Runs block on a new single-thread executor and waits for its result, for calls such as
     * WorkManager database reads that are kept off the main thread.
     */
    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    /**
     * Polls done every 10 ms while idling the main looper. At the deadline it returns without
     * failing, so callers assert afterwards; a final idle runs pending main-thread work either
     * way.
     */
    fun waitFor(timeoutMs: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    class Outcome {
        val events = mutableListOf<String>()
        var error: SyncService.SyncError? = null
        /**
         * The sync has ended once a success or an error broadcast key has been seen.
         */
        val ended get() = SyncService.SYNC_BROADCAST_SUCCESS in events || SyncService.SYNC_BROADCAST_ERROR in events
    }

    /** Starts a sync as the app does (SyncService.start) and runs the started service until it stops itself. */
    fun sync(type: SyncManager.SyncType, nonBlocking: Boolean = false): Pair<SyncService, Outcome> {
        val app = RuntimeEnvironment.getApplication()
        val outcome = Outcome()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Records each broadcast's extra keys as events, and keeps an error extra if one
                // is present.
                outcome.events += intent.extras!!.keySet()
                IntentCompat.getParcelableExtra(intent, SyncService.SYNC_BROADCAST_ERROR, SyncService.SyncError::class.java)?.let { outcome.error = it }
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(SyncService.SYNC_SERVICE_BROADCAST_INTENT_ACTION))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("SYNC_POPUP_BROADCAST"))
        SyncService.start(app, type, nonBlocking)
        // SyncService.start only records the intent under Robolectric. The service is built and
        // started here, and the test waits until it has both broadcast its end and stopped itself.
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(SyncService::class.java, intent).create().startCommand(0, 1).get()
        waitFor { outcome.ended && shadowOf(service).isStoppedBySelf }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        // Fails here if waitFor timed out before an end broadcast arrived.
        assertTrue(outcome.ended)
        return service to outcome
    }

    /** Runs enqueued work as WorkManager would: its stored spec, a worker from the app's HiltWorkerFactory, startWork. */
    fun runWork(id: UUID): ListenableWorker.Result {
        val result = worker(id).startWork()
        // startWork returns a future; waitFor keeps the main looper running until it completes.
        waitFor { result.isDone }
        return result.get()
    }

    /** The worker WorkManager would build for enqueued work: its stored spec, a worker from the app's HiltWorkerFactory. */
    fun worker(id: UUID): ListenableWorker {
        val app = RuntimeEnvironment.getApplication() as Bulldozair
        // The work spec must exist for the id, or !! throws.
        val spec = offMain { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id.toString())!! }
        val executor = Executors.newSingleThreadExecutor()
        // An already-set future serves as both progress updater and foreground updater, so a
        // worker's progress or foreground calls complete at once.
        val done = SettableFuture.create<Void>().apply { set(null) }
        // Passes the spec's input data with no tags, run attempt 0 and generation 0.
        val params = WorkerParameters(id, spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), app.workerFactory, { _, _, _ -> done }, { _, _, _ -> done })
        return app.workerFactory.createWorker(app, spec.workerClassName, params)!!
    }
}
