/*
 * Exercises the picture screen under Robolectric. Pictures are inserted straight into the local
 * database, PictureActivity is launched, and its PictureListViewModel is polled until loading
 * ends. picture creates a note, a file with bytes on disk and a picture block, and returns the
 * block guid. The written list gathers those files so removeFiles can delete them after each test.
 * click finds Compose nodes in the activity and in any shown dialogs by their semantics, then
 * invokes their click action directly. The tests cover position editing with a sync to the server,
 * filters, the saved map camera, and a zero creation date.
 */
package com.ixrovo.bulldozair.picture

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.online
import com.ixrovo.bulldozair.sync.SignedIn
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PictureBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel.PictureFilter
import com.ixrovo.bulldozair.punchlist.Seed
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureTest : SignedIn() {

    /**
     * Polls cond for up to 15 seconds of wall time. Between polls it idles the paused main looper
     * and sleeps briefly, so both posted main-thread work and background work can advance. On
     * timeout it fails with the name of the awaited condition.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * JUnit makes a new instance for each test, so this list only ever holds the current test's
     * files.
     */
    private val written = mutableListOf<java.io.File>()

    @org.junit.After
    fun removeFiles() = written.forEach { it.delete() }

    private fun picture(project: BBProject, lat: Double?, lng: Double?): String {
        val cs = Bulldozair.databaseHelper.connectionSource
        // The note takes the project's first status, so getFirstProjectNoteStatus must find one
        // for the project's guid.
        val note = BBNote("Task", 1, ProjectNoteStatusRepositoryImpl(cs).getFirstProjectNoteStatus(project.guid), project = project)
        NoteRepositoryImpl(cs).create(note)
        val file = BBFile().apply { extension = "jpg"; projectId = project.guid }
        // The bytes go to the path that BBFile.file gives, and that path is recorded so
        // removeFiles can delete it.
        file.file.apply { written += this }.writeBytes(byteArrayOf(-1, -40, -1, -39))
        FileRepositoryImpl(cs).create(file)
        // The same file fills all three file slots. lat and lng may be null, for a picture without
        // a position.
        val block = BBPictureBlock(note, file, file, file, null, lat, lng)
        PictureBlockRepositoryImpl(cs).create(block)
        return block.guid
    }

    /** Clicks the n-th last (from the right) Compose node of the top row that shows this text or has this description, as a tap on it would. */
    private fun click(activity: android.app.Activity, label: String, fromEnd: Int = 1) {
        // Walks the view tree and collects each Compose root reachable through ViewGroups. A
        // Compose root's own child views are not searched further.
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Dialogs have their own windows, so their decor views are searched as well as the
        // activity's.
        val windows = listOf(activity.window.decorView) + org.robolectric.shadows.ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }
        // A match must have the label among its texts or its content descriptions, and it must
        // have a click action.
        val matches = windows.flatMap { roots(it) }.flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.filter { n ->
            (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true) && SemanticsActions.OnClick in n.config
        }
        // minOf throws NoSuchElementException when nothing matches, so a missing label fails here.
        val top = matches.minOf { it.boundsInRoot.center.y }
        // Matches whose centres lie less than 24 below the topmost one form the top row, sorted
        // left to right. For example, with three nodes in the row and fromEnd 2, row[1] is chosen,
        // the second from the right.
        val row = matches.filter { it.boundsInRoot.center.y - top < 24 }.sortedBy { it.boundsInRoot.left }
        val node = row[row.size - fromEnd]
        // Runs the semantic click action rather than dispatching touches, then idles so the
        // click's effects take place.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun selectedPicturesGetANewPositionFromTheEditPositionDialog() {
        val seed = Seed(server).signIn()
        val block = picture(seed.project(), 48.85, 2.35)
        // Going online and syncing uploads the locally created block, so the server's row exists
        // and can be read before the edit.
        online()
        sync(SyncManager.SyncType.INCREMENTAL)
        fun servedLatitude() = server.store().row("picture_blocks", block).data.get("latitude").asDouble
        assertEquals(48.85, servedLatitude(), 0.0)
        val activity = Robolectric.buildActivity(PictureActivity::class.java, PictureActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val vm = ViewModelProvider(activity)[PictureListViewModel::class.java]
        waitUntil("pictures") { !vm.loadingList && vm.pictureList.isNotEmpty() }
        // Selection is set through the view model directly, then the looper is idled so the screen
        // recomposes with the selection.
        vm.setSelectMode(true)
        vm.setSelected(vm.pictureList.filterIsInstance<PictureListViewModel.PictureBlockItem>().single())
        shadowOf(Looper.getMainLooper()).idle()

        // fromEnd 2 picks the second from the right of the top-row nodes with this description;
        // the dialog flag then turns on.
        click(activity, "Localized description", 2)
        waitUntil("position dialog") { vm.showEditPositionDialog }
        // The new position is set on the dialog's view model rather than by moving a map, and Save
        // stores it.
        ViewModelProvider(activity)[EditPositionViewModel::class.java].latLng = LatLng(45.76, 4.83)
        click(activity, "Save")
        waitUntil("position saved") { !vm.showEditPositionDialog }
        // The edit is saved locally first. The next incremental sync is what sends the new
        // latitude to the server.
        val saved = PictureBlockRepositoryImpl(Bulldozair.databaseHelper.connectionSource).findById(block)
        assertEquals(45.76, saved.latitude!!, 0.0)
        assertEquals(4.83, saved.longitude!!, 0.0)
        sync(SyncManager.SyncType.INCREMENTAL)
        assertEquals(45.76, servedLatitude(), 0.0)
    }

    @Test
    fun picturesAreListedAndMappedThenFilteredByProjectAndLocation() {
        val seed = Seed(server).signIn()
        val siteA = seed.project("Site A")
        val siteB = seed.project("Site B")
        // One picture has coordinates in Site A, and one has none in Site B.
        val located = picture(siteA, 48.85, 2.35)
        val unlocated = picture(siteB, null, null)

        val activity = Robolectric.buildActivity(PictureActivity::class.java, PictureActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val vm = ViewModelProvider(activity)[PictureListViewModel::class.java]
        fun listed(): Set<String> = vm.pictureList.filterIsInstance<PictureListViewModel.PictureBlockItem>().map { it.pictureBlock.guid }.toSet()
        // Applies a filter through the activity, then waits for both the list and the markers to
        // finish reloading before reading the list.
        fun shown(filter: PictureFilter): Set<String> {
            activity.onPicturesFiltersFilterChanged(filter)
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil("pictures") { !vm.loadingList && !vm.loadingMarkers }
            return listed()
        }
        waitUntil("pictures") { !vm.loadingList && !vm.loadingMarkers && vm.pictureList.isNotEmpty() }
        assertEquals(setOf(located, unlocated), listed())
        // Only the picture with coordinates gets a map marker.
        assertEquals(listOf(located), vm.pictureMarkers.map { (it.pictureItem as PictureListViewModel.PictureBlockItem).pictureBlock.guid })

        assertEquals(setOf(unlocated), shown(PictureFilter(selectedProjectGuids = listOf(siteB.guid))))
        assertEquals(setOf(unlocated), shown(PictureFilter(onlyGeolocatedPictures = true)))
        assertEquals(emptySet<String>(), shown(PictureFilter(selectedProjectGuids = listOf(siteA.guid), onlyGeolocatedPictures = true)))
        // Both pictures belong to Task notes and none comes from a form, so the forms filter
        // empties the list and the tasks filter keeps both.
        assertEquals(emptySet<String>(), shown(PictureFilter(onlyPicturesFromForms = true)))
        assertEquals(setOf(located, unlocated), shown(PictureFilter(onlyPicturesFromTasks = true)))
    }

    // The map's camera (kept in the screen's saved state) centres on the pictures at the zoom that frames a place.
    @Test
    fun theMapCentresOnThePicturesAtAPlaceZoom() {
        val seed = Seed(server).signIn()
        picture(seed.project(), 48.85, 2.35)
        // The controller is kept so the activity's instance state can be saved later.
        val controller = Robolectric.buildActivity(PictureActivity::class.java, PictureActivity.newIntent(RuntimeEnvironment.getApplication())).setup()
        val vm = ViewModelProvider(controller.get())[PictureListViewModel::class.java]
        waitUntil("centre") { vm.centerPosition != null }
        shadowOf(Looper.getMainLooper()).idle()
        // Searches the saved state recursively, through bundles, maps and iterables, for
        // CameraPosition values wherever the screen keeps them. single() then requires exactly
        // one.
        fun positions(v: Any?): List<CameraPosition> = when (v) {
            is CameraPosition -> listOf(v)
            is android.os.Bundle -> v.keySet().flatMap { @Suppress("DEPRECATION") positions(v.get(it)) }
            is Map<*, *> -> v.values.flatMap { positions(it) }
            is Iterable<*> -> v.flatMap { positions(it) }
            else -> emptyList()
        }
        val camera = positions(android.os.Bundle().also { controller.saveInstanceState(it) }).single()
        assertEquals(LatLng(48.85, 2.35), camera.target)
        // The camera targets the only picture's coordinates at zoom 10.
        assertEquals(10f, camera.zoom, 0f)
    }

    @Test
    fun aPictureStoredWithAZeroCreationDateIsStillListed() {
        val seed = Seed(server).signIn()
        val block = picture(seed.project(), 48.85, 2.35)
        // Sets createdAt to 0 directly through an ORMLite update builder, matching the id column
        // against the block's guid.
        PictureBlockRepositoryImpl(Bulldozair.databaseHelper.connectionSource).get().updateBuilder()
            .apply { updateColumnValue("createdAt", 0L).where().eq("id", block) }.update()

        val activity = Robolectric.buildActivity(PictureActivity::class.java, PictureActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val vm = ViewModelProvider(activity)[PictureListViewModel::class.java]
        waitUntil("pictures") { !vm.loadingList && vm.pictureList.isNotEmpty() }
        // The picture with a zero date is still listed, and it is the only one.
        assertEquals(listOf(block), vm.pictureList.filterIsInstance<PictureListViewModel.PictureBlockItem>().map { it.pictureBlock.guid })
    }
}
