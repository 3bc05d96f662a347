package com.ixrovo.bulldozair.home

import android.app.Activity
import android.content.DialogInterface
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
import com.ixrovo.bulldozair.data.ListHeader
import com.ixrovo.bulldozair.db.repository.DocumentRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteFolderRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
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
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.utils.lastProjectId
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.ixrovo.bulldozair.data.Operator
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class HomeTest : HomeSeed() {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun <T : androidx.lifecycle.ViewModel> Activity.vm(c: Class<T>) = ViewModelProvider(this as HomeActivity)[c]
    private fun List<BBItem>.titles() = filterIsInstance<BBNote>().map { it.title }.toSet()

    private fun home(project: String? = null): HomeActivity {
        project?.let { Session.currentProject = helper.projectDao.queryForId(it) }
        return launch() as HomeActivity
    }

    @Test
    fun opensOnTheLastProjectThenBrowsesTabsFoldersAndSearches() {
        signIn()
        project("North")
        val south = project("South")
        MainApplication.sharedPreferences.lastProjectId = south
        val folder = UUID.randomUUID().toString()
        NoteFolderRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(folder, "title" to "Structure", "project_id" to south)), true)
        note(south, 1, "Pump room")
        note(south, 2, "Wall crack", "note_folder_parent_id" to folder)
        ZoneRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "title" to "Ground floor", "type" to "2d",
            "project_id" to south, "is_read" to true)), true)

        val home = home()
        waitFor(3000) { false }
        println("DBG texts=${home.texts()} hp=${home.viewModel.project?.guid} data=${home.vm(NotesListViewModel::class.java).data} project=${home.vm(NotesListViewModel::class.java).project?.guid}")
        home.onProjectSet()
        println("DBG2 after=${home.vm(NotesListViewModel::class.java).project?.guid}")
        assertEquals(south, home.viewModel.project?.guid)
        assertEquals(south, Session.currentProject?.guid)
        val tasks = home.vm(NotesListViewModel::class.java)
        assertTrue(waitFor { tasks.data.titles() == setOf("Pump room") })

        home.click("Structure")
        assertTrue(waitFor { tasks.data.titles() == setOf("Wall crack") })
        assertEquals(listOf(folder), tasks.folders.map { it.guid })

        home.click(app.getString(R.string.zones))
        val plans = home.vm(PlansListViewModel::class.java)
        assertTrue(waitFor { plans.data.any { (it as? com.ixrovo.bulldozair.data.BBZone)?.title == "Ground floor" } })

        home.click(app.getString(R.string.notes))
        home.click(What.Search)
        home.type("2")
        assertTrue(waitFor { tasks.searchText == "2" && tasks.data.titles() == setOf("Wall crack") })
    }

    @Test
    fun withNoProjectTheServersListIsOfferedAndTheChosenProjectsSynced() {
        signIn()
        val store = server.store()
        val north = UUID.randomUUID().toString()
        val south = UUID.randomUUID().toString()
        listOf(north to "North site", south to "South site").forEach { (id, title) ->
            store.put("projects", JsonObject().apply {
                addProperty("id", id); addProperty("title", title); addProperty("created_by", userId); addProperty("is_deleted", false)
            }, null)
        }

        val home = home()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("PROJECT_LIST") != null && "South site" in home.texts() })
        home.click("North site")
        home.click(app.getString(R.string.sync))

        assertEquals(listOf(south), MainApplication.sharedPreferences.projectsNotToSync.toList())
        assertEquals(SyncService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun taskFilterCriteriaSortAndGroupFollowTheirRules() {
        signIn()
        val p = project("North")
        val other = UUID.randomUUID().toString()
        UserRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(other, "firstname" to "Ann", "lastname" to "Other", "email" to "ann@example.com")), true)
        val open = UUID.randomUUID().toString()
        val done = UUID.randomUUID().toString()
        ProjectNoteStatusRepositoryImpl(cs).insertOrUpdate(JSONArray()
            .put(row(open, "title" to "Open", "color" to "#ff0000", "position" to 0, "project_id" to p))
            .put(row(done, "title" to "Done", "color" to "#00ff00", "position" to 1, "project_id" to p)), true)
        val t1 = UUID.randomUUID().toString()
        val t2 = UUID.randomUUID().toString()
        TagRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(t1, "title" to "Electrical", "project_id" to p))
            .put(row(t2, "title" to "Plumbing", "project_id" to p)), true)
        val n1 = note(p, 1, "Pump", "project_note_status_id" to open)
        val n2 = note(p, 2, "Wall", "project_note_status_id" to done, "created_at" to 5_000L)
        note(p, 3, "Door", "project_note_status_id" to open, "created_at" to 9_000L, "created_by" to other)
        TagNoteRepositoryImpl(cs).insertOrUpdate(JSONArray().put(row(UUID.randomUUID().toString(), "tag_id" to t1, "note_id" to n1))
            .put(row(UUID.randomUUID().toString(), "tag_id" to t1, "note_id" to n2))
            .put(row(UUID.randomUUID().toString(), "tag_id" to t2, "note_id" to n2)), true)

        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        home.setListMode(tasks, HomeFragment.DisplayType.TABLE)
        fun filtered(f: TaskFilter): Set<String> { tasks.taskFilter = f; return tasks.getAllEntitiesFromDB().titles() }

        assertEquals(setOf("Pump", "Wall", "Door"), filtered(TaskFilter(p)))
        assertEquals(setOf("Pump", "Door"), filtered(TaskFilter(p, selectedProjectNoteStatusGuids = listOf(open))))
        assertEquals(setOf("Pump", "Wall"), filtered(TaskFilter(p, selectedTagGuids = listOf(t1, t2), tagsOperator = Operator.OR)))
        assertEquals(setOf("Wall"), filtered(TaskFilter(p, selectedTagGuids = listOf(t1, t2), tagsOperator = Operator.AND)))
        assertEquals(setOf("Door"), filtered(TaskFilter(p, selectedCreatorGuids = listOf(other))))
        assertEquals(setOf("Wall"), filtered(TaskFilter(p, date = Triple(TaskFilter.DATE_TYPE_CREATED, 4_000L, 6_000L))))

        tasks.taskFilter = TaskFilter(p)
        tasks.sort(Sort(p, SortOption.NUMBER, true))
        assertEquals(listOf("Pump", "Wall", "Door"), tasks.getAllEntitiesFromDB().filterIsInstance<BBNote>().map { it.title })
        tasks.sort(Sort(p, SortOption.NUMBER, false))
        assertEquals(listOf("Door", "Wall", "Pump"), tasks.getAllEntitiesFromDB().filterIsInstance<BBNote>().map { it.title })

        tasks.group(Group(p, GroupOption.STATUS))
        val grouped = tasks.getAllEntitiesFromDB()
        assertEquals(listOf("Done", "Open"), grouped.filterIsInstance<ListHeader>().map { it.text }.sorted())
        assertEquals(3, grouped.filterIsInstance<BBNote>().size)

        home.setListMode(tasks, HomeFragment.DisplayType.FOLDERS)
        assertEquals(0, tasks.taskFilter.filtersCount)
        assertEquals(GroupOption.NO_GROUPING, tasks.group.groupOption)
    }

    @Test
    fun archivedTasksAreHiddenShownAndRestored() {
        signIn()
        val p = project("North")
        note(p, 1, "Pump")
        note(p, 2, "Wall")
        val home = home(p)
        val tasks = home.vm(NotesListViewModel::class.java)
        assertTrue(waitFor { tasks.data.titles() == setOf("Pump", "Wall") })

        home.click(What.SelectAll)
        assertEquals(setOf("Pump", "Wall"), tasks.selectedItems.filterIsInstance<BBNote>().map { it.title }.toSet())
        tasks.setSelectedItems(tasks.selectedItems.first { (it as BBNote).title == "Wall" })
        home.onArchiveButtonClicked(tasks)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { tasks.data.titles() == setOf("Wall") })
        assertTrue(helper.noteDao.queryForEq("title", "Pump").single().isArchived)

        home.click(What.ShowArchived)
        assertTrue(waitFor { tasks.data.titles() == setOf("Pump", "Wall") })
        val pump = tasks.data.filterIsInstance<BBNote>().first { it.title == "Pump" }
        var restored = false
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

        home.clickFab()
        waitFor { home.supportFragmentManager.findFragmentByTag("TASK_TITLE_FRAGMENT") != null }
        val title = home.supportFragmentManager.findFragmentByTag("TASK_TITLE_FRAGMENT") as TaskTitleFragment
        title.onValidateButtonClicked!!("Leak")
        assertTrue(waitFor { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals(TimelineActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(p, helper.noteDao.queryForEq("title", "Leak").single().project?.guid)

        home.click(app.getString(R.string.tags))
        home.clickFab()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.editTexts().first().setText("Electrical")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val tags = home.vm(TagsListViewModel::class.java)
        assertTrue(waitFor { tags.data.any { (it as? com.ixrovo.bulldozair.data.BBTag)?.title == "Electrical" } })

        home.click(app.getString(R.string.zones))
        val plans = home.vm(PlansListViewModel::class.java)
        var error: Exception? = Exception()
        plans.onAddFolderClick(home.viewModel.project!!, "Level 1") { error = it }
        assertTrue(waitFor { error == null })
        plans.refreshData()
        assertTrue(waitFor { plans.data.any { (it as? com.ixrovo.bulldozair.data.BBZone)?.let { z -> z.isFolder && z.title == "Level 1" } == true } })
    }

    private fun Activity.clickFab() {
        idle()
        nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .maxBy { it.boundsInRoot.bottom + it.boundsInRoot.right }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

private fun android.view.View.editTexts(): List<EditText> = when (this) {
    is EditText -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
    else -> emptyList()
}
