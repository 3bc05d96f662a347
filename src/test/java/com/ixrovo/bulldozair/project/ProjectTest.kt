package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel.ProjectFilter
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.projectsNotToSync
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A project as sync stores it; the server sends every project's grace period and default task sharing. */
internal fun HomeSeed.site(title: String, vararg kv: Pair<String, Any?>) = project(title, "grace_period_task_edition" to 30, "default_task_sharing_type" to "private", *kv)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProjectTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun ProjectListViewModel.synced() = syncedProjects.map { it.first.title }
    private fun ProjectListViewModel.unsynced() = unSyncedProjects.map { it.first.title }

    private fun projects(): ProjectActivity = start(ProjectActivity::class.java, ProjectActivity.newIntent(app))

    @Test
    fun listsSearchesSortsAndOpensAProject() {
        signIn()
        val alpha = site("Alpha")
        val bravo = site("Bravo")
        val charlie = site("Charlie")
        MainApplication.sharedPreferences.projectsNotToSync = arrayListOf(charlie)
        Session.currentProject = helper.projectDao.queryForId(alpha)

        val screen = projects()
        val vm = screen.viewModel
        assertTrue(waitFor { vm.synced() == listOf("Alpha", "Bravo") && vm.unsynced() == listOf("Charlie") })
        screen.type("brav")
        assertTrue(waitFor { vm.synced() == listOf("Bravo") && vm.unsynced().isEmpty() })
        screen.type("")
        assertTrue(waitFor { vm.synced().size == 2 })

        screen.click("Charlie")
        assertEquals(app.getString(R.string.error_project_not_synced), ShadowToast.getTextOfLatestToast())
        screen.click("Bravo")
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("PROJECT_CHANGED", false))
        assertEquals(bravo, Session.currentProject?.guid)
    }

    /** The details view's save button: the last node labelled like the sync row above it. */
    private fun save(screen: ProjectActivity) {
        val label = app.getString(R.string.project_sync_project)
        var n: SemanticsNode? = screen.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Under the testing flag a BBFile is looked for in the working directory; the default project picture is written where the device keeps files. */
    @After
    fun filesBackInTheWorkingDirectory() {
        MainApplication.inTestingEnvironment = true
        helper.fileDao.queryForAll().forEach { File(it.fullFilePath).delete() }
    }

    @Test
    fun createsAProject() {
        signIn()
        MainApplication.serverUrl = server.url()
        MainApplication.inTestingEnvironment = false
        Session.currentProject = helper.projectDao.queryForId(site("Alpha"))
        val screen = projects()
        screen.click("Localized description")
        assertTrue(screen.viewModel.projectCreation)
        screen.viewModel.projectTitle = "  Delta  "
        save(screen)
        assertTrue(waitFor { helper.projectDao.queryForEq("title", "Delta").size == 1 })
        val delta = helper.projectDao.queryForEq("title", "Delta").single()
        assertTrue(helper.projectNoteStatusDao.queryForAll().any { it.project?.guid == delta.guid })
        assertTrue(waitFor { "Delta" in screen.viewModel.synced() })
    }

    @Test
    fun filterSortArchiveAndRestoreFollowTheirRules() {
        signIn()
        val alpha = site("alpha", "phase" to "study")
        site("Bravo", "phase" to "design")
        site("charlie", "phase" to "study")
        Session.currentProject = helper.projectDao.queryForId(alpha)
        val screen = projects()
        val vm = screen.viewModel
        assertTrue(waitFor { vm.synced() == listOf("alpha", "Bravo", "charlie") })

        vm.orderProject = "DESC"
        vm.refreshData()
        assertTrue(waitFor { vm.synced() == listOf("charlie", "Bravo", "alpha") })
        vm.orderProject = "ASC"
        screen.onProjectsFiltersFilterChanged(ProjectFilter(phase1 = true))
        assertTrue(waitFor { vm.synced() == listOf("alpha", "charlie") })
        screen.onProjectsFiltersClearAll()
        assertTrue(waitFor { vm.synced().size == 3 })

        val bravo = vm.syncedProjects.map { it.first }.first { it.title == "Bravo" }
        var done = false
        var error: Exception? = null
        vm.archiveProjects(listOf(bravo)) { error = it; done = true }
        assertTrue(waitFor { done })
        assertEquals(null, error?.stackTraceToString())
        vm.refreshData()
        assertTrue(waitFor { vm.synced() == listOf("alpha", "charlie") })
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
        assertTrue(waitFor { vm.synced() == listOf("alpha", "Bravo", "charlie") && !vm.syncedProjects[1].first.isArchived })
    }
}
