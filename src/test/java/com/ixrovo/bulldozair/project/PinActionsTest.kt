/*
 * Drives bulk actions on pinned tasks in ProjectPlanViewActivity, using a tall screen
 * configuration. Each result is checked in the local database through HomeSeed's DAOs. viewer
 * seeds one project with a second status, a tag, a second member with the collaborator role, and a
 * plan zone holding two position blocks. It then opens the viewer and waits until both entities
 * load. selectBoth waits for select mode to end before selecting every pin again, and sheet opens
 * the bulk actions bottom sheet and taps one of its entries by string resource. Results are polled
 * with waitFor, because actions complete off the main thread.
 */
package com.ixrovo.bulldozair.project

import android.content.DialogInterface
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsBottomSheetFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.date.DateFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ovh.plrapps.mapcompose.api.getMarkerInfo
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PinActionsTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Guid of the second status, set by each viewer call.
     */
    private lateinit var done: String
    /**
     * Guids of the two seeded notes in pin order: the first is Leak, the second Crack.
     */
    private lateinit var notes: List<String>
    /**
     * The second member's and the tag's guids are random per test instance, so their fixtures
     * never collide with other rows.
     */
    private val ann = UUID.randomUUID().toString()
    private val tag = UUID.randomUUID().toString()

    /** A plan with two pinned tasks, a second status, a tag and a second project member; the viewer opened on it. */
    private fun viewer(): ProjectPlanViewActivity {
        signIn()
        val p = site("North")
        val project = helper.projectDao.queryForId(p)
        Session.currentProject = project
        done = UUID.randomUUID().toString()
        // Rows are built as JSON arrays in the shape the repositories import. Position 1 places
        // the Done status after the project's first status.
        ProjectNoteStatusRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(done, "title" to "Done", "color" to "#00ff00", "position" to 1, "project_id" to p)), true)
        TagRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(tag, "title" to "Electrical", "project_id" to p)), true)
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        // The link gives the second member the COLLABORATOR role in the project.
        ProjectUserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "project_id" to p, "user_id" to ann, "role" to Roles.COLLABORATOR.roleId)), true)
        val file = BBFile("plan.zip", extension = "zip").also { helper.fileDao.create(it) }
        // A 2d zone of 1024 by 1024, backed by the zip file; both pins are placed on it.
        val zone = BBZone("A level", 1024, 1024, 2, file = file, project = project, _type = "2d").also { helper.zoneDao.create(it) }
        // Both notes are private. The second already has the Done status, which the filter test
        // depends on.
        notes = listOf(note(p, 1, "Leak", "is_public" to false), note(p, 2, "Crack", "is_public" to false, "project_note_status_id" to done))
        // Pins sit at the same y, with x 0.2 and 0.7 as fractions of the plan; for i equal to 1, x
        // is 0.2 plus 0.5, which is 0.7.
        notes.forEachIndexed { i, n -> helper.positionBlockDao.create(BBPositionBlock(helper.noteDao.queryForId(n), x = 0.2 + 0.5 * i, y = 0.5, bbZone = zone)) }
        return start(ProjectPlanViewActivity::class.java, ProjectPlanViewActivity.newIntent(app, zone)).also { v ->
            assertTrue(waitFor { v.viewModel.entities.size == 2 })
        }
    }

    /**
     * A pin counts as shown only when the map state holds a marker for its block guid. The result
     * is the set of the pins' note guids, compared against notes.
     */
    private fun ProjectPlanViewActivity.pins() = viewModel.entities.filter { viewModel.state?.getMarkerInfo(it.guid) != null }
        .map { (it as BBPositionBlock).note.guid }.toSet()

    private fun ProjectPlanViewActivity.selectBoth() {
        assertTrue(waitFor { !viewModel.isSelectMode })
        Thread.sleep(300) // the last action's completion, posted from its worker, ends select mode once more
        idle()
        // These menu items enter select mode and select every pin; the size check confirms that
        // both pins were picked.
        shadowOf(this).clickMenuItem(R.id.mode_select)
        shadowOf(this).clickMenuItem(R.id.selectAll)
        idle()
        assertEquals(2, viewModel.selectedMarkerIds.size)
    }

    private fun ProjectPlanViewActivity.sheet(label: Int) {
        // Opens the bulk actions bottom sheet from the toolbar by its description, then taps the
        // entry with this text inside the sheet's dialog window.
        click("teak toolbar menu")
        val sheet = supportFragmentManager.findFragmentByTag("BULK_ACTIONS_BOTTOM_SHEET_FRAGMENT") as BulkActionsBottomSheetFragment
        sheet.requireDialog().window!!.decorView.click(app.getString(label))
    }

    /**
     * Polls until the condition holds for both notes.
     */
    private fun all(test: (String) -> Boolean) = waitFor { notes.all(test) }

    @Test
    fun filtersPinsByAChosenCriterionAndClearsBack() {
        val viewer = viewer()
        assertTrue(waitFor { viewer.pins() == notes.toSet() })
        shadowOf(viewer).clickMenuItem(R.id.filter)
        idle()
        val filters = viewer.supportFragmentManager.findFragmentByTag("SORT_TASK_FILTER_FRAGMENT")!!.requireView()
        filters.click(app.getString(R.string.filter_by_status))
        // Once filtering by status is chosen, the plan criterion is no longer listed.
        assertTrue(app.getString(R.string.filter_by_plan) !in filters.texts())
        // Choosing Done leaves only the second pin, which already has that status, and the count
        // pill shows one filter.
        filters.click("Done")
        assertTrue(waitFor { viewer.pins() == setOf(notes[1]) })
        assertEquals("1", viewer.binding.pillFilterCount.text.toString())
        // Clearing all filters brings both pins back.
        filters.click(app.getString(R.string.clear_all))
        assertTrue(waitFor { viewer.pins() == notes.toSet() })
    }

    @Test
    fun toolbarSetsStatusTagsAndAssigneesOnTheSelectedPins() {
        val viewer = viewer()
        // The options toolbar stays hidden until pins are selected.
        assertEquals(android.view.View.GONE, viewer.binding.optionsToolbar.visibility)
        viewer.selectBoth()
        viewer.click("Status")
        viewer.click("Done")
        assertTrue(all { helper.noteDao.queryForId(it).projectNoteStatus?.guid == done })

        viewer.click("Tags")
        viewer.click("Electrical")
        viewer.click(app.getString(R.string.validate))
        assertTrue(all { n -> helper.tagNoteDao.queryForAll().any { it.note?.guid == n && it.tag?.guid == tag } })

        // Both pins are selected again before the assignee action.
        viewer.selectBoth()
        viewer.click("Assignees")
        // The second member appears with the last name first.
        viewer.click("Other Ann")
        viewer.click(app.getString(R.string.fragment_team_validate))
        // Assignments are reached through their block, and the block's note must be the pin's
        // note.
        assertTrue(all { n -> helper.assignmentBlockUserDao.queryForAll().any {
            it.user?.guid == ann && helper.assignmentBlockDao.queryForId(it.block?.guid)?.note?.guid == n } })
    }

    @Test
    fun aDayPickedOnTheDueDateSheetBecomesTheSelectedPinsDueDate() {
        val viewer = viewer()
        viewer.selectBoth()
        viewer.sheet(R.string.fragment_due_date_title)
        // Waits for a day label containing " 15, ", then taps the first one. The check only needs
        // a non-zero due date on both notes, not a particular day.
        assertTrue(waitFor { viewer.texts().any { it.contains(" 15, ") } })
        viewer.click(viewer.texts().first { it.contains(" 15, ") })
        viewer.click(app.getString(android.R.string.ok))
        assertTrue(all { n -> helper.dateBlockDao.queryForAll().any { it.note?.guid == n && (it.dateToDo ?: 0L) != 0L } })
    }

    @Test
    fun unsharingWithAMemberOnOneSelectedPinKeepsTheOtherPinsInvitation() {
        val viewer = viewer()
        viewer.selectBoth()
        viewer.sheet(R.string.invitation_sharing)
        viewer.click("Other Ann")
        viewer.click(app.getString(R.string.fragment_team_validate))
        fun invited(n: String) = helper.invitationBlockUserDao.queryForAll().any {
            // Only links that are not soft-deleted count as invited.
            it.user?.guid == ann && !it.bbDeleted && helper.invitationBlockDao.queryForId(it.block?.guid)?.note?.guid == n }
        assertTrue(all { invited(it) })

        viewer.selectBoth()
        val map = viewer.binding.tileView
        // The marker whose text is 2 belongs to the second note. Its centre is found from its
        // semantics bounds.
        val at = map.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "2" } == true }.boundsInRoot.center
        // A down and then an up at that point, with idling after each, act as a tap that deselects
        // this pin, so only the first note stays selected.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.x, at.y, 0)); idle() }
        assertEquals(1, viewer.viewModel.selectedMarkerIds.size)
        viewer.sheet(R.string.invitation_sharing)
        // Choosing the member again for a pin already shared with them removes that sharing, from
        // the first note only.
        viewer.click("Other Ann")
        viewer.click(app.getString(R.string.fragment_team_validate))
        assertTrue(waitFor { !invited(notes[0]) })
        assertTrue(invited(notes[1]))
    }

    @Test
    fun removingATagFromOnePinKeepsItOnTheOther() {
        val viewer = viewer()
        // Resolves each note guid to the note object held by the viewer's entities, in notes
        // order.
        val pinned = notes.map { n -> viewer.viewModel.entities.map { (it as BBPositionBlock).note }.first { it.guid == n } }
        val electrical = helper.tagDao.queryForId(tag)
        pinned.forEach { helper.tagNoteDao.create(BBTagNote(electrical, it)) }
        var done = false
        // Only the first pin is passed, with an empty list and a list holding Electrical; the
        // callback sets done when the update finishes.
        viewer.viewModel.addTags(pinned.take(1), arrayListOf(), arrayListOf(electrical)) { done = true }
        assertTrue(waitFor { done })
        // The link is soft-removed, so that the sync sends its removal.
        assertEquals(setOf(notes[0] to true, notes[1] to false), helper.tagNoteDao.queryForAll().map { it.note?.guid to it.bbDeleted }.toSet())
    }

    @Test
    fun moreSheetSetsDueDateVisibilityInvitationsAndArchives() {
        val viewer = viewer()
        viewer.selectBoth()
        viewer.sheet(R.string.fragment_due_date_title)
        idle()
        (viewer.supportFragmentManager.findFragmentByTag("KEY_ASSIGNEES_FRAGMENT") as DateFragment).onValidateButtonClicked!!(null, 5_000L, null, null)
        assertTrue(all { n -> helper.dateBlockDao.queryForAll().any { it.note?.guid == n && it.dateToDo == 5_000L } })

        viewer.selectBoth()
        // The visibility entries make both notes public, then private again.
        viewer.sheet(R.string.dialog_options_set_public)
        assertTrue(all { helper.noteDao.queryForId(it).isPublic })
        viewer.selectBoth()
        viewer.sheet(R.string.dialog_options_set_private)
        assertTrue(all { !helper.noteDao.queryForId(it).isPublic })

        viewer.selectBoth()
        viewer.sheet(R.string.invitation_sharing)
        viewer.click("Other Ann")
        viewer.click(app.getString(R.string.fragment_team_validate))
        assertTrue(all { n -> helper.invitationBlockUserDao.queryForAll().any {
            it.user?.guid == ann && helper.invitationBlockDao.queryForId(it.block?.guid)?.note?.guid == n } })

        viewer.selectBoth()
        viewer.sheet(R.string.project_sync_archive)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(all { helper.noteDao.queryForId(it).isArchived })
        // Once archived, the notes drop off the plan, so the viewer's entities empty.
        assertTrue(waitFor { viewer.viewModel.entities.isEmpty() })
    }
}
