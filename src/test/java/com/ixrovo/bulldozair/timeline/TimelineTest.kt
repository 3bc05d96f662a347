/*
 * Exercises the task timeline end to end under Robolectric: seed builds two users, a signed-in
 * session, a project with both users as members, two statuses and one note, and every test starts
 * from that state. Each test opens TimelineActivity through open(), acts through the timeline
 * fragment, its popups, view models or Compose semantics, then reads the results back as ORMLite
 * rows through dao(). Background work is waited for by polling: until() only drains the main
 * looper, while await() also pushes Compose snapshot changes and advances frames, so anything
 * drawn by Compose is awaited with await(). Tests that write real files call filesAsOnDevice()
 * first, and removeFiles() restores the testing flag and deletes every BBFile's files afterwards.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.online
import android.os.Looper
import android.location.Location
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragmentViewModel
import okhttp3.ResponseBody.Companion.toResponseBody
import android.Manifest
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionFragment
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import android.view.Choreographer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.timeline.fragment.DocSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.PositionSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.TimelineOptionsFragment
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.timeline.plan.CreatePositionActivity
import com.ixrovo.bulldozair.timeline.plan.DisplayPositionActivity
import com.ixrovo.bulldozair.view.drawView.DrawView
import org.junit.After
import java.io.File
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TextBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.permissions.Licence
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.reports.ReportActivity
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.date.DateFragment
import com.ixrovo.bulldozair.timeline.fragment.signature.SignatureFragment
import com.ixrovo.bulldozair.timeline.fragment.status.StatusFragment
import com.ixrovo.bulldozair.timeline.fragment.tag.TagFragment
import com.ixrovo.bulldozair.timeline.fragment.team.TeamFragment
import com.ixrovo.bulldozair.timeline.fragment.team.TeamViewModel
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.timeline.fragment.form.FormFragment
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.db.repository.FormTemplateRepositoryImpl
import com.ixrovo.bulldozair.timeline.fragment.form.PrepareFormSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.util.UUID

/**
 * Inherits from ServerTest, whose `server` supplies the URL that filesAsOnDevice hands to the app.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest : ServerTest() {

    /**
     * Getters rather than stored values, so each access goes through the current application and
     * DatabaseManager instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val cs get() = DatabaseManager.getInstance(app).connectionSource
    private val helper get() = DatabaseManager.getInstance(app).helper
    /**
     * The lateinit fields below are all assigned in seed() before any test body runs.
     */
    private lateinit var me: BBUser
    private lateinit var other: BBUser
    private lateinit var project: BBProject
    /**
     * Status given to every note made by newNote; `status` below is the second status the status
     * test switches to.
     */
    private lateinit var open: BBProjectNoteStatus
    private lateinit var status: BBProjectNoteStatus
    private lateinit var note: BBNote

    /**
     * Each user gets a random guid, and the email carries the guid's first six characters so two
     * users with the same first name still get distinct emails; the BEST licence is what the share
     * test relies on for the report screen.
     */
    private fun user(name: String) = BBUser(UUID.randomUUID().toString()).apply {
        firstName = name; lastName = "Test"; email = "$name-${guid.take(6)}@example.com"
        license = Licence.BEST.toLowerString()
    }

    @Before
    fun seed() {
        // Users are stored first because the session, the project memberships and newNote all
        // refer to them.
        me = user("ann")
        other = user("bob")
        UserRepositoryImpl(cs).run { create(me); create(other) }
        // Seconds since the epoch, the unit the token's iat and exp claims use.
        val now = System.currentTimeMillis() / 1000
        // Token payload naming the current user as subject, issued now and expiring 3600 seconds
        // later; NO_WRAP keeps the Base64 on one line so the token has no line breaks.
        val payload = Base64.encodeToString("""{"sub":"${me.guid}","iat":$now,"exp":${now + 3600}}""".toByteArray(), Base64.NO_WRAP)
        // The token is assembled as three dot-separated parts around the encoded payload.
        Session.create(me.guid, "eyJhbGciOiJIUzI1NiJ9.$payload.c2ln", false)
        Session.currentUserGuid = me.guid
        Session.currentUser = me
        // The project must exist before memberships and statuses that point to it.
        project = BBProject("Site").also { ProjectRepositoryImpl(cs).create(it) }
        Session.currentProject = project
        ProjectUserRepositoryImpl(cs).run {
            // The current user joins as owner and `other` as collaborator, so both are candidates
            // in the assignee, participant and recipient screens.
            create(BBProjectUser().apply { this.project = this@TimelineTest.project; user = me; role = Roles.OWNER.roleId })
            create(BBProjectUser().apply { this.project = this@TimelineTest.project; user = other; role = Roles.COLLABORATOR.roleId })
        }
        ProjectNoteStatusRepositoryImpl(cs).run {
            // Two statuses with positions 0 and 1; "Open" is created first because newNote needs
            // it.
            open = BBProjectNoteStatus("Open", "#FF0000", 0, project = project).also { create(it) }
            status = BBProjectNoteStatus("Done", "#00FF00", 1, project = project).also { create(it) }
        }
        // Created last since it needs both `open` and `project`.
        note = newNote("Leak")
    }

    /**
     * Every note made here starts in the `open` status and is stored before it is returned.
     */
    private fun newNote(title: String) = BBNote(title, projectNoteStatus = open, project = project).also { NoteRepositoryImpl(cs).create(it) }

    /**
     * Runs every task already queued on the paused main looper without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the condition for up to 10 seconds, draining the main looper and sleeping 20 ms
     * between checks so work on other threads can post back; on timeout check() throws
     * IllegalStateException naming what was awaited.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(); Thread.sleep(20)
        }
    }

    /**
     * Builds the activity from the app's own intent factory, setup() drives it through create,
     * start and resume, and idle() flushes what those steps posted; by default it opens the note
     * made in seed.
     */
    private fun open(intentNote: BBNote = note, isNewTask: Boolean = false): TimelineActivity {
        val activity = Robolectric.buildActivity(TimelineActivity::class.java, TimelineActivity.newIntent(app, intentNote, isNewTask)).setup().get()
        idle()
        return activity
    }

    /**
     * Scoped to timelineFragment, so this is the same TimelineViewModel instance the fragment
     * uses.
     */
    private fun TimelineActivity.vm() = ViewModelProvider(timelineFragment)[TimelineViewModel::class.java]

    /**
     * Depth-first search of the fragment's views for the first TimelineHeader; returns null while
     * the header is not yet in the tree, which is why callers wait for it.
     */
    private fun TimelineActivity.header(): TimelineHeader? {
        fun find(v: View): TimelineHeader? = v as? TimelineHeader
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(timelineFragment.requireView())
    }

    /**
     * Cast of the child fragment tagged KEY_POPUP_FRAGMENT; it throws if no popup is shown or it
     * is of another type, so callers idle after opening one.
     */
    private inline fun <reified T : Fragment> TimelineFragment.popup(): T =
        childFragmentManager.findFragmentByTag("KEY_POPUP_FRAGMENT") as T

    /**
     * ORMLite DAO for the entity class with String ids, taken from the database helper so tests
     * read what the app wrote.
     */
    private inline fun <reified T> dao(cls: Class<T>) = helper.getDao<com.j256.ormlite.dao.Dao<T, String>, T>(cls)

    // A task opens with its blocks; the drawer switches to another task; a new task asks its title.
    @Test
    fun opensTheTimelineAndSwitchesTaskFromTheDrawer() {
        // Stored before the activity opens, so it must come in through the initial block load.
        val text = BBTextBlock(note, "Water on floor").also { TextBlockRepositoryImpl(cs).create(it) }
        val activity = open()
        val vm = activity.vm()
        until("blocks") { vm.blockList.any { it.guid == text.guid } }
        assertEquals("Leak", vm.task?.title)
        val root = activity.timelineFragment.requireView() as ViewGroup
        // Every child of the root after the first that is shown and has a background would cover
        // the task view; none may exist.
        assertTrue("nothing drawn over the task view", (1 until root.childCount).map { root.getChildAt(it) }.none { it.isShown && it.background != null })
        // Header text is checked with await, not until, because its update needs frames to run.
        await("header") { activity.header()?.binding?.timelineHeaderNoteTitle?.text == "Leak" }

        val second = newNote("Crack")
        // The drawer's click switches task inside the same activity; the wait checks the note, its
        // empty block list and its title together.
        activity.onItemClick(second)
        until("second task") { vm.note.guid == second.guid && vm.blockList.isEmpty() && vm.task?.title == "Crack" }

        // A second activity opened as a new task must greet the user with the title prompt.
        val created = open(newNote("New"), isNewTask = true)
        assertTrue(created.timelineFragment.popup<Fragment>() is TaskTitleFragment)
    }

    // Title, status, priority, tags, dates, assignees land on the note for sync.
    @Test
    fun setsTitleStatusPriorityTagsDatesAndAssignees() {
        val activity = open()
        val fragment = activity.timelineFragment
        val vm = activity.vm()
        until("load") { vm.task != null }

        // Goes through the fragment callback the title popup calls, then waits for the stored note
        // row to change.
        fragment.onValidateTitleButtonClicked("Leak in hall")
        until("title") { dao(BBNote::class.java).queryForId(note.guid).title == "Leak in hall" }

        await("header") { activity.header() != null }
        val header = activity.header()!!.binding
        // The click opens the status popup; idle() lets the fragment transaction commit before
        // popup() looks it up.
        header.statusHeaderTimeline.performClick(); idle()
        // Calls the popup's callback directly, as tapping the status row would.
        fragment.popup<StatusFragment>().onStatusClick!!(status)
        until("status") { dao(BBNote::class.java).queryForId(note.guid).projectNoteStatus?.guid == status.guid }

        // Priority 2 must appear as a stored priority block that is still local, with
        // latestFromServer 0.
        fragment.onPriorityClick(2)
        until("priority") { dao(BBPriorityBlock::class.java).queryForEq("note", note.guid).any { it.level == 2 && it.latestFromServer == 0L } }

        val tag = BBTag("Plumbing", project = project).also { TagRepositoryImpl(cs).create(it) }
        header.tagLayout.performClick(); idle()
        // The first list holds the tags to add, the second is left empty.
        fragment.popup<TagFragment>().onValidateButtonClicked!!(listOf(tag), emptyList())
        // The tag-note link row must exist and not be flagged deleted.
        until("tag") { dao(BBTagNote::class.java).queryForEq("note", note.guid).any { it.tag.guid == tag.guid && !it.bbDeleted } }

        fragment.showPopup(TimelineFragment.POPUP_DATES); idle()
        // Only the second date argument is set, and it is read back as dateToDo: 5_000 in, 5_000
        // out, stored as exactly one date block.
        fragment.popup<DateFragment>().onValidateButtonClicked!!(null, 5_000L, null, null)
        until("dates") { vm.task?.dateToDo == 5_000L }
        assertEquals(1, dao(BBDateBlock::class.java).queryForEq("note", note.guid).size)

        header.assigneesLayout.performClick(); idle()
        // Assigns `other` through the team popup's validate callback.
        fragment.popup<TeamFragment>().onValidateButtonClicked!!(listOf(other), true)
        until("assignees") { vm.task?.assignees?.any { it.guid == other.guid } == true }
        // The header's participant overlay must then hold one view, for the one assignee.
        await("header assignees") { header.overlayAssignParticipants.childCount == 1 }
        assertTrue(dao(BBAssignmentBlock::class.java).queryForEq("note", note.guid).isNotEmpty())
    }

    // The creator's assignees screen starts from the assignees; after a refresh (as a search runs), unticking the creator unassigns only them.
    @Test
    fun unassignsTheCreatorAfterARefreshAndKeepsTheOtherAssignees() {
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        // Starts non-null so the wait below ends only once the callback has run and passed null.
        var done: Exception? = Exception("not called")
        // Assigns both the current user, who made the note, and `other`.
        vm.addParticipantsToNote(listOf(me, other), note, false) { done = it }
        until("assign") { done == null }
        await("header") { activity.header() != null }
        activity.header()!!.binding.assigneesLayout.performClick(); idle()
        val popup = activity.timelineFragment.popup<TeamFragment>()
        val team = ViewModelProvider(popup)[TeamViewModel::class.java]
        // The team screen loads asynchronously; both assignees must be preselected once loading
        // ends.
        await("assignees") { !team.loading && team.selectedParticipants.isNotEmpty() }
        assertEquals(setOf(me.guid, other.guid), team.selectedParticipants.map { it.guid }.toSet())
        // Reloads the participant list as a search would, so the untick below acts on the reloaded
        // objects rather than the first ones.
        team.refreshData()
        val ann = team.participants.first { it.guid == me.guid }
        // getNextState gives the state a tap would move the current user to, here unticked.
        team.setChecked(ann, team.getNextState(ann))
        popup.onValidateButtonClicked!!(team.selectedParticipants, false)
        // Exactly `other` must stay assigned, in a list of one.
        until("assignees") { vm.task?.assignees?.map { it.guid } == listOf(other.guid) }
    }

    // A text block is added, edited through the description listener, then soft-removed.
    @Test
    fun addsEditsAndDeletesATextBlock() {
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        var done: Exception? = Exception("not called")
        // Same not-yet-called pattern as above: null in `done` means the add finished.
        vm.addTextBlock(BBTextBlock(note, "First")) { done = it }
        until("add") { done == null }
        val added = vm.blockList.single() as BBTextBlock
        val stored = dao(BBTextBlock::class.java).queryForId(added.guid)
        // A block made on the device is stored with latestFromServer 0.
        assertEquals(0L, stored.latestFromServer)

        // Edits a copy with new text, as the description popup would, with 0 as the second
        // argument.
        activity.timelineFragment.onValidateDescriptionButtonClicked(added.deepCopy(text = "Edited"), 0)
        until("edit") { dao(BBTextBlock::class.java).queryForId(added.guid).text == "Edited" }

        // Captured before deletion to show the delete touched updatedAt without moving it back.
        val before = dao(BBTextBlock::class.java).queryForId(added.guid).updatedAt
        vm.onCloseButtonClicked(vm.blockList.single()) { done = it }
        // Deletion is soft: the row stays and only its bbDeleted flag turns true, while the
        // in-memory block list loses it.
        until("delete") { dao(BBTextBlock::class.java).queryForId(added.guid).bbDeleted }
        assertTrue(dao(BBTextBlock::class.java).queryForId(added.guid).updatedAt >= before)
        assertTrue(vm.blockList.isEmpty())
    }

    /**
     * Opens a form for the seeded note and selects the template the way the picker does: the
     * template object the view model listed becomes current, a creation time is stamped,
     * PrepareFormSection builds the fields from the template's JSON, and the wait ends once
     * formToObserve holds the form. Each call opens a fresh form fragment.
     */
    private fun TimelineActivity.openTemplateForm(template: BBFormTemplate): FormFragment {
        openForm(note); idle()
        val form = supportFragmentManager.findFragmentByTag("KEY_FORM_FRAGMENT") as FormFragment
        until("templates") { form.viewModel.formTemplates.any { it.guid == template.guid } }
        val listed = form.viewModel.formTemplates.first { it.guid == template.guid }
        form.viewModel.currentFormTemplate = listed
        form.viewModel.newBlockCreationDate = System.currentTimeMillis()
        PrepareFormSection(form, listed.fields!!).execute()
        until("form fields") { form.viewModel.formToObserve.value != null }
        return form
    }

    /**
     * Finds the row in the form's floating menu whose text child equals the label's string and
     * clicks it; first() throws if no row carries that label.
     */
    private fun FormFragment.pressFab(label: Int) {
        val fab = requireView().findViewById<android.view.ViewGroup>(R.id.formFAB)
        val text = getString(label)
        val row = (0 until fab.childCount).map { fab.getChildAt(it) }.filterIsInstance<android.view.ViewGroup>()
            .first { r -> (0 until r.childCount).any { (r.getChildAt(it) as? android.widget.TextView)?.text == text } }
        row.performClick(); idle()
    }

    // A form from a template is saved as draft, refused while a required field is empty, then validated.
    @Test
    fun fillsAFormSavesADraftAndValidates() {
        // One required text field, so saving as validated must fail until it is filled.
        val template = BBFormTemplate().apply {
            title = "Check"
            fields = """[{"id":"f1","title":"Remark","type":"TextField","position":0,"required":true}]"""
        }
        FormTemplateRepositoryImpl(cs).create(template)
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        val forms = dao(BBFormBlock::class.java)

        // Saving as draft must store a draft form block and raise the task's draft count to 1.
        activity.openTemplateForm(template).pressFab(R.string.form_save_as_draft)
        until("draft") { forms.queryForEq("note", note.guid).any { it.draft } }
        until("draft count") { vm.task?.formDraftCount == 1 }

        val form = activity.openTemplateForm(template)
        form.pressFab(R.string.history_action_save)
        // Checked right after the press: with the required field empty no validated row may exist.
        assertTrue(forms.queryForEq("note", note.guid).none { !it.draft })
        // Fills field index 0 with text, after which saving succeeds.
        form.viewModel.setTextFieldAt(0, "All good")
        form.pressFab(R.string.history_action_save)
        until("validated") { vm.blockList.any { it is BBFormBlock && !it.draft } }
        // Exactly one validated row, holding the typed text in its content and still local.
        val saved = forms.queryForEq("note", note.guid).single { !it.draft }
        assertTrue(saved.content!!.contains("All good"))
        assertEquals(0L, saved.latestFromServer)

        // The intent overload carrying a saved form block opens that form read-only.
        val readOnly = Robolectric.buildActivity(TimelineActivity::class.java, TimelineActivity.newIntent(app, note, saved)).setup().get()
        idle()
        assertTrue((readOnly.supportFragmentManager.findFragmentByTag("KEY_FORM_FRAGMENT") as FormFragment).viewModel.isReadOnly)
    }

    // A position picked for a form's position field keeps the field's depth and object id.
    @Test
    fun aPositionPickedInAFormKeepsTheFieldsDepthAndObjectId() {
        val template = BBFormTemplate().apply {
            title = "Spot"
            // The field carries a depth of 2.5 and an IFC object id that must reach the stored
            // index.
            fields = """[{"id":"p1","title":"Where","type":"PositionField","position":0,"z":2.5,"ifc_object_id":"wall-7"}]"""
        }
        FormTemplateRepositoryImpl(cs).create(template)
        val zone = BBZone("Level 1", project = project, _type = "2d").also { dao(BBZone::class.java).create(it) }
        val activity = open()
        until("load") { activity.vm().task != null }
        val form = activity.openTemplateForm(template)
        // Places field 0 at 0.3, 0.4 on the zone, with null and "Door" as the last two arguments.
        form.viewModel.addPositionAt(0, 0.3, 0.4, zone, null, "Door")
        form.pressFab(R.string.history_action_save)
        val indexes = dao(com.ixrovo.bulldozair.data.FormValueIndex::class.java)
        // Each form field gets an index row keyed by formFieldId; for "p1" it must copy z 2.5 and
        // object id "wall-7" from the template.
        until("index") { indexes.queryForEq("formFieldId", "p1").isNotEmpty() }
        val index = indexes.queryForEq("formFieldId", "p1").single()
        assertEquals(2.5, index.z)
        assertEquals("wall-7", index.ifcObjectId)
    }

    // Signing in signature mode adds a signature block with its file and signer name.
    @Test
    fun signsTheTask() {
        val activity = open()
        val fragment = activity.timelineFragment
        val vm = activity.vm()
        until("load") { vm.task != null }
        // Showing the signature popup switches the fragment into signature mode, which the save
        // must end.
        fragment.showPopup(TimelineFragment.POPUP_SIGNATURE); idle()
        assertTrue(fragment.isInSignatureMode())
        val signature = fragment.popup<SignatureFragment>()
        // Types the signer name into the popup's field before saving, as it is stored on the
        // block.
        signature.requireView().findViewById<android.widget.EditText>(R.id.signerNameEditText).setText("Ann Test")
        signature.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        until("signature") { dao(BBSignatureBlock::class.java).queryForEq("note", note.guid).isNotEmpty() }
        val block = dao(BBSignatureBlock::class.java).queryForEq("note", note.guid).single()
        assertEquals("Ann Test", block.signerName)
        // The block must also point to a stored signature file.
        assertNotNull(block.signatureFile)
        assertFalse(fragment.isInSignatureMode())
    }

    // Share opens the report screen for the licensed user.
    @Test
    fun shareOpensTheReportScreen() {
        val activity = open()
        // A RoboMenuItem carrying the share id goes straight to the menu handler.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_timeline_share))
        // peek leaves the intent in place; nextStartedActivity below takes it.
        until("report") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // Rules: who may edit or delete a block.
    @Test
    fun onlyUnsyncedOwnOrRecentBlocksMayBeEditedOrDeleted() {
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        // Not alone in the task, so the ownership and sync rules below apply.
        vm.amIAloneInTheTask = false
        val fresh = BBTextBlock(note, "mine")
        // A new block has no server timestamp and is the current user's, so it may be changed.
        assertTrue(vm.canEditOrDeleteBlock(fresh))
        val synced = BBTextBlock(note, "synced").apply { latestFromServer = 1L }
        // Once synced, the block is locked while the project has no grace period.
        assertFalse(vm.canEditOrDeleteBlock(synced))
        project.gracePeriodTaskEdition = 1
        Session.currentProject = project
        // With a grace period of 1 on the project reached through Session, the same synced block
        // becomes editable again.
        assertTrue(vm.canEditOrDeleteBlock(synced))
        synced.createdBy = other
        // Made by `other`, it is locked again despite the grace period.
        assertFalse(vm.canEditOrDeleteBlock(synced))
        vm.amIAloneInTheTask = true
        // When alone in the task, even another user's synced block may be changed.
        assertTrue(vm.canEditOrDeleteBlock(synced))
    }

    // Rules: the latest date block fills missing dates from older ones.
    @Test
    fun latestDateBlockTakesMissingDatesFromOlderBlocks() {
        val dates = dao(BBDateBlock::class.java)
        // Blocks stored with updatedAt 1000, 2000 and 3000; the third, the newest, is deleted and
        // must be ignored.
        dates.create(BBDateBlock(note, 1L, 2L, null, 4L).apply { updatedAt = 1000 })
        dates.create(BBDateBlock(note, null, 20L, null, null).apply { updatedAt = 2000 })
        dates.create(BBDateBlock(note, 100L, null, null, null).apply { updatedAt = 3000; bbDeleted = true })
        val activity = open()
        val vm = activity.vm()
        var latest: BBDateBlock? = null
        // The second callback argument is not used here.
        vm.getLatestDateBlock { block, _ -> latest = block }
        until("dates") { latest != null }
        // The latest live block (updatedAt 2000) only has dateToDo 20; observation 1 and start 4
        // come from the older block, done stays null in both, and the deleted block's 100 never
        // appears.
        assertEquals(1L, latest!!.dateObservation)
        assertEquals(20L, latest!!.dateToDo)
        assertNull(latest!!.dateDone)
        assertEquals(4L, latest!!.dateStart)
    }

    // Rules: participants visible to the task are empty when alone, else others plus me, once each.
    @Test
    fun participantsVisibleToTheTask() {
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        // With no one else on the task, the visible list is empty.
        assertTrue(vm.task!!.invitedParticipants.isEmpty())
        var done: Exception? = Exception("not called")
        vm.addParticipantsToNote(listOf(other), note, false) { done = it }
        until("assign") { done == null }
        // Recomputes the visible participants after `other` was assigned.
        vm.getVisibleToParticipants()
        until("visible") { vm.task!!.invitedParticipants.isNotEmpty() }
        assertEquals(setOf(other.guid, me.guid), vm.task!!.invitedParticipants.map { it.guid }.toSet())
        // Size 2 shows the current user is added once, not again for being the creator.
        assertEquals(2, vm.task!!.invitedParticipants.size)
    }

    // Files the app writes for BBFile rows land relative to the working directory under test.
    /** The testing flag keeps BBFile paths in the working directory, apart from the pictures the app keeps in filesDir: files go where the device keeps them. */
    private fun filesAsOnDevice() {
        // Sends the app's requests to the test server inherited from ServerTest.
        MainApplication.serverUrl = server.url()
        MainApplication.inTestingEnvironment = false
    }

    @After
    fun removeFiles() {
        // Put back for the next test whatever filesAsOnDevice changed.
        MainApplication.inTestingEnvironment = true
        // Deletes each stored file at both paths the row exposes, fullFilePath and file.
        dao(BBFile::class.java).queryForAll().forEach { File(it.fullFilePath).delete(); it.file.delete() }
    }

    /**
     * Compose runs on the one static AndroidUiDispatcher.Main; Robolectric replaces the Choreographer and drops its posted
     * frame between tests, so Main is pointed at this test's Choreographer again (as in home/HomeSeed).
     */
    @Before
    fun reviveComposeMain() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Sets a private field by name through reflection, bypassing access checks.
        fun Any.set(name: String, value: Any) = javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
        // The dispatcher and its frame clock must both use the Choreographer Robolectric made for
        // this test.
        main.set("choreographer", Choreographer.getInstance())
        main.frameClock.set("choreographer", Choreographer.getInstance())
        // Both flags cleared so the dispatch and frame callback below get posted again on this
        // Choreographer instead of being treated as already pending.
        main.set("scheduledTrampolineDispatch", false)
        main.set("scheduledFrameDispatch", false)
        // An empty runnable and frame callback restart the dispatcher's loops on the new
        // Choreographer.
        main.dispatch(EmptyCoroutineContext, Runnable { })
        // The internal postFrameCallback is reached through reflection under its JVM name.
        main.javaClass.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java).invoke(main, Choreographer.FrameCallback { })
    }

    private fun frame() {
        // Tells Compose about state written outside composition, so the next frame recomposes.
        Snapshot.sendApplyNotifications()
        // Advances the paused main looper by 20 ms, letting the Choreographer's frame callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }

    /**
     * Like until(), but waits up to 20 seconds and pumps Compose frames between checks.
     */
    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            frame(); Thread.sleep(20)
        }
    }

    /**
     * Collects the unmerged semantics root of each Compose view found in the view tree.
     */
    private fun roots(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics subtree in pre-order, the node first, then its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun View.nodes() = roots(this).flatMap { it.all() }
    /**
     * Joins a node's Text values with the default ", " separator; an empty string when it has
     * none.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
    private fun SemanticsNode.clickables() = all().filter { SemanticsActions.OnClick in it.config }
    /**
     * Runs the node's click action, then a frame so the result is drawn; fails if the node has no
     * OnClick.
     */
    private fun SemanticsNode.tap() { config[SemanticsActions.OnClick].action!!.invoke(); frame() }

    /**
     * Waits until some node's text equals the label, scrolling lists on each poll, then climbs
     * from that node to its nearest clickable ancestor; !! fails if none is clickable.
     */
    private fun View.clickableWith(label: String): SemanticsNode {
        await("'$label'") { scrollToFirstBlock(); nodes().any { it.text() == label } }
        var n: SemanticsNode? = nodes().first { it.text() == label }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        return n!!
    }

    /**
     * Asks every scrollable list to scroll to index 1; runCatching swallows failures, such as a
     * list with fewer items.
     */
    private fun View.scrollToFirstBlock() = nodes().filter { SemanticsActions.ScrollToIndex in it.config }
        .forEach { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(1) }; frame() }

    /** The block card's clickables: its menu and delete buttons first. */
    private fun View.card(label: String): List<SemanticsNode> {
        // Climbs from the labelled node until its subtree holds at least four clickables, in
        // pre-order; tests use index 0 to open the options sheet and index 2 to open what the
        // block shows.
        var n = clickableWith(label)
        while (n.clickables().size < 4) n = n.parent!!
        return n.clickables()
    }

    /**
     * Writes a blank 40x30 bitmap as a quality 90 JPEG, creating missing parent directories, and
     * returns the same file.
     */
    private fun jpeg(file: File): File = file.apply {
        absoluteFile.parentFile?.mkdirs()
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Image written at the BBFile's own path before its row is stored, so the row never points to
     * a missing file.
     */
    private fun storedJpeg() = BBFile().apply { extension = "jpg"; projectId = project.guid }.also { jpeg(it.file); dao(BBFile::class.java).create(it) }

    /**
     * Three separate stored JPEGs fill the first three file slots; the viewer test relies on one
     * of them being drawnFile.
     */
    private fun pictureBlock() = BBPictureBlock(note, storedJpeg(), storedJpeg(), storedJpeg(), null, null, null)
        .also { dao(BBPictureBlock::class.java).create(it) }

    private fun TimelineActivity.fragmentTagged(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    // The camera adds a picture block; the options sheet adds a drawing, then deletes it.
    @Test
    fun addsAPictureThenDrawsOnItAndDeletesTheDrawing() {
        // Files must go to device locations for the camera import to write where the block expects
        // them.
        filesAsOnDevice()
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        val pictures = dao(BBPictureBlock::class.java)

        activity.openCamera(note); idle()
        val camera = activity.fragmentTagged("KEY_CAMERA_FRAGMENT") as CameraFragment
        // The gallery button starts a picker for result; answering it with a file URI feeds the
        // camera a picture.
        camera.requireView().findViewById<View>(R.id.galleryButton).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "shot.jpg")))))
        // Waits until one picture is listed and none is still being processed, so validating sees
        // the finished import.
        await("import") { camera.viewModel.pictures?.size == 1 && camera.viewModel.processingPictureIds.isEmpty() }
        camera.requireView().findViewById<View>(R.id.validPhotos).performClick()
        await("picture block") { pictures.queryForEq("note", note.guid).isNotEmpty() }
        val added = pictures.queryForEq("note", note.guid).single()
        // The new picture block is still local.
        assertEquals(0L, added.latestFromServer)

        val timeline = activity.timelineFragment.requireView()
        val describe = app.getString(R.string.description_here)
        // Tapping the card's first clickable opens the options sheet on the new block.
        timeline.card(describe)[0].tap()
        activity.timelineFragment.popup<TimelineOptionsFragment>().onAddDrawingButtonClicked!!()
        idle()
        val draw = activity.fragmentTagged("KEY_DRAW_FRAGMENT") as DrawView
        // The editor's bitmap must be loaded before the valid button is pressed.
        await("drawing surface") { draw.requireView().findViewById<com.ixrovo.bulldozair.camera.ImageDraw>(R.id.imageDraw).bitmap != null }
        draw.requireView().findViewById<View>(R.id.valid).performClick()
        // Validation stores the drawing on the same picture block as drawnFile.
        await("drawing") { pictures.queryForId(added.guid).drawnFile != null }

        timeline.card(describe)[0].tap()
        // Deleting the drawing clears drawnFile from the stored block.
        activity.timelineFragment.popup<TimelineOptionsFragment>().onDeleteDrawingButtonClicked!!()
        await("drawing deleted") { pictures.queryForId(added.guid).drawnFile == null }
    }

    // A plan picked to draw on before its mid-size file came: the editor's crop and valid buttons add nothing.
    @Test
    fun validatingADrawingOnAPlanWithoutItsMidSizeFileAddsNothing() {
        // A zone with no files at all, so it has no mid-size file.
        val zone = BBZone("Ground floor", 400, 300, 0, project = project).also { dao(BBZone::class.java).create(it) }
        val activity = open()
        val fragment = activity.timelineFragment
        until("load") { activity.vm().task != null }
        fragment.onSelectedDrawOnPlanClick(); idle()
        // Picks the zone in draw-on-plan mode, which opens the drawing editor.
        fragment.onItemClick(1, false, zone, false); idle()
        val draw = activity.fragmentTagged("KEY_DRAW_FRAGMENT") as DrawView
        listOf(R.id.cropTool, R.id.valid).forEach { draw.requireView().findViewById<View>(it).performClick(); idle() }
        // Neither button may create a plan block for the note.
        assertTrue(dao(BBPlanBlock::class.java).queryForEq("note", note.guid).isEmpty())
    }

    // Removing a picture before the one being described keeps the description on the described picture.
    @Test
    fun describesAPictureAfterRemovingAnEarlierOne() {
        filesAsOnDevice()
        val activity = open()
        until("load") { activity.vm().task != null }
        activity.openCamera(note); idle()
        val camera = activity.fragmentTagged("KEY_CAMERA_FRAGMENT") as CameraFragment
        // Imports two pictures one after the other; each wait expects the count to equal the loop
        // index.
        for (count in 1..2) {
            camera.requireView().findViewById<View>(R.id.galleryButton).performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "shot$count.jpg")))))
            await("import") { camera.viewModel.pictures?.size == count && camera.viewModel.processingPictureIds.isEmpty() }
        }
        // Remembers the second picture, which must end up carrying the description.
        val second = camera.viewModel.pictures!![1].guid
        camera.requireView().findViewById<View>(R.id.descriptionButton).performClick()
        // Removes the first picture while the description field is open.
        camera.removePicture(0)
        await("removed") { camera.viewModel.pictures?.singleOrNull()?.guid == second }
        // The text typed now must land on the picture that remains, not on the removed index.
        camera.requireView().findViewById<EditText>(R.id.descriptionET).setText("crack")
        camera.requireView().findViewById<View>(R.id.validPhotos).performClick()
        await("picture block") { dao(BBPictureBlock::class.java).queryForEq("note", note.guid).isNotEmpty() }
        assertEquals("crack", dao(BBPictureBlock::class.java).queryForEq("note", note.guid).single().description)
    }

    // The host's recogniser's best result fills the block description, which is saved.
    @Test
    fun dictatesABlockDescription() {
        filesAsOnDevice()
        // Registers a recognition service so the app finds a speech recogniser; with RECORD_AUDIO
        // granted it can start listening.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.example.voice"; name = "Recognizer" } })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        online()
        val block = pictureBlock()
        val activity = open()
        until("listed") { activity.vm().blockList.any { it.guid == block.guid } }
        // Tapping the "describe" placeholder of the block opens the description editor popup.
        activity.timelineFragment.requireView().clickableWith(app.getString(R.string.description_here)).tap()
        val editor = activity.timelineFragment.popup<BlockDescriptionFragment>().requireView()
        await("voice button") { editor.nodes().count { SemanticsActions.OnClick in it.config } >= 3 }
        // Picks the voice button by position: the second-to-last clickable node of the editor.
        editor.nodes().filter { SemanticsActions.OnClick in it.config }.let { it[it.size - 2] }.tap()
        // The recogniser the app just created; its last intent shows listening was started.
        val recogniser = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertNotNull(recogniser.lastRecognizerIntent)
        // Two results are returned in order; only the first one, "crack near door", may fill the
        // field.
        recogniser.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("crack near door", "crack near floor")) })
        await("dictated") { editor.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text?.trim() == "crack near door" } }
        // The last clickable node of the editor saves the description.
        editor.nodes().last { SemanticsActions.OnClick in it.config }.tap()
        await("saved") { dao(BBPictureBlock::class.java).queryForId(block.guid).description?.trim() == "crack near door" }
        // The edited block stays local.
        assertEquals(0L, dao(BBPictureBlock::class.java).queryForId(block.guid).latestFromServer)
    }

    // The options sheet replaces a block's picture with the camera's new shot.
    @Test
    fun replacesAPictureFromTheOptionsSheet() {
        filesAsOnDevice()
        val block = pictureBlock()
        val activity = open()
        // First clickable of the block card opens its options sheet, whose replace action opens
        // the camera.
        activity.timelineFragment.requireView().card(app.getString(R.string.description_here))[0].tap()
        activity.timelineFragment.popup<TimelineOptionsFragment>().onReplacePictureButtonClicked!!()
        idle()
        val camera = activity.fragmentTagged("KEY_CAMERA_FRAGMENT") as CameraFragment
        // Stand-in for the capture: the image where CameraX writes it, then what its saved callback does.
        val guid = UUID.randomUUID().toString()
        // A JPEG at the path Picture.getFile gives for a new guid in filesDir.
        val shot = jpeg(Picture.getFile(app.filesDir.path, guid, Picture.EXTENSION_JPG))
        camera.viewModel.addPicture(Picture(guid, Picture.EXTENSION_JPG, app.filesDir.path))
        // The picture is registered, then its thumbnail built, which is how processingPictureIds
        // empties.
        camera.viewModel.startThumbnailGeneration(shot.path)
        await("capture") { camera.viewModel.pictures?.singleOrNull()?.guid == guid && camera.viewModel.processingPictureIds.isEmpty() }
        camera.requireView().findViewById<View>(R.id.validPhotos).performClick()
        // The block's original file is swapped for the new picture, identified by its guid.
        await("replaced") { dao(BBPictureBlock::class.java).queryForId(block.guid).originalFile?.guid == guid }
        assertEquals(0L, dao(BBPictureBlock::class.java).queryForId(block.guid).latestFromServer)
    }

    /** Play services gives Robolectric no map: a plain stand-in map (and marker icons) answering every call with a default. */
    private fun standInMap(): GoogleMap {
        // Recursive dynamic proxy: methods returning an interface get another proxy, boolean, int
        // and float returns get false or zero, CameraPosition gets a fixed position at zoom 12,
        // and all other calls return null.
        fun proxy(type: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            when {
                m.returnType.isInterface -> proxy(m.returnType)
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == java.lang.Integer.TYPE -> 0
                m.returnType == java.lang.Float.TYPE -> 0f
                m.returnType == CameraPosition::class.java -> CameraPosition(LatLng(48.85, 2.35), 12f, 0f, 0f)
                else -> null
            }
        }
        // Each of the two factories has one static interface-typed field; filling it with a proxy
        // lets their static methods run, and single() throws if there is not exactly one.
        listOf(BitmapDescriptorFactory::class.java, com.google.android.gms.maps.CameraUpdateFactory::class.java).forEach { c ->
            c.declaredFields.single { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type.isInterface }
                .apply { isAccessible = true }.let { it.set(null, proxy(it.type)) }
        }
        // A GoogleMap built on a proxy delegate, which the geolocation fragment can use as its
        // map.
        return GoogleMap(proxy(IGoogleMapDelegate::class.java) as IGoogleMapDelegate)
    }

    /** Places the map picker's marker and saves, the static map image answered by the test. */
    private fun GeolocationFragment.saveAt(lat: Double, lng: Double) {
        // An 8x8 PNG image, served as the static map.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Every call on this FileDownloadAPI returns a successful response with the PNG bytes and
        // no media type.
        val staticMap = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FileDownloadAPI::class.java)) { _, _, _ ->
            retrofit2.Response.success(png.toResponseBody(null))
        }
        // Puts that API into the fragment's view model through its private field, before any
        // download starts.
        GeolocationFragmentViewModel::class.java.getDeclaredField("fileDownloadAPI").apply { isAccessible = true }
            .set(ViewModelProvider(this)[GeolocationFragmentViewModel::class.java], staticMap)
        onMapReady(standInMap())
        // A location fix moves the picker to the given latitude and longitude, which saving then
        // stores.
        onLocationChanged(Location("gps").apply { latitude = lat; longitude = lng })
        requireView().findViewById<View>(R.id.saveButton).performClick()
    }

    // A form's geolocation field is placed on the map, with the static map image as its thumbnail; the task is geolocated.
    @Test
    fun placesTheTaskOnTheMap() {
        filesAsOnDevice()
        val template = BBFormTemplate().apply {
            title = "Where"
            fields = """[{"id":"g1","title":"Spot","type":"GeolocationField","position":0,"required":true,"editable":true}]"""
        }
        FormTemplateRepositoryImpl(cs).create(template)
        val activity = open()
        val vm = activity.vm()
        until("load") { vm.task != null }
        val form = activity.openTemplateForm(template)
        val list = form.requireView().findViewById<RecyclerView>(R.id.formContentRecyclerView)
        // Waits for the recycler view to bind the geolocation field's row.
        await("field") { list.findViewById<View>(R.id.fieldGeolocation) != null }
        list.findViewById<View>(R.id.fieldGeolocation).performClick(); idle()
        (form.childFragmentManager.findFragmentByTag("KEY_FORM_GEOLOCATION_FRAGMENT") as GeolocationFragment).saveAt(48.85, 2.35)
        // The picker removes itself once its save finishes.
        await("geolocated") { form.childFragmentManager.findFragmentByTag("KEY_FORM_GEOLOCATION_FRAGMENT") == null }
        form.pressFab(R.string.history_action_save)
        until("validated") { vm.blockList.any { it is BBFormBlock && !it.draft } }
        val saved = dao(BBFormBlock::class.java).queryForEq("note", note.guid).single()
        // The saved form content holds both coordinates.
        assertTrue(saved.content!!.contains("48.85") && saved.content!!.contains("2.35"))
        // Some stored project file, named by guid in the content and present on disk, is the
        // thumbnail from the PNG.
        assertTrue(dao(BBFile::class.java).queryForAll().any { it.projectId == project.guid && saved.content!!.contains(it.guid) && File(it.fullFilePath).exists() })

        val fragment = activity.timelineFragment
        fragment.showPopup(TimelineFragment.POPUP_POSITION); idle()
        // From the position popup, the geolocated option opens the map picker for the task itself.
        fragment.popup<PositionSelectorFragment>().requireView().clickableWith(app.getString(R.string.popup_position_geolocated)).tap()
        fragment.popup<GeolocationFragment>().saveAt(45.76, 4.83)
        await("geolocated task") { vm.blockList.any { it is BBPositionBlock } }
        val placed = dao(BBPositionBlock::class.java).queryForEq("note", note.guid).single()
        // Latitude is stored in x and longitude in y.
        assertEquals(45.76, placed.x, 0.0)
        assertEquals(4.83, placed.y, 0.0)
        assertTrue(File(placed.thumbnail!!.fullFilePath).exists())
    }

    // The task is placed on a plan through CreatePositionActivity, then moved in DisplayPositionActivity.
    @Test
    fun placesTheTaskOnAPlanAndMovesIt() {
        filesAsOnDevice()
        // The plan's tiles as the app downloads them: a zip (one tile here)
        val tiles = BBFile().apply { extension = "zip"; projectId = project.guid }.also { dao(BBFile::class.java).create(it) }
        val tile = jpeg(File(app.cacheDir, "tile")).readBytes()
        // jpeg() creates the file and its parent directories; the zip stream then overwrites it
        // with a single entry holding the tile bytes.
        java.util.zip.ZipOutputStream(jpeg(tiles.file).outputStream()).use { it.putNextEntry(java.util.zip.ZipEntry("0_0_0.png")); it.write(tile) }
        // A 400x300 zone with the zip as its file and a separate stored JPEG as its mid-size file.
        val zone = BBZone("Ground floor", 400, 300, 0, file = tiles, midSizeFile = storedJpeg(), project = project)
            .also { dao(BBZone::class.java).create(it) }
        val activity = open()
        val fragment = activity.timelineFragment
        val vm = activity.vm()
        until("load") { vm.task != null }
        fragment.showPopup(TimelineFragment.POPUP_POSITION); idle()
        assertTrue(fragment.popup<Fragment>() is PositionSelectorFragment)
        fragment.onSelectedPlanClick(); idle()
        // Picking the zone starts CreatePositionActivity for result, which the test then builds
        // itself.
        fragment.onItemClick(1, false, zone, false)
        val create = shadowOf(activity).nextStartedActivityForResult.intent
        val creator = Robolectric.buildActivity(CreatePositionActivity::class.java, create).setup().get()
        val root = creator.window.decorView
        // One frame so the plan is laid out and the root has a size to touch.
        frame()
        val t = android.os.SystemClock.uptimeMillis()
        // A down and an up 40 ms apart at the view's centre place the marker there.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.width / 2f, root.height / 2f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, root.width / 2f, root.height / 2f, 0))
        // At least two clickables must exist; the last one saves.
        await("save button") { root.nodes().count { SemanticsActions.OnClick in it.config } >= 2 }
        root.nodes().last { SemanticsActions.OnClick in it.config }.tap()
        await("position saved") { shadowOf(creator).resultIntent != null }
        assertNotNull(shadowOf(creator).resultIntent.getStringExtra("positionBlockGuid"))
        await("position row") { dao(BBPositionBlock::class.java).queryForEq("note", note.guid).isNotEmpty() }
        // Hands the creator's result back to the timeline, as the system would on return.
        shadowOf(activity).receiveResult(create, shadowOf(creator).resultCode, shadowOf(creator).resultIntent)
        await("position block") { vm.blockList.any { it is BBPositionBlock } }
        val placed = dao(BBPositionBlock::class.java).queryForEq("note", note.guid).single()
        // The stored position points to the zone, has a thumbnail and is still local.
        assertEquals(zone.guid, placed.bbZone?.guid)
        assertNotNull(placed.thumbnail)
        assertEquals(0L, placed.latestFromServer)

        // The third clickable of the position card opens DisplayPositionActivity.
        fragment.requireView().card(app.getString(R.string.description_here))[2].tap()
        val display = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayPositionActivity::class.java.name, display.component!!.className)
        val mover = Robolectric.buildActivity(DisplayPositionActivity::class.java, display).setup().get()
        // Moves the marker through the view model instead of touch, to 0.25, 0.75.
        ViewModelProvider(mover)[com.ixrovo.bulldozair.timeline.plan.DisplayPositionViewModel::class.java].updatePosition(0.25, 0.75)
        frame()
        // The last clickable saves the move, which updates the same row.
        mover.window.decorView.nodes().last { SemanticsActions.OnClick in it.config }.tap()
        await("moved") { dao(BBPositionBlock::class.java).queryForId(placed.guid).let { it.x == 0.25 && it.y == 0.75 } }
    }

    // A document of the project and a file of the file system become file blocks.
    @Test
    fun attachesADocumentAndAFileFromTheFileSystem() {
        filesAsOnDevice()
        // A project document backed by a stored JPEG.
        val doc = BBDoc("Specs", storedJpeg()).apply { project = this@TimelineTest.project }.also { dao(BBDoc::class.java).create(it) }
        val activity = open()
        val fragment = activity.timelineFragment
        val vm = activity.vm()
        until("load") { vm.task != null }
        val files = dao(BBFileBlock::class.java)

        fragment.showPopup(TimelineFragment.POPUP_DOC); idle()
        // The popup's in-app source option leads to document selection, where onItemClick picks
        // the document.
        fragment.popup<DocSelectorFragment>().requireView().clickableWith(app.getString(R.string.from_bulldozair)).tap()
        idle()
        fragment.onItemClick(1, false, doc, false)
        await("document block") { files.queryForEq("note", note.guid).any { it.doc?.guid == doc.guid } }
        val copy = files.queryForEq("note", note.guid).single().file!!
        // The file block gets its own copy of the document's file: a different guid, with the file
        // present on disk.
        assertTrue(copy.guid != doc.file!!.guid && copy.file.exists())

        fragment.showPopup(TimelineFragment.POPUP_DOC); idle()
        fragment.popup<DocSelectorFragment>().requireView().clickableWith(app.getString(R.string.from_filesystem)).tap()
        // The file system option starts a picker for result.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // Maps the pdf extension so the app can resolve the MIME type of the picked file.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val picked = File(app.cacheDir, "report.pdf").apply { writeText("%PDF-1.4") }
        // The URI comes from the app's FileProvider authority, and its content is registered so
        // the resolver can read it.
        val uri = androidx.core.content.FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", picked)
        shadowOf(app.contentResolver).registerInputStream(uri, picked.inputStream())
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        await("file block") { files.queryForEq("note", note.guid).size == 2 }
        val attached = files.queryForEq("note", note.guid).single { it.doc == null }
        // Name and extension are split from "report.pdf".
        assertEquals("report" to "pdf", attached.file!!.fileName to attached.file!!.extension)
        assertEquals(0L, attached.latestFromServer)
    }

    // Recipients picked on the report screen, with an added email, come back to it.
    @Test
    fun picksReportRecipients() {
        // The report screen for the project, covering the seeded note.
        val report = Robolectric.buildActivity(ReportActivity::class.java, ReportActivity.newIntent(app, project, arrayListOf(note.guid))).setup().get()
        idle()
        report.findViewById<View>(R.id.recipientsCardView).performClick(); idle()
        val picker = report.supportFragmentManager.findFragmentByTag("RECIPIENT_FRAGMENT") as RecipientsFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recipientsRecyclerView)
        // Finds a bound row of the recycler view whose texts contain the name; rows not yet laid
        // out are not seen.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v ->
            v is ViewGroup && v.allTexts().any { it.contains(name) }
        }
        await("participants") { row("bob") != null }
        // Ticks `other`, by the first name given in seed.
        row("bob")!!.findViewById<View>(R.id.recipientItem).performClick()
        picker.requireView().findViewById<TextView>(R.id.addEmailEditText).text = "site@example.com"
        picker.requireView().findViewById<View>(R.id.addEmailButton).performClick()
        // Share hands the picked recipients back to the report screen.
        picker.requireView().findViewById<View>(R.id.share).performClick()
        idle()
        val users = report.viewModel.recipientsUsers.map { it.guid }
        // The current user comes first, with `other` after, though only `other` was ticked here.
        assertEquals(listOf(me.guid, other.guid), users)
        assertEquals(listOf(RecipientsViewModel.BBEmail("site@example.com")), report.viewModel.recipientsEmails)
        // Three chips: two users and one email.
        assertEquals(3, report.binding.contentActivityReport.recipientChipGroup.childCount)
    }

    /**
     * Texts of every TextView in the subtree, depth-first.
     */
    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    // A picture of the timeline opens in the viewer, which leads back to the task.
    @Test
    fun viewsATaskPictureAndGoesBackToTheTask() {
        filesAsOnDevice()
        val block = pictureBlock()
        val activity = open()
        val timeline = activity.timelineFragment.requireView()
        // The third clickable of the picture card opens the picture viewer.
        timeline.card(app.getString(R.string.description_here))[2].tap()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(PictureViewer::class.java.name, open.component!!.className)
        val viewer = Robolectric.buildActivity(PictureViewer::class.java, open).setup().get()
        // The viewer's title is "#" with the note number, a space, then the title.
        assertEquals("#${note.number} ${note.title}", viewer.title.toString())
        assertEquals(1, viewer.binding.viewPager.adapter!!.count)
        // The viewer's button leads back to the timeline for the same note.
        viewer.binding.goToFAB.performClick()
        val back = shadowOf(viewer).nextStartedActivity
        assertEquals(TimelineActivity::class.java.name, back.component!!.className)
        assertEquals(note.guid, (back.getSerializableExtra("ARG_NOTE") as BBNote).guid)
        // The one File passed to the viewer has the name of the block's drawn file.
        assertEquals(block.drawnFile!!.file.name, (open.getSerializableExtra("ARG_FILES") as ArrayList<*>).filterIsInstance<File>().single().name)
    }

}
