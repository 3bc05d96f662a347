/*
 * Robolectric tests that drive ReportActivity against the stub server. Each test seeds a user, a
 * project and one note, opens the activity for that note and picks a report type and format in its
 * radio groups. It then clicks the generate button and checks the report JSON the server stored
 * last. The activity's work completes asynchronously, so waitUntil repeatedly runs the main looper
 * until a condition holds. Earlier reports stored on the server supply remembered settings, and
 * one test follows an unsynced note through the sync prompt and SyncService before the request
 * goes out.
 */
package com.ixrovo.bulldozair.reports

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.punchlist.Seed
import com.ixrovo.bulldozair.sync.SyncService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface

@RunWith(RobolectricTestRunner::class)
class ReportTest : ServerTest() {

    /**
     * Polls cond and idles the main looper on each pass so posted callbacks run. It sleeps 10 ms
     * between passes so other threads can progress. Once timeoutMs has elapsed, check throws
     * IllegalStateException naming what.
     */
    private fun waitUntil(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The user generated these report types on this project before: the server keeps their last settings. */
    private fun seedEarlierReports(seed: Seed) {
        // Two earlier reports, a punchlist as docx and forms as pdf, are each stamped with this
        // project's and user's ids so they count as this user's history.
        for (json in listOf(
            """{"report_type":"punchlist","file_type":"docx","grouping_method":"number","header":{"top_center_text":[]},"recipients":{"users":[],"groups":[],"emails":[]}}""",
            """{"report_type":"forms","file_type":"pdf","layout_type":"vertical","signatures":[],"header":{"top_center_text":[]},"recipients":{"users":[],"groups":[],"emails":[]}}""",
        )) {
            server.store().reports.add(JsonParser.parseString(json).asJsonObject.apply {
                addProperty("project_id", seed.project.guid); addProperty("user_id", seed.user.guid)
            })
        }
    }

    private fun seedNote(seed: Seed, synced: Boolean): BBNote {
        val note = BBNote("Crack in wall", 1, seed.status, project = seed.project)
        NoteRepositoryImpl(Bulldozair.databaseHelper.connectionSource).create(note)
        // Equal timestamps mark the note as already received from the server, while 0 marks it as
        // never synced, which makes the activity prompt for a sync.
        note.latestFromServer = if (synced) note.updatedAt else 0
        NoteRepositoryImpl(Bulldozair.databaseHelper.connectionSource).unsafeUpdate(note)
        return note
    }

    private fun open(seed: Seed, note: BBNote): ReportActivity {
        val intent = ReportActivity.newIntent(RuntimeEnvironment.getApplication(), seed.project, arrayListOf(note.guid))
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        // The type radio group is filled only after setup returns, so selecting a type before it
        // has children would fail.
        waitUntil("report types") { activity.binding.reportTypesRG.childCount > 0 }
        return activity
    }

    private fun generate(activity: ReportActivity): JsonObject {
        // Counting first lets the wait detect a newly added report. The new request is taken to be
        // the last one in the list.
        val before = server.store().reports.size
        activity.binding.generateReportFAB.performClick()
        waitUntil("report request") { server.store().reports.size > before }
        // The activity finishes only after sending the request, so waiting here keeps the next
        // open from overlapping this one.
        waitUntil("screen closing") { activity.isFinishing }
        return server.store().reports.last()
    }

    @Test
    fun generatesAPunchListReportForTheSelectedTasks() {
        val seed = Seed(server).signIn().also { it.project() }
        val note = seedNote(seed, synced = true)

        val activity = open(seed, note)
        // With no earlier reports seeded, the screen opens on the meeting type.
        assertEquals("meeting", activity.binding.reportTypesRG.currentValue)
        activity.binding.reportTypesRG.select("punchlist")
        activity.binding.contentActivityReport.formatRG.select("pdf")
        val report = generate(activity)

        assertEquals("punchlist", report.get("report_type").asString)
        assertEquals("pdf", report.get("file_type").asString)
        assertEquals(listOf(note.guid), report.getAsJsonArray("notes").map { it.asString })
        assertEquals(seed.project.guid, report.get("project_id").asString)
        // Recipients default to the signed-in user alone.
        assertEquals(listOf(seed.user.guid), report.getAsJsonObject("recipients").getAsJsonArray("users").map { it.asString })
    }

    @Test
    fun aFormsReportAsCsvLeavesOutTheDocumentLayoutOptions() {
        val seed = Seed(server).signIn().also { it.project() }
        seedEarlierReports(seed)
        val note = seedNote(seed, synced = true)

        val activity = open(seed, note)
        activity.binding.reportTypesRG.select("forms")
        activity.binding.contentActivityReport.formatRG.select("csv")
        val csv = generate(activity)
        assertEquals("forms", csv.get("report_type").asString)
        assertEquals("csv", csv.get("file_type").asString)
        // Passing the key as the message names the layout option that leaked into the CSV request.
        for (key in listOf("layout_type", "signatures", "header", "include_page_breaks")) assertFalse(key, csv.has(key))

        // Reopening for the same note and choosing pdf shows that the layout options come back for
        // document formats.
        val again = open(seed, note)
        again.binding.reportTypesRG.select("forms")
        again.binding.contentActivityReport.formatRG.select("pdf")
        val pdf = generate(again)
        assertTrue(pdf.has("layout_type"))
        assertTrue(pdf.has("signatures"))
    }

    @Test
    fun aFirstPicturesOrCsvReportGoesWithTheFormatItOpensWith() {
        val seed = Seed(server).signIn().also { it.project() }
        val note = seedNote(seed, synced = true)

        // With no earlier reports seeded, pictures opens on zip and csv on csv. No format is
        // selected, so the request carries whichever format the screen opened with.
        for ((type, format) in listOf("pictures" to "zip", "csv" to "csv")) {
            val activity = open(seed, note)
            activity.binding.reportTypesRG.select(type)
            val report = generate(activity)
            assertEquals(type, report.get("report_type").asString)
            assertEquals(format, report.get("file_type").asString)
        }
    }

    @Test
    fun aFirstFormExportTemplateReportGoesWithTheOriginalFormat() {
        val seed = Seed(server).signIn().also { it.project() }
        val note = seedNote(seed, synced = true)
        // The form block ties the note to template ft-1, which the export template also lists, so
        // that export template becomes available for this note.
        server.store().put("form_blocks", JsonParser.parseString("""{"id":"fb-1","note_id":"${note.guid}","form_template_id":"ft-1"}""").asJsonObject, null)
        server.store().formExportTemplates.add(JsonParser.parseString(
            """{"form_export_template_id":"fet-1","filename":"Checks","extension":"xlsx","has_loop":false,"form_templates":[{"id":"ft-1","title":"Check"}]}""").asJsonObject)

        val activity = open(seed, note)
        activity.binding.reportTypesRG.select("form_export_template")
        // Templates load only after the type is chosen, so select-all waits until they are
        // present.
        waitUntil("form templates") { activity.viewModel.formTemplates.isNotEmpty() }
        activity.binding.contentActivityReport.customFormSelectAll.performClick()
        val report = generate(activity)
        assertEquals("form_export_template", report.get("report_type").asString)
        assertEquals("original", report.get("file_type").asString)
    }

    @Test
    fun auditPicturesPerRowAndTheCsvCreatedAtColumnGoAsShown() {
        val seed = Seed(server).signIn().also { it.project() }
        val note = seedNote(seed, synced = true)

        // In the first pass no earlier audit exists, so 2 is sent. The test then sets the stored
        // report to 4. The second open reads that value back, so 4 is expected.
        for (perRow in listOf(2, 4)) {
            val activity = open(seed, note)
            activity.binding.reportTypesRG.select("audit")
            assertEquals(perRow, generate(activity).get("images_per_row").asInt)
            server.store().reports.last().addProperty("images_per_row", 4)
        }

        val csv = open(seed, note)
        csv.binding.reportTypesRG.select("csv")
        // Clicking the checkbox turns the created_at column on for the CSV note options.
        csv.binding.contentActivityReport.createdAtCB.performClick()
        assertTrue(generate(csv).getAsJsonObject("note_options").get("enable_column_created_at").asBoolean)
    }

    @Test
    fun unsyncedTasksAskToSyncBeforeTheRequestIsSent() {
        val seed = Seed(server).signIn().also { it.project() }
        seedEarlierReports(seed)
        val note = seedNote(seed, synced = false)

        val activity = open(seed, note)
        val before = server.store().reports.size
        activity.binding.generateReportFAB.performClick()
        // Idling lets the dialog appear. No request may reach the server while the note is
        // unsynced.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(before, server.store().reports.size)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records started services, so the test builds SyncService from that
        // intent and starts it by hand.
        val sync = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(SyncService::class.java.name, sync.component!!.className)
        val service = Robolectric.buildService(SyncService::class.java, sync).create().startCommand(0, 1).get()
        // The timeout is longer than the default to leave room for a full sync against the stub
        // server.
        waitUntil("sync end", 30_000) { shadowOf(service).isStoppedBySelf }
        waitUntil("report request after the sync") { server.store().reports.size > before }
        assertTrue(server.store().syncs.isNotEmpty())
        // The report sent after the sync still targets the originally selected note.
        assertEquals(listOf(note.guid), server.store().reports.last().getAsJsonArray("notes").map { it.asString })
    }
}
