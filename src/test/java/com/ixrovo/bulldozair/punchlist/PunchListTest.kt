/*
 * Robolectric tests of PunchListActivity, the step-by-step task creation flow, running against a
 * ServerTest backend. Each test saves punch list settings for one entry point (task list, plan or
 * map) in shared preferences and launches the activity. It then drives the navigation host screen
 * by screen through each screen's view model and the main floating button, and checks the note,
 * blocks and links written to the local database. Compose helpers near the end flatten semantics
 * trees to click labelled nodes in the settings sheets. A process-wide uncaught exception handler
 * keeps the last background error, so a waitUntil timeout can report it.
 */
package com.ixrovo.bulldozair.punchlist

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.db.repository.ZoneRepositoryImpl
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.punchlist.assignment.AssignmentViewModel
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.EntryPoint
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListAssigneesSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListTagsSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListTitleSetting
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.punchlist.tags.PunchListTagViewModel
import com.ixrovo.bulldozair.punchlist.title.PunchListTitleViewModel
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixrovo.bulldozair.utils.tasksChanged
import com.ixrovo.bulldozair.utils.taskFlowShowcased1
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment
import androidx.compose.ui.semantics.getOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PunchListTest : ServerTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = Bulldozair.sharedPreferences

    private var uncaught: Throwable? = null
    /**
     * The handler is global to the process and stays installed after the test. It prints each
     * error and keeps the latest for the timeout message.
     */
    init { Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e; e.printStackTrace() } }

    private var fileDir: java.io.File? = null

    /** Under tests a BBFile is read at its bare name (BBFile.file) and written at its full path: both name the same file when the files folder is the working directory. */
    @org.junit.Before
    fun filesInTheWorkingDirectory() {
        fileDir = com.ixrovo.bulldozair.MainApplication.fileDir
        // Swapped before any seeding, so every BBFile a test creates resolves to the working
        // directory.
        com.ixrovo.bulldozair.MainApplication.fileDir = java.io.File(System.getProperty("user.dir"))
    }

    @org.junit.After
    fun removeFiles() {
        // Runs before fileDir is restored, while the files still resolve where they were written.
        dao<com.ixrovo.bulldozair.data.BBFile>().queryForAll().forEach { it.file.delete() }
        com.ixrovo.bulldozair.MainApplication.fileDir = fileDir!!
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        // Fixed 15 s deadline, checked once per loop.
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            // check throws IllegalStateException naming the awaited thing, the latest toast and
            // any uncaught error, which usually explains why a step never finished.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}; uncaught: $uncaught" }
            shadowOf(Looper.getMainLooper()).idle()
            // Runs main-looper work, then sleeps 10 ms so background threads can make progress
            // before the next check.
            Thread.sleep(10)
        }
    }

    /**
     * Only the three step toggles and openTask are set. Every other setting keeps its default.
     */
    private fun taskSettings(assignees: Boolean, tags: Boolean, title: Boolean, openTask: Boolean = true) = TaskPunchListSettings(
        assignees = PunchListAssigneesSetting(EntryPoint.TASK_LIST, assignees),
        tags = PunchListTagsSetting(EntryPoint.TASK_LIST, tags),
        title = PunchListTitleSetting(title),
        openTask = openTask
    )

    private fun launch(intent: android.content.Intent): ActivityController<PunchListActivity> {
        // setup() runs create, start, post-create, resume and visible. Idling afterwards runs the
        // navigation work posted during those steps.
        val controller = Robolectric.buildActivity(PunchListActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * The id of the nav graph destination on screen, compared with R.id values.
     */
    private val PunchListActivity.destination get() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * The fragment the nav host currently shows. The !! fails when no fragment is primary.
     */
    private val PunchListActivity.screen: Fragment get() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * Scoped to the shown fragment, so this is the same view model instance the screen uses.
     */
    private inline fun <reified T : ViewModel> PunchListActivity.screenViewModel(): T = ViewModelProvider(screen)[T::class.java]

    private inline fun <reified T> dao(): com.j256.ormlite.dao.Dao<T, String> = Bulldozair.databaseHelper.getDao(T::class.java)

    /**
     * Notes stored for one project, read straight from the database.
     */
    private fun notes(project: BBProject): List<BBNote> =
        NoteRepositoryImpl(Bulldozair.databaseHelper.connectionSource).get().queryForEq("project", project.guid)

    @Test
    fun createsATaskFromTheTaskListThroughAssigneesTagsAndTitle() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val tagGuid = seed.tag("Electricity")
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST, taskSettings(assignees = true, tags = true, title = true))

        val activity = launch(PunchListActivity.newIntent(app, null)).get()
        // With all three steps on, the flow starts at assignees.
        assertEquals(R.id.assignmentFragment, activity.destination)
        val assignment = activity.screenViewModel<AssignmentViewModel>()
        // Members load asynchronously, so the test waits before picking the first one.
        waitUntil("project members") { assignment.people.isNotEmpty() }
        assignment.setSelectedAssignees(assignment.people.first())
        // The main button moves on to the next enabled step.
        activity.fab.mainFab.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.punchListTagFragment, activity.destination)
        val tags = activity.screenViewModel<PunchListTagViewModel>()
        waitUntil("tags") { tags.tags.isNotEmpty() }
        tags.setSelectedTags(tags.tags.first().guid)
        activity.fab.mainFab.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.titleFragment, activity.destination)
        activity.screenViewModel<PunchListTitleViewModel>().setTitle("Broken window")
        activity.fab.mainFab.performClick()
        // Title is the last enabled step, so the button creates the task and the activity
        // finishes.
        waitUntil("task creation") { activity.isFinishing }

        val note = notes(project).single()
        assertEquals("Broken window", note.title)
        assertEquals(listOf(tagGuid), dao<BBTagNote>().queryForEq("note", note.guid).map { it.tag.guid })
        val assigned = dao<BBAssignmentBlockUser>().queryForAll().map { it.user.guid }
        // The only assignment is the signed-in user chosen on the first screen.
        assertEquals(listOf(seed.user.guid), assigned)
        assertTrue(prefs.tasksChanged)
        assertEquals(TimelineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun createsATaskFromThePlanWithAPhotoAndOpensIt() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val zone = BBZone("Level 1", project = project)
        ZoneRepositoryImpl(Bulldozair.databaseHelper.connectionSource).create(zone)
        // takePhoto on makes the camera the first screen. The title step still follows, as the
        // assertions show.
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.PLAN, PlanPunchListSettings(takePhoto = true,
            assignees = PunchListAssigneesSetting(EntryPoint.PLAN, false), openTask = true))

        // 0.25 and 0.75 are the pin's plan coordinates, stored unchanged in the position block.
        val activity = launch(PunchListActivity.newIntent(app, 0.25, 0.75, zone)).get()
        assertEquals(R.id.cameraFragment, activity.destination)
        val camera = activity.screen as CameraFragment
        importPhoto(activity, camera)
        // The camera writes into the app's files folder, a task's BBFile is read at its bare name (see filesInTheWorkingDirectory).
        camera.viewModel.pictures!!.forEach { java.io.File(app.filesDir, "${it.guid}.${it.extension}").copyTo(java.io.File("${it.guid}.${it.extension}"), true) }
        // Validating the photos ends the camera step.
        camera.requireView().findViewById<android.view.View>(R.id.validPhotos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.titleFragment, activity.destination)
        activity.screenViewModel<PunchListTitleViewModel>().setTitle("Cracked tile")
        activity.fab.mainFab.performClick()
        waitUntil("task creation") { activity.isFinishing }

        val note = notes(project).single()
        assertEquals("Cracked tile", note.title)
        val position = dao<BBPositionBlock>().queryForEq("note", note.guid).single()
        assertEquals(zone.guid, position.bbZone!!.guid)
        assertEquals(0.25, position.x, 0.0)
        assertEquals(0.75, position.y, 0.0)
        val picture = dao<BBPictureBlock>().queryForEq("note", note.guid).single()
        // The picture's original file must exist at its full path.
        assertTrue(java.io.File(picture.originalFile!!.fullFilePath).exists())
        assertEquals(TimelineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun createsATaskFromTheMapAtItsPositionWithItsZones() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.GEOLOCATION, com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings(
            takePhoto = false, assignees = PunchListAssigneesSetting(EntryPoint.GEOLOCATION, false)))

        // A LatLng and a list of zone ids select the map entry point.
        val activity = launch(PunchListActivity.newIntent(app, com.google.android.gms.maps.model.LatLng(48.85, 2.35), arrayListOf("zone-a"))).get()
        // Photo and assignee steps are off, so the title screen comes first.
        assertEquals(R.id.titleFragment, activity.destination)
        // The map image comes from Google's static maps: a plain stand-in answers with an image instead.
        val png = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Every FileDownloadAPI method returns the same successful response carrying the 8×8 PNG.
        val tiles = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.ixrovo.bulldozair.network.FileDownloadAPI::class.java)) { _, _, _ ->
            retrofit2.Response.success<okhttp3.ResponseBody>(png.toResponseBody(null))
        }
        // Set through reflection on the activity-scoped view model's private field, before the
        // button asks it for an image.
        PunchListViewModel::class.java.getDeclaredField("fileDownloadAPI").apply { isAccessible = true }
            .set(ViewModelProvider(activity)[PunchListViewModel::class.java], tiles)
        activity.screenViewModel<PunchListTitleViewModel>().setTitle("Fence down")
        activity.fab.mainFab.performClick()
        waitUntil("task creation") { activity.isFinishing }

        val note = notes(project).single()
        assertEquals("Fence down", note.title)
        val position = dao<BBPositionBlock>().queryForEq("note", note.guid).single()
        // For the map entry point, x holds the latitude and y the longitude.
        assertEquals(48.85, position.x, 0.0)
        assertEquals(2.35, position.y, 0.0)
        // Zone ids are stored as a JSON array string.
        assertEquals("[\"zone-a\"]", position.gisZoneIds)
        assertTrue(position.thumbnail != null)
        // Nothing starts after creation here, unlike the cases saved with openTask = true.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theFirstEnabledStepOpensAndTheLastStepHasNoNext() {
        val seed = Seed(server).signIn()
        seed.project()
        // Each case pairs settings with the first screen expected. The flow opens the first
        // enabled step among assignees, tags and title, and the form step comes ahead of assignees
        // when fillForm is on.
        val cases = listOf(
            taskSettings(assignees = true, tags = true, title = true) to R.id.assignmentFragment,
            taskSettings(assignees = false, tags = true, title = true) to R.id.punchListTagFragment,
            taskSettings(assignees = false, tags = false, title = true) to R.id.titleFragment,
            TaskPunchListSettings(form = com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListFormSetting(fillForm = true),
                assignees = PunchListAssigneesSetting(EntryPoint.TASK_LIST, true)) to R.id.punchListFormFragment,
        )
        for ((settings, expected) in cases) {
            PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST, settings)
            val controller = launch(PunchListActivity.newIntent(app, null))
            assertEquals(expected, controller.get().destination)
            // Each activity is destroyed before the next launch reads the newly saved settings.
            controller.pause().stop().destroy()
        }

        val vm = ViewModelProvider(launch(PunchListActivity.newIntent(app, null)).get())[PunchListViewModel::class.java]
        // With only tags enabled, a later step remains after CAMERA and ASSIGNEES (tags), but none
        // after TAGS or TITLE.
        vm.punchListSettings = taskSettings(assignees = false, tags = true, title = false)
        assertTrue(vm.canGoToNextStep(PunchListViewModel.Step.CAMERA))
        assertTrue(vm.canGoToNextStep(PunchListViewModel.Step.ASSIGNEES))
        assertFalse(vm.canGoToNextStep(PunchListViewModel.Step.TAGS))
        assertFalse(vm.canGoToNextStep(PunchListViewModel.Step.TITLE))
    }

    @Test
    fun withNoStepEnabledTheTaskIsCreatedAtOnceWithTheDefaultTitleAndNotOpened() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST,
            taskSettings(assignees = false, tags = false, title = false, openTask = false).apply { title.defaultTitle = "Snag" })

        val activity = launch(PunchListActivity.newIntent(app, null)).get()
        // With no step to show, the activity creates the task and finishes without any click.
        waitUntil("task creation") { activity.isFinishing }

        assertEquals("Snag", notes(project).single().title)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theTagSelectorSavesADefaultForThisProjectAndEntryPointOnlyAndReturns() {
        val seed = Seed(server).signIn()
        val other = seed.project("Other site")
        val project = seed.project()
        val tagGuid = seed.tag("Plumbing")

        // This overload opens the tag selector directly, as the destination check below shows.
        val activity = launch(PunchListActivity.newIntent(app, EntryPoint.TASK_LIST, false, false, false, true, false)).get()
        assertEquals(R.id.punchListTagFragment, activity.destination)
        activity.screenViewModel<PunchListTagViewModel>().setSelectedTags(tagGuid)
        // Skip saves the selection as this project's default and finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.skip)
        shadowOf(Looper.getMainLooper()).idle()

        // The defaults are stored under project's guid only. Other project and the plan list stay
        // untouched.
        assertEquals(listOf(tagGuid), prefs.taskPunchListSettings.single { it.projectGuid == project.guid }.tags.defaultTags)
        assertTrue(prefs.taskPunchListSettings.none { it.projectGuid == other.guid })
        assertTrue(prefs.planPunchListSettings.isEmpty())
        assertTrue(activity.isFinishing)

        val plan = PlanPunchListSettings()
        // A plan title default, used to check that settings are picked per entry point.
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.PLAN, plan.copy(title = PunchListTitleSetting(true, "Plan default")))
        Session.currentProject = other
        val vm = ViewModelProvider(launch(PunchListActivity.newIntent(app, null)).get())[PunchListViewModel::class.java]
        // With other as the current project, the task list defaults hold no tags.
        assertEquals(emptyList<String>(), vm.punchListSettings.tags.defaultTags)
        Session.currentProject = project
        vm.entryPoint = EntryPoint.PLAN
        // punchListSettings is read again on each access from the current project and entry point,
        // so changing either field changes the result.
        assertEquals("Plan default", vm.punchListSettings.title.defaultTitle)
        vm.entryPoint = EntryPoint.TASK_LIST
        assertEquals(listOf(tagGuid), vm.punchListSettings.tags.defaultTags)
    }

    @Test
    fun theDefaultFormStepRefusesAnEmptyRequiredFieldThenCreatesTheTaskWithTheFilledForm() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val template = com.ixrovo.bulldozair.data.BBFormTemplate().apply {
            title = "Check"
            // A template with one required text field, at position 0.
            fields = """[{"id":"f1","title":"Remark","type":"TextField","position":0,"required":true}]"""
        }
        com.ixrovo.bulldozair.db.repository.FormTemplateRepositoryImpl(Bulldozair.databaseHelper.connectionSource).create(template)
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST, taskSettings(assignees = false, tags = false, title = false, openTask = false)
            .copy(form = com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListFormSetting(fillForm = true, defaultFormId = template.guid)))

        val activity = launch(PunchListActivity.newIntent(app, null)).get()
        assertEquals(R.id.punchListFormFragment, activity.destination)
        val form = activity.screenViewModel<com.ixrovo.bulldozair.punchlist.form.PunchListFormViewModel>()
        waitUntil("the default form") { form.formToObserve.value != null }
        // Pressing next while the required field is empty keeps the activity open and writes no
        // note.
        activity.fab.mainFab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(notes(project).isEmpty())

        form.setTextFieldAt(0, "All good")
        activity.fab.mainFab.performClick()
        waitUntil("task creation") { activity.isFinishing }

        val note = notes(project).single()
        val block = dao<com.ixrovo.bulldozair.data.block.BBFormBlock>().queryForEq("note", note.guid).single()
        assertEquals(template.guid, block.formTemplateId)
        assertEquals("Check", block.title)
        // The block keeps the entered text and is no longer a draft.
        assertTrue(block.content!!.contains("All good"))
        assertFalse(block.draft)
    }

    @Test
    fun backThatTheCameraConsumesKeepsThePictureFieldSoValidatingThePhotoClosesTheCamera() {
        val seed = Seed(server).signIn()
        seed.project()
        val template = com.ixrovo.bulldozair.data.BBFormTemplate().apply {
            title = "Check"
            // A template whose only field is a picture field.
            fields = """[{"id":"f1","title":"Photo","type":"PictureField","position":0}]"""
        }
        com.ixrovo.bulldozair.db.repository.FormTemplateRepositoryImpl(Bulldozair.databaseHelper.connectionSource).create(template)
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST, taskSettings(assignees = false, tags = false, title = false, openTask = false)
            .copy(form = com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListFormSetting(fillForm = true, defaultFormId = template.guid)))

        val activity = launch(PunchListActivity.newIntent(app, null)).get()
        val form = activity.screenViewModel<com.ixrovo.bulldozair.punchlist.form.PunchListFormViewModel>()
        waitUntil("the default form") { form.formToObserve.value != null }
        val list = activity.screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.formContentRecyclerView)
        // Measuring and laying out by hand creates the view holders that
        // findViewHolderForAdapterPosition reads.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.fieldPicture).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picture field opens the camera as a child of the form screen, under this tag.
        val camera = activity.screen.childFragmentManager.findFragmentByTag("KEY_CAMERA_FRAGMENT") as CameraFragment
        importPhoto(activity, camera)
        // Opens the camera's description entry, so the back press below has something the camera
        // can consume.
        camera.requireView().findViewById<android.view.View>(R.id.descriptionButton).performClick()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The form still points at item 0, the picture field, after the back press.
        assertEquals(0, form.currentItemPosition)
        camera.requireView().findViewById<android.view.View>(R.id.validPhotos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Validating now closes the camera fragment.
        assertFalse(camera.isAdded)
    }

    private fun importPhoto(activity: PunchListActivity, camera: CameraFragment) {
        val image = java.io.File(app.cacheDir, "site.jpg")
        // A real 40×30 JPEG written to the cache folder.
        image.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = android.net.Uri.fromFile(image)
        // Lets the content resolver open the uri. The registered stream can be read only once.
        shadowOf(app.contentResolver).registerInputStream(uri, image.inputStream())
        camera.requireView().findViewById<android.view.View>(R.id.galleryButton).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The gallery button starts a pick for result, and the file's uri is fed back as a
        // successful result.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        // Waits for exactly one picture and for no picture to be still processing.
        waitUntil("imported photo") { camera.viewModel.pictures?.size == 1 && camera.viewModel.processingPictureIds.isEmpty() }
    }

    private fun settle() {
        // Sends pending Compose snapshot changes so recomposition gets scheduled, then runs 50 ms
        // of main-looper time.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }

    private fun semantics(root: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> {
        // Collects every Compose root under the view, laying each out first so its semantics are
        // current.
        fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = (v as? androidx.compose.ui.platform.ViewRootForTest)?.let { listOf(it.apply { measureAndLayoutForTest() }) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        fun all(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Flattens each tree depth first, parents before children.
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * True when the node's text, or its content description, contains exactly this string.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.says(text: String) =
        config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains(text) == true

    private fun androidx.compose.ui.semantics.SemanticsNode.click() {
        config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Taps the Compose node showing this text, as a tap on it would. */
    private fun click(root: android.view.View, text: String) {
        waitUntil("'$text' on screen") { settle(); semantics(root).any { it.says(text) } }
        // The wait accepts any node with the text, but the click needs one with OnClick. first()
        // fails when only non-clickable nodes match.
        semantics(root).first { it.says(text) && androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }.click()
    }

    /** Opens the due date sheet from the settings sheet, picks this day of the shown month and confirms. */
    private fun PunchListSettingsFragment.pickDueDate(day: Int) {
        // Opens the due date sheet from the settings sheet's label.
        click(requireView(), app.getString(R.string.fragment_punchlist_settings_due_date))
        val dueDate = childFragmentManager.findFragmentByTag("PUNCHLIST_DUE_DATE_FRAGMENT") as com.ixrovo.bulldozair.punchlist.duedate.DueDateFragment
        val clickable = { semantics(dueDate.requireView()).filter { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config } }
        // Matches the day number standing alone. For 15 it matches "15" and "Tue 15" but not "115"
        // or "150".
        val dayCell = Regex("(^|\\D)$day(\\D|$)")
        waitUntil("day $day") { settle(); clickable().any { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { dayCell.containsMatchIn(it.text) } == true } }
        clickable().first { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { dayCell.containsMatchIn(it.text) } == true }.click()
        // The sheet's buttons (cancel, clear, confirm) come first and carry no label.
        clickable()[2].click()
    }

    /**
     * Day of month in UTC of a millisecond timestamp, the form in which due dates are compared.
     */
    private fun Long.dayOfMonth() = java.time.Instant.ofEpochMilli(this).atZone(java.time.ZoneOffset.UTC).dayOfMonth

    @Test
    fun resettingTheSettingsSheetClearsTheDefaultTagsItShows() {
        val seed = Seed(server).signIn()
        seed.project()
        val tagGuid = seed.tag("Plumbing")
        // Tags step off, with one default tag that the sheet must show.
        PunchListSettingUseCase().saveSettings(prefs, EntryPoint.TASK_LIST, TaskPunchListSettings(tags = PunchListTagsSetting(EntryPoint.TASK_LIST, false, listOf(tagGuid))))
        // Marks the task flow tour as shown, so the sheet opens without the tour steps the last
        // test has to dismiss.
        prefs.taskFlowShowcased1 = true

        val home = Robolectric.buildActivity(com.ixrovo.bulldozair.home.activity.HomeActivity::class.java,
            com.ixrovo.bulldozair.home.activity.HomeActivity.newIntent(app)).setup().get()
        // What.Settings is the label text passed to click.
        click(home.window.decorView, com.ixrovo.bulldozair.home.What.Settings)
        val sheet = home.supportFragmentManager.findFragmentByTag("PUNCHLIST_SETTINGS_FRAGMENT") as PunchListSettingsFragment
        waitUntil("the default tag") { settle(); semantics(sheet.requireView()).any { it.says("Plumbing") } }
        click(sheet.requireView(), app.getString(R.string.reset_settings))
        // After a reset, the sheet shows the default tag no more.
        waitUntil("the default tag cleared") { settle(); semantics(sheet.requireView()).none { it.says("Plumbing") } }
    }

    @Test
    fun theSettingsSheetFromThePlanAndFromTheTaskListKeepsItsOwnDueDateAndTheTaskListShowsTheTourOnce() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val planFile = com.ixrovo.bulldozair.data.BBFile("level-1", extension = "zip").also { dao<com.ixrovo.bulldozair.data.BBFile>().create(it) }
        // One byte makes the plan's zip exist on disk.
        planFile.file.writeBytes(byteArrayOf(1))
        val zone = BBZone("Level 1", 1024, 1024, 2, file = planFile, project = project, zoneFileExtension = "zip", _type = "2d")
        ZoneRepositoryImpl(Bulldozair.databaseHelper.connectionSource).create(zone)

        val plan = Robolectric.buildActivity(com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity::class.java,
            com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity.newIntent(app, zone)).setup().get()
        settle()
        // The plan's settings button opens the same settings sheet, under the plan entry point.
        plan.findViewById<android.view.View>(R.id.punchListSettingsFAB).performClick()
        settle()
        val planSheet = plan.supportFragmentManager.findFragmentByTag("PUNCHLIST_SETTINGS_FRAGMENT") as PunchListSettingsFragment
        planSheet.pickDueDate(15)
        // The plan due date is saved under this project for the plan entry point.
        val planDue = prefs.planPunchListSettings.single { it.projectGuid == project.guid }.dueDate
        assertEquals(15, planDue.dayOfMonth())
        // The task list settings stay empty after the plan pick.
        assertTrue(prefs.taskPunchListSettings.isEmpty())
        // No tour step shows on the plan sheet.
        assertFalse(semantics(planSheet.requireView()).any { it.says(app.getString(R.string.showcase_description_settings_take_photo)) })

        val home = Robolectric.buildActivity(com.ixrovo.bulldozair.home.activity.HomeActivity::class.java,
            com.ixrovo.bulldozair.home.activity.HomeActivity.newIntent(app)).setup().get()
        click(home.window.decorView, com.ixrovo.bulldozair.home.What.Settings)
        val taskSheet = home.supportFragmentManager.findFragmentByTag("PUNCHLIST_SETTINGS_FRAGMENT") as PunchListSettingsFragment
        // The first okay moves the task list tour on.
        click(taskSheet.requireView(), app.getString(R.string.dialog_text_okay))
        // Waits until the tour reaches its form creation step.
        waitUntil("the tour's form step") { settle(); semantics(taskSheet.requireView()).any { it.says(app.getString(R.string.showcase_description_settings_form_creation)) } }
        click(taskSheet.requireView(), app.getString(R.string.dialog_text_okay))
        // Finishing the tour marks it shown, so it is not offered again.
        assertTrue(prefs.taskFlowShowcased1)
        taskSheet.pickDueDate(20)
        assertEquals(20, prefs.taskPunchListSettings.single { it.projectGuid == project.guid }.dueDate.dayOfMonth())
        // The task list pick leaves the plan's due date unchanged.
        assertEquals(planDue, prefs.planPunchListSettings.single { it.projectGuid == project.guid }.dueDate)
    }
}
