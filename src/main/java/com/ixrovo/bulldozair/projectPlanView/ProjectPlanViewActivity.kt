/*
 * Shows one plan zone as a tiled map and lets the user drop, inspect and bulk-edit positioned
 * notes on it. The zone arrives in the launch intent and goes to the view model, which builds the
 * map state that the Compose tile view draws. Raw pointer events from the map feed edge-swipe
 * indicators; releasing one past 70% of its full width switches to the previous or next zone. A
 * draggable speed-dial button creates pins, the end drawer holds one shared timeline fragment for
 * the chosen note, and a selection mode shows an options toolbar whose fragments push batch edits
 * through the view model. onCreate wires most view-model callbacks, and setZone must run before
 * initFab because initFab reads viewModel.zone.
 */
package com.ixrovo.bulldozair.projectPlanView

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.databinding.ActivityProjectPlanViewBinding
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsBottomSheetFragment
import com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantFragment
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.speeddial.SpeedDialActionItem
import com.ixrovo.bulldozair.speeddial.SpeedDialView
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.TimelineFragment
import com.ixrovo.bulldozair.timeline.TimelineHolder
import com.ixrovo.bulldozair.timeline.fragment.date.DateFragment
import com.ixrovo.bulldozair.timeline.fragment.form.FormFragment
import com.ixrovo.bulldozair.timeline.fragment.status.StatusFragment
import com.ixrovo.bulldozair.timeline.fragment.tag.TagFragment
import com.ixrovo.bulldozair.timeline.plan.Caption
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ovh.plrapps.mapcompose.ui.MapUI

/**
 * Hosts the camera, draw, form, home and filter fragments through their listener interfaces. Most
 * of these callbacks forward to timelineFragment and then pop the fragment back stack, so the
 * timeline sees each photo, drawing or form result before the overlay is removed.
 */
class ProjectPlanViewActivity : TimelineHolder(), TaskFilterFragment.TasksFiltersFragmentListener,
    CameraFragment.OnCameraFragmentListener,
    HomeFragment.OnHomeFragmentListener,
    FormFragment.OnFormFragmentListener, DrawView.OnDrawFragmentListener{
    /**
     * Assigned at the start of onCreate, before any view is touched; any earlier access throws
     * because the property is lateinit.
     */
    override lateinit var binding: ActivityProjectPlanViewBinding
    override val viewModel: ProjectPlanViewViewModel by viewModels()
    /**
     * Reuses a fragment that the FragmentManager restored under KEY_TIMELINE_FRAGMENT, so a
     * configuration change does not create a duplicate. Otherwise it builds a new one for
     * viewModel.currentNote. Because the property is lazy, the first access fixes the instance,
     * and currentNote must already be set at that moment when no fragment was restored. openDrawer
     * sets the note before it touches this property.
     */
    override val timelineFragment: TimelineFragment by lazy {
        supportFragmentManager.findFragmentByTag(KEY_TIMELINE_FRAGMENT)
                as? TimelineFragment
            ?: TimelineFragment.newInstance(viewModel.currentNote, true)
    }

    /**
     * DEFAULT is the normal plan view with the add buttons. SELECTED is multi-select, with a
     * violet toolbar and bulk actions. Only showToolbar switches between them.
     */
    enum class ToolbarMode {
        DEFAULT,
        SELECTED
    }

    /**
     * The screen edge where the current drag began. The first Move after a Press sets it, and
     * Release resets it.
     */
    enum class SwipeDirection {
        NONE,
        FROM_LEFT,
        FROM_RIGHT
    }

    /**
     * Mirrors the last mode applied by showToolbar. It starts as DEFAULT, so an early
     * showToolbar(DEFAULT) returns at once without refreshing anything.
     */
    private var currentMode: ToolbarMode = ToolbarMode.DEFAULT
    /**
     * The speed-dial position captured on ACTION_DOWN. ACTION_MOVE measures the drag displacement
     * against it.
     */
    private var originalFabX = 0f
    private var originalFabY = 0f
    /**
     * The finger-to-button offset captured on ACTION_DOWN. Subtracting it from the raw touch
     * position keeps the button from jumping under the finger.
     */
    private var xPositionDiff = 0f
    private var yPositionDiff = 0f
    /**
     * The last count reported by the filter fragment. Leaving select mode reads it to decide
     * whether to show the filter pill again.
     */
    private var filterCount = 0
    /**
     * Set only by onAddPositionedPositionClick. When the new marker's drag ends,
     * onNewMarkerDragEnd reads it to choose the form-creation flow over the punch list, then
     * clears it after either branch.
     */
    private var newForm = false

    /**
     * Re-armed on every Press. The first Move clears it and uses it as the one moment to classify
     * the swipe edge, so a drag that wanders to an edge later is never reclassified.
     */
    var touchReset = true
    var swipeDirectionOnEdge =
        SwipeDirection.NONE  // we memorize which side of the screen the user swiped at the beginning, and use it on touch up to load either next or previous zone depending on where the user swiped.
    /**
     * The width most recently applied to either indicator, by a drag or by a collapse frame.
     * onTouchUp compares it with the maximum width to decide whether to change zone.
     */
    private var swipeIndicatorWidth = 0
    /**
     * One flag for both indicators. While a collapse animation is running, further calls to
     * hideSwipeIndicatorsWithAnimation do not start another. onScroll fires on every Move, so
     * without the flag each Move would start a new animator.
     */
    private var swipeIndicatorsCollapsingAnimationRunning = false

    // callbacks for mapstate to tell the layout what to do
    var onScroll = { }
    var onTouchUp = { }
    /**
     * Receives the edge and the x-distance since the previous Move event. Positive values mean the
     * finger moved right. All three callbacks do nothing until setTileViewListeners replaces them.
     */
    var onSwipeFromEdgeHorizontally: (SwipeDirection, Float) -> Unit = { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page-view tracking runs on the IO dispatcher so that it does not delay building the
        // screen.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@ProjectPlanViewActivity)
                .track(this@ProjectPlanViewActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_plan))
        }

        binding = ActivityProjectPlanViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // setup action bar
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        binding.maskPopupFilters.setOnClickListener() {
            binding.popupFilters.setVisible(false)
        }

        // The zone is read back as the Serializable that newIntent stored. The activity cannot run
        // without it, so a missing extra throws here instead of leaving viewModel.zone unset.
        val zone = IntentCompat.getSerializableExtra(intent, ARG_ZONE, BBZone::class.java)
        if (zone != null) {
            setZone(zone)
        } else {
            throw Exception("Zone is required")
        }
        // Loads the stored filters before the first data load, which happens in onResume.
        viewModel.loadFilters()

        binding.tileView.setContent() {
            // Holds the x of the previous pointer event across recompositions. Null means no
            // pointer is down.
            var lastTouchX by remember() { mutableStateOf<Float?>(null) }

            // When the view model has no map state, the tile view draws nothing. setZone creates a
            // state through newMapState before this content is set.
            val state = viewModel.state
            if (state != null) {
                // Use `MapUI`, a pre-built convenience composable to display the map
                MapUI(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // Detects horizontal swipes starting on a screen edge without consuming the events
                            awaitPointerEventScope {
                                while (true) {
                                    // The Initial pass sees each event before MapUI's own handlers
                                    // do. Nothing is consumed here, so panning and zooming still
                                    // work while the edges are tracked.
                                    val event = awaitPointerEvent(PointerEventPass.Initial)
                                    // Only the first pointer is followed. An event with no changes
                                    // is skipped without touching lastTouchX.
                                    val change = event.changes.firstOrNull() ?: continue
                                    when (event.type) {
                                        PointerEventType.Press -> {
                                            // A new touch always restarts edge classification,
                                            // even if the last gesture ended without a Release
                                            // event.
                                            touchReset = true
                                            lastTouchX = change.position.x
                                        }

                                        PointerEventType.Move -> {
                                            // Falls back to the current x when no Press was seen,
                                            // which gives a delta of 0 for that event.
                                            val previousX = lastTouchX ?: change.position.x
                                            if (touchReset) {
                                                touchReset = false
                                                swipeDirectionOnEdge = when {
                                                    // Classification uses the previous position, which
                                                    // on the first Move is the press point. For example,
                                                    // with a width of 1080 px and a slop of 16 px, a
                                                    // press at x ≤ 16 is FROM_LEFT, at x ≥ 1064 is
                                                    // FROM_RIGHT, and anywhere else is NONE.
                                                    previousX <= viewConfiguration.touchSlop -> SwipeDirection.FROM_LEFT
                                                    previousX >= size.width - viewConfiguration.touchSlop -> SwipeDirection.FROM_RIGHT
                                                    else -> SwipeDirection.NONE
                                                }
                                            }
                                            // A drag that did not start at an edge counts as a map
                                            // scroll. That collapses any indicator still showing.
                                            if (swipeDirectionOnEdge == SwipeDirection.NONE) {
                                                onScroll()
                                            } else {
                                                // The delta is incremental, for example 400 → 430
                                                // gives +30, so the indicator grows by the finger's
                                                // movement rather than jumping to its absolute
                                                // position.
                                                onSwipeFromEdgeHorizontally(
                                                    swipeDirectionOnEdge,
                                                    change.position.x - previousX
                                                )
                                            }
                                            // Stored after the callbacks run, so the next Move
                                            // measures from this position.
                                            lastTouchX = change.position.x
                                        }

                                        PointerEventType.Release -> {
                                            // onTouchUp runs before the direction is reset,
                                            // because it needs swipeDirectionOnEdge to pick the
                                            // previous or next zone.
                                            onTouchUp()
                                            swipeDirectionOnEdge = SwipeDirection.NONE
                                            lastTouchX = null
                                        }
                                    }
                                }
                            }
                        },
                    state = state,
                )
            }
        }

        // Replaces the three no-op callbacks that the pointer loop above calls.
        setTileViewListeners()

        viewModel.openPunchListActivity = { x, y ->
            startPunchListActivity(x, y, viewModel.zone)
        }

        // Lets the view model show string-resource toasts without holding a Context.
        viewModel.showToast = { res ->
            toast(res)
        }

        // The view model calls this when a note on the map is opened. blockId, when given, is the
        // timeline block to scroll to.
        viewModel.openDrawer = { note, blockId ->
            openDrawer(note, blockId)
        }

        // value is the number of selected markers. It is shown in the title, and the bulk-action
        // toolbar appears only when at least one marker is selected.
        viewModel.onSelectChanged = { value ->
            title = "$value ${getString(R.string.selected)}"

            binding.optionsToolbar.setVisible(value > 0)
        }

        // x and y are where the temporary marker was dropped. Inside the tile bounds, the drop
        // opens either the punch list or, when newForm is set, a new empty task in the
        // form-creation flow. Outside the bounds, it shows a warning and restores the other
        // buttons that were shrunk when the speed dial opened.
        viewModel.onNewMarkerDragEnd = { x, y ->
            if (Utils.insideTileMapBounds(x, y)) {
                if (!newForm) {
                    startPunchListActivity(
                        x,
                        y, viewModel.zone
                    )
                } else {
                    val defaultTitle = resources.getString(R.string.note_new_default_title)
                    // The task is created first, so the form flow receives a real note along with
                    // the drop position and the zone. A null note means creation failed, and only
                    // an error toast is shown.
                    viewModel.createEmptyTask(defaultTitle) { note, _ ->
                        if (note != null) {
                            // Track event
                            lifecycleScope.launch(Dispatchers.IO) {
                                Analytics.getInstance(this@ProjectPlanViewActivity)
                                    .track(this@ProjectPlanViewActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_plan))
                            }
                            startActivity(
                                TimelineActivity.newIntentForFormCreationFlow(
                                    this,
                                    note,
                                    x,
                                    y,
                                    zone = viewModel.zone
                                )
                            )
                        } else {
                            toast(R.string.error_message_note_create, true)
                        }
                    }
                }
            } else {
                val warningMessage =
                    getString(R.string.plan_view_warning_message_drop_pin_inside_plan)
                toast(warningMessage, true)
                // Scales back the buttons hidden while a pin was being placed. The 200 ms delay
                // matches the restore in onBackPressed and in the speed-dial tap handler.
                binding.punchListSettingsFAB.animate().scaleX(1.0f).scaleY(1.0f)
                    .setStartDelay(200).start()
                binding.formFAB.animate().scaleX(1.0f).scaleY(1.0f)
                    .setStartDelay(200).start()
                binding.settingsCount.animate().scaleX(1.0f).scaleY(1.0f)
                    .setStartDelay(200).start()
            }
            newForm = false
        }

        // The caption card hides itself through the close lambda. It lists
        // viewModel.projectNoteStatuses, which the caption menu item refreshes before showing it.
        binding.captionLayout.setContent() {
            Caption(modifier = Modifier.width(160.dp), {
                binding.captionLayout.setVisible(false)
            }, viewModel.projectNoteStatuses)
        }

        // Drawer setup, FAB setup and the options toolbar all read the zone and view-model
        // callbacks prepared above, so they run last.
        setupDrawer()

        initFab()

        this.setupOptionFragment()

        // The overlay container gets padding for the system bars on every side. The timeline
        // drawer only takes the right inset and keeps its other padding. Returning CONSUMED stops
        // these insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
            binding.timelineFragmentContainer.setPadding(binding.timelineFragmentContainer.paddingLeft, binding.timelineFragmentContainer.paddingTop, systemInsets.right, binding.timelineFragmentContainer.paddingBottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Used both on launch and when swiping to a neighbouring zone. It drops the previous zone's
     * zip file, entities and map state, then builds a fresh map state. The thumbnails of the
     * neighbouring zones are filled in only once getPreviousAndNextZone calls back.
     */
    private fun setZone(zone: BBZone) {
        viewModel.zone = zone
        viewModel.zipFile = null
        title = zone.title
        viewModel.getPreviousAndNextZone { initSwipeIndicators() }
        viewModel.clearEntities()
        viewModel.newMapState()
    }

    override fun onPause() {
        super.onPause()
        // Lets the view model stop or save whatever it runs while the screen is visible.
        viewModel.onActivityPaused()
    }

    /**
     * Data is reloaded on every return, for example after PunchListActivity creates a note. The
     * resets below undo what a drag or an open speed dial may have left behind. A drag can end
     * with the button's alpha and scale near 0 and the pin fully visible.
     */
    override fun onResume() {
        super.onResume()
        loadData()

        binding.pinHolder.alpha = 0f
        binding.newTaskFAB.alpha = 1f
        binding.newTaskFAB.scaleX = 1.0f
        binding.newTaskFAB.scaleY = 1.0f
        binding.punchListSettingsFAB.alpha = 1f
        binding.punchListSettingsFAB.scaleX = 1.0f
        binding.punchListSettingsFAB.scaleY = 1.0f
        binding.settingsCount.scaleX = 1.0f
        binding.settingsCount.scaleY = 1.0f
        binding.settingsCount.alpha = 1f
        binding.formFAB.alpha = 1f
        binding.formFAB.scaleX = 1.0f
        binding.formFAB.scaleY = 1.0f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the zip file that setZone clears, so the file the view model opened for the
        // zone is closed when the activity goes away.
        viewModel.closeZipFile()
    }

    /**
     * The pill shows the size from the callback only on success with a non-zero size. On an error
     * or a size of 0 it is left as it was, not hidden.
     */
    private fun loadData() {
        viewModel.loadData { size, error ->
            if (error == null && size != 0) {
                binding.pillFilterCount.setVisible(true)
                binding.pillFilterCount.text = size.toString()
            }
        }
    }

    /**
     * Only a successful CODE_UPDATE_PIN result triggers a refresh here. Every result, whatever its
     * code, is still passed on to the timeline fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when {
            resultCode == Activity.RESULT_OK && requestCode == Consts.CODE_UPDATE_PIN -> {
                viewModel.refreshObservedData()
            }
        }
        timelineFragment.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Select mode uses a separate menu, so showToolbar must call invalidateOptionsMenu after
        // changing isSelectMode for the new menu to appear.
        menuInflater.inflate(if (!viewModel.isSelectMode) R.menu.menu_project_zone else R.menu.menu_project_plan_selected, menu)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Only the default menu is checked for an archive item, so in the selection menu the title
        // update is skipped.
        if (menu?.findItem(R.id.archive) != null) {
            if (viewModel.showArchived) {
                menu.findItem(R.id.archive).setTitle(R.string.menu_hide_deleted_note)
            } else {
                menu.findItem(R.id.archive).setTitle(R.string.menu_show_deleted_note)
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for every item, including ids not listed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.caption -> {
                viewModel.getProjectNoteStatuses()

                binding.captionLayout.setVisible(true)
            }

            R.id.archive -> {
                // The flag flips and data reloads with true, so the menu title switches on the
                // next onPrepareOptionsMenu.
                viewModel.showArchived = !viewModel.showArchived
                viewModel.refreshObservedData(true)

            }

            R.id.mode_select -> {
                setSelectMode(true)
            }

            R.id.selectAll -> {
                viewModel.selectAll()
            }

            R.id.filter -> {
                // The caption is hidden so the two panels never overlap. The filter fragment is
                // tagged so that onBackPressed and onTasksFiltersClosed can find it.
                binding.popupFilters.setVisible(true)
                binding.captionLayout.setVisible(false)
                replaceFragment(
                    binding.filterLayout.id,
                    TaskFilterFragment.newInstance(viewModel.filter, false),
                    SORT_TASK_FILTER_FRAGMENT
                )
            }
        }

        return true
    }

    /**
     * Each camera overload only chooses the matching CameraFragment factory. All of them share the
     * container and KEY_CAMERA_FRAGMENT, which is how onBackPressed finds whichever camera is
     * showing.
     */
    override fun openCamera(note: BBNote) {
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(note),
            KEY_CAMERA_FRAGMENT
        )
    }

    override fun openCamera(pictureBlock: BBPictureBlock, note: BBNote, blockPosition: Int) {
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(pictureBlock, note, blockPosition),
            KEY_CAMERA_FRAGMENT
        )
    }

    override fun openCamera() {
        replaceFragment(R.id.fragmentContainer, CameraFragment.newInstance(), KEY_CAMERA_FRAGMENT)
    }

    override fun openCamera(note: BBNote, singlePhoto: Boolean) {
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(note, singlePhoto),
            KEY_CAMERA_FRAGMENT
        )
    }

    /**
     * The drawing overloads replace the same overlay container under KEY_DRAW_FRAGMENT.
     * onBackPressed has no branch of its own for that tag.
     */
    override fun openDrawView(pictureBlock: BBPictureBlock, blockPosition: Int) {
        replaceFragment(
            R.id.fragmentContainer,
            DrawView.newInstance(pictureBlock, blockPosition),
            KEY_DRAW_FRAGMENT
        )
    }

    override fun openDrawView(planBlock: BBPlanBlock, blockPosition: Int) {
        replaceFragment(
            R.id.fragmentContainer,
            DrawView.newInstance(planBlock, blockPosition),
            KEY_DRAW_FRAGMENT
        )
    }

    override fun openDrawView(planBlock: BBPlanBlock, zone: BBZone) {
        replaceFragment(
            R.id.fragmentContainer,
            DrawView.newInstance(planBlock, zone),
            KEY_DRAW_FRAGMENT
        )
    }

    override fun openDrawView(zone: BBZone, note: BBNote) {
        replaceFragment(
            R.id.fragmentContainer,
            DrawView.newInstance(zone, note),
            KEY_DRAW_FRAGMENT
        )
    }

    override fun openForm(
        note: BBNote,
        formBlock: BBFormBlock?,
        isReadOnly: Boolean,
        listDrafts: Boolean,
        formFlow: Boolean,
        x: Double?,
        y: Double?,
        z: Double?,
        ifcObjectId: String?,
        zone: BBZone?
    ) {
        // The factory takes listDrafts before formBlock and isReadOnly, which is a different order
        // from this method's parameters.
        replaceFragment(
            R.id.fragmentContainer,
            FormFragment.newInstance(
                note,
                listDrafts,
                formBlock,
                isReadOnly,
                formFlow,
                x,
                y,
                z,
                ifcObjectId,
                zone
            ),
            KEY_FORM_FRAGMENT
        )
    }

    /**
     * Back closes one layer at a time, in a fixed order. The order is: an open option fragment,
     * select mode, a pending new marker, a movable marker, back-stack overlays, the timeline
     * drawer, and finally the activity itself.
     */
    override fun onBackPressed() {
        // The four option fragments share optionFragmentContainerLayout, so removing any one of
        // them hides that container as well. Their bulk-action callbacks rely on this removal when
        // they call onBackPressed first.
        val statusFragment =
            supportFragmentManager.findFragmentByTag(KEY_STATUS_FRAGMENT)
        if (statusFragment != null) {
            val ft = supportFragmentManager
                .beginTransaction()
            ft.remove(statusFragment)
            ft.commit()
            binding.optionFragmentContainerLayout.setVisible(false)
            return
        }

        val tagFragment =
            supportFragmentManager.findFragmentByTag(KEY_TAG_FRAGMENT)
        if (tagFragment != null) {
            val ft = supportFragmentManager
                .beginTransaction()
            ft.remove(tagFragment)
            ft.commit()
            binding.optionFragmentContainerLayout.setVisible(false)
            return
        }

        val assigneesFragment =
            supportFragmentManager.findFragmentByTag(KEY_ASSIGNEES_FRAGMENT)
        if (assigneesFragment != null) {
            val ft = supportFragmentManager
                .beginTransaction()
            ft.remove(assigneesFragment)
            ft.commit()
            binding.optionFragmentContainerLayout.setVisible(false)
            return
        }

        val dateFragment =
            supportFragmentManager.findFragmentByTag(KEY_DATE_FRAGMENT)
        if (dateFragment != null) {
            val ft = supportFragmentManager
                .beginTransaction()
            ft.remove(dateFragment)
            ft.commit()
            binding.optionFragmentContainerLayout.setVisible(false)
            return
        }

        // Leaving select mode goes through showToolbar, which clears isSelectMode, reloads data
        // and brings the add buttons back.
        if (viewModel.isSelectMode) {
            showToolbar(ToolbarMode.DEFAULT)
        } else if (viewModel.hasNewMarker()) {
            viewModel.removeNewMarker()
            binding.punchListSettingsFAB.animate().scaleX(1.0f).scaleY(1.0f)
                .setStartDelay(200).start()
            binding.formFAB.animate().scaleX(1.0f).scaleY(1.0f)
                .setStartDelay(200).start()
            binding.settingsCount.animate().scaleX(1.0f).scaleY(1.0f)
                .setStartDelay(200).start()
        } else if (viewModel.movableMarkerId != null) {
            viewModel.clearMovableMarker()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            val formFragment: FormFragment? = supportFragmentManager.findFragmentByTag(KEY_FORM_FRAGMENT) as? FormFragment
            // The form may handle back itself and return true. In that case this condition is
            // false and the filter and camera checks below still run.
            if (formFragment != null && !formFragment.onBackPressed()) {
                super.onBackPressed()
            } else if (supportFragmentManager.findFragmentByTag(SORT_TASK_FILTER_FRAGMENT) != null) {
                supportFragmentManager.popBackStack()
                binding.popupFilters.setVisible(false)
            } else {
                // When no form, filter or camera fragment matches, this press does nothing
                // further.
                val cameraFragment: CameraFragment? = supportFragmentManager.findFragmentByTag(
                    KEY_CAMERA_FRAGMENT) as? CameraFragment
                if (cameraFragment != null && !cameraFragment.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        } else if (viewModel.isCurrentNoteInitialized() && timelineFragment.isAdded) {
            // The timeline gets the first chance to handle back, then the open drawer is closed,
            // and only then does the activity go back.
            if (!timelineFragment.onBackPressed()) {
                if (binding.positionDrawerLayout.isDrawerOpen(Gravity.END)) {
                    binding.positionDrawerLayout.closeDrawer(Gravity.END)
                } else {
                    super.onBackPressed()
                }
            }
        } else if (binding.positionDrawerLayout.isDrawerOpen(Gravity.END)) {
            binding.positionDrawerLayout.closeDrawer(Gravity.END)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * On a tablet in landscape the timeline drawer is as wide as the screen minus 200 px. For
     * example, a 2560 px screen gives a 2360 px drawer. The width is set in raw pixels, not dp.
     */
    private fun setupDrawer() {
        val isTablet = resources.getBoolean(R.bool.isBulldozairTablet)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isTablet && isLandscape) {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x

            val timelineContainerLayoutParam = binding.timelineFragmentContainer.layoutParams as DrawerLayout.LayoutParams
            timelineContainerLayoutParam.width = width - 200
            binding.timelineFragmentContainer.layoutParams = timelineContainerLayoutParam
        }

        // Locked closed so that a swipe cannot open an empty drawer. openDrawer unlocks it, and
        // switching zones locks it again.
        binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // A translucent black scrim dims the plan behind the open drawer.
        binding.positionDrawerLayout.setScrimColor(0xAA000000.toInt())
        binding.positionDrawerLayout.isFocusableInTouchMode = true
    }

    private fun setTileViewListeners() {
        // The indicators can open up to 200 dp, converted with the system density. For example, a
        // density of 2.75 gives 550 px.
        val maxIndicatorWidth = (200 * Resources.getSystem().displayMetrics.density).roundToInt()

        onSwipeFromEdgeHorizontally = { direction: SwipeDirection, delta: Float ->
            if (currentMode == ToolbarMode.DEFAULT && !viewModel.hasNewMarker()) {
                if (direction == SwipeDirection.FROM_LEFT && viewModel.previousZone != null) {
                    val tilesLayout = binding.previousPlanIndicatorLayout
                    // Throws if the indicator view has no layout params yet.
                    val layoutParams =
                        tilesLayout.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

                    // A swipe from the left grows the indicator as the finger moves right, so the
                    // delta is added. From the right, leftward motion has a negative delta, so it
                    // is subtracted. Both are clamped to 0..maxIndicatorWidth.
                    val newValue = (layoutParams.width + delta.toInt()).coerceIn(0, maxIndicatorWidth);
                    swipeIndicatorWidth = newValue
                    layoutParams.width = newValue


                    tilesLayout.layoutParams = layoutParams
                } else if (direction == SwipeDirection.FROM_RIGHT && viewModel.nextZone != null) {
                    val tilesLayout = binding.nextPlanIndicatorLayout
                    val layoutParams =
                        tilesLayout.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

                    // Example: a width of 100 and a finger moving 30 px left (delta −30) gives 100
                    // − (−30) = 130. A rightward move shrinks it, and the result never goes below
                    // 0.
                    val newValue = (layoutParams.width - delta.toInt()).coerceIn(0, maxIndicatorWidth);
                    swipeIndicatorWidth = newValue
                    layoutParams.width = newValue

                    tilesLayout.layoutParams = layoutParams
                }
            }
        }

        // Runs on every Move of a drag that did not start at an edge. The running flag keeps this
        // from starting one collapse per event.
        onScroll = {
            hideSwipeIndicatorsWithAnimation()
        }

        // Every release collapses the indicators. The zone changes only when the width reached
        // during the drag is more than 70% of the maximum. For example, with a maximum of 550 px,
        // the width must exceed 385 px.
        onTouchUp = {
            hideSwipeIndicatorsWithAnimation()

            if (swipeIndicatorWidth.toFloat() / maxIndicatorWidth > 0.7) {
                // swipeDirectionOnEdge still holds the start edge here, because the pointer loop
                // resets it only after this callback returns.
                when (swipeDirectionOnEdge) {
                    SwipeDirection.FROM_LEFT -> {
                        if (viewModel.previousZone != null) {
                            // setZone replaces the map and the neighbouring zones. loadData then
                            // reloads the notes for the new zone. The drawer is locked because its
                            // note belongs to the old zone.
                            setZone(viewModel.previousZone!!)
                            loadData()
                            binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        }
                    }

                    SwipeDirection.FROM_RIGHT -> {
                        if (viewModel.nextZone != null) {
                            setZone(viewModel.nextZone!!)
                            loadData()
                            binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Thumbnails load through the application context, so the loads are not tied to this
     * activity's lifecycle. When a neighbour is null, the old thumbnail and title stay in place,
     * but the swipe handler never opens that indicator.
     */
    private fun initSwipeIndicators() {
        if (viewModel.previousZone != null) {
            Glide.with(applicationContext).load(viewModel.previousZone?.thumbnail?.file)
                .into(binding.previousPlanThumbnail)
            binding.previousPlanTitle.text = viewModel.previousZone?.title
        }

        if (viewModel.nextZone != null) {
            Glide.with(applicationContext).load(viewModel.nextZone?.thumbnail?.file)
                .into(binding.nextPlanThumbnail)
            binding.nextPlanTitle.text = viewModel.nextZone?.title
        }
    }

    /**
     * Each visible indicator shrinks to 0 over 200 ms with an ease-in-out curve, and every frame
     * updates swipeIndicatorWidth too. The flag is shared, so when the previous indicator starts
     * collapsing, the next indicator is not collapsed in the same call.
     */
    private fun hideSwipeIndicatorsWithAnimation() {
        if (binding.previousPlanIndicatorLayout.width > 0 && !swipeIndicatorsCollapsingAnimationRunning) {
            swipeIndicatorsCollapsingAnimationRunning = true

            ValueAnimator.ofInt(binding.previousPlanIndicatorLayout.width, 0).apply {
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int

                    val tileLayout = binding.previousPlanIndicatorLayout
                    val tilesLayoutParams = tileLayout.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

                    tilesLayoutParams.width = value
                    swipeIndicatorWidth = value

                    tileLayout.layoutParams = tilesLayoutParams

                    // The flag clears only when the final value of 0 arrives, which re-enables
                    // collapses for later scrolls and releases.
                    if (value == 0) {
                        swipeIndicatorsCollapsingAnimationRunning = false
                    }
                }

                duration = 200
                interpolator =
                    AccelerateDecelerateInterpolator()
                start()
            }
        }

        if (binding.nextPlanIndicatorLayout.width > 0 && !swipeIndicatorsCollapsingAnimationRunning) {
            swipeIndicatorsCollapsingAnimationRunning = true

            ValueAnimator.ofInt(binding.nextPlanIndicatorLayout.width, 0).apply {
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int

                    val tileLayout = binding.nextPlanIndicatorLayout
                    val tilesLayoutParams = tileLayout.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

                    tilesLayoutParams.width = value
                    swipeIndicatorWidth = value

                    tileLayout.layoutParams = tilesLayoutParams

                    if (value == 0) {
                        swipeIndicatorsCollapsingAnimationRunning = false
                    }
                }

                duration = 200
                interpolator =
                    AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    override fun onProjectNoteStatusChanged() {
        // Passing true asks for a reload after a status change reported by one of the fragments.
        viewModel.refreshObservedData(true)
    }

    private fun initFab() {
        // Without a zone file that exists on disk, none of the speed-dial actions, button
        // listeners or the settings badge are set up.
        if (viewModel.zone.file != null && viewModel.zone.file?.fileExists() == true) {
            binding.newTaskFAB.addActionItem(
                SpeedDialActionItem.Builder(R.id.add_general_note, R.drawable.ic_map_black_24dp)
                    .setFabImageTintColor(ResourcesCompat.getColor(resources, R.color.white, theme))
                    .setFabBackgroundColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.violet,
                            theme
                        )
                    )
                    .setTheme(R.style.SpeedDialTheme)
                    .setLabel(R.string.add_general_note)
                    .create()
            )

            binding.newTaskFAB.addActionItem(
                SpeedDialActionItem.Builder(R.id.add_positioned_note, R.drawable.ic_pin)
                    .setFabImageTintColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            theme
                        )
                    )
                    .setFabBackgroundColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.violet,
                            theme
                        )
                    )
                    .setTheme(R.style.SpeedDialTheme)
                    .setLabel(R.string.add_positioned_note)
                    .create()
            )

            // The form button starts the same marker placement as the positioned-note action, but
            // sets newForm, so the drop leads to the form flow.
            binding.formFAB.setOnClickListener {
                onAddPositionedPositionClick(true)
            }

            // The general-note action opens the punch list with no position. The positioned-note
            // action starts marker placement instead.
            binding.newTaskFAB.setOnActionSelectedListener(SpeedDialView.OnActionSelectedListener { actionItem: SpeedDialActionItem ->
                when (actionItem.id) {
                    R.id.add_general_note -> {
                        onAddGeneralPositionClick()
                    }

                    R.id.add_positioned_note -> {
                        onAddPositionedPositionClick(false)
                    }
                }
                false
            })

            // One spring with a final position of 0 is shared by both axes, so on release the
            // button's translation springs back to its layout position with a medium bounce.
            val firstSpring = SpringForce(0f)
            firstSpring.stiffness = SpringForce.STIFFNESS_MEDIUM
            firstSpring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY

            val animationX =
                SpringAnimation(
                    binding.newTaskFAB,
                    DynamicAnimation.TRANSLATION_X,
                ).setSpring(firstSpring)
            val animationY =
                SpringAnimation(
                    binding.newTaskFAB,
                    DynamicAnimation.TRANSLATION_Y,
                ).setSpring(firstSpring)

            // Shared by the touch events of one gesture. It is set on a move beyond 5 px and
            // cleared when a dragged release is handled.
            var dragged = false

            // Only a confirmed single tap opens or closes the speed dial, so a drag is never read
            // as a tap. While it is open, the settings button, the form button and the badge are
            // shrunk to 0 at once. When it closes, they grow back after 200 ms.
            val fabGesture = GestureDetector(
                this@ProjectPlanViewActivity,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                        binding.newTaskFAB.toggle()
                        if (binding.newTaskFAB.isOpen) {
                            binding.punchListSettingsFAB.scaleX = 0.0f
                            binding.punchListSettingsFAB.scaleY = 0.0f
                            binding.formFAB.scaleX = 0.0f
                            binding.formFAB.scaleY = 0.0f
                            binding.settingsCount.scaleX = 0.0f
                            binding.settingsCount.scaleY = 0.0f
                        } else {
                            binding.punchListSettingsFAB.animate().scaleX(1.0f)
                                .scaleY(1.0f)
                                .setStartDelay(200).start()
                            binding.formFAB.animate().scaleX(1.0f)
                                .scaleY(1.0f)
                                .setStartDelay(200).start()
                            binding.settingsCount.animate().scaleX(1.0f)
                                .scaleY(1.0f)
                                .setStartDelay(200).start()
                        }
                        return true
                    }
                })

            // The pin holder is drawn under the dragged button and fades in as the button moves
            // away.
            binding.pinHolder.showDragIndicator(true)

            // The touch listener goes on the inner main button, found by its id inside the
            // speed-dial view, rather than on the whole speed dial.
            val mainFab =
            binding.newTaskFAB.findViewById<View>(R.id.sd_main_fab) as ExtendedFloatingActionButton
            // Every event goes to the gesture detector first so that taps are still seen. The
            // listener returns true at the end, consuming the event.
            mainFab.setOnTouchListener(View.OnTouchListener { view: View, event: MotionEvent ->
                fabGesture.onTouchEvent(event)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Touching the button while a pin is pending cancels that pin, through the
                        // marker branch of onBackPressed.
                        if (viewModel.hasNewMarker()) {
                            onBackPressed()
                        }

                        originalFabX = binding.newTaskFAB.x
                        originalFabY = binding.newTaskFAB.y

                        // We use this to get a better behavior when dragged
                        // We keep a constant diff between the position of the finger and the position of the button
                        xPositionDiff = event.rawX - binding.newTaskFAB.x
                        yPositionDiff = event.rawY - binding.newTaskFAB.y

                        // Any spring still running from the last drag is stopped so that it does
                        // not pull against the finger.
                        animationX.cancel()
                        animationY.cancel()
                    }

                    MotionEvent.ACTION_UP -> {
                        // A release on an open speed dial, or without a real drag, is left to the
                        // tap handling.
                        if (binding.newTaskFAB.isOpen || !dragged) {
                            return@OnTouchListener false
                        } else {
                            dragged = false
                            // The centre of the dragged button in its parent's coordinates. For
                            // example, x = 500 with a width of 112 gives 556. The view model
                            // converts it to map coordinates after the permission check.
                            val x = binding.newTaskFAB.x + binding.newTaskFAB.width / 2f
                            val y = binding.newTaskFAB.y + binding.newTaskFAB.height / 2f

                            viewModel.isAuthorized(
                                Actions.ADD_NOTE,
                                viewModel.zone.project,
                                null
                            ) { permission ->
                                val absoluteX = viewModel.convertAbsoluteXToMapX(x.toFloat())
                                val absoluteY = viewModel.convertAbsoluteYToMapY(y.toFloat())
                                // A drop is accepted only inside the tile bounds and with the
                                // ADD_NOTE permission. A missing permission shows the same
                                // out-of-bounds warning, and the visuals are restored in both
                                // failure cases.
                                if (Utils.insideTileMapBounds(
                                        absoluteX,
                                        absoluteY
                                    ) && permission
                                ) {
                                    startPunchListActivity(
                                        absoluteX,
                                        absoluteY, viewModel.zone
                                    )
                                } else {
                                    val warningMessage =
                                        getString(R.string.plan_view_warning_message_drop_pin_inside_plan)
                                    toast(warningMessage, true)
                                    binding.pinHolder.alpha = 0f
                                    binding.newTaskFAB.alpha = 1f
                                    binding.punchListSettingsFAB.animate().alpha(1f).start()
                                    binding.formFAB.animate().alpha(1f).start()
                                    binding.settingsCount.animate().alpha(1f).start()
                                    binding.newTaskFAB.scaleX = 1.0f
                                    binding.newTaskFAB.scaleY = 1.0f
                                }

                                // The button springs home after every dragged release, accepted or
                                // not.
                                animationX.start()
                                animationY.start()
                            }
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (binding.newTaskFAB.isOpen) {
                            return@OnTouchListener false
                        } else {
                            // Displacement from the button's starting point. For example, a finger
                            // that moved 30 px right and 40 px down gives a distance of 50 px.
                            val deplacementX = event.rawX - xPositionDiff - originalFabX
                            val deplacementY = event.rawY - yPositionDiff - originalFabY
                            // Either axis must move more than 5 px. A purely horizontal drag with
                            // under 5 px of vertical motion therefore still counts as a drag.
                            if ((deplacementX > 5.0 || deplacementX < -5.0) || (deplacementY > 5.0 || deplacementY < -5.0)) {
                                dragged = true
                            }

                            // The button follows the finger at the offset captured on ACTION_DOWN.
                            binding.newTaskFAB.x = event.rawX - xPositionDiff
                            binding.newTaskFAB.y = event.rawY - yPositionDiff

                            // Centres the pin holder over the main button. It adds the main
                            // button's offset inside the speed dial and half the difference
                            // between the two widths (or heights).
                            binding.pinHolder.x =
                                binding.newTaskFAB.x + binding.newTaskFAB.mainFab.x + (view.width / 2f - binding.pinHolder.width / 2f)
                            binding.pinHolder.y =
                                binding.newTaskFAB.y + binding.newTaskFAB.mainFab.y + (view.height / 2f - binding.pinHolder.height / 2f)

                            // The pin fades in over 300 px of distance. At 50 px its alpha is
                            // about 0.17, and it is fully shown at 300 px.
                            binding.pinHolder.alpha =
                                sqrt(
                                    (deplacementX * deplacementX + deplacementY * deplacementY).toDouble()
                                ).toFloat() / 300
                            // The button fades out over the same 300 px. At 50 px its alpha is
                            // about 0.83, and past 300 px it goes negative, which is why the scale
                            // below is clamped at 0.
                            val alpha = 1 - sqrt(
                                Math.pow(
                                    deplacementX.toDouble(),
                                    2.0
                                ) + Math.pow(deplacementY.toDouble(), 2.0)
                            ).toFloat() / 300
                            binding.newTaskFAB.alpha = alpha

                            binding.newTaskFAB.scaleX = if (alpha >= 0) alpha else 0.0f
                            binding.newTaskFAB.scaleY = if (alpha >= 0) alpha else 0.0f

                            // The other buttons fade three times faster. At 50 px their alpha is
                            // 0.5, and at 100 px it reaches 0.
                            binding.punchListSettingsFAB.alpha =
                                1 - sqrt(
                                    (deplacementX * deplacementX + deplacementY * deplacementY).toDouble()
                                ).toFloat() / 100
                            binding.formFAB.alpha =
                                1 - sqrt(
                                    (deplacementX * deplacementX + deplacementY * deplacementY).toDouble()
                                ).toFloat() / 100
                            binding.settingsCount.alpha =
                                1 - sqrt(
                                    (deplacementX * deplacementX + deplacementY * deplacementY).toDouble()
                                ).toFloat() / 100
                        }
                    }
                }
                true
            })

            // Each settings entry starts PunchListActivity from the fragment, with the PLAN entry
            // point and a different positional flag set to true. onSettingsChanged keeps the badge
            // count current.
            binding.punchListSettingsFAB.setOnClickListener {
                val punchListSettingsFragment =
                    PunchListSettingsFragment.newInstance(PunchListSettings.EntryPoint.PLAN)

                punchListSettingsFragment.onSetAssigneeClicked = {
                    punchListSettingsFragment.startActivity(
                        PunchListActivity.newIntent(
                            this,
                            PunchListSettings.EntryPoint.PLAN,
                            true
                        )
                    )
                }
                punchListSettingsFragment.onSetTagClicked = {
                    punchListSettingsFragment.startActivity(
                        PunchListActivity.newIntent(
                            this,
                            PunchListSettings.EntryPoint.PLAN,
                            false,
                            false,
                            false,
                            true
                        )
                    )
                }
                punchListSettingsFragment.onSetFormClicked = {
                    punchListSettingsFragment.startActivity(
                        PunchListActivity.newIntent(
                            this,
                            PunchListSettings.EntryPoint.PLAN,
                            false,
                            true
                        )
                    )
                }
                punchListSettingsFragment.onSetTitleClicked = {
                    punchListSettingsFragment.startActivity(
                        PunchListActivity.newIntent(
                            this,
                            PunchListSettings.EntryPoint.PLAN,
                            false,
                            false,
                            true
                        )
                    )
                }
                punchListSettingsFragment.onSetGeolocationClicked = {
                    punchListSettingsFragment.startActivity(
                        PunchListActivity.newIntent(
                            this,
                            PunchListSettings.EntryPoint.PLAN,
                            false,
                            false,
                            false,
                            false,
                            true
                        )
                    )
                }
                punchListSettingsFragment.onSettingsChanged = {
                    updateSettingsCount()
                }

                // The settings fragment is shown as a dialog over the plan.
                punchListSettingsFragment.show(
                    supportFragmentManager,
                    "PUNCHLIST_SETTINGS_FRAGMENT"
                )
            }
            // Sets the badge once at setup, before any settings change.
            updateSettingsCount()
        }
    }

    /**
     * Counts the punch-list settings saved for the current project. With no current project the
     * badge is left unchanged. When no settings are found, the count is 0 and the badge is hidden.
     */
    private fun updateSettingsCount() {
        val currentProject = Session.currentProject ?: return
        val planPunchListSettings = viewModel.sharedPreferences.planPunchListSettings.find {
            it.projectGuid == currentProject.guid
        }
        val count = planPunchListSettings?.count() ?: 0
        if (count > 0) {
            binding.settingsCount.setVisible(true)
            binding.settingsCount.text = count.toString()
            // The scale and alpha are reset because a drag or an open speed dial may have shrunk
            // or faded the badge.
            binding.settingsCount.scaleX = 1.0f
            binding.settingsCount.scaleY = 1.0f
            binding.settingsCount.alpha = 1f
        } else {
            binding.settingsCount.setVisible(false)
        }
    }

    private fun startPunchListActivity(
        x: Double,
        y: Double,
        zone: BBZone,
        isGeneralPosition: Boolean = false
    ) {
        // isGeneralPosition defaults to false, so callers passing real map coordinates get a
        // positioned note.
        startActivity(PunchListActivity.newIntent(this, x, y, zone, isGeneralPosition))
    }

    /**
     * An archived zone only gets a toast. Otherwise, after the permission check, a temporary
     * marker is added, unless one is already pending. newForm is recorded for onNewMarkerDragEnd,
     * set in onCreate.
     */
    private fun onAddPositionedPositionClick(shouldAddForm: Boolean = false) {
        if (!viewModel.zone.isArchived) {
            viewModel.isAuthorized(
                Actions.ADD_NOTE,
                viewModel.zone.project,
                viewModel.zone.project
            ) { permission ->
                if (permission) {
                    if (permission && !viewModel.hasNewMarker()) {
                        newForm = shouldAddForm
                        viewModel.addMarker(null, false, true)
                    }
                }
            }
        } else {
            toast(R.string.error_item_archive)
        }
    }

    private fun onAddGeneralPositionClick() {
        if (!viewModel.zone.isArchived) {
            viewModel.isAuthorized(
                Actions.ADD_NOTE,
                viewModel.zone.project,
                viewModel.zone.project
            ) { permission ->
                if (permission) {
                    // A general note has no position, so −1, −1 is passed along with
                    // isGeneralPosition = true.
                    startPunchListActivity(-1.0, -1.0, viewModel.zone, true)
                }
            }
        } else {
            toast(R.string.error_item_archive)
        }
    }

    /**
     * Shows a note's timeline in the end drawer. The drawer is unlocked and opened, and a block
     * can be scrolled into view.
     */
    private fun openDrawer(note: BBNote, blockIdToHighlight: String? = null) {
        fun openDrawerLayout() {
            binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            binding.positionDrawerLayout.openDrawer(Gravity.END)
        }

        // Set before timelineFragment is read, so that a first, lazy creation builds the fragment
        // for this note.
        viewModel.currentNote = note

        if (!timelineFragment.isAdded) {
            // we open the timeline
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()

            transaction.replace(
                binding.timelineFragmentContainer.id,
                timelineFragment,
                KEY_TIMELINE_FRAGMENT
            )

            transaction.setReorderingAllowed(true)
            // Opening the drawer and scrolling wait until the fragment is actually attached.
            // commitAllowingStateLoss does not throw if the activity's state was already saved.
            transaction.runOnCommit {
                openDrawerLayout()

                if (blockIdToHighlight != null) {
                    timelineFragment.scrollToBlock(blockIdToHighlight)
                }
            }
            transaction.commitAllowingStateLoss()
        } else {
            // When the fragment is already attached, it is given the new note directly, and any
            // popup it shows is closed.
            timelineFragment.setNote(note, blockIdToHighlight)
            timelineFragment.onClosePopup()
            openDrawerLayout()
        }

        // Registered on every call. While the signature screen is open, the drawer is locked open
        // so that a swipe cannot close it mid-signature.
        timelineFragment.setOnSignatureFragmentOpened { isOpened ->
            if (isOpened) {
                binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            } else {
                binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        }
    }

    override fun onCameraClose() {
        // Releases any orientation lock the camera may have set, then removes the camera from the
        // back stack.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        supportFragmentManager.popBackStack()
        timelineFragment.onCameraClose()
    }

    override fun onPhotosValidate(photos: ArrayList<Picture>) {
        supportActionBar?.show()

        // On phones, validating photos keeps the screen from rotating with the sensor. Tablets
        // keep their current setting.
        if (!resources.getBoolean(R.bool.isBulldozairTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        timelineFragment.onPhotosValidate(photos)
        supportFragmentManager.popBackStack()
    }

    override fun onPhotoEditValidate(
        pictureBlock: BBDrawableBlock,
        picture: Picture,
        replacePhoto: Boolean,
        blockPosition: Int?
    ) {
        supportActionBar?.show()
        // The timeline handles the edited picture before the drawing overlay is popped.
        timelineFragment.onPhotoEditValidate(pictureBlock, picture, blockPosition)
        supportFragmentManager.popBackStack()
    }

    override fun onDrawPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, blockPosition: Int?) {
        // replacePhoto is not passed, so the default from the listener interface applies.
        onPhotoEditValidate(pictureBlock, picture, blockPosition = blockPosition)
    }

    override fun onHomeFragmentItemClicked() {
    }

    override fun onItemClick(
        countSelection: Int,
        isSelectMode: Boolean,
        entity: BBEntity,
        isFilterMode: Boolean
    ) {
        // Item clicks are handled by the timeline fragment.
        timelineFragment.onItemClick(countSelection, isSelectMode, entity, isFilterMode)
    }

    override fun onItemLongClick(countSelection: Int, isSelectMode: Boolean) {
    }

    override fun onSelectChanged(
        countSelection: Int,
        isSelectMode: Boolean,
        isFilterMode: Boolean,
        selectedItemsRestored: Boolean
    ) {
        // Restoring a saved selection does not count as a click.
        if (!selectedItemsRestored) {
            onHomeFragmentItemClicked()
        }
    }

    override fun onTaskPublicStatusChanged() {
    }

    override fun onValidateFormSuccess(bbFormBlock: BBFormBlock, isDraft: Boolean) {
        // The timeline records the validated or draft form before the form overlay is removed.
        timelineFragment.onValidateFormSuccess(bbFormBlock, isDraft)
        supportFragmentManager.popBackStack()
    }

    override fun onDraftFormBlockChanged() {
        timelineFragment.onDraftFormBlockChanged()
    }

    override fun onFormClosed() {
        supportFragmentManager.popBackStack()
    }

    override fun onTasksFiltersCountChanged(count: Int) {
        // The count is kept so that leaving select mode can show the pill again.
        filterCount = count
        if (count > 0) {
            binding.pillFilterCount.setVisible(true)
            binding.pillFilterCount.text = count.toString()
        } else {
            binding.pillFilterCount.setVisible(false)
        }
    }

    override fun onTasksFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    override fun onTasksFiltersClearAll() {
        viewModel.filter = TaskFilterViewModel.TaskFilter()
        // Updating and reloading run on the IO dispatcher, and in this order, so the reload uses
        // the filter just saved.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateFilter()
            viewModel.refreshObservedData()
        }
    }

    override fun onTasksFiltersFilterChanged(filter: TaskFilterViewModel.TaskFilter) {
        viewModel.filter = filter
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateFilter()
            viewModel.refreshObservedData()
        }
    }

    /**
     * The toolbar is drawn as a violet card. OptionsToolbarContent returns content that is invoked
     * with the card's column scope, so the four action buttons lay out inside the card.
     */
    @Composable
    private fun OptionsToolbar(
            modifier: Modifier = Modifier,
            onStatus: () -> Unit = {},
            onTag: () -> Unit = {},
            onAssignees: () -> Unit = {},
            onDate: () -> Unit = {}
    ) {
        Card(modifier = modifier, colors = CardDefaults.cardColors(containerColor = colorResource(R.color.violet))) {
            // The four callbacks are passed straight through. Their actions are set up in
            // setupOptionFragment.
            OptionsToolbarContent(onStatus, onTag, onAssignees, onDate)(this)
        }
    }

    /**
     * Each action works on the markers in viewModel.selectedMarkerIds. Ids with no matching entity
     * or note are skipped. Status, tag and assignees each open a fragment in the option container.
     * Date groups due date, public/private, invitations and archive in a bottom sheet.
     */
    private fun setupOptionFragment() {
        binding.optionsToolbar.setContent {
            OptionsToolbar(modifier = Modifier.widthIn(max = 500.dp), onStatus = {
                binding.optionFragmentContainerLayout.setVisible(true)

                val ft = supportFragmentManager
                    .beginTransaction()

                val statusFragment = StatusFragment.newInstance()
                statusFragment.onStatusClick = { status ->
                    onBackPressed()

                    val notes = arrayListOf<BBNote>()

                    viewModel.selectedMarkerIds.forEach { markerId ->
                        val entity = viewModel.entities.find { it.guid == markerId }

                        // deepCopy builds a note with the chosen status. It is stamped with the
                        // current user, and the same timestamp is used for the status change and
                        // the update.
                        entity?.note?.deepCopy(projectNoteStatus = status)?.let { note ->
                            note.statusChangedBy = Session.currentUser
                            note.statusChangedAt = System.currentTimeMillis()
                            note.updatedAt = System.currentTimeMillis()
                            // contains uses the note's equality, so two selected markers that
                            // resolve to an equal note add it only once.
                            if (!notes.contains(note)) {
                                notes.add(note)
                            }
                        }
                    }

                    viewModel.batchUpdateNote(notes) { error ->
                        if (error == null) {
                            // The reload after a successful batch update runs on the IO
                            // dispatcher. A failure only shows a toast, and the selection stays as
                            // it was.
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.refreshObservedData(true)
                            }
                        } else {
                            toast(R.string.error_message_note_update, true)
                        }
                    }
                }
                statusFragment.onCloseButtonClick = {
                    onBackPressed()
                }
                ft.replace(R.id.optionFragmentContainer, statusFragment, KEY_STATUS_FRAGMENT)
                ft.commit()
            }, onTag = {
                binding.optionFragmentContainerLayout.setVisible(true)

                val ft = supportFragmentManager
                    .beginTransaction()

                val notes = arrayListOf<BBNote>()

                viewModel.selectedMarkerIds.forEach { markerId ->
                    val entity = viewModel.entities.find { it.guid == markerId }
                    // Notes are collected when the tag panel opens. Validating applies the tags to
                    // this list, not to the selection at validation time.
                    entity?.note?.let { notes.add(it) }
                }

                val tagsFragment = TagFragment.newInstance(ArrayList(notes.map { note ->
                    note.guid
                }))
                tagsFragment.onValidateButtonClicked = { addedTagsGuid, deletedTagsGuid ->
                    onBackPressed()
                    viewModel.addTags(notes, ArrayList(addedTagsGuid), ArrayList(deletedTagsGuid)) {
                        // After tags are applied, the data reloads and the screen returns to the
                        // default mode, which ends the selection.
                        viewModel.refreshObservedData(true)
                        showToolbar(ToolbarMode.DEFAULT)
                    }
                }
                tagsFragment.onCloseButtonClick = {
                    onBackPressed()
                }
                ft.replace(R.id.optionFragmentContainer, tagsFragment, KEY_TAG_FRAGMENT)
                ft.commit()
            },
                onAssignees = {
                    binding.optionFragmentContainerLayout.setVisible(true)

                    val ft = supportFragmentManager
                        .beginTransaction()

                    val notes = arrayListOf<BBNote>()

                    viewModel.selectedMarkerIds.forEach { markerId ->
                        val entity = viewModel.entities.find { it.guid == markerId }
                        // Same collection as for tags. The participant fragment receives only the
                        // note guids, while the view model receives the notes themselves.
                        entity?.note?.let { notes.add(it) }
                    }

                    val assigneesFragment =
                        BulkActionsParticipantFragment.newInstance(ArrayList(notes.map { note ->
                            note.guid
                        }))
                    assigneesFragment.onValidateButtonClicked = { addedParticipants, deletedParticipants, _ ->
                        onBackPressed()
                        viewModel.addAssignees(notes, addedParticipants, deletedParticipants) {
                            // Adding or removing assignees also ends select mode once the view
                            // model calls back.
                            viewModel.refreshObservedData(true)
                            showToolbar(ToolbarMode.DEFAULT)
                        }
                    }
                    assigneesFragment.onCloseButtonClick = {
                        onBackPressed()
                    }
                    ft.replace(
                        R.id.optionFragmentContainer,
                        assigneesFragment,
                        KEY_ASSIGNEES_FRAGMENT
                    )
                    ft.commit()
                }, onDate = {
                    val bulkActionsBottomSheetFragment = BulkActionsBottomSheetFragment.newInstance()

                    bulkActionsBottomSheetFragment.onDueDateButtonClicked = {
                        binding.optionFragmentContainerLayout.setVisible(true)

                        val ft = supportFragmentManager
                            .beginTransaction()

                        val notes = arrayListOf<BBNote>()

                        viewModel.selectedMarkerIds.forEach { markerId ->
                            val entity = viewModel.entities.find { it.guid == markerId }
                            // The date panel is tagged with the assignees key, so back removes it
                            // through that branch of onBackPressed.
                            entity?.note?.let { notes.add(it) }
                        }

                        val dateFragment =
                            DateFragment.newInstance(null, false)
                        dateFragment.onValidateButtonClicked = { _, dueDate, _, _ ->
                            onBackPressed()
                            viewModel.setDatesToTask(
                                notes,
                                null,
                                dueDate,
                                null,
                                null
                            ) {
                                // Only the due date from the fragment is passed, and the other
                                // three date values are null. This callback ends select mode
                                // without forcing a reload first.
                                showToolbar(ToolbarMode.DEFAULT)
                            }
                        }
                        dateFragment.onCloseButtonClick = {
                            onBackPressed()
                        }
                        ft.replace(
                            R.id.optionFragmentContainer,
                            dateFragment,
                            KEY_ASSIGNEES_FRAGMENT
                        )
                        ft.commit()
                    }
                    bulkActionsBottomSheetFragment.onSetPublicButtonClicked = {
                        // Runs in the activity's scope, so the sheet dismissing itself does not
                        // cancel the call.
                        lifecycleScope.launch {
                            // setTasksPublic and setTasksPrivate are suspending calls launched on
                            // the main dispatcher of the activity's scope.
                            setTasksPublic()
                        }
                    }
                    bulkActionsBottomSheetFragment.onSetPrivateButtonClicked = {
                        lifecycleScope.launch {
                            setTasksPrivate()
                        }
                    }
                    bulkActionsBottomSheetFragment.onInvitationButtonClicked = {
                        binding.optionFragmentContainerLayout.setVisible(true)

                        val ft = supportFragmentManager
                            .beginTransaction()

                        val notes = arrayListOf<BBNote>()

                        viewModel.selectedMarkerIds.forEach { markerId ->
                            val entity = viewModel.entities.find { it.guid == markerId }
                            // Reuses the participant fragment, with its extra flag set to true,
                            // for invitations. The users added and removed go to addInvitations.
                            entity?.note?.let { notes.add(it) }
                        }

                        val assigneesFragment =
                            BulkActionsParticipantFragment.newInstance(ArrayList(notes.map { note ->
                                note.guid
                            }), true)
                        assigneesFragment.onValidateButtonClicked = { addedUsers, deletedUsers, _ ->
                            onBackPressed()
                            viewModel.addInvitations(notes, addedUsers, deletedUsers) {
                                viewModel.refreshObservedData(true)
                                showToolbar(ToolbarMode.DEFAULT)
                            }
                        }
                        assigneesFragment.onCloseButtonClick = {
                            onBackPressed()
                        }
                        ft.replace(
                            R.id.optionFragmentContainer,
                            assigneesFragment,
                            KEY_ASSIGNEES_FRAGMENT
                        )
                        ft.commit()
                    }
                    bulkActionsBottomSheetFragment.onArchiveButtonClicked = {
                        val count = viewModel.selectedMarkerIds.size
                        if (count < 1) {
                            // With nothing selected, the error is shown as a toast through the
                            // sheet.
                            val errorMessage =
                                bulkActionsBottomSheetFragment.getString(R.string.archive_no_element_selected)
                            bulkActionsBottomSheetFragment.toast(errorMessage, true)
                        } else {
                            // The plural resource is chosen by the selection count, so one note
                            // and several notes get different confirmation text.
                            val message =
                                bulkActionsBottomSheetFragment.resources.getQuantityString(
                                    R.plurals.archive_confirmation,
                                    count
                                )
                            ViewHelper.showConfirmDialog(bulkActionsBottomSheetFragment.context, message) { _, id ->
                                if (id == DialogInterface.BUTTON_NEGATIVE) return@showConfirmDialog

                                // Notes are collected again when the user confirms, so the latest
                                // selection is archived.
                                val notes = arrayListOf<BBNote>()

                                viewModel.selectedMarkerIds.forEach { markerId ->
                                    val entity = viewModel.entities.find { it.guid == markerId }
                                    entity?.note?.let { notes.add(it) }
                                }

                                viewModel.archiveTasks(notes) {
                                    viewModel.refreshObservedData(true)
                                    showToolbar(ToolbarMode.DEFAULT)
                                }
                            }
                        }
                    }
                    bulkActionsBottomSheetFragment.show(
                        supportFragmentManager,
                        BULK_ACTIONS_BOTTOM_SHEET_FRAGMENT
                    )

                })
        }
    }

    /**
     * Both modes go through showToolbar, which ignores a request for the mode that is already
     * active.
     */
    private fun setSelectMode(selectMode: Boolean) {
        if (selectMode) {
            showToolbar(ToolbarMode.SELECTED)
        } else {
            showToolbar(ToolbarMode.DEFAULT)
        }
    }

    /**
     * Applies a toolbar mode once. Repeated calls with the same mode return early, which avoids
     * extra data reloads and menu rebuilds.
     */
    internal fun showToolbar(mode: ToolbarMode) {
        if (currentMode === mode) {
            return
        }
        currentMode = mode
        when (mode) {
            ToolbarMode.DEFAULT -> {
                // Leaving selection clears the view model's flag first, so the reload and the menu
                // rebuild that follow already see the default mode.
                viewModel.isSelectMode = false
                viewModel.refreshObservedData()
                invalidateOptionsMenu()
                // The filter pill comes back only when the last reported filter count is above 0.
                if (filterCount > 0) {
                    binding.pillFilterCount.setVisible(true)
                }
                updateSettingsCount()
                title = viewModel.zone.title
                binding.toolbar.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.indigo,
                        null
                    )
                )
                binding.newTaskFAB.show()
                binding.punchListSettingsFAB.show()
                binding.formFAB.show()
                binding.optionsToolbar.setVisible(false)
                // Unlocked so that an already-open timeline can be swiped closed in the default
                // mode.
                binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            ToolbarMode.SELECTED -> {
                viewModel.isSelectMode = true
                // The filter is saved before reloading in select mode. The title shows the number
                // of selected markers at this moment, and onSelectChanged keeps it current
                // afterwards.
                viewModel.updateFilter()
                viewModel.refreshObservedData()
                title = "${viewModel.selectedMarkerIds.size} ${getString(R.string.selected)}"
                binding.pillFilterCount.setVisible(false)
                invalidateOptionsMenu()
                binding.toolbar.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.violet,
                        null
                    )
                )
                binding.newTaskFAB.hide()
                binding.punchListSettingsFAB.hide()
                binding.formFAB.hide()
                binding.punchListSettingsFAB.hide()
                binding.settingsCount.setVisible(false)
                binding.captionLayout.setVisible(false)
                binding.popupFilters.setVisible(false)
                // The bulk-action toolbar appears only when something is already selected.
                // Otherwise onSelectChanged shows it later.
                binding.optionsToolbar.setVisible(viewModel.selectedMarkerIds.isNotEmpty())
                // Locked closed so that the drawer cannot open over the plan during selection.
                binding.positionDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    companion object {
        /**
         * The intent key for the zone, written by newIntent and read in onCreate.
         */
        private const val ARG_ZONE = "ARG_ZONE"
        private const val KEY_TIMELINE_FRAGMENT = "KEY_TIMELINE_FRAGMENT"
        private const val KEY_DATE_FRAGMENT = "KEY_DATE_FRAGMENT"
        /**
         * The only public tag, so code outside this class can look up the form fragment by the
         * same name.
         */
        const val KEY_FORM_FRAGMENT = "KEY_FORM_FRAGMENT"
        private const val KEY_DRAW_FRAGMENT = "KEY_DRAW_FRAGMENT"
        private const val KEY_CAMERA_FRAGMENT = "KEY_CAMERA_FRAGMENT"
        private const val SORT_TASK_FILTER_FRAGMENT = "SORT_TASK_FILTER_FRAGMENT"
        private const val BULK_ACTIONS_BOTTOM_SHEET_FRAGMENT = "BULK_ACTIONS_BOTTOM_SHEET_FRAGMENT"
        private const val KEY_TAG_FRAGMENT = "KEY_TAG_FRAGMENT"
        private const val KEY_STATUS_FRAGMENT = "KEY_STATUS_FRAGMENT"
        private const val KEY_ASSIGNEES_FRAGMENT = "KEY_ASSIGNEES_FRAGMENT"

        /**
         * Builds the launch intent with the zone stored as a Serializable extra. onCreate requires
         * this extra and throws without it.
         */
        fun newIntent(
            context: Context,
            zone: BBZone
        ): Intent {
            val intent = Intent(context, ProjectPlanViewActivity::class.java)
            intent.putExtra(ARG_ZONE, zone)

            return intent
        }
    }
}
