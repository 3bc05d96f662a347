/*
 * Drives GeolocationActivity and its GeolocationViewModel under Robolectric against the server
 * that ServerTest provides. The tests cover punch-list settings kept per project, which position
 * blocks become markers under search and filters, creating and moving a pinned task, coordinate
 * validation, the map type toggle and GeoJSON zone layers. Each test seeds a signed-in user and
 * project through Seed and builds the activity with map(). Where the map itself matters, mapReady
 * hands the activity a GoogleMap built on a reflective proxy that records every call. Asynchronous
 * ViewModel callbacks are awaited with waitUntil, which keeps idling the main looper so posted
 * work runs.
 */
package com.ixrovo.bulldozair.geolocation

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.db.repository.DateBlockRepositoryImpl
import com.ixrovo.bulldozair.db.repository.NoteRepositoryImpl
import com.ixrovo.bulldozair.db.repository.PositionBlockRepositoryImpl
import com.ixrovo.bulldozair.punchlist.Seed
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ZoneRepositoryImpl
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.EntryPoint
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment
import com.ixrovo.bulldozair.punchlist.tags.PunchListTagViewModel
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.mapType
import com.ixrovo.bulldozair.utils.previouslySelectedGeoJSONLayers
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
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

    /**
     * Polls cond and idles the main looper between polls so main-thread posts run. It sleeps 10 ms
     * each round so background work can progress, and fails through check with a message naming
     * what after 15 seconds.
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
     * Getters, so each use fetches the application and the preferences again instead of capturing
     * them once when the test class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = Bulldozair.sharedPreferences

    /**
     * Builds GeolocationActivity from newIntent(app, false) and takes it through setup, so it is
     * created, started and resumed before being returned.
     */
    private fun map() = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(app, false)).setup().get()

    /** What the stand-in map was asked: each call's name, and the map type it keeps. */
    class StandInMap { val calls = mutableListOf<String>(); var mapType = GoogleMap.MAP_TYPE_NORMAL }

    /** Play services gives Robolectric no map: a plain stand-in map (a no-op for every call but the map type; shapes added get stand-in handles) is handed to the activity as the map would be. */
    private fun mapReady(activity: GeolocationActivity): StandInMap {
        // Shared with the proxy handler below. It collects every called method name and keeps the
        // map type between a setMapType and a later getMapType.
        val stand = StandInMap()
        // Creates a dynamic proxy for an interface. Each call is first logged, then answered by
        // method name or by return type. Primitive return types get a zero value, because an
        // invocation handler that returns null for a primitive makes the proxy call throw.
        fun proxy(type: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            stand.calls += m.name
            when {
                m.name == "setMapType" -> { stand.mapType = args!![0] as Int; null }
                m.name == "getMapType" -> stand.mapType
                // Any add method returning an interface gets a nested proxy built by this same
                // function. Calls on that handle land in the same calls list, and the GeoJSON
                // tests look for addPolygon there.
                m.name.startsWith("add") && m.returnType.isInterface -> proxy(m.returnType)
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == java.lang.Integer.TYPE -> 0
                m.returnType == java.lang.Float.TYPE -> 0f
                m.returnType == java.lang.Double.TYPE -> 0.0
                m.returnType == java.lang.Long.TYPE -> 0L
                // Returns a camera position at 48.85, 2.35 with zoom 10, so code reading the
                // camera gets an object rather than null.
                m.returnType == com.google.android.gms.maps.model.CameraPosition::class.java -> com.google.android.gms.maps.model.CameraPosition(LatLng(48.85, 2.35), 10f, 0f, 0f)
                else -> null
            }
        }
        // Proxy for the camera update factory delegate. Each method returning an interface yields
        // another such proxy and every other method returns null, so calls through
        // CameraUpdateFactory produce an object to pass on to the map.
        fun cameraUpdates(type: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            if (m.returnType.isInterface) cameraUpdates(m.returnType) else null
        }
        // Play services' own map start (MapsInitializer) hands CameraUpdateFactory its delegate: here a stand-in one.
        com.google.android.gms.maps.CameraUpdateFactory::class.java.declaredMethods
            .single { it.parameterTypes.toList() == listOf(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java) }
            .invoke(null, cameraUpdates(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java))
        // Wraps the proxy delegate in a real GoogleMap and calls onMapReady directly, as a map
        // fragment would. The idle afterwards runs whatever onMapReady posted to the main looper.
        activity.onMapReady(GoogleMap(proxy(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
        shadowOf(Looper.getMainLooper()).idle()
        return stand
    }

    /** Signs in with the GeoJSON flag on and writes a one-parcel GeoJSON file; returns the project and the file. */
    private fun geoJsonFile(): Pair<com.ixrovo.bulldozair.data.BBProject, com.ixrovo.bulldozair.data.BBFile> {
        val project = Seed(server).signIn().project()
        // Set before any caller builds the activity, so the GeoJSON feature is on from the
        // activity's creation.
        prefs.geoJSONFeatureFlagEnabled = true
        // The BBFile row is stored through its DAO before anything is written. file.file is the
        // on-disk file for that entity, and callers delete it in a finally block.
        val file = com.ixrovo.bulldozair.data.BBFile("parcels", extension = "geojson").also { Bulldozair.databaseHelper.getDao(com.ixrovo.bulldozair.data.BBFile::class.java).create(it) }
        // One polygon feature whose ring closes on its first point. Coordinates follow the GeoJSON
        // order of longitude, then latitude.
        file.file.writeText("""{"type":"FeatureCollection","features":[{"type":"Feature","properties":{"name":"Lot 7"},
            "geometry":{"type":"Polygon","coordinates":[[[2.35,48.85],[2.36,48.85],[2.36,48.86],[2.35,48.85]]]}}]}""")
        return project to file
    }

    /** Clicks the Compose node showing this text, as a tap on it would. */
    private fun click(root: View, text: String) {
        // Collects the Compose roots under the view depth-first. A view that is itself a root is
        // returned without searching its children.
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        // Flattens a semantics tree, parent before children.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // Reads the merged tree from rootSemanticsNode, so a clickable whose text sits in a child
        // still matches. first throws NoSuchElementException when no node has both the exact text
        // and an OnClick action.
        val node = roots(root).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsActions.OnClick in n.config
        }
        // Runs the click handler directly instead of dispatching a touch. The idle then lets
        // recomposition and posted work finish before the caller asserts.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMapsTaskSettingsAreKeptForThisProjectAndTheTagSelectorSavesADefault() {
        val seed = Seed(server).signIn()
        // A second project made first, so a settings entry stored under the wrong project would
        // fail the guid check below. The assertions expect the map to use the later project.
        seed.project("Other site")
        val project = seed.project()
        val tag = seed.tag("Facade")
        val activity = map()
        mapReady(activity)
        // Opening the settings FAB is followed by an idle so the sheet fragment is attached before
        // it is looked up by its tag.
        activity.findViewById<View>(R.id.punchListSettingsFAB).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PUNCHLIST_SETTINGS_FRAGMENT") as PunchListSettingsFragment

        click(sheet.requireView(), app.getString(R.string.fragment_punchlist_settings_show_details))
        // single() requires exactly one geolocation settings entry, and the following asserts
        // check that task and plan settings stayed untouched.
        val saved = prefs.geolocationPunchListSettings.single()
        assertEquals(project.guid, saved.projectGuid)
        assertTrue(saved.openTask)
        assertTrue(prefs.taskPunchListSettings.isEmpty() && prefs.planPunchListSettings.isEmpty())
        // The badge on the map shows the same number as the saved entry's count().
        assertEquals(saved.count().toString(), activity.findViewById<android.widget.TextView>(R.id.settingsCount).text.toString())

        // onSetTagClicked is invoked directly. The shadow then reports the activity it started
        // without launching it.
        sheet.onSetTagClicked!!.invoke()
        val selector = shadowOf(activity).nextStartedActivity
        assertEquals(PunchListActivity::class.java.name, selector.component!!.className)
        assertEquals(EntryPoint.GEOLOCATION, IntentCompat.getSerializableExtra(selector, "ARG_ENTRY_POINT", EntryPoint::class.java))
        // The selector is built from that same intent, so it receives the GEOLOCATION entry point
        // checked just above.
        val punchList = Robolectric.buildActivity(PunchListActivity::class.java, selector).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = punchList.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Selects the tag on the ViewModel scoped to the nav host's current fragment, as a tap in
        // the tag list would.
        ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[PunchListTagViewModel::class.java].setSelectedTags(tag)
        // The skip menu item ends the selection. The test expects the activity to finish and the
        // tag to be saved as the default while openTask stays set.
        shadowOf(punchList).clickMenuItem(R.id.skip)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(punchList.isFinishing)
        val after = prefs.geolocationPunchListSettings.single()
        assertEquals(listOf(tag), after.tags.defaultTags)
        assertTrue(after.openTask)
    }

    @Test
    fun theMarkersAreTheProjectsGeolocatedTasksNarrowedBySearchAndStatus() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val cs = Bulldozair.databaseHelper.connectionSource
        // A second status for the project, so the status filter at the end has a task to keep and
        // one to drop.
        val done = BBProjectNoteStatus("Done", position = 1, project = project).also { ProjectNoteStatusRepositoryImpl(cs).create(it) }
        val plan = BBZone("Level 1", project = project).also { ZoneRepositoryImpl(cs).create(it) }
        // Each task is a note plus one position block at the same point. The returned block guid
        // is what the marker list reports.
        fun task(title: String, number: Int, status: BBProjectNoteStatus, zone: BBZone? = null): String {
            val note = BBNote(title, number, status, project = project).also { NoteRepositoryImpl(cs).create(it) }
            val block = BBPositionBlock(note, x = 48.85, y = 2.35, bbZone = zone).also { PositionBlockRepositoryImpl(cs).create(it) }
            return block.guid
        }
        val crack = task("Crack", 1, seed.status)
        val leak = task("Leak", 2, done)
        // This block is tied to a plan zone, and the first assertion expects only the two
        // zone-less blocks as markers.
        task("On the plan", 3, seed.status, plan)

        val vm = ViewModelProvider(map())[GeolocationViewModel::class.java]
        fun markers(): Set<String> {
            // found starts as null, so an empty list still ends the wait below.
            var found: List<com.ixrovo.bulldozair.data.BBEntity>? = null
            vm.getPositionBlocksAndFormValueIndices { found = it }
            waitUntil("markers") { found != null }
            return found!!.map { it.guid }.toSet()
        }
        assertEquals(setOf(crack, leak), markers())
        // Search "leak" keeps only the task titled Leak. Search "1" keeps Crack, the task numbered
        // 1, while Leak is number 2.
        vm.searchText = "leak"
        assertEquals(setOf(leak), markers())
        vm.searchText = "1"
        assertEquals(setOf(crack), markers())
        // Search is cleared first, so only the status filter narrows the set to the task whose
        // status is Done.
        vm.searchText = ""
        vm.taskFilter = TaskFilterViewModel.TaskFilter(selectedProjectNoteStatusGuids = listOf(done.guid))
        assertEquals(setOf(leak), markers())
    }

    @Test
    fun aPriorityFilterMatchesATaskOnItsLatestPriorityOnly() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val cs = Bulldozair.databaseHelper.connectionSource
        val note = BBNote("Crack", 1, seed.status, project = project).also { NoteRepositoryImpl(cs).create(it) }
        val crack = BBPositionBlock(note, x = 48.85, y = 2.35).also { PositionBlockRepositoryImpl(cs).create(it) }.guid
        // The older block is stored first, so a pick of the first block read is the stale one.
        Bulldozair.databaseHelper.priorityBlockDao.create(BBPriorityBlock(note, 1).apply { updatedAt = 1_000L })
        // The later block, with updatedAt 2000 over 1000, carries priority 2.
        Bulldozair.databaseHelper.priorityBlockDao.create(BBPriorityBlock(note, 2).apply { updatedAt = 2_000L })

        val vm = ViewModelProvider(map())[GeolocationViewModel::class.java]
        fun markers(filter: TaskFilterViewModel.TaskFilter): Set<String> {
            // The filter is set before each request so the returned markers reflect it.
            vm.taskFilter = filter
            var found: List<com.ixrovo.bulldozair.data.BBEntity>? = null
            vm.getPositionBlocksAndFormValueIndices { found = it }
            waitUntil("markers") { found != null }
            return found!!.map { it.guid }.toSet()
        }
        // The note's latest priority is 2, so a priority-1 filter yields no marker even though an
        // older priority-1 block exists. The priority-2 filter yields crack.
        assertEquals(emptySet<String>(), markers(TaskFilterViewModel.TaskFilter(priority1 = true)))
        assertEquals(setOf(crack), markers(TaskFilterViewModel.TaskFilter(priority2 = true)))
    }

    @Test
    fun anObservationDateFilterKeepsTheMarkersToTheProject() {
        val seed = Seed(server).signIn()
        val other = seed.project("Other site")
        // seed.status is read right after each project() call, so each note gets the status read
        // after its own project was made.
        val otherStatus = seed.status
        val project = seed.project()
        val cs = Bulldozair.databaseHelper.connectionSource
        fun task(title: String, project: com.ixrovo.bulldozair.data.BBProject, status: BBProjectNoteStatus): String {
            val note = BBNote(title, 1, status, project = project).also { NoteRepositoryImpl(cs).create(it) }
            // Observation date 1500 falls inside the 1000 to 2000 window set below. The other
            // three date fields are null.
            DateBlockRepositoryImpl(cs).create(BBDateBlock(note, 1_500L, null, null, null))
            return BBPositionBlock(note, x = 48.85, y = 2.35).also { PositionBlockRepositoryImpl(cs).create(it) }.guid
        }
        val crack = task("Crack", project, seed.status)
        // Same date and position, but in the other project. The filter must not bring it onto this
        // project's map.
        task("Elsewhere", other, otherStatus)

        val vm = ViewModelProvider(map())[GeolocationViewModel::class.java]
        vm.taskFilter = TaskFilterViewModel.TaskFilter(date = Triple(TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS, 1_000L, 2_000L))
        var found: List<com.ixrovo.bulldozair.data.BBEntity>? = null
        vm.getPositionBlocksAndFormValueIndices { found = it }
        waitUntil("markers") { found != null }
        assertEquals(setOf(crack), found!!.map { it.guid }.toSet())
    }

    @Test
    fun aDroppedPinMakesATaskAndAMovedPinMovesItsPosition() {
        val seed = Seed(server).signIn()
        val project = seed.project()
        val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]

        var created: BBNote? = null
        // createEmptyTask returns the note through its callback. The test then stores that note
        // itself before saving a position for it.
        vm.createEmptyTask("New task") { note, _ -> created = note }
        waitUntil("task") { created != null }
        assertEquals("New task", created!!.title)
        assertEquals(project.guid, created!!.project.guid)

        val cs = Bulldozair.databaseHelper.connectionSource
        NoteRepositoryImpl(cs).create(created!!)
        var saved: BBPositionBlock? = null
        // With null as the existing block, a new position block is saved at 48.85, 2.35.
        vm.savePositionBlock(LatLng(48.85, 2.35), created!!, null, null) { saved = it }
        waitUntil("position") { saved != null }
        var moved: BBPositionBlock? = null
        // Passing the saved block moves it instead of adding one. Reading it back by guid gives x
        // 45.76 and y 4.83, latitude then longitude, compared exactly with delta 0.
        vm.savePositionBlock(LatLng(45.76, 4.83), created!!, saved, null) { moved = it }
        waitUntil("moved position") { moved != null }
        val stored = PositionBlockRepositoryImpl(cs).findById(moved!!.guid)
        assertEquals(45.76, stored.x, 0.0)
        assertEquals(4.83, stored.y, 0.0)
    }

    @Test
    fun typedCoordinatesAreAcceptedOnlyAsNumbersWithinRange() {
        Seed(server).signIn().project()
        val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]
        // "48.8566" and "-180" pass. "180.5" exceeds 180, "48,85" uses a comma instead of a point,
        // and an empty string is rejected.
        assertTrue(vm.isCoordinateValid("48.8566"))
        assertTrue(vm.isCoordinateValid("-180"))
        assertFalse(vm.isCoordinateValid("180.5"))
        assertFalse(vm.isCoordinateValid("48,85"))
        assertFalse(vm.isCoordinateValid(""))
    }

    @Test
    fun theMapTypeSwitchIsAppliedSavedAndKeptForTheNextVisit() {
        Seed(server).signIn().project()
        val first = map()
        val map = mapReady(first)
        // A first visit starts on the normal type. One button press sets hybrid on the map, saves
        // it in prefs, and labels the button with the map string.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        first.findViewById<View>(R.id.mapModeButton).performClick()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, prefs.mapType)
        assertEquals(app.getString(R.string.map), first.findViewById<android.widget.TextView>(R.id.mapModeTextView).text.toString())

        // A fresh activity applies the saved hybrid type once its map is ready. Pressing again
        // goes back to normal, saves that, and shows the satellite label.
        val next = map()
        val nextMap = mapReady(next)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, nextMap.mapType)
        assertEquals(app.getString(R.string.map), next.findViewById<android.widget.TextView>(R.id.mapModeTextView).text.toString())
        next.findViewById<View>(R.id.mapModeButton).performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, prefs.mapType)
        assertEquals(app.getString(R.string.satellite), next.findViewById<android.widget.TextView>(R.id.mapModeTextView).text.toString())
    }

    @Test
    fun aGisZoneOpensTheMapWithItsGeoJsonShownButNotSavedAsAChoice() {
        val (project, file) = geoJsonFile()
        val cs = Bulldozair.databaseHelper.connectionSource
        try {
            val zone = BBZone("Parcels", file = file, project = project, zoneFileExtension = "geojson", _type = "gis").also { ZoneRepositoryImpl(cs).create(it) }
            // A second GIS zone on the same file. Only the zone passed in the intent is expected
            // among the added layers.
            BBZone("Other parcels", file = file, project = project, zoneFileExtension = "geojson", _type = "gis").also { ZoneRepositoryImpl(cs).create(it) }

            val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(app, zone)).setup().get()
            val map = mapReady(activity)
            val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]
            // Waits both for the layer keyed by the zone's guid and for the loading overlay to
            // leave the visible state. The count pill then reads 1.
            waitUntil("zone layer") { vm.addedZoneGeoJSONs.keys == setOf(zone.guid) && activity.findViewById<View>(R.id.loadingLayout).visibility != View.VISIBLE }
            assertTrue("addPolygon" in map.calls)
            assertEquals("1", activity.findViewById<android.widget.TextView>(R.id.pillGeoJSONZoneCount).text.toString())
            // Opening from a zone leaves the saved layer choice empty.
            assertTrue(prefs.previouslySelectedGeoJSONLayers.isNullOrEmpty())
        } finally {
            // Deletes the written file even when an assertion fails.
            file.file.delete()
        }
    }

    @Test
    fun theProjectsMapShowsTheGeoJsonLayersSavedEarlier() {
        val (project, file) = geoJsonFile()
        val cs = Bulldozair.databaseHelper.connectionSource
        try {
            val zone = BBZone("Parcels", file = file, project = project, zoneFileExtension = "geojson", _type = "gis").also { ZoneRepositoryImpl(cs).create(it) }
            // The saved choice is written before the activity opens. The test expects that layer
            // alone to be added and drawn as a polygon.
            prefs.previouslySelectedGeoJSONLayers = setOf(zone.guid)

            val activity = Robolectric.buildActivity(GeolocationActivity::class.java, GeolocationActivity.newIntent(app, true)).setup().get()
            val map = mapReady(activity)
            val vm = ViewModelProvider(activity)[GeolocationViewModel::class.java]
            waitUntil("saved zone layer") { vm.addedZoneGeoJSONs.keys == setOf(zone.guid) }
            assertTrue("addPolygon" in map.calls)
        } finally {
            file.file.delete()
        }
    }
}
