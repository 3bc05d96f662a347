/*
 * Robolectric tests of the projects screen. They cover listing, search, sort, filter, archive and
 * restore through ProjectListViewModel, creating and editing a project through its details view,
 * and turning sync off and back on for one project. The top-level site helper seeds a project row
 * carrying the two fields the doc comment says sync always supplies. The screen helpers find
 * Compose nodes by text or content description, then climb parents to the first node with a click
 * action, because the node holding the text need not be clickable. The editing test ends by
 * running SyncService against the test server and reading back the row it received.
 */
package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.ProjectCustomPropertyRepositoryImpl
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel.ProjectFilter
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.utils.projectsNotToSync
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.content.Intent
import android.view.View
import com.google.gson.JsonParser
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID

/** A project as sync stores it; the server sends every project's grace period and default task sharing. */
internal fun HomeSeed.site(title: String, vararg kv: Pair<String, Any?>) = project(title, "grace_period_task_edition" to 30, "default_task_sharing_type" to "private", *kv)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProjectTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()

    // Titles of the listed rows in display order. The first element of each pair is the project.
    private fun ProjectListViewModel.synced() = syncedProjects.map { it.first.title }
    private fun ProjectListViewModel.unsynced() = unSyncedProjects.map { it.first.title }

    private fun projects(): ProjectActivity = start(ProjectActivity::class.java, ProjectActivity.newIntent(app))

    @Test
    fun listsSearchesSortsAndOpensAProject() {
        signIn()
        val alpha = site("Alpha")
        val bravo = site("Bravo")
        val charlie = site("Charlie")
        // Charlie's guid in this preference puts it under unsynced instead of synced.
        MainApplication.sharedPreferences.projectsNotToSync = arrayListOf(charlie)
        Session.currentProject = helper.projectDao.queryForId(alpha)

        val screen = projects()
        val vm = screen.viewModel
        // The default order is by title, ascending.
        assertTrue(waitFor { vm.synced() == listOf("Alpha", "Bravo") && vm.unsynced() == listOf("Charlie") })
        // "brav" matches "Bravo" regardless of case, and Charlie drops out of the unsynced list as
        // well.
        screen.type("brav")
        assertTrue(waitFor { vm.synced() == listOf("Bravo") && vm.unsynced().isEmpty() })
        // An empty query brings back the full list.
        screen.type("")
        assertTrue(waitFor { vm.synced().size == 2 })

        // Opening a project that is not synced only shows this toast.
        screen.click("Charlie")
        assertEquals(app.getString(R.string.error_project_not_synced), ShadowToast.getTextOfLatestToast())
        screen.click("Bravo")
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("PROJECT_CHANGED", false))
        // Opening Bravo makes it the session's project and restarts Home flagged as a project
        // change.
        assertEquals(bravo, Session.currentProject?.guid)
    }

    /** The details view's save button: the last node labelled like the sync row above it. */
    private fun save(screen: ProjectActivity) {
        val label = app.getString(R.string.project_sync_project)
        // last() matters because the sync row higher up shows the same label first. The save
        // button's label is the later node.
        var n: SemanticsNode? = screen.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        // Climbs to the nearest ancestor that has a click action, since the text node itself may
        // have none.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Under the testing flag a BBFile is looked for in the working directory; the default project picture is written where the device keeps files. */
    @After
    fun filesBackInTheWorkingDirectory() {
        // createsAProject turns the flag off, so it is set again here for the tests that follow.
        MainApplication.inTestingEnvironment = true
        // Deletes by fullFilePath because with the flag off the picture was written at that path.
        helper.fileDao.queryForAll().forEach { File(it.fullFilePath).delete() }
    }

    @Test
    fun createsAProject() {
        signIn()
        // Points the app at the test server, so the new project can be sent there.
        MainApplication.serverUrl = server.url()
        // With the flag off, the default project picture is written where the device keeps files,
        // as the After method expects.
        MainApplication.inTestingEnvironment = false
        Session.currentProject = helper.projectDao.queryForId(site("Alpha"))
        val screen = projects()
        // The tap on this label puts the view model into creation mode, as the next line checks.
        screen.click("Localized description")
        assertTrue(screen.viewModel.projectCreation)
        // The title is padded with spaces. The row is looked up as "Delta", so saving must trim
        // it.
        screen.viewModel.projectTitle = "  Delta  "
        save(screen)
        assertTrue(waitFor { helper.projectDao.queryForEq("title", "Delta").size == 1 })
        val delta = helper.projectDao.queryForEq("title", "Delta").single()
        // Creating a project also stores note statuses that point to it.
        assertTrue(waitFor { helper.projectNoteStatusDao.queryForAll().any { it.project?.guid == delta.guid } })
        assertTrue(waitFor { "Delta" in screen.viewModel.synced() })
    }

    @Test
    fun filterSortArchiveAndRestoreFollowTheirRules() {
        signIn()
        // Lower-case first letters check that sorting ignores case: "alpha", "Bravo", "charlie" is
        // the ascending order.
        val alpha = site("alpha", "phase" to "study")
        site("Bravo", "phase" to "design")
        site("charlie", "phase" to "study")
        Session.currentProject = helper.projectDao.queryForId(alpha)
        val screen = projects()
        val vm = screen.viewModel
        assertTrue(waitFor { vm.synced() == listOf("alpha", "Bravo", "charlie") })

        // orderProject takes effect only on the next refreshData.
        vm.orderProject = "DESC"
        vm.refreshData()
        assertTrue(waitFor { vm.synced() == listOf("charlie", "Bravo", "alpha") })
        // Order is put back before filtering. The filter change refreshes the list by itself, with
        // no refreshData call.
        vm.orderProject = "ASC"
        // phase1 leaves alpha and charlie, the two projects in the "study" phase.
        screen.onProjectsFiltersFilterChanged(ProjectFilter(phase1 = true))
        assertTrue(waitFor { vm.synced() == listOf("alpha", "charlie") })
        screen.onProjectsFiltersClearAll()
        assertTrue(waitFor { vm.synced().size == 3 })

        val bravo = vm.syncedProjects.map { it.first }.first { it.title == "Bravo" }
        var done = false
        var error: Exception? = null
        // The callback receives null on success or the exception on failure. done lets the wait
        // end either way.
        vm.archiveProjects(listOf(bravo)) { error = it; done = true }
        assertTrue(waitFor { done })
        // Comparing the stack trace text means a failure prints the whole trace.
        assertEquals(null, error?.stackTraceToString())
        vm.refreshData()
        assertTrue(waitFor { vm.synced() == listOf("alpha", "charlie") })
        // showDeleted brings archived projects back into the list, flagged isArchived.
        vm.showDeleted = true
        vm.refreshData()
        assertTrue(waitFor { vm.synced() == listOf("alpha", "Bravo", "charlie") })
        assertTrue(vm.syncedProjects.single { it.first.title == "Bravo" }.first.isArchived)
        done = false
        vm.restoreProjects(listOf(bravo)) { error = it; done = true }
        assertTrue(waitFor { done })
        assertEquals(null, error?.stackTraceToString())
        vm.showDeleted = false
        vm.refreshData()
        // Index 1 is Bravo in ascending title order.
        assertTrue(waitFor { vm.synced() == listOf("alpha", "Bravo", "charlie") && !vm.syncedProjects[1].first.isArchived })
    }

    /** Taps a row's more action (its "Menu" icon), the way to a project's details. */
    private fun ProjectActivity.edit(title: String) {
        // Depth-first search that returns this node or the first matching descendant.
        fun SemanticsNode.find(p: (SemanticsNode) -> Boolean): SemanticsNode? = if (p(this)) this else children.firstNotNullOfOrNull { it.find(p) }
        val isMenu = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Menu") == true }
        assertTrue(waitFor { title in texts() })
        var row = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }
        // Climbs from the title node until its subtree holds a menu icon. That ancestor is the
        // row.
        while (row.find(isMenu) == null) row = row.parent!!
        var n = row.find(isMenu)!!
        // Climbs from the icon to the nearest clickable ancestor.
        while (n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent!!
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun ProjectActivity.field(index: Int, text: String) {
        // index counts editable nodes in tree order. In the editing test, 0 is the title field and
        // 1 the description.
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }.elementAt(index)
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Every window's root (dialogs and popups included), newest first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // WindowManagerGlobal is a hidden platform class, so its instance and its private mViews
        // list are reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // Windows are appended as they are added, so reversing the list puts the newest first and
        // lets dialogs win over the activity.
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).reversed()
    }

    /** Taps the first node, in the newest window showing one, whose text or description matches. */
    private fun tap(match: (String) -> Boolean) {
        fun hit(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any(match)
        var node: SemanticsNode? = null
        // The node is assigned inside the wait, so the node clicked is the one found on the last,
        // successful try.
        assertTrue(waitFor { node = windows().firstNotNullOfOrNull { w -> w.nodes().firstOrNull(::hit) }; node != null })
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    // Each nextStartedService call removes one intent from the queue, so the list drains it and a
    // second call returns nothing.
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    @Test
    fun editsAProjectAndTheNextSyncSendsIt() {
        signIn()
        Session.currentProject = helper.projectDao.queryForId(site("Alpha"))
        val bravo = site("Bravo", "description" to "Old", "phase" to "study", "start_date" to 1_710_028_800_000L)
        // A date custom property on Bravo. The details view shows it as "Handover : " followed by
        // its value as day/month/year.
        ProjectCustomPropertyRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(),
            "project_id" to bravo, "name" to "Handover", "type" to "date", "value" to "2025-06-30")), true)
        // The server already holds Bravo and an OWNER membership for this user, so the incremental
        // sync has a row to update.
        listOf("projects" to row(bravo, "title" to "Bravo"),
            "project_users" to row(UUID.randomUUID().toString(), "project_id" to bravo, "user_id" to userId, "role" to Roles.OWNER.roleId))
            .forEach { (route, r) -> server.store().put(route, JsonParser.parseString(r.toString()).asJsonObject, null) }

        val screen = projects()
        screen.edit("Bravo")
        assertTrue(screen.viewModel.projectModification)
        assertTrue(waitFor { screen.texts().containsAll(listOf("Handover : ", "30/06/2025")) })
        screen.field(0, "Bravo 2")
        screen.field(1, "New lobby")
        // Phase position 1 is saved as "design", as the assertion below shows.
        screen.viewModel.selectedPhasePosition = 1
        screen.viewModel.startDate = 1_710_892_800_000L
        save(screen)

        assertTrue(waitFor { helper.projectDao.queryForId(bravo).title == "Bravo 2" })
        with(helper.projectDao.queryForId(bravo)) { assertEquals(listOf("New lobby", "design", 1_710_892_800_000L), listOf(description, phase, startDate)) }
        assertTrue(waitFor { "Bravo 2" in screen.viewModel.synced() && "Bravo 2" in screen.texts() })

        // Under Robolectric this only queues the service intent. The service is then built and run
        // by hand from that intent.
        SyncService.start(app, SyncManager.SyncType.INCREMENTAL, false)
        val service = Robolectric.buildService(SyncService::class.java, started().single { it.component?.className == SyncService::class.java.name }).create().startCommand(0, 1).get()
        // Allows up to 60 s for the service to stop itself once the sync is done.
        assertTrue(waitFor(60_000) { shadowOf(service).isStoppedBySelf })
        with(server.store().row("projects", bravo).data) {
            // The edits made on the device must reach the server row unchanged.
            assertEquals(listOf("Bravo 2", "New lobby", "design", 1_710_892_800_000L), listOf(get("title").asString, get("description").asString, get("phase").asString, get("start_date").asLong))
        }
    }

    @Test
    fun stopsSyncingAProjectDeletingItsFilesThenResumes() {
        signIn()
        Session.currentProject = helper.projectDao.queryForId(site("Alpha"))
        val bravo = site("Bravo")
        // Bravo's file is written to disk, where the deletion service below must remove it.
        val file = BBFile("plan", sas = "storage/projects/$bravo/plan.jpg", extension = "jpg", projectId = bravo).apply { latestFromServer = 1_000L }
        helper.fileDao.create(file)
        file.file.writeText("x")
        val sync = app.getString(R.string.project_sync_project)

        val screen = projects()
        val vm = screen.viewModel
        screen.edit("Bravo")
        screen.click(sync)
        // Confirms the dialog that turning sync off raises. tap() searches every window, dialogs
        // included.
        tap { it == app.getString(R.string.ok) }
        assertEquals(listOf(bravo), MainApplication.sharedPreferences.projectsNotToSync.toList())
        // Turning sync off queues FileDeletionService with this project's id.
        val deletion = started().single { it.component?.className == FileDeletionService::class.java.name }
        assertEquals(listOf(bravo), deletion.getStringArrayListExtra("projectsIds"))
        // Runs the queued service by hand, since Robolectric does not start services by itself.
        Robolectric.buildService(FileDeletionService::class.java, deletion).create().startCommand(0, 1)
        assertTrue(waitFor { !file.fileExists() })
        // Back from the details to the list, which must now show Bravo as unsynced.
        screen.onBackPressed()
        assertTrue(waitFor { vm.synced() == listOf("Alpha") && vm.unsynced() == listOf("Bravo") })

        screen.edit("Bravo")
        // Bravo's details open with sync off.
        assertTrue(!vm.sync)
        // Turning sync back on needs no confirmation. It clears the preference at once and shows a
        // toast about the project's files.
        screen.click(sync)
        assertTrue(MainApplication.sharedPreferences.projectsNotToSync.isEmpty())
        assertEquals(app.getString(R.string.the_files_of_this_project), ShadowToast.getTextOfLatestToast())
        screen.onBackPressed()
        assertTrue(waitFor { vm.synced() == listOf("Alpha", "Bravo") && vm.unsynced().isEmpty() })
    }
}
