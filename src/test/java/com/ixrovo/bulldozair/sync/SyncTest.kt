/*
 * Runs the sync paths a signed-in user meets, each through the app's own entry point against the
 * test server. These cover manual full and incremental syncs, syncs stopped by licence or mobile
 * verification, the auto sync worker, the analytics worker and the rescue sync. Server state is
 * set in server.store() before a run and read back after it. Local state is read through the
 * returned service's repositories and through shared preferences.
 */
package com.ixrovo.bulldozair.sync

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.StatsEventRepositoryImpl
import com.ixrovo.bulldozair.di.ApplicationModule
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.intervalMaxMinutes
import com.ixrovo.bulldozair.utils.intervalMinMinutes
import com.ixrovo.bulldozair.utils.rescueTaskMustRun
import com.ixrovo.bulldozair.utils.syncId
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncTest : SignedIn() {

    @Test
    fun manualSyncPushesNewNoteAndPullsPagedRowsAndRemovals() {
        signIn()
        val store = server.store()
        val projectId = seedProject()
        // Seeds 205 tags, all of which the first full sync must bring down.
        repeat(205) { store.put("tags", row("id" to "tag-$it", "title" to "Tag $it", "project_id" to projectId), null) }

        val (service, first) = sync(SyncManager.SyncType.FULL)
        assertEquals(null, first.error)
        assertTrue(SyncService.SYNC_BROADCAST_INCREASE_STEP_COUNT in first.events)
        assertTrue(SyncService.SYNC_BROADCAST_START_DOWNLOAD_SERVICE in first.events)
        assertEquals("Site", service.projectRepository.findById(projectId).title)
        assertEquals(205, service.tagRepository.findByProject(projectId).size)

        // Home opens the first project after its first sync, then syncs from its footer with the project open
        Session.currentProject = service.projectRepository.findById(projectId)
        val note = newNote(service, projectId, "Crack in the wall")
        // The server marks tag-7 deleted, so the next incremental sync must remove it locally,
        // leaving 205 - 1 = 204.
        store.put("tags", row("id" to "tag-7", "title" to "Tag 7", "project_id" to projectId, "is_deleted" to true), null)

        val (again, second) = sync(SyncManager.SyncType.INCREMENTAL, nonBlocking = true)
        assertTrue(SyncService.SYNC_BROADCAST_SUCCESS in second.events)
        assertEquals("Crack in the wall", store.row("notes", note.guid).data.get("title").asString)
        // A nonzero latestFromServer shows that the pushed note's local row was updated after the
        // push.
        assertNotEquals(0L, again.noteRepository.findById(note.guid).latestFromServer)
        assertNull(again.tagRepository.findById("tag-7"))
        assertEquals(204, again.tagRepository.findByProject(projectId).size)
        // A third incremental sync with nothing new must still end in success.
        assertTrue(SyncService.SYNC_BROADCAST_SUCCESS in sync(SyncManager.SyncType.INCREMENTAL, nonBlocking = true).second.events)
    }

    @Test
    fun endedLicenceAndUnverifiedMobileStopTheSyncWithTheirOutcomes() {
        val user = signIn()
        // user is the seeded server record returned by signIn, so changing it changes what the
        // server reports at the next sync.
        user.addProperty("license", "LicenceEnded")
        val (_, ended) = sync(SyncManager.SyncType.INCREMENTAL)
        assertTrue(SyncService.SYNC_BROADCAST_LICENCE_ENDED in ended.events)
        assertEquals("Stopping syncAllTask, licence not valid", ended.error?.message)

        user.addProperty("license", "Professional")
        // With a licence again but a mobile number set, the sync is expected to stop with
        // MOBILE_VERIFICATION_REQUIRED in its error.
        user.addProperty("mobile", "+33612345678")
        val (_, unverified) = sync(SyncManager.SyncType.INCREMENTAL)
        assertTrue(unverified.error!!.message.contains("MOBILE_VERIFICATION_REQUIRED"))
        // The sync id kept in preferences must be one the server registered, so the sync was
        // opened before it stopped.
        val syncId = MainApplication.sharedPreferences.syncId
        assertTrue(syncId != null && server.store().syncs.containsKey(syncId))
    }

    @Test
    fun autoSyncIsScheduledInItsDelayWindowThenPushesAndReschedules() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val store = server.store()
        store.config.getAsJsonObject("auto_sync").addProperty("end_time_utc", "00:00")
        val projectId = seedProject()
        val service = sync(SyncManager.SyncType.FULL).first
        val workManager = WorkManager.getInstance(app)
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Exactly one ENQUEUED run of the unique auto sync work must exist. Its delay is read from
        // the stored spec off the main thread.
        fun scheduled() = workManager.getWorkInfosForUniqueWork(BulldozairWorkManager.AUTO_SYNC_WORKER).get().single { it.state == WorkInfo.State.ENQUEUED }
        fun delayMinutes(work: WorkInfo) = TimeUnit.MILLISECONDS.toMinutes(offMain { specs.getWorkSpec(work.id.toString())!! }.initialDelay)

        MainApplication.sharedPreferences.intervalMinMinutes = 0
        BulldozairWorkManager.setupAutoSyncWorker(app)
        // With a minimum of 0 the delay is expected within 30 to 60 minutes; with 5 and 7 it must
        // fall within 5 to 7.
        assertTrue(delayMinutes(scheduled()) in 30..60)
        MainApplication.sharedPreferences.intervalMinMinutes = 5
        MainApplication.sharedPreferences.intervalMaxMinutes = 7
        // Setting the worker up again leaves a single ENQUEUED run, now with the new window.
        BulldozairWorkManager.setupAutoSyncWorker(app)
        val work = scheduled()
        assertTrue(delayMinutes(work) in 5..7)

        val note = newNote(service, projectId, "Written offline")
        // The note is created only after the full sync, so only the auto sync run can push it.
        assertEquals(ListenableWorker.Result.success(), runWork(work.id))
        assertEquals("Written offline", store.row("notes", note.guid).data.get("title").asString)
        assertTrue(store.syncs.values.any { it.get("mode").asString.startsWith("auto_push") })
        // A different enqueued id after the run shows that the worker scheduled its next run.
        assertNotEquals(work.id, scheduled().id)
    }

    @Test
    fun trackedEventsAreSentByTheAnalyticsWorkerInChunksThenDeleted() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // The worker must send all 150 events, however it chunks them, and the local table must be
        // empty afterwards.
        repeat(150) { Analytics.getInstance(app).track(app, EventType.PAGEVIEW, "screen_$it") }

        BulldozairWorkManager.setupPeriodicSendingAnalytics(app)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("BulldozairWorkManager_SendAnalytics").get().single { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(ListenableWorker.Result.success(), runWork(work.id))

        val sent = server.store().statEvents.filter { it.get("page_name")?.asString?.startsWith("screen_") == true }
        // Sets are compared, so neither the order nor a repeated send is checked.
        assertEquals((0 until 150).map { "screen_$it" }.toSet(), sent.map { it.get("page_name").asString }.toSet())
        assertEquals("PAGEVIEW", sent.first().get("type").asString)
        assertEquals(0L, StatsEventRepositoryImpl(DatabaseManager.getInstance(app).connectionSource).count())
    }

    @Test
    fun rescueSyncUploadsTheZippedDatabase() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        var ended = false
        val listener = object : SyncManager.OnSyncListener {
            override fun onSyncSuccess() { ended = true }
            override fun onSyncError(message: String) {}
        }
        // syncRescue runs on its own thread inside runBlocking, leaving this thread free to idle
        // the main looper in waitFor until onSyncSuccess.
        thread {
            runBlocking {
                SyncManager.syncRescue(app, SyncManager.SyncType.RESCUE, listener, ApplicationModule.provideRetrofitBulldozairAPI(),
                    ApplicationModule.provideRetrofitConfigAPI(), ApplicationModule.provideRetrofitFileUploadAPI())
            }
        }
        waitFor { ended }
        // single requires exactly one rescue upload under the user's folder. It must be a
        // non-empty _sqlite.zip, and rescueTaskMustRun is cleared afterwards.
        val rescue = server.store().blobs.entries.single { it.key.startsWith("logfiles-android-rescue-task/user-$userId/") }
        assertTrue(rescue.key.endsWith("_sqlite.zip") && rescue.value.data().size > 0)
        assertFalse(MainApplication.sharedPreferences.rescueTaskMustRun)
    }
}
