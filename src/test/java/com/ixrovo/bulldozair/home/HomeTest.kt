/*
 * Robolectric tests of the home screen. Each test signs in first, then seeds the local database
 * through repository `insertOrUpdate` calls, DAOs or the fake server's store, and only then
 * launches `HomeActivity` through `home()`. The tests drive the screen by clicking Compose
 * semantics nodes and by calling activity and activity-scoped view-model methods directly. They
 * check the outcome in the database, in started activity and service intents, in dialogs and in
 * `MainApplication.sharedPreferences`. `Session.currentProject` and the shared preferences are
 * global state that the tests set and read. The private helpers at the bottom find the floating
 * button, clicks inside a row, and the edit texts in a dialog.
 */
package com.ixrovo.bulldozair.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.ixrovo.bulldozair.account.AccountActivity
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.reports.ReportActivity
import com.ixrovo.bulldozair.utils.homeFABsShowcased
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment
import com.ixrovo.bulldozair.invitation.InvitationActivity
import com.ixrovo.bulldozair.picture.PictureActivity
import com.ixrovo.bulldozair.project.ProjectActivity
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.viewer3d.BimDataViewerActivity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.ListHeader
import com.ixrovo.bulldozair.db.repository.DateBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.DocumentRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteFolderRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PriorityBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.StatsEventRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagNoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ZoneRepositoryImpl
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.Group
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.GroupOption
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.Sort
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.SortOption
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel.TaskFilter
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.utils.lastProjectId
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.ixrovo.bulldozair.utils.taskFiltering
import com.ixrovo.bulldozair.data.Operator
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * The fixed screen size gives the bounds-based lookups in `clickFab` and in the showcase test
 * known window dimensions. The showcase test compares a node's height with 90% of the window
 * height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * `ViewModelProvider` on the activity returns the activity-scoped instance, so the test reads
     * and drives the same view model the screen uses. The cast throws if the receiver is any
     * activity other than `HomeActivity`.
     */
    private fun <T : androidx.lifecycle.ViewModel> Activity.vm(c: Class<T>) = ViewModelProvider(this as HomeActivity)[c]
    /**
     * Keeps only `BBNote` titles, so folders and `ListHeader` rows drop out. Turning the result
     * into a set makes the checks ignore order and merges duplicate titles.
     */
    private fun List<BBItem>.titles() = filterIsInstance<BBNote>().map { it.title }.toSet()

    /**
     * When a project is passed, it is made current before launch. The method waits for the tasks
     * view model only when some project is expected, either passed in or stored as
     * `lastProjectId`. With neither, it returns at once, which the no-project tests rely on.
     */
    private fun home(project: String? = null): HomeActivity {
        project?.let { Session.currentProject = helper.projectDao.queryForId(it) }
        return (launch() as HomeActivity).also { home ->
            if (project != null || MainApplication.sharedPreferences.lastProjectId != null) {
                val tasks = home.vm(NotesListViewModel::class.java)
                // The project must be bound before `page > 0` means that the first page of that
                // project's tasks has loaded.
                waitFor { tasks.project != null }
                waitFor { tasks.page > 0 }
            }
        }
    }

    @Test
    fun opensOnTheLastProjectThenBrowsesTabsFoldersAndSearches() {
        signIn()
        project("North")
        val south = project("South")
        // North is created first, but `lastProjectId` points at South, so the launch must open
        // South.
        MainApplication.sharedPreferences.lastProjectId = south
        val folder = UUID.randomUUID().toString()
        NoteFolderRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(folder, "title" to "Structure", "project_id" to south)), true)
        note(south, 1, "Pump room")
        // This task sits inside the Structure folder through `note_folder_parent_id`, so it is
        // hidden at the root and shown only after entering the folder.
        note(south, 2, "Wall crack", "note_folder_parent_id" to folder)
        ZoneRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "title" to "Ground floor", "type" to "2d",
            "project_id" to south, "is_read" to true)), true)

        val home = home()
        // The activity's view model and the global session must both agree on the opened project.
        assertEquals(south, home.viewModel.project?.guid)
        assertEquals(south, Session.currentProject?.guid)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.click(What.Search)
        home.type("room")
        // "room" matches only the title Pump room. Wall crack lives in the folder and is not
        // listed at the root.
        assertTrue(waitFor { tasks.searchText == "room" && tasks.data.titles() == setOf("Pump room") })
        home.type("")
        // Clearing the search returns the root list, where the folder itself shows as an item.
        assertTrue(waitFor { tasks.searchText == "" && tasks.data.any { it.guid == folder } })

        // `addFolder` pushes the folder onto the navigation stack, and `refreshData` reloads the
        // list for that folder.
        tasks.addFolder(tasks.data.first { it.guid == folder })
        tasks.refreshData()
        assertTrue(waitFor { tasks.data.titles() == setOf("Wall crack") })
        assertEquals(listOf(folder), tasks.folders.map { it.guid })
        // No title contains "2", yet Wall crack stays listed. Search therefore matches more than
        // the title, such as the 2 passed when the task was seeded.
        home.type("2")
        assertTrue(waitFor { tasks.searchText == "2" && tasks.data.titles() == setOf("Wall crack") })
        home.type("9")
        assertTrue(waitFor { tasks.searchText == "9" && tasks.data.titles().isEmpty() })

        // Switching tabs must carry the same project into the plans view model.
        home.click(app.getString(R.string.zones))
        assertEquals(HomeActivity.Tab.PLANS.index, home.viewModel.currentTab)
        val plans = home.vm(PlansListViewModel::class.java)
        assertEquals(south, plans.project?.guid)
    }

    @Test
    fun withNoProjectTheServersListIsOfferedAndTheChosenProjectsSynced() {
        signIn()
        // Projects and memberships are written straight into the fake server's store, so the list
        // must come from the server, since nothing exists locally.
        val store = server.store()
        val north = UUID.randomUUID().toString()
        val south = UUID.randomUUID().toString()
        listOf(north to "North site", south to "South site").forEach { (id, title) ->
            store.put("projects", JsonObject().apply {
                addProperty("id", id); addProperty("title", title); addProperty("created_by", userId); addProperty("is_deleted", false)
            }, null)
            store.put("project_users", JsonObject().apply {
                addProperty("id", UUID.randomUUID().toString()); addProperty("project_id", id); addProperty("user_id", userId)
                // The owner role makes the signed-in user the owner of both listed projects.
                addProperty("role", Roles.OWNER.roleId); addProperty("created_by", userId); addProperty("is_deleted", false)
            }, null)
        }

        val home = home()
        // Waits for the project list fragment and for its content from the server, with South site
        // standing in for "both projects loaded".
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("PROJECT_LIST") != null && "South site" in home.texts() })
        home.click("North site")
        home.click(app.getString(R.string.sync))

        // The project not chosen is stored in `projectsNotToSync`, so only North takes part in the
        // sync.
        assertEquals(listOf(south), MainApplication.sharedPreferences.projectsNotToSync.toList())
        // Robolectric records started services without running them. The test takes the queued
        // intent and runs `SyncService` with it by hand, with flags 0 and start id 1.
        val sync = shadowOf(app).nextStartedService
        assertEquals(SyncService::class.java.name, sync.component?.className)
        org.robolectric.Robolectric.buildService(SyncService::class.java, sync).create().startCommand(0, 1)
        // The longer 60-second timeout covers a full sync against the fake server.
        assertTrue(waitFor(60_000) { home.viewModel.project != null })
        assertEquals(north, home.viewModel.project?.guid)
        assertEquals(north, Session.currentProject?.guid)
    }

    @Test
    fun withNoProjectAndNoConnectionRetryFetchesTheServersListOnceOnline() {
        signIn()
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Network capabilities with nothing set make the active network look offline, so the first
        // fetch fails and the retry button appears.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance())

        val home = home()
        val retry = home.findViewById<android.view.View>(R.id.retryButton)
        assertTrue(waitFor { retry.visibility == android.view.View.VISIBLE })
        // Restores connectivity before retrying, so the second fetch can succeed.
        com.ixrovo.bulldozair.online()
        retry.performClick()
        // The loading container hiding marks the end of the fetch, after which a sync service
        // start must be queued.
        assertTrue(waitFor { home.findViewById<android.view.View>(R.id.loadingContainer).visibility != android.view.View.VISIBLE })
        assertEquals(SyncService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun taskFilterCriteriaSortAndGroupFollowTheirRules() {
        signIn()
        val p = project("North")
        val other = UUID.randomUUID().toString()
        // A second user acts as the creator of Door, for the creator filter below.
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(other, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        val open = UUID.randomUUID().toString()
        val done = UUID.randomUUID().toString()
        // Two statuses with positions 0 and 1 give the status grouping two headers.
        ProjectNoteStatusRepositoryImpl(cs).insertOrUpdate(JSONArray()
            .put(row(open, "title" to "Open", "color" to "#ff0000", "position" to 0, "project_id" to p))
            .put(row(done, "title" to "Done", "color" to "#00ff00", "position" to 1, "project_id" to p)), true)
        val electrical = UUID.randomUUID().toString()
        val plumbing = UUID.randomUUID().toString()
        TagRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(electrical, "title" to "Electrical", "project_id" to p))
            .put(row(plumbing, "title" to "Plumbing", "project_id" to p)), true)
        // Seeding gives Pump the status open and the tag Electrical. Wall gets done, both tags and
        // `created_at` 5000. Door gets open, `created_at` 9000 and the other creator.
        val pump = note(p, 1, "Pump", "project_note_status_id" to open)
        val wall = note(p, 2, "Wall", "project_note_status_id" to done, "created_at" to 5_000L)
        note(p, 3, "Door", "project_note_status_id" to open, "created_at" to 9_000L, "created_by" to other)
        TagNoteRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "tag_id" to electrical, "note_id" to pump))
            .put(row(UUID.randomUUID().toString(), "tag_id" to electrical, "note_id" to wall))
            .put(row(UUID.randomUUID().toString(), "tag_id" to plumbing, "note_id" to wall)), true)

        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        // Filters, sorts and grouping are checked in table display. The last steps show that going
        // back to folders resets them.
        home.setListMode(tasks, HomeFragment.DisplayType.TABLE)
        // The result of `waitFor` is ignored on purpose. The `assertEquals` after it reports the
        // actual set on failure.
        fun shows(expected: Set<String>, f: TaskFilter) {
            home.onTasksFiltersFilterChanged(f)
            waitFor { tasks.data.titles() == expected }
            assertEquals(expected, tasks.data.titles())
        }
        fun sorts(expected: List<String>, sort: Sort) {
            home.onSortChangedClicked(sort)
            waitFor { tasks.data.filterIsInstance<BBNote>().map { it.title } == expected }
            assertEquals(expected, tasks.data.filterIsInstance<BBNote>().map { it.title })
        }

        shows(setOf("Pump", "Wall", "Door"), TaskFilter(p))
        // The status filter open keeps Pump and Door.
        shows(setOf("Pump", "Door"), TaskFilter(p, selectedProjectNoteStatusGuids = listOf(open)))
        // With OR, a task needs any one tag: Pump has Electrical and Wall has both, while Door has
        // none. With AND, only Wall carries both tags.
        shows(setOf("Pump", "Wall"), TaskFilter(p, selectedTagGuids = listOf(electrical, plumbing), tagsOperator = Operator.OR))
        shows(setOf("Wall"), TaskFilter(p, selectedTagGuids = listOf(electrical, plumbing), tagsOperator = Operator.AND))
        shows(setOf("Door"), TaskFilter(p, selectedCreatorGuids = listOf(other)))
        // The range 4000 to 6000 keeps Wall, created at 5000, and drops Door, created at 9000. The
        // date seeded for Pump must fall outside this range too.
        val byDate = TaskFilter(p, date = Triple(TaskFilter.DATE_TYPE_CREATED, 4_000L, 6_000L))
        shows(setOf("Wall"), byDate)
        // After six filter changes, the stored list holds only the latest filter, so saving
        // replaces the project's earlier entry.
        assertEquals(listOf(byDate), MainApplication.sharedPreferences.taskFiltering.toList())

        home.onTasksFiltersClearAll()
        waitFor { tasks.data.titles().size == 3 }
        // Ascending by number gives 1, 2, 3 (Pump, Wall, Door). Descending reverses it.
        sorts(listOf("Pump", "Wall", "Door"), Sort(p, SortOption.NUMBER, true))
        sorts(listOf("Door", "Wall", "Pump"), Sort(p, SortOption.NUMBER, false))

        home.onGroupChangedClicked(Group(p, GroupOption.STATUS))
        waitFor { tasks.data.filterIsInstance<ListHeader>().isNotEmpty() }
        // Grouping adds one header per status in use: Done for Wall and Open for Pump and Door.
        // The headers are sorted because their order is not under test, and all three tasks stay
        // listed.
        assertEquals(listOf("Done", "Open"), tasks.data.filterIsInstance<ListHeader>().map { it.text }.sorted())
        assertEquals(3, tasks.data.filterIsInstance<BBNote>().size)

        // Going back to folder display clears the filter count and the grouping.
        home.setListMode(tasks, HomeFragment.DisplayType.FOLDERS)
        assertEquals(0, tasks.taskFilter.filtersCount)
        assertEquals(GroupOption.NO_GROUPING, tasks.group.groupOption)
    }

    @Test
    fun aParticipantFilterKeepsToTheOpenProject() {
        signIn()
        val p = project("North")
        val south = project("South")
        val ann = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        note(p, 1, "Pump")
        note(p, 2, "Door", "created_by" to ann)
        // The other user also created Gate in South. Only Door may show, so the participant filter
        // must not reach into other projects.
        note(south, 1, "Gate", "created_by" to ann)
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.setListMode(tasks, HomeFragment.DisplayType.TABLE)
        home.onTasksFiltersFilterChanged(TaskFilter(p, selectedUserGuids = listOf(ann)))
        waitFor { tasks.data.titles() == setOf("Door") }
        assertEquals(setOf("Door"), tasks.data.titles())
    }

    @Test
    fun aDueDateFilterKeepsToTheOpenProject() {
        signIn()
        val p = project("North")
        val south = project("South")
        val pump = note(p, 1, "Pump")
        note(p, 2, "Wall")
        val gate = note(south, 1, "Gate")
        // Pump and Gate share the due date 5000, and Wall has no date block. Only Pump is in the
        // open project and inside 4000 to 6000.
        DateBlockRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "note_id" to pump, "todo" to 5_000L))
            .put(row(UUID.randomUUID().toString(), "note_id" to gate, "todo" to 5_000L)), true)
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.setListMode(tasks, HomeFragment.DisplayType.TABLE)
        home.onTasksFiltersFilterChanged(TaskFilter(p, date = Triple(TaskFilter.DATE_TYPE_DUE, 4_000L, 6_000L)))
        waitFor { tasks.data.titles() == setOf("Pump") }
        assertEquals(setOf("Pump"), tasks.data.titles())
    }

    @Test
    fun aDueDateFilterOnTasksSharedWithMeKeepsToTheOpenProject() {
        signIn()
        val p = project("North")
        val south = project("South")
        val ann = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        // Every task here is public and created by another user, so they are reached through the
        // shared-with-me folder rather than the user's own list.
        val leak = note(p, 1, "Leak", "created_by" to ann, "is_public" to true)
        val roof = note(p, 2, "Roof", "created_by" to ann, "is_public" to true)
        val gate = note(south, 1, "Gate", "created_by" to ann, "is_public" to true)
        // Leak's due date 5000 is inside the range, Roof's 9000 is outside, and Gate is in the
        // other project. That leaves only Leak.
        DateBlockRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "note_id" to leak, "todo" to 5_000L))
            .put(row(UUID.randomUUID().toString(), "note_id" to roof, "todo" to 9_000L))
            .put(row(UUID.randomUUID().toString(), "note_id" to gate, "todo" to 5_000L)), true)
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.setListMode(tasks, HomeFragment.DisplayType.FOLDERS)
        home.onTasksFiltersFilterChanged(TaskFilter(p, date = Triple(TaskFilter.DATE_TYPE_DUE, 4_000L, 6_000L)))
        // Enters the virtual shared-with-me folder after the filter is set, so the filter must
        // apply on that path too.
        tasks.addFolder(BBNoteFolder(NotesListViewModel.SHARED_WITH_ME_FOLDER, "Shared with me", true))
        tasks.refreshData()
        waitFor { tasks.data.titles() == setOf("Leak") }
        assertEquals(setOf("Leak"), tasks.data.titles())
    }

    @Test
    fun aPriorityFilterMatchesATaskOnItsLatestPriorityOnly() {
        signIn()
        val p = project("North")
        val ann = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        val pump = note(p, 1, "Pump", "created_by" to ann, "is_public" to true)
        val leak = note(p, 2, "Leak", "created_by" to ann, "is_public" to true)
        // Leak's older block is stored first, so a pick of the first block read is the stale one.
        PriorityBlockRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "note_id" to pump, "level" to 1))
            .put(row(UUID.randomUUID().toString(), "note_id" to leak, "level" to 1))
            .put(row(UUID.randomUUID().toString(), "note_id" to leak, "level" to 2, "updated_at" to 2_000L)), true)
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        fun shows(expected: Set<String>) {
            waitFor { tasks.data.titles() == expected }
            assertEquals(expected, tasks.data.titles())
        }
        home.setListMode(tasks, HomeFragment.DisplayType.TABLE)
        // With level 1 filtered, Leak must drop out, because its newest block, with `updated_at`
        // 2000, is level 2. With level 2 filtered, Leak alone shows.
        home.onTasksFiltersFilterChanged(TaskFilter(p, priority1 = true))
        shows(setOf("Pump"))
        home.onTasksFiltersFilterChanged(TaskFilter(p, priority2 = true))
        shows(setOf("Leak"))

        // The same latest-only rule is checked again on the shared-with-me folder path.
        home.setListMode(tasks, HomeFragment.DisplayType.FOLDERS)
        home.onTasksFiltersFilterChanged(TaskFilter(p, priority1 = true))
        tasks.addFolder(BBNoteFolder(NotesListViewModel.SHARED_WITH_ME_FOLDER, "Shared with me", true))
        tasks.refreshData()
        shows(setOf("Pump"))
    }

    @Test
    fun archivedTasksAreHiddenShownAndRestored() {
        signIn()
        val p = project("North")
        note(p, 1, "Pump")
        note(p, 2, "Wall")
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        // Clears any stored filter, so both seeded tasks are listed before selection.
        home.onTasksFiltersClearAll()
        assertTrue(waitFor { tasks.data.titles() == setOf("Pump", "Wall") })

        home.click(What.SelectMode)
        home.click(What.SelectAll)
        assertEquals(setOf("Pump", "Wall"), tasks.selectedItems.filterIsInstance<BBNote>().map { it.title }.toSet())
        // Passing Wall, which is already selected, leaves only Pump selected, as the archive
        // result below shows.
        tasks.setSelectedItems(tasks.selectedItems.first { (it as BBNote).title == "Wall" })
        home.onArchiveButtonClicked(tasks)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The failure message prints the selection and the list to help trace a stuck archive.
        assertTrue("${tasks.selectedItems} ${tasks.data}", waitFor { tasks.data.titles() == setOf("Wall") })
        assertTrue(helper.noteDao.queryForEq("title", "Pump").single().isArchived)

        // Showing archived tasks brings Pump back into the list beside Wall.
        home.click(What.ShowArchived)
        assertTrue(waitFor { tasks.data.titles() == setOf("Pump", "Wall") })
        val pump = tasks.data.filterIsInstance<BBNote>().first { it.title == "Pump" }
        var restored = false
        // The callback flag lets the test wait until the restore has been written.
        tasks.restoreEntities(listOf(pump)) { restored = true }
        assertTrue(waitFor { restored })
        assertTrue(!helper.noteDao.queryForEq("title", "Pump").single().isArchived)
    }

    @Test
    fun createsAPlanFolderATagAndATask() {
        signIn()
        val p = project("North")
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)

        // The floating button on the tasks tab opens the title fragment instead of creating a task
        // directly.
        home.clickFab()
        waitFor { home.supportFragmentManager.findFragmentByTag("TASK_TITLE_FRAGMENT") != null }
        val title = home.supportFragmentManager.findFragmentByTag("TASK_TITLE_FRAGMENT") as TaskTitleFragment
        // Invokes the fragment's validate callback directly with a title. The `!!` fails the test
        // if the fragment did not set it.
        title.onValidateButtonClicked!!("Leak")
        val started = mutableListOf<String?>()
        // `nextStartedActivity` removes each intent it returns, so every poll drains the queue
        // into `started` before checking for the timeline.
        waitFor { generateSequence { shadowOf(home).nextStartedActivity }.forEach { started += it.component?.className }; TimelineActivity::class.java.name in started }
        assertTrue("$started", TimelineActivity::class.java.name in started)
        assertEquals(p, helper.noteDao.queryForEq("title", "Leak").single().project?.guid)
        // A stats event whose `pageName` equals the label's string marks a tracked screen or
        // action.
        fun tracked(label: Int) = waitFor { StatsEventRepositoryImpl(cs).get().queryForEq("pageName", app.getString(label)).isNotEmpty() }
        assertTrue(tracked(R.string.ga_act_note_creation))

        home.click(app.getString(R.string.tags))
        assertEquals(HomeActivity.Tab.TAGS.index, home.viewModel.currentTab)
        assertTrue(tracked(R.string.ga_sv_list_tag))
        // Opening the tags tab must not also record the plan or document list views.
        assertTrue(listOf(R.string.ga_sv_list_plan, R.string.ga_sv_list_doc).all { StatsEventRepositoryImpl(cs).get().queryForEq("pageName", app.getString(it)).isEmpty() })
        home.clickFab()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first edit text in the dialog's view tree is the tag title field.
        dialog.window!!.decorView.editTexts().first().setText("Electrical")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(p, helper.tagDao.queryForEq("title", "Electrical").single().project?.guid)

        home.click(app.getString(R.string.zones))
        val plans = home.vm(PlansListViewModel::class.java)
        // `error` starts non-null, so the wait passes only once the callback reports null, which
        // is what success delivers here.
        var error: Exception? = Exception()
        plans.onAddFolderClick(home.viewModel.project!!, "Level 1") { error = it }
        assertTrue(waitFor { error == null })
        assertTrue(helper.zoneDao.queryForEq("title", "Level 1").single().isFolder)
    }

    /**
     * Finds clickable nodes that are visible (left at or beyond 0, width above 0) and nearly
     * square (width and height within 2 px). It clicks the one whose bottom plus right is largest.
     * For example, a button at bottom 1500 and right 400 scores 1900 and beats a square toolbar
     * icon at bottom 56 and right 400, which scores 456.
     */
    private fun Activity.clickFab() {
        fun fabs() = nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.boundsInRoot.left >= 0 &&
                n.boundsInRoot.width > 0 && kotlin.math.abs(n.boundsInRoot.width - n.boundsInRoot.height) < 2f }
        waitFor { fabs().any() }
        fabs().maxBy { it.boundsInRoot.bottom + it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Drains every queued started-activity intent. Calling it before an action discards intents
     * from earlier steps, so later checks see only new ones.
     */
    private fun Activity.started(): List<Intent> = generateSequence { shadowOf(this).nextStartedActivity }.toList()

    private fun HomeActivity.tab(tab: HomeActivity.Tab, label: Int) {
        click(app.getString(label))
        assertEquals(tab.index, viewModel.currentTab)
    }

    /**
     * Seeds, in the given project, a 2D plan of 1024 by 1024, a 3D model marked read, and a plan
     * folder. The plan is not marked read, so opening it can be seen to mark it read.
     */
    private fun seedPlans(p: String): Triple<BBZone, BBZone, BBZone> {
        val project = helper.projectDao.queryForId(p)
        val file = BBFile("plan.zip", extension = "zip").also { helper.fileDao.create(it) }
        // Writes one byte so the plan archive exists on disk. `deleteOnExit` removes it when the
        // JVM ends.
        file.file.apply { writeBytes(byteArrayOf(1)); deleteOnExit() }
        val plan = BBZone("Ground floor", 1024, 1024, 2, file = file, project = project, zoneFileExtension = "zip", _type = "2d").also { helper.zoneDao.create(it) }
        val bim = BBZone("Building", file = file, project = project, zoneFileExtension = "zip", _type = "3d", isRead = true).also { helper.zoneDao.create(it) }
        val folder = BBZone("Level 1", isFolder = true, project = project, isRead = true).also { helper.zoneDao.create(it) }
        return Triple(plan, bim, folder)
    }

    @Test
    fun selectionActionsRenameMoveToAFolderAndSetPublic() {
        signIn()
        val p = project("North")
        val (plan, _, folder) = seedPlans(p)
        val leak = note(p, 1, "Leak", "is_public" to false)
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        // The row text joins the task number and title. A long click starts a selection with that
        // task.
        home.click("1 Leak", SemanticsActions.OnLongClick)
        assertEquals(listOf(leak), tasks.selectedItems.map { it.guid })
        home.onSetPublicButtonClicked(tasks)
        assertTrue(waitFor { helper.noteDao.queryForId(leak).isPublic })

        home.tab(HomeActivity.Tab.PLANS, R.string.zones)
        val plans = home.vm(PlansListViewModel::class.java)
        home.click("Ground floor", SemanticsActions.OnLongClick)
        assertEquals(listOf(plan.guid), plans.selectedItems.map { it.guid })
        // Rename opens a dialog whose first edit text takes the new title.
        home.renameSelection(HomeActivity.Tab.PLANS.index, plans)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.window!!.decorView.editTexts().first().setText("Basement")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { helper.zoneDao.queryForId(plan.guid).title == "Basement" })

        // `moveSelection` returns true when it goes on to show the folder tree sheet. The sheet is
        // a dialog fragment, so its views are searched in its own window.
        assertTrue(home.moveSelection(HomeActivity.Tab.PLANS.index, plans) { })
        idle()
        val tree = home.supportFragmentManager.findFragmentByTag("FoldersTreeViewDialogFragment") as FoldersTreeViewDialogFragment
        val sheet = tree.requireDialog().window!!.decorView
        sheet.click("Level 1")
        sheet.click(app.getString(R.string.tools_move))
        assertTrue(waitFor { helper.zoneDao.queryForId(plan.guid).parent?.guid == folder.guid })
    }

    @Test
    fun aCollaboratorMovingAnotherMembersPlanSeesTheRoleMessage() {
        signIn()
        val p = project("North")
        // Every membership becomes collaborator, so moving a plan created by someone else is
        // refused.
        helper.projectUserDao.queryForAll().forEach { helper.projectUserDao.update(it.apply { role = Roles.COLLABORATOR.roleId }) }
        val (plan) = seedPlans(p)
        val ann = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        // The plan's creator is switched to the other user after seeding, which is what triggers
        // the role check.
        helper.zoneDao.update(plan.apply { createdBy = helper.userDao.queryForId(ann) })
        val home = home(p)
        home.tab(HomeActivity.Tab.PLANS, R.string.zones)
        val plans = home.vm(PlansListViewModel::class.java)
        home.click("Ground floor", SemanticsActions.OnLongClick)
        assertTrue(home.moveSelection(HomeActivity.Tab.PLANS.index, plans) { })
        idle()
        val sheet = (home.supportFragmentManager.findFragmentByTag("FoldersTreeViewDialogFragment") as FoldersTreeViewDialogFragment).requireDialog().window!!.decorView
        sheet.click("Level 1")
        sheet.click(app.getString(R.string.tools_move))
        // The expected message is `action_error_2` formatted with the collaborator role name.
        val message = app.getString(R.string.action_error_2, app.getString(R.string.role_collaborator))
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == message })
    }

    @Test
    fun opensPlansMarkingThemReadAndShowsWhoAFolderIsSharedWith() {
        signIn()
        val p = project("North")
        val (plan) = seedPlans(p)
        val ann = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(ann, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        val shared = UUID.randomUUID().toString()
        // A folder with sharing type shared, assigned to one user below, so the sharing panel has
        // a name to list.
        NoteFolderRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(shared, "title" to "Structure", "project_id" to p, "sharing_type" to "shared")), true)
        helper.assignmentNoteFolderUserDao.create(AssignmentNoteFolderUser().apply {
            noteFolder = helper.noteFolderDao.queryForId(shared); user = helper.userDao.queryForId(ann) })
        val home = home(p)
        // Drains activities started during launch, so later checks see only the ones opened by
        // clicks.
        home.started()

        // The icon button in the folder row opens the sharing panel, which lists the assigned
        // user's name with the last name first.
        home.clickIn("Structure")
        assertTrue(waitFor { "Other Ann" in home.texts() })
        assertTrue(home.supportFragmentManager.findFragmentByTag("FOLDER_SHARING_FRAGMENT") != null)
        home.onFolderSharingCloseButtonClicked()
        val tasks = home.vm(NotesListViewModel::class.java)
        // Clicking the row itself enters the folder, and back leaves it again.
        home.click("Structure")
        assertEquals(listOf(shared), tasks.folders.map { it.guid })
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { tasks.folders.isEmpty() })

        home.tab(HomeActivity.Tab.PLANS, R.string.zones)
        // A 2D plan opens the plan view and is marked read. The 3D model opens the model viewer.
        home.click("Ground floor")
        assertEquals(listOf(ProjectPlanViewActivity::class.java.name), home.started().map { it.component?.className })
        assertTrue(waitFor { helper.zoneDao.queryForId(plan.guid).isRead })
        home.click("Building")
        assertEquals(listOf(BimDataViewerActivity::class.java.name), home.started().map { it.component?.className })
    }

    @Test
    fun drawerOpensAccountProjectsInvitationsPicturesAndSyncs() {
        signIn()
        val p = project("North")
        val home = home(p)
        home.started()
        // For each drawer entry, the drawer is reopened and exactly one activity of the expected
        // class must start.
        for ((label, screen) in listOf(R.string.account to AccountActivity::class.java, R.string.drawer_projects to ProjectActivity::class.java,
                R.string.invitation_page_title to InvitationActivity::class.java, R.string.activity_picture_toolbar_title to PictureActivity::class.java)) {
            home.click(What.Drawer)
            home.click(app.getString(label))
            assertEquals(listOf(screen.name), home.started().map { it.component?.className })
        }
        // Drains services started so far, so only the sync triggered from the drawer is found.
        generateSequence { shadowOf(app).nextStartedService }.toList()
        home.click(What.Drawer)
        home.click(app.getString(R.string.project_sync_project_short))
        val sync = generateSequence { shadowOf(app).nextStartedService }.toList().single { it.component?.className == SyncService::class.java.name }
        // The drawer's sync asks for the incremental type through the `ARG_TYPE` extra.
        assertEquals(SyncManager.SyncType.INCREMENTAL, sync.extras!!.get("ARG_TYPE"))
    }

    @Test
    fun exportsTheSelectedTasksToTheReportScreen() {
        signIn()
        // The Enterprise licence is set both on the server and on the local user, so export is
        // allowed.
        server.store().user(userId).addProperty("license", "Enterprise")
        helper.userDao.update(Session.currentUser!!.apply { license = "Enterprise" })
        val p = project("North")
        val pump = note(p, 1, "Pump")
        note(p, 2, "Wall")
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.started()
        home.click("1 Pump", SemanticsActions.OnLongClick)
        home.click(app.getString(R.string.menu_export))
        val started = mutableListOf<Intent>()
        // Polls and accumulates intents, since each call to `started` drains the queue.
        waitFor { started += home.started(); started.isNotEmpty() }
        val report = started.single()
        assertEquals(ReportActivity::class.java.name, report.component?.className)
        assertEquals(p, (report.getSerializableExtra("ARG_PROJECT") as BBProject).guid)
        // Only the long-clicked task is passed, and the selection mode ends after export.
        assertEquals(listOf(pump), report.getStringArrayListExtra("ARG_NOTE_GUID_LIST"))
        assertFalse(tasks.selectMode)
    }

    @Test
    fun exportWithAProfessionalLicenceShowsTheLicenceMessage() {
        signIn()
        val p = project("North")
        note(p, 1, "Pump")
        val home = home(p)
        home.click("1 Pump", SemanticsActions.OnLongClick)
        home.click(app.getString(R.string.menu_export))
        // Without the licence change, export shows `action_licence_error` formatted with the
        // user's licence name.
        val message = app.getString(R.string.action_licence_error, Session.currentUser!!.prettyLicence)
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == message })
    }

    @Test
    fun importsAPickedDocumentIntoTheOpenFolder() {
        signIn()
        val p = project("North")
        val folder = BBDocFolder("Specs").apply { project = helper.projectDao.queryForId(p) }.also { helper.docFolderDao.create(it) }
        val home = home(p)
        home.tab(HomeActivity.Tab.DOCS, R.string.docs)
        // Opens the Specs folder first, so the import must land inside it.
        home.click("Specs")
        home.clickFab()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val picker = shadowOf(home).nextStartedActivityForResult
        // The picker is launched with request code 1 and wraps an `ACTION_GET_CONTENT` intent in
        // `EXTRA_INTENT`.
        assertEquals(1, picker.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, (picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.action)
        val picked = java.io.File(app.cacheDir, "spec.pdf").apply { writeText("%PDF") }
        val uri = android.net.Uri.fromFile(picked)
        // Registers the file's content for the URI, so the app can read the picked file through
        // the content resolver.
        shadowOf(app.contentResolver).registerInputStream(uri, picked.inputStream())
        MainApplication.serverUrl = server.url()
        MainApplication.inTestingEnvironment = false // the picked file is copied where the device keeps files, not in the working directory
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        val imported = waitFor { helper.docDao.queryForAll().isNotEmpty() }
        // Restores the testing flag right after the wait and before any assertion can fail.
        MainApplication.inTestingEnvironment = true
        assertTrue(imported)
        val doc = helper.docDao.queryForAll().single()
        assertEquals("spec.pdf", doc.title)
        assertEquals(p, doc.project?.guid)
        assertEquals(folder.guid, doc.parent?.guid)
        // The stored copy must keep the picked file's bytes.
        assertEquals("%PDF", java.io.File(helper.fileDao.queryForId(doc.file!!.guid).fullFilePath).readText())
    }

    @Test
    fun theFabShowcaseShowsOnTheFirstHomeStartOnly() {
        signIn()
        val p = project("North")
        val home = home(p)
        assertTrue(waitFor { home.viewModel.showFABsShowcase })
        // The last clickable node at least 90% of the window height is the full-screen showcase
        // layer. Clicking it dismisses the showcase.
        val height = home.window.decorView.height * 0.9f
        home.nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.height >= height }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(MainApplication.sharedPreferences.homeFABsShowcased)
        val again = home(p)
        // On a second launch the flag is stored, so the showcase must stay hidden for the full 5
        // seconds.
        assertFalse(waitFor(5_000) { again.viewModel.showFABsShowcase })
    }

    /** Clicks the icon button inside the row holding this text. */
    private fun Activity.clickIn(label: String) {
        waitFor { label in texts() }
        // Climbs from the text node to its nearest clickable ancestor, which is the row.
        var row: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
        // Walks the row's descendants depth-first in pre-order and clicks the first clickable one.
        fun SemanticsNode.all(): Sequence<SemanticsNode> = children.asSequence().flatMap { sequenceOf(it) + it.all() }
        row!!.all().first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

/**
 * Collects edit texts depth-first in child order, so `first()` is the earliest field in the
 * layout.
 */
private fun android.view.View.editTexts(): List<EditText> = when (this) {
    is EditText -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
    else -> emptyList()
}
