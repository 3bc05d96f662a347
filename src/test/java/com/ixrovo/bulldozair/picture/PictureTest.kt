package com.ixrovo.bulldozair.picture

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PictureBlockRepositoryImpl
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel.PictureFilter
import com.ixrovo.bulldozair.punchlist.Seed
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureTest : ServerTest() {

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun picture(project: BBProject, lat: Double?, lng: Double?): String {
        val cs = Bulldozair.databaseHelper.connectionSource
        val note = BBNote("Task", 1, project = project)
        NoteRepositoryImpl(cs).create(note)
        val file = BBFile().apply { extension = "jpg"; projectId = project.guid }
        FileRepositoryImpl(cs).create(file)
        val block = BBPictureBlock(note, file, file, file, null, lat, lng)
        PictureBlockRepositoryImpl(cs).create(block)
        return block.guid
    }

    @Test
    fun picturesAreListedAndMappedThenFilteredByProjectAndLocation() {
        val seed = Seed(server).signIn()
        val siteA = seed.project("Site A")
        val siteB = seed.project("Site B")
        val located = picture(siteA, 48.85, 2.35)
        val unlocated = picture(siteB, null, null)

        val activity = Robolectric.buildActivity(PictureActivity::class.java, PictureActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val vm = ViewModelProvider(activity)[PictureListViewModel::class.java]
        fun listed(): Set<String> = vm.pictureList.filterIsInstance<PictureListViewModel.PictureBlockItem>().map { it.pictureBlock.guid }.toSet()
        fun shown(filter: PictureFilter): Set<String> {
            activity.onPicturesFiltersFilterChanged(filter)
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil("pictures") { !vm.loadingList && !vm.loadingMarkers }
            return listed()
        }
        waitUntil("pictures") { !vm.loadingList && !vm.loadingMarkers && vm.pictureList.isNotEmpty() }
        assertEquals(setOf(located, unlocated), listed())
        assertEquals(listOf(located), vm.pictureMarkers.map { (it.pictureItem as PictureListViewModel.PictureBlockItem).pictureBlock.guid })

        assertEquals(setOf(unlocated), shown(PictureFilter(selectedProjectGuids = listOf(siteB.guid))))
        assertEquals(setOf(unlocated), shown(PictureFilter(onlyGeolocatedPictures = true)))
        assertEquals(emptySet<String>(), shown(PictureFilter(selectedProjectGuids = listOf(siteA.guid), onlyGeolocatedPictures = true)))
        assertEquals(emptySet<String>(), shown(PictureFilter(onlyPicturesFromForms = true)))
        assertEquals(setOf(located, unlocated), shown(PictureFilter(onlyPicturesFromTasks = true)))
    }
}
