package com.ixrovo.bulldozair.geolocation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PositionBlockRepositoryImpl
import com.ixrovo.bulldozair.punchlist.Seed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeolocationTest : ServerTest() {

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aDroppedPinMakesATaskAndAMovedPinMovesItsPosition() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]

        var created: BBNote? = null
        vm.createEmptyTask("New task") { note, _ -> created = note }
        waitUntil("task") { created != null }
        assertEquals("New task", created!!.title)
        assertEquals(project.guid, created!!.project.guid)

        val cs = Bulldozair.databaseHelper.connectionSource
        NoteRepositoryImpl(cs).create(created!!)
        var saved: BBPositionBlock? = null
        vm.savePositionBlock(LatLng(48.85, 2.35), created!!, null, null) { saved = it }
        waitUntil("position") { saved != null }
        vm.savePositionBlock(LatLng(45.76, 4.83), created!!, saved, null) { saved = it }
        waitUntil("moved position") { saved!!.x == 45.76 }
        val stored = PositionBlockRepositoryImpl(cs).findById(saved!!.guid)
        assertEquals(45.76, stored.x, 0.0)
        assertEquals(4.83, stored.y, 0.0)
    }

    @Test
    fun typedCoordinatesAreAcceptedOnlyAsNumbersWithinRange() {
        Seed(server).signIn().project()
        val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]
        assertTrue(vm.isCoordinateValid("48.8566"))
        assertTrue(vm.isCoordinateValid("-180"))
        assertFalse(vm.isCoordinateValid("180.5"))
        assertFalse(vm.isCoordinateValid("48,85"))
        assertFalse(vm.isCoordinateValid(""))
    }
}
