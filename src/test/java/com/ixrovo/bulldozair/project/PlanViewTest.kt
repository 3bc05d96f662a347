/*
 * Robolectric tests of the plan viewer, ProjectPlanViewActivity. Each test seeds a signed-in user,
 * a project and a "2d" plan zone in the local database, opens the viewer, and drives it with
 * synthetic touch events and clicks. The helpers are meant to run in order: openPlan seeds data
 * and starts the viewer, dial opens a speed-dial entry, dropPin drags the new marker, and
 * punchList runs the PunchListActivity the viewer launched and returns the position block it
 * saved. The Before and After methods swap MainApplication.fileDir for the working directory and
 * then restore it, so every seeded file lands there and is deleted after each test.
 */
package com.ixrovo.bulldozair.project

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.PunchListSettingUseCase
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.EntryPoint
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListAssigneesSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListTitleSetting
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.TimelineFragment
import com.ixrovo.bulldozair.timeline.TimelineViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * The qualifiers fix a screen 411 dp wide and 1600 dp tall. The tile test's choice of zoom level
 * depends on that width.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PlanViewTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Holds the folder that was in use before the test, so removeFiles can restore it. It is null
     * only until the Before method has run.
     */
    private var fileDir: File? = null

    /** Under the testing flag a BBFile is read at its bare name and written at its full path: the same file when the files folder is the working directory. */
    @Before
    fun filesInTheWorkingDirectory() {
        fileDir = MainApplication.fileDir
        // Replaces the folder only after saving the old one, so the After method always has a
        // value to restore.
        MainApplication.fileDir = File(System.getProperty("user.dir"))
    }

    @After
    fun removeFiles() {
        // Runs while fileDir still names the working directory, which is where the seeded files
        // were written. Every BBFile row's file is removed, including plan images and zips.
        helper.fileDao.queryForAll().forEach { it.file.delete() }
        // The !! cannot fail, because the Before method always sets fileDir before any test body
        // runs.
        MainApplication.fileDir = fileDir!!
    }

    /** A "2d" plan whose zip is on disk (the viewer sets up its add-task buttons only then), opened as Home opens it. */
    private fun openPlan(pins: (BBZone) -> Unit = {}): Pair<ProjectPlanViewActivity, BBZone> {
        signIn()
        val project = helper.projectDao.queryForId(site("North"))
        Session.currentProject = project
        // Saves plan settings with the photo, assignee and title steps off and openTask on. The
        // launched punch list can then finish without any input and open the new task in
        // TimelineActivity, which punchList checks.
        PunchListSettingUseCase().saveSettings(Bulldozair.sharedPreferences, EntryPoint.PLAN, PlanPunchListSettings(takePhoto = false,
            assignees = PunchListAssigneesSetting(EntryPoint.PLAN, false), title = PunchListTitleSetting(false), openTask = true))
        // A single byte is enough to make the zip exist on disk, which the doc comment above
        // requires. The byte is not a readable archive.
        val file = BBFile("plan", extension = "zip").also { helper.fileDao.create(it); it.file.writeBytes(byteArrayOf(1)) }
        val image = BBFile("plan-mid", extension = "png").also { helper.fileDao.create(it) }
        // The mid-size image is a real 64×64 PNG, so anything that decodes it gets a bitmap.
        image.file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val zone = BBZone("Level", 1024, 1024, 2, file = file, midSizeFile = image, project = project, _type = "2d").also { helper.zoneDao.create(it) }
        // Runs after the zone row exists and before the viewer starts, so any notes pinned here
        // are already stored when the viewer loads its pins.
        pins(zone)
        // Returns the zone alongside the activity, so callers can check that a task was tied to
        // this plan.
        return start(ProjectPlanViewActivity::class.java, ProjectPlanViewActivity.newIntent(app, zone)) to zone
    }

    /** A finger on the plan: down at the first point, moves through the others, up at the last. */
    private fun View.touch(vararg points: Pair<Float, Float>) {
        // All events in one gesture share a single down time. Each event gets its own fresh event
        // time.
        val down = SystemClock.uptimeMillis()
        // With two equal points the gesture is a tap, a down then an up at the same spot. With a
        // single point only ACTION_DOWN is sent, because index 0 matches the first branch.
        points.forEachIndexed { i, p ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.first, p.second, 0))
            // Idling after each event lets handlers posted by the previous event run before the
            // next point arrives.
            idle()
        }
    }

    /** Taps the speed dial open, then its entry with this label. */
    private fun ProjectPlanViewActivity.dial(label: Int) {
        // Two equal points make a tap on the main button, which opens the dial.
        binding.newTaskFAB.mainFab.touch(5f to 5f, 5f to 5f)
        // Advances the main looper by 400 ms, so work the dial posts with a delay has run before
        // its entries are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val entries = ArrayList<View>()
        // The search matches the visible label text. single() below fails the test when no entry,
        // or more than one, shows the label.
        binding.newTaskFAB.findViewsWithText(entries, getString(label), View.FIND_VIEWS_WITH_TEXT)
        (entries.single().parent as View).performClick()
        // Idles so the entry's click handler can set up the new marker before dropPin waits for
        // it.
        idle()
    }

    /** Drags the new pin from the middle of the plan down to the right and lets go. */
    private fun ProjectPlanViewActivity.dropPin() {
        // Nothing can be dragged until the view model holds the new marker, whether the speed dial
        // or the form button created it.
        assertTrue(waitFor { viewModel.hasNewMarker() })
        val map = binding.tileView
        // The drag starts at the centre of the tile view.
        val (x, y) = map.width / 2f to map.height / 2f
        // The finger ends 100 px right of and 60 px below the centre. The last two points are
        // equal, so the up event lands where the final move did. This is why the callers expect
        // coordinates past the middle of the plan.
        map.touch(x to y, x + 10 to y + 10, x + 60 to y + 40, x + 100 to y + 60, x + 100 to y + 60)
        // Dropping the pin starts the next screen. Waiting for that keeps callers from reading the
        // started-activity queue too early.
        assertTrue(waitFor { shadowOf(this).peekNextStartedActivity() != null })
    }

    /** The punch list the viewer started, run to its end: the task it created on this plan and the screen it opens next. */
    private fun punchList(viewer: ProjectPlanViewActivity, zone: BBZone): BBPositionBlock {
        assertTrue(waitFor { shadowOf(viewer).peekNextStartedActivity() != null })
        // Unlike the peek above, nextStartedActivity removes the intent from the queue.
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(PunchListActivity::class.java.name, next.component?.className)
        // Starting the punch list with the viewer's own intent makes it run with the plan settings
        // that openPlan saved.
        val punchList = start(PunchListActivity::class.java, next)
        assertTrue(waitFor { punchList.isFinishing })
        // single() holds only because the tests using this helper seed no other note.
        val note = helper.noteDao.queryForAll().single()
        val position = helper.positionBlockDao.queryForEq("note", note.guid).single()
        assertEquals(zone.guid, position.bbZone!!.guid)
        // The punch list starts TimelineActivity as it finishes, because openPlan saved openTask =
        // true.
        assertEquals(TimelineActivity::class.java.name, shadowOf(punchList).nextStartedActivity.component?.className)
        return position
    }

    @Test
    fun opensAPlanWithItsPinsAndItsNeighbours() {
        signIn()
        val p = site("North")
        val project = helper.projectDao.queryForId(p)
        Session.currentProject = project
        // All three levels share one file row. Only their titles and order differ.
        val file = BBFile("plan.zip", extension = "zip").also { helper.fileDao.create(it) }
        // Titles sort A, B, C. Opening B should therefore give A as the previous zone and C as the
        // next, which the first wait below checks.
        val (a, b, c) = listOf("A level", "B level", "C level").map { title ->
            BBZone(title, 1024, 1024, 2, file = file, project = project, _type = "2d").also { helper.zoneDao.create(it) }
        }
        // note() returns a guid. The full note is loaded so it can be attached to a position
        // block.
        val pinned = helper.noteDao.queryForId(note(p, 1, "Leak"))
        helper.positionBlockDao.create(BBPositionBlock(pinned, x = 0.5, y = 0.5, bbZone = b))
        // This second note has no position block, so it must not appear among the plan's pins.
        note(p, 2, "Elsewhere")

        val viewer = start(ProjectPlanViewActivity::class.java, ProjectPlanViewActivity.newIntent(RuntimeEnvironment.getApplication(), b))
        val vm = viewer.viewModel
        assertTrue(waitFor { vm.previousZone?.guid == a.guid && vm.nextZone?.guid == c.guid })
        // The entities of the open plan must be exactly the one pinned note.
        assertTrue(waitFor { vm.entities.map { (it as BBPositionBlock).note.guid } == listOf(pinned.guid) })
    }

    @Test
    fun asksThePlansTileProviderForTheTilesOfTheLevelThatFitsTheView() {
        signIn()
        val project = helper.projectDao.queryForId(site("North"))
        Session.currentProject = project
        val file = BBFile("plan", extension = "zip").also { helper.fileDao.create(it) }
        // Writes six blank 256 px tiles named by level and then two indices: one tile at level 0,
        // four at level 1 and one at level 2.
        ZipOutputStream(file.file.outputStream()).use { zip ->
            for (name in listOf("0_0_0", "1_0_0", "1_0_1", "1_1_0", "1_1_1", "2_0_0")) {
                zip.putNextEntry(ZipEntry("$name.png"))
                ImageIO.write(BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "png", zip)
            }
        }
        val zone = BBZone("Level", 1024, 1024, 2, file = file, project = project, _type = "2d").also { helper.zoneDao.create(it) }
        // A concurrent set, so recording a name stays correct if getEntry is called from several
        // threads.
        val asked = ConcurrentHashMap.newKeySet<String>()
        // Only create() runs here, so zipFile can be replaced before start and resume make the
        // viewer read tiles.
        val viewer = Robolectric.buildActivity(ProjectPlanViewActivity::class.java, ProjectPlanViewActivity.newIntent(app, zone)).create()
        viewer.get().viewModel.zipFile = object : ZipFile(file.file) {
            // Records every entry name that is asked for, then looks it up in the real archive.
            override fun getEntry(name: String): ZipEntry? = super.getEntry(name).also { asked += name }
        }
        // Runs the rest of the lifecycle, after which the viewer starts fetching tiles.
        viewer.start().postCreate(null).resume().visible()
        // 1024 px in a 411 px wide view: level 1 of 0..2 (512 px), all four of its tiles in view
        assertTrue("$asked", waitFor { asked == setOf("1_0_0.png", "1_0_1.png", "1_1_0.png", "1_1_1.png") })
    }

    @Test
    fun addsAGeneralTaskFromTheSpeedDial() {
        val (viewer, zone) = openPlan()
        viewer.dial(R.string.add_general_note)
        val position = punchList(viewer, zone)
        // A general task is stored with x and y at -1 rather than at a point on the plan.
        assertEquals(-1.0, position.x, 0.0)
        assertEquals(-1.0, position.y, 0.0)
    }

    @Test
    fun addsAPositionedTaskWhereItsPinIsDropped() {
        val (viewer, zone) = openPlan()
        viewer.dial(R.string.add_positioned_note)
        viewer.dropPin()
        val position = punchList(viewer, zone)
        // The drag moved right of and below the centre, so both coordinates lie past the middle.
        // The ranges are loose so they tolerate how the drop point is converted into plan
        // coordinates.
        assertTrue("${position.x}, ${position.y}", position.x in 0.6..1.0 && position.y in 0.55..1.0)
    }

    @Test
    fun theFormButtonsPinOpensAnEmptyTasksFormWhereItIsDropped() {
        val (viewer, zone) = openPlan()
        viewer.binding.formFAB.performClick()
        viewer.dropPin()
        // Unlike the speed dial, the form button's pin opens TimelineActivity directly, with a
        // new-form intent and no punch list.
        val form = shadowOf(viewer).nextStartedActivity
        assertEquals(TimelineActivity::class.java.name, form.component?.className)
        assertTrue(form.getBooleanExtra("ARG_IS_NEW_FORM", false))
        assertEquals(app.getString(R.string.note_new_default_title), (form.getSerializableExtra("ARG_NOTE") as BBNote).title)
        assertEquals(zone.guid, (form.getSerializableExtra("ARG_ZONE") as BBZone).guid)
        // The drop point travels as an extra and must lie right of the centre, like the punch list
        // case.
        assertTrue(form.getDoubleExtra("ARG_X", 0.0) in 0.6..1.0)
    }

    @Test
    fun tappingAPinOpensItsTimelineInTheSideDrawer() {
        // Filled in by the pins callback, which runs inside openPlan before the viewer starts.
        var pinned = ""
        val (viewer, _) = openPlan { zone ->
            pinned = note(zone.project!!.guid, 7, "Leak")
            helper.positionBlockDao.create(BBPositionBlock(helper.noteDao.queryForId(pinned), x = 0.5, y = 0.5, bbZone = zone))
        }
        val map = viewer.binding.tileView
        // The pin is the Compose node whose text is the number 7 passed to note().
        fun pin() = map.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "7" } == true }
        assertTrue(waitFor { pin() != null })
        // Bounds are in the coordinates of the map's Compose root, which are the coordinates
        // touch() dispatches to the map.
        val at = pin()!!.boundsInRoot.center
        // The same point twice makes a tap on the pin.
        map.touch(at.x to at.y, at.x to at.y)
        // Robolectric runs no draw pass, whose computeScroll moves the drawer's slide on
        val drawer = viewer.binding.positionDrawerLayout
        assertTrue(waitFor { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.END) })
        val timeline = viewer.supportFragmentManager.findFragmentById(viewer.binding.timelineFragmentContainer.id) as TimelineFragment
        // The fragment's own view model must hold the tapped note.
        assertEquals(pinned, ViewModelProvider(timeline)[TimelineViewModel::class.java].note.guid)
    }
}
