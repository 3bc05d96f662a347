/*
 * Robolectric test of the projects map. It follows ProjectActivity's map button to
 * GeolocationActivity, hands that activity a GoogleMap built on a java.lang.reflect.Proxy, then
 * checks the markers, the marker details dialog and the switch to the chosen project. The core is
 * mapReady: its proxy answers each delegate call by method name or return type, records every
 * added marker by title and keeps the marker-click listener. The test can then click a marker by
 * calling that listener itself. mapReady must run after the activity has started and before any
 * marker is expected.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.geolocation.GeolocationViewModel
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsDialogFragment
import com.ixrovo.bulldozair.session.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProjectMapTest : HomeSeed() {

    /** What the stand-in map was given: each marker's delegate by title, and the marker-click listener. */
    class StandInMap { val markers = mutableMapOf<String, zzah>(); var clicks: zzav? = null }

    /** Play services gives Robolectric no map: as in GeolocationTest, a plain stand-in map is handed to the activity as the map would be. */
    private fun mapReady(activity: GeolocationActivity): StandInMap {
        val stand = StandInMap()
        // proxy implements any interface on the fly. options is set only for marker delegates, so
        // each marker can report its own position.
        fun proxy(type: Class<*>, options: MarkerOptions? = null): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when {
                // Keeps the listener and returns null, which is the result a void method needs.
                m.name == "setOnMarkerClickListener" -> { stand.clicks = a!![0] as zzav; null }
                // Each marker gets its own proxy built with its options. It is keyed by title, so
                // a second marker with the same title would replace the first in the map.
                m.name == "addMarker" -> (a!![0] as MarkerOptions).let { o -> proxy(m.returnType, o).also { stand.markers[o.title!!] = it as zzah } }
                // Any other add method that returns an interface gets a proxy without options.
                m.name.startsWith("add") && m.returnType.isInterface -> proxy(m.returnType)
                // A boolean method answers true only when its single argument is the proxy itself.
                // equals therefore works by identity, and every other boolean query answers false.
                m.returnType == java.lang.Boolean.TYPE -> a?.singleOrNull() === self
                m.returnType == java.lang.Integer.TYPE -> 0
                m.returnType == java.lang.Float.TYPE -> 0f
                // The camera always reports the same fixed position and zoom 10, whatever the
                // activity asked for.
                m.returnType == CameraPosition::class.java -> CameraPosition(LatLng(48.85, 2.35), 10f, 0f, 0f)
                // Returns null for proxies made without options.
                m.returnType == LatLng::class.java -> options?.position
                else -> null
            }
        }
        // made answers any method returning an interface with another such proxy, and everything
        // else with null. It serves the two factories, whose results this test never reads.
        fun made(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> if (m.returnType.isInterface) made(m.returnType) else null }
        // Play services' own map start (MapsInitializer) hands the camera and icon factories their delegates: here stand-in ones.
        for (factory in listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java)) {
            // Picks the one declared method that takes a single interface argument. single() fails
            // if a factory has none or several.
            val init = factory.declaredMethods.single { it.parameterTypes.singleOrNull()?.isInterface == true }
            // The receiver is null because the method is static on the factory class.
            init.invoke(null, made(init.parameterTypes[0]))
        }
        activity.onMapReady(GoogleMap(proxy(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
        // Idles so the work onMapReady posts, such as adding markers, has run before the caller
        // looks.
        idle()
        return stand
    }

    @Test
    fun theProjectsMapShowsGeolocatedProjectsAndAMarkerOpensItsProject() {
        signIn()
        val alpha = site("Alpha", "description" to "Ring road", "latitude" to 48.85, "longitude" to 2.35)
        // Bravo has no coordinates and must get no marker.
        site("Bravo")
        val charlie = site("Charlie", "latitude" to 45.76, "longitude" to 4.83)
        Session.currentProject = helper.projectDao.queryForId(charlie)

        val projects = start(ProjectActivity::class.java, ProjectActivity.newIntent(RuntimeEnvironment.getApplication()))
        projects.click("mapview")
        val next = shadowOf(projects).nextStartedActivity
        assertEquals(GeolocationActivity::class.java.name, next.component?.className)
        val activity = start(GeolocationActivity::class.java, next)
        val map = mapReady(activity)
        // Marker titles come from project titles, and only the two geolocated projects should have
        // one.
        assertTrue(waitFor { map.markers.keys == setOf("Alpha", "Charlie") })
        assertEquals(setOf(alpha, charlie), ViewModelProvider(activity)[GeolocationViewModel::class.java].projectMarkers.map { it.project.guid }.toSet())

        // Calls the recorded listener's zzb with Alpha's marker. The dialog looked up next shows
        // that this acted as a click.
        map.clicks!!.zzb(map.markers["Alpha"])
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ProjectMarkerDetailsDialogFragment") as ProjectMarkerDetailsDialogFragment
        val view = dialog.requireView()
        assertTrue(waitFor { view.texts().containsAll(listOf("Alpha", "Ring road")) })
        // open() is looked up again on each call, since recomposition can replace the node.
        fun open() = view.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        // Waits until the button no longer carries Disabled, then invokes its click action
        // directly.
        assertTrue(waitFor { SemanticsProperties.Disabled !in open().config })
        open().config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("PROJECT_CHANGED", false))
        // Choosing the project from the marker makes it the session's current project.
        assertEquals(alpha, Session.currentProject?.guid)
    }
}
