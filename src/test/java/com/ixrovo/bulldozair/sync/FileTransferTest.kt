/*
 * Drives file transfer end to end against the test server. A signed-in user's project is synced,
 * local files are written and registered, and the app's own entry points then run: instant and
 * periodic upload work goes through runWork or worker, and DownloadService, FileDeletionService
 * and CleanOrphanFilesService are built with Robolectric from the intents the app starts. Each
 * test compares bytes in the server store's blobs or on disk, and file rows in the local
 * repository. Every test calls syncedProject first, because localFile and photoNote use the
 * service and projectId it sets.
 */
package com.ixrovo.bulldozair.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.services.file.orphanfiles.CleanOrphanFilesService
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.File
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileTransferTest : SignedIn() {

    /**
     * Both are set by syncedProject. The service is the one left by the first full sync, and it is
     * used here only for its repositories.
     */
    private lateinit var service: SyncService
    private lateinit var projectId: String
    private val copies = mutableListOf<File>()

    /** BBFile.file is the bare relative name in the testing environment, so the repository's checks look there too. */
    @After
    fun removeCopies() = copies.forEach { it.delete() }

    private fun syncedProject() {
        signIn()
        projectId = seedProject()
        service = sync(SyncManager.SyncType.FULL).first
    }

    /**
     * Random is seeded with the size, so the same size always gives the same bytes. The bytes are
     * written both to fullFilePath and to file, the size is set, the row is created, and the bytes
     * are returned for later comparison.
     */
    private fun localFile(name: String, size: Int): Pair<BBFile, ByteArray> {
        val bytes = Random(size).nextBytes(size)
        val file = BBFile(extension = "jpg", projectId = projectId).apply { fileName = name }
        File(file.fullFilePath).writeBytes(bytes)
        file.file.writeBytes(bytes)
        copies += file.file
        file.setSize(size.toLong())
        service.fileRepository.create(file)
        return file to bytes
    }

    /** The instant upload work that the app enqueues for a file. */
    private fun enqueuedUpload(file: BBFile): UUID {
        val app = RuntimeEnvironment.getApplication()
        BulldozairWorkManager.addUploadToQueue(app, file)
        // single fails unless exactly one instant upload is still ENQUEUED, so the returned id is
        // the work just added.
        return WorkManager.getInstance(app).getWorkInfosByTag(BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG).get().single { it.state == WorkInfo.State.ENQUEUED }.id
    }

    /**
     * Making the file a note's thumbnail means the file is referenced by a note, unlike orphan in
     * the deletion test.
     */
    private fun photoNote(file: BBFile) = service.noteRepository.create(BBNote(title = "Photo note", projectNoteStatus = service.projectNoteStatusRepository.getFirstProjectNoteStatus(projectId),
        thumbnailFile = file, project = service.projectRepository.findById(projectId)))

    @Test
    fun instantUploadThenSyncThenDownloadAfterTheReadUrlExpired() {
        syncedProject()
        val app = RuntimeEnvironment.getApplication()
        val (file, bytes) = localFile("photo", 40_000)
        photoNote(file)

        val work = enqueuedUpload(file)
        assertEquals(ListenableWorker.Result.success(), runWork(work))
        // The blob lands under storage/projects/<projectId>/ with the file's name and extension,
        // and sas is expected to hold that name followed by a query.
        assertArrayEquals(bytes, server.store().blobs["storage/projects/$projectId/photo.jpg"]!!.data())
        assertTrue(service.fileRepository.findById(file.guid).sas!!.contains("photo.jpg?"))

        sync(SyncManager.SyncType.INCREMENTAL)
        val posted = service.fileRepository.findById(file.guid)
        // A nonzero latestFromServer and a server row show that the incremental sync posted the
        // file record.
        assertNotEquals(0L, posted.latestFromServer)
        assertTrue(server.store().row("files", file.guid) != null)

        File(file.fullFilePath).delete()
        // Only the sig parameter is replaced, so the stored read URL no longer works. The download
        // has to obtain a new URL, which the last assertion checks by comparing against expired.
        val expired = posted.url!!.replace(Regex("sig=[^&]+"), "sig=expired")
        posted.url = expired
        service.fileRepository.unsafeUpdate(posted)
        DownloadService.startDownloadService(app)
        // Robolectric only records started services. The sequence drains them until null and keeps
        // the first DownloadService intent, and first throws if none was started.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DownloadService::class.java.name }
        // buildService calls onCreate and onStartCommand directly; the download itself is awaited
        // below by watching the file length.
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        // The download is written to filesDir as the file guid plus .jpg, not under the name given
        // in localFile.
        val downloaded = File(app.filesDir, "${file.guid}.jpg")
        waitFor { downloaded.length() == bytes.size.toLong() }
        assertArrayEquals(bytes, downloaded.readBytes())
        assertNotEquals(expired, service.fileRepository.findById(file.guid).url)
    }

    @Test
    fun anInstantUploadStoppedAsItRunsEndsCancelledAndLogsNoFailure() {
        syncedProject()
        val (file, _) = localFile("photo", 1000)
        val worker = worker(enqueuedUpload(file)) as CoroutineWorker
        // outcome ends up holding doWork's result or the CancellationException. Inside launch,
        // cancel() cancels the launched coroutine itself before doWork is called, so doWork runs
        // in a job that is already cancelled.
        var outcome: Any? = null
        // WorkManager stops the work as it starts: each call that waits on the server ends in a cancellation
        runBlocking { launch { cancel(); outcome = try { worker.doWork() } catch (e: CancellationException) { e } }.join() }
        assertTrue("$outcome", outcome is CancellationException)
        val log = File(RuntimeEnvironment.getApplication().filesDir, LogFileHelper.INSTANT_UPLOAD_LOG_FILE_NAME)
        // The instant upload log may be absent, but if it exists it must not record an upload
        // failure.
        assertFalse(log.exists() && "Upload failed" in log.readText())
    }

    @Test
    fun aPictureBlockThumbnailIsInTheDownloadListWhenItsNoteHasNoThumbnail() {
        syncedProject()
        val (original, _) = localFile("original", 1000)
        val (thumbnail, _) = localFile("thumbnail", 500)
        // The thumbnail gets a url, while the note below is created without thumbnailFile, so the
        // thumbnail is reachable only through the picture block.
        thumbnail.url = "https://storage.example/thumbnail.jpg"
        service.fileRepository.unsafeUpdate(thumbnail)
        val note = BBNote(title = "Photo note", projectNoteStatus = service.projectNoteStatusRepository.getFirstProjectNoteStatus(projectId),
            project = service.projectRepository.findById(projectId))
        service.noteRepository.create(note)
        service.pictureBlockRepository.create(BBPictureBlock(note, originalFile = original, thumbnailFile = thumbnail))

        // getAllFilesNotDeletedWithUrl is called with null and must list the picture block's
        // thumbnail.
        assertTrue(service.fileRepository.getAllFilesNotDeletedWithUrl(null).any { it.fileId == thumbnail.guid })
    }

    @Test
    fun aLocalCopyOfTheWrongSizeIsDownloadedAgainAndTheDownloadServiceStops() {
        syncedProject()
        val app = RuntimeEnvironment.getApplication()
        val (file, bytes) = localFile("site", 30_000)
        photoNote(file)
        val work = enqueuedUpload(file)
        assertEquals(ListenableWorker.Result.success(), runWork(work))
        sync(SyncManager.SyncType.INCREMENTAL)

        // An interrupted download left a partial copy
        val local = File(app.filesDir, "${file.guid}.jpg")
        // Writes 1,000 of the 30,000 bytes. The download service must replace this copy with the
        // full file rather than keep it.
        local.writeBytes(bytes.copyOf(1000))
        DownloadService.startDownloadService(app)
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DownloadService::class.java.name }
        val download = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
        waitFor { shadowOf(download).isStoppedBySelf }
        assertArrayEquals(bytes, local.readBytes())
        assertTrue(shadowOf(download).isStoppedBySelf)
    }

    @Test
    fun periodicUploadSendsFilesAboveFiveMegabytesInBlocks() {
        syncedProject()
        val app = RuntimeEnvironment.getApplication()
        // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over five megabytes.
        val (file, bytes) = localFile("scan", 5 * 1024 * 1024 + 1)

        BulldozairWorkManager.setupPeriodicUploadingFiles(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG).get().single { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(ListenableWorker.Result.success(), runWork(work.id))

        assertArrayEquals(bytes, server.store().blobs["storage/projects/$projectId/scan.jpg"]!!.data())
        // No uncommitted blocks remain on the server, so every staged block was committed into the
        // blob compared above.
        assertTrue(server.store().uncommittedBlocks.isEmpty())
        assertTrue(service.fileRepository.findById(file.guid).sas != null)
        assertTrue(server.store().blobs.keys.any { it.startsWith("logfiles-periodic-upload-logfile/user-$userId/") })
    }

    @Test
    fun unsyncedProjectFilesThenOrphanFilesAreDeletedLocally() {
        syncedProject()
        val app = RuntimeEnvironment.getApplication()
        val (synced, _) = localFile("synced", 1000)
        val (kept, _) = localFile("kept", 1000)
        val (orphan, _) = localFile("orphan", 1000)
        photoNote(synced)
        photoNote(kept)
        // Only synced gets sas and latestFromServer, so only it counts as uploaded. kept has a
        // note but no upload, and orphan has neither.
        synced.sas = "uploaded"
        synced.latestFromServer = System.currentTimeMillis()
        service.fileRepository.unsafeUpdate(synced)

        var deletion: Int? = null
        // The result receiver posts to the main looper and records the status code; waitFor idles
        // that looper so the code arrives.
        val intent = Intent(app, FileDeletionService::class.java)
            .putExtra("receiver", FileDeletionServiceResultReceiver(Handler(Looper.getMainLooper())) { code, _ -> deletion = code })
            .putStringArrayListExtra("projectsIds", arrayListOf(projectId))
        Robolectric.buildService(FileDeletionService::class.java, intent).create().startCommand(0, 1)
        waitFor { deletion != null }
        assertEquals(FileDeletionService.STATUS_COMPLETED, deletion)
        // FileDeletionService removes local copies only of synced files in the given projects, so
        // kept and orphan stay.
        assertEquals(listOf(false, true, true), listOf(synced, kept, orphan).map { it.file.exists() })

        var freed: Long? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.hasExtra(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_BROADCAST_END)) freed = intent.getLongExtra(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_BROADCAST_END, -1)
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_SERVICE_BROADCAST_INTENT_ACTION))
        CleanOrphanFilesService.start(app)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CleanOrphanFilesService::class.java.name }
        Robolectric.buildService(CleanOrphanFilesService::class.java, started).create().startCommand(0, 1)
        // Waits for both the end broadcast and isRunning turning false, so the service has
        // finished before its files are checked.
        waitFor { freed != null && !CleanOrphanFilesService.isRunning }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        // 1000 bytes freed is the size of orphan alone, the one file no note refers to.
        assertEquals(1000L, freed)
        assertEquals(listOf(true, false), listOf(kept, orphan).map { it.file.exists() })
    }
}
