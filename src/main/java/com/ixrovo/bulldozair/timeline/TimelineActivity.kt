/*
 * Shows one note's timeline in a TimelineFragment and lays camera, drawing and form screens over
 * it in the shared fragmentContainer, each found again by its own tag. onCreate reads the note and
 * optional placement extras from an intent built by the companion factories. It copies them into
 * fields that the lazily created timeline fragment captures the first time it is accessed. Child
 * fragments report back through the listener interfaces; the activity forwards each result to the
 * timeline fragment and then removes the overlay by tag. Back presses are tried in order: drawer,
 * camera, form, timeline, then the default behaviour.
 */
package com.ixrovo.bulldozair.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.databinding.ActivityTimelineBinding
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.reports.ReportActivity
import com.ixrovo.bulldozair.timeline.fragment.form.FormFragment
import com.ixrovo.bulldozair.timeline.noteDrawer.TimelineDrawerFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the drawer, camera, form and draw listener interfaces so those fragments can call
 * back into this activity, which routes their results to the timeline fragment.
 */
class TimelineActivity :
    TimelineHolder(),
    TimelineDrawerFragment.OnTimelineDrawerFragmentListener,
    CameraFragment.OnCameraFragmentListener,
    FormFragment.OnFormFragmentListener,
    DrawView.OnDrawFragmentListener {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws because it is
     * lateinit.
     */
    override lateinit var binding: ActivityTimelineBinding

    override val viewModel: TimelineActivityViewModel by viewModels()

    /**
     * Read from a boolean resource, so the value follows the device's resource qualifiers; on
     * tablets the drawer callbacks leave the toolbar title unchanged.
     */
    private val isTablet: Boolean by lazy {
        resources.getBoolean(R.bool.isBulldozairTablet)
    }

    private var isNewTask: Boolean = false
    /**
     * When true, closing the form finishes the whole activity instead of only removing the form
     * fragment.
     */
    private var isNewForm: Boolean = false

    /**
     * x, y, z, ifcObjectId and zone stay null unless the intent carries them, and are passed
     * unchanged to TimelineFragment.newInstance.
     */
    private var x: Double? = null
    private var y: Double? = null
    private var z: Double? = null
    private var ifcObjectId: String? = null
    private var zone: BBZone? = null

    private var latLng: LatLng? = null
    /**
     * Falls back to an empty list in onCreate when the intent has no zone ids.
     */
    private var geoJSONZoneIds = ArrayList<String>()

    /**
     * Block the timeline scrolls to once its fragment transaction commits; null means no scroll.
     */
    private var blockIdToHighlight: String? = null

    /**
     * Lazy so it is built after binding exists; first used in onPostCreate.
     */
    private val drawerToggle: ActionBarDrawerToggle by lazy {
        ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.ok,
            R.string.ok
        ).apply {
            // With the drawer indicator off, the toolbar shows the up arrow enabled in onCreate,
            // and tapping it runs the same back chain as the system back button.
            isDrawerIndicatorEnabled = false
            setToolbarNavigationClickListener {
                onBackPressed()
            }
        }
    }
    /**
     * Reusing the tagged instance keeps a recreated activity from adding a second drawer fragment;
     * a new one needs viewModel.note, so this must not be first read before the note is set.
     */
    private val timelineDrawerFragment: TimelineDrawerFragment by lazy {
        // Reuse the fragment already known to the fragment manager, if any
        val timeline = supportFragmentManager.findFragmentByTag(KEY_DRAWER_FRAGMENT)
        (timeline as? TimelineDrawerFragment) ?: TimelineDrawerFragment.newInstance(viewModel.note.project.guid, viewModel.note.guid)
    }

    /**
     * Captures the field values at first access, so it has to be first read only after onCreate
     * has parsed the intent; later changes to x, zone and the rest do not reach an already created
     * fragment. A tagged instance restored by the fragment manager is reused as is.
     */
    override val timelineFragment: TimelineFragment by lazy {
        // Reuse the fragment already known to the fragment manager, if any
        val timeline = supportFragmentManager.findFragmentByTag(KEY_TIMELINE_FRAGMENT)
        (timeline as? TimelineFragment) ?: TimelineFragment.newInstance(
            viewModel.note,
            false,
            isNewTask = isNewTask,
            isNewForm = isNewForm,
            x = x,
            y = y,
            z = z,
            ifcObjectId = ifcObjectId,
            zone = zone,
            latLng = latLng,
            geoJSONZoneIds = geoJSONZoneIds
        )
    }

    // region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page-view tracking runs on the IO dispatcher so it does not block view setup on the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@TimelineActivity).track(
                this@TimelineActivity,
                EventType.PAGEVIEW,
                getString(R.string.ga_sv_note)
            )
        }

        binding = ActivityTimelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setResignInContainer(binding.signInLayout)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Read before the note, so the flag is set even when the note is missing and the activity
        // finishes.
        isNewForm = intent.getBooleanExtra(ARG_IS_NEW_FORM, false)

        val note =
            IntentCompat.getSerializableExtra(intent, ARG_NOTE, BBNote::class.java)
        // Without a note there is nothing to show, so the user gets a generic error and the
        // activity finishes.
        if (note != null) {
            viewModel.note = note
        } else {
            toast(R.string.general_error)
            finish()
        }

        isNewTask = intent.getBooleanExtra(ARG_IS_NEW_TASK, false)

        // hasExtra keeps an absent coordinate null instead of the 0.0 default; an intent with only
        // ARG_X = 2.5 gives x = 2.5 and y = z = null.
        if (intent.hasExtra(ARG_X)) {
            x = intent.getDoubleExtra(ARG_X, 0.0)
        }
        if (intent.hasExtra(ARG_Y)) {
            y = intent.getDoubleExtra(ARG_Y, 0.0)
        }
        if (intent.hasExtra(ARG_Z)) {
            z = intent.getDoubleExtra(ARG_Z, 0.0)
        }
        if (intent.hasExtra(ARG_IFC_OBJECT_ID)) {
            ifcObjectId = intent.getStringExtra(ARG_IFC_OBJECT_ID)
        }
        // The first form-creation factory always puts ARG_ZONE, so this can still be null when the
        // caller passed no zone.
        zone = IntentCompat.getSerializableExtra(intent, ARG_ZONE, BBZone::class.java)

        // Geo
        latLng = IntentCompat.getParcelableExtra(intent, ARG_LATLNG, LatLng::class.java)
        geoJSONZoneIds = intent.getStringArrayListExtra(ARG_GEO_JSON_ZONE_IDS) ?: ArrayList()

        blockIdToHighlight = intent.getStringExtra(ARG_BLOCK_ID_TO_HIGHLIGHT)
        // Removed from the intent after reading, so a later read of this intent finds no block to
        // highlight.
        intent.removeExtra(ARG_BLOCK_ID_TO_HIGHLIGHT)

        val formBlock: BBFormBlock? =
            IntentCompat.getSerializableExtra(intent, ARG_FORM_BLOCK, BBFormBlock::class.java)
        if (formBlock != null) {
            // An intent carrying a form block opens that block read-only (third argument) in
            // fragmentContainer above the timeline.
            openForm(viewModel.note, formBlock, true)
        }

        // Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.timelineFragmentContainer) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                bottom = systemInsets.bottom
            )
            binding.toolbar.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right
            )
            binding.fragmentContainer.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                bottom = systemInsets.bottom
            )
            binding.timelineItemFrameLayout.updatePadding(
                left = systemInsets.left,
                bottom = systemInsets.bottom
            )

            // Returning CONSUMED stops the insets from being passed further down to child views,
            // so they are not applied twice.
            WindowInsetsCompat.CONSUMED
        }

        // Show timeline fragment
        supportFragmentManager.beginTransaction()
            .replace(binding.timelineFragmentContainer.id, timelineFragment, KEY_TIMELINE_FRAGMENT)
            .setReorderingAllowed(true)
            .runOnCommit {
                blockIdToHighlight?.let {
                    timelineFragment.scrollToBlock(it)
                }
            }
            .commitAllowingStateLoss()

        // Title rule: a note titled "Roof" shows "Roof" once the header collapses and fetching is
        // done; while fetching, or with an empty title, the app name is shown instead.
        timelineFragment.onHeaderCollapsed = { isFetching ->
            if (!isFetching && viewModel.note.title.isNotEmpty()) {
                supportActionBar?.title = viewModel.note.title
            } else {
                supportActionBar?.title = getString(R.string.app_name)
            }
        }

        // Add the note list drawer fragment on demand and update the title
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            // onDrawerSlide fires repeatedly during a drag, so the isAdded check adds the drawer
            // fragment only on the first slide.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Add the drawer fragment once the drawer starts opening
                if (!timelineDrawerFragment.isAdded) {
                    supportFragmentManager
                        .beginTransaction()
                        .add(R.id.timelineItemFrameLayout, timelineDrawerFragment, KEY_DRAWER_FRAGMENT)
                        .commitAllowingStateLoss()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                // On phones the title tracks the drawer: the notes label while it is open and the
                // app name once it closes.
                if (!isTablet) {
                    supportActionBar?.title = getString(R.string.notes)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                if (!isTablet) {
                    supportActionBar?.title = getString(R.string.app_name)
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
                // noop
            }
        })
    }

    /**
     * Updates the view model and pushes the note into the drawer only if it is attached; a drawer
     * created later takes the note's ids from the view model anyway.
     */
    fun refreshNote(note: BBNote) {
        viewModel.note = note

        // Sync the timeline drawer
        if (timelineDrawerFragment.isAdded) {
            timelineDrawerFragment.updateNote(note)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState()
    }

    override fun onResume() {
        super.onResume()

        // In landscape the drawer fragment is added on resume, without waiting for a slide; the
        // isAdded check prevents a duplicate across resumes.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!timelineDrawerFragment.isAdded) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.timelineItemFrameLayout, timelineDrawerFragment, KEY_DRAWER_FRAGMENT)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the timeline fragment write its own state into the activity's bundle after the
        // default state is saved.
        timelineFragment.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig)
    }
    // endregion

    override fun openCamera(note: BBNote) {
        // Unlike the other camera openers, this one passes false as replaceFragment's fourth
        // argument rather than relying on its default.
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(note),
            KEY_CAMERA_FRAGMENT,
            false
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
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(),
            KEY_CAMERA_FRAGMENT
        )
    }

    override fun openCamera(note: BBNote, singlePhoto: Boolean) {
        replaceFragment(
            R.id.fragmentContainer,
            CameraFragment.newInstance(note, singlePhoto),
            KEY_CAMERA_FRAGMENT
        )
    }

    /**
     * Every DrawView variant uses the same tag, so removeDrawFragment finds whichever one is
     * shown.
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
        // The form is shown under KEY_FORM_FRAGMENT, which onBackPressed and removeFormFragment
        // look up; false is passed as the fourth argument, as with the note-only camera.
        replaceFragment(
            R.id.fragmentContainer,
            FormFragment.newInstance(
                note = note,
                isReadOnly = isReadOnly,
                formBlock = formBlock,
                listDrafts = listDrafts,
                formFlow = formFlow,
                x = x,
                y = y,
                z = z,
                ifcObjectId = ifcObjectId,
                zone = zone
            ),
            KEY_FORM_FRAGMENT,
            false
        )
    }

    /**
     * Back order: close an open drawer (not in landscape), then give the camera a chance, then the
     * form, then the timeline, and only then the default behaviour.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Outside landscape, back first closes the drawer if it is open
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) &&
            resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        ) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // If camera is open and back was handled by camera,
            // stop here to prevent the note from being closed
            val cameraFragment = supportFragmentManager.findFragmentByTag(KEY_CAMERA_FRAGMENT)
            if (cameraFragment != null) {
                // A camera that reports it handled back stays open; otherwise, or if the tag holds
                // some other fragment type, it is removed and the note stays open.
                if (cameraFragment !is CameraFragment || !cameraFragment.onBackPressed()) {
                    removeCameraFragment()
                }
            } else {
                val formFragment = supportFragmentManager.findFragmentByTag(KEY_FORM_FRAGMENT)
                // A form that consumed back stops the chain, so the timeline and the activity are
                // left as they are.
                if ((formFragment as? FormFragment)?.onBackPressed() == true) {
                    return
                }

                // Let timelineFragment handle back button, otherwise, handle it here
                if (timelineFragment.onBackPressed()) {
                    // The timeline fragment gets back before the activity does, and can keep the
                    // note open by returning true.
                    return
                }
                super.onBackPressed()
            }
        }
    }

    // region CAMERA
    private fun removeCameraFragment() {
        // Any orientation lock is released when the camera goes away.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        supportFragmentManager.beginTransaction().apply {
            // If no fragment has the tag, an empty transaction is committed, which changes
            // nothing.
            supportFragmentManager.findFragmentByTag(KEY_CAMERA_FRAGMENT)?.let {
                remove(it)
            }
        }.commitAllowingStateLoss()
    }
    // endregion

    // region DRAW
    private fun removeDrawFragment() {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(KEY_DRAW_FRAGMENT)?.let {
                remove(it)
            }
        }.commitAllowingStateLoss()
    }
    // endregion

    // region FORM
    private fun removeFormFragment() {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(KEY_FORM_FRAGMENT)?.let {
                remove(it)
            }
        }.commitAllowingStateLoss()
    }
    // endregion

    override fun onProjectNoteStatusChanged() {
        // Tells the launching screen, through the ACTION extra, that the note status changed; the
        // result is delivered when this activity finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra("ACTION", "STATUS_SET"))
    }

    override fun onTaskPublicStatusChanged() {
        setResult(Activity.RESULT_OK, Intent().putExtra("ACTION", "PUBLIC_STATUS_CHANGED"))
    }

    /**
     * The priority popup opens only when the callback reports the user is authorized; otherwise
     * nothing happens.
     */
    private fun actionPriority() {
        viewModel.isAuthorized(Actions.NOTE_ADD_PRIORITY, viewModel.note.project, viewModel.note) {
            if (it) {
                timelineFragment.showPopup(TimelineFragment.POPUP_PRIORITY)
            }
        }
    }

    // region MENU
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_timeline_note, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // In signature mode share, priority and help are hidden; these values are recomputed each
        // time the menu is prepared.
        menu.findItem(R.id.action_timeline_share)?.isVisible = !timelineFragment.isInSignatureMode()
        menu.findItem(R.id.action_timeline_priority)?.isVisible = !timelineFragment.isInSignatureMode()
        menu.findItem(R.id.action_timeline_help)?.isVisible = !timelineFragment.isInSignatureMode()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for the three handled items so the event stops here; other ids go to the
     * superclass, including home.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_timeline_share -> {
            actionExport(); true
        }
        R.id.action_timeline_priority -> {
            actionPriority(); true
        }
        R.id.action_timeline_help -> {
            Bulldozair.displayIntercomMessage(); true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Violet marks signature mode and indigo the normal toolbar.
     */
    override fun setToolbarSignatureMode(value: Boolean) {
        // if signature mode :
        if (value) {
            binding.toolbar.setBackgroundColor(
                ResourcesCompat.getColor(resources, R.color.violet, null)
            )
        } else {
            binding.toolbar.setBackgroundColor(
                ResourcesCompat.getColor(resources, R.color.indigo, null)
            )
        }
    }
    // endregion

    // region OPTIONS MENU
    private fun actionExport() {
        // Opens the report screen for this single note, and only when export by email is
        // authorized.
        viewModel.isAuthorized(Actions.EXPORT_NOTE_BY_EMAIL, viewModel.note.project, viewModel.note) { auth ->
            if (auth) {
                startActivity(
                    ReportActivity.newIntent(
                        this,
                        viewModel.note.project,
                        arrayListOf(viewModel.note.guid)
                    )
                )
            }
        }
    }
    // endregion

    // region INTERFACE ENTITY LISTENER
    override fun onHomeFragmentItemClicked() {
        // Home is not used in Timeline
    }

    /**
     * Only notes picked in the drawer change the timeline; other entity types are ignored. The
     * drawer stays open in landscape, where it is added on resume.
     */
    override fun onItemClick(entity: BBEntity?) {
        // Selected a new note from the drawer
        if (entity is BBNote) {
            timelineFragment.setNote(entity)

            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
    }
    // endregion

    // region INTERFACE CAMERA
    override fun onCameraClose() {
        // Removes the camera first, then tells the timeline it closed.
        removeCameraFragment()
        timelineFragment.onCameraClose()
    }

    override fun onPhotosValidate(photos: ArrayList<Picture>) {
        // The timeline receives the photos before the camera overlay is taken down.
        timelineFragment.onPhotosValidate(photos)
        removeCameraFragment()
    }

    override fun onPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, replacePhoto: Boolean, blockPosition: Int?) {
        // An edit may finish from either the camera or the draw overlay, so both are removed after
        // the timeline gets the result.
        timelineFragment.onPhotoEditValidate(pictureBlock, picture, blockPosition)
        removeCameraFragment()
        removeDrawFragment()
    }
    // endregion

    // region INTERFACE DRAW
    override fun onDrawPhotoEditValidate(
        pictureBlock: BBDrawableBlock,
        picture: Picture,
        blockPosition: Int?
    ) {
        // The draw path reuses the camera path with replacePhoto false, so both overlays are
        // cleared the same way.
        onPhotoEditValidate(pictureBlock, picture, false, blockPosition = blockPosition)
    }
    // endregion

    // region INTERFACE FORM
    override fun onValidateFormSuccess(bbFormBlock: BBFormBlock, formFlow: Boolean) {
        // The validated block reaches the timeline before the form overlay is removed.
        timelineFragment.onValidateFormSuccess(bbFormBlock, formFlow)
        removeFormFragment()
    }

    override fun onDraftFormBlockChanged() {
        // Only forwards the draft change; the form stays open.
        timelineFragment.onDraftFormBlockChanged()
    }

    override fun onFormClosed() {
        // In the form-creation flow the form is the purpose of this activity, so closing it
        // finishes the activity instead of returning to the timeline.
        if (isNewForm) {
            finish()
        } else {
            removeFormFragment()
        }
    }

    // endregion

    companion object {
        // Keys
        private const val KEY_TIMELINE_FRAGMENT = "KEY_TIMELINE_FRAGMENT"
        /**
         * Fragment manager tags used to find and reuse or remove each fragment.
         */
        private const val KEY_DRAWER_FRAGMENT = "KEY_DRAWER_FRAGMENT"
        private const val KEY_DRAW_FRAGMENT = "KEY_DRAW_FRAGMENT"
        private const val KEY_CAMERA_FRAGMENT = "KEY_CAMERA_FRAGMENT"
        private const val KEY_FORM_FRAGMENT = "KEY_FORM_FRAGMENT"

        /**
         * Intent extra keys, read back in onCreate.
         */
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_IS_NEW_TASK = "ARG_IS_NEW_TASK"
        private const val ARG_IS_NEW_FORM = "ARG_IS_NEW_FORM"
        private const val ARG_X = "ARG_X"
        private const val ARG_Y = "ARG_Y"
        private const val ARG_Z = "ARG_Z"
        private const val ARG_IFC_OBJECT_ID = "ARG_IFC_OBJECT_ID"
        private const val ARG_ZONE = "ARG_ZONE"
        private const val ARG_LATLNG = "ARG_LATLNG"
        private const val ARG_GEO_JSON_ZONE_IDS = "ARG_GEO_JSON_ZONE_IDS"
        private const val ARG_BLOCK_ID_TO_HIGHLIGHT = "ARG_BLOCK_ID_TO_HIGHLIGHT"
        private const val ARG_FORM_BLOCK = "ARG_FORM_BLOCK"

        /**
         * Null coordinates and object id are left out, so onCreate keeps them null; zone is always
         * put, even when null.
         */
        fun newIntentForFormCreationFlow(
            context: Context,
            note: BBNote,
            x: Double? = null,
            y: Double? = null,
            z: Double? = null,
            ifcObjectId: String? = null,
            zone: BBZone? = null,
        ): Intent {
            return Intent(context, TimelineActivity::class.java).apply {
                this.putExtra(ARG_NOTE, note)
                this.putExtra(ARG_IS_NEW_FORM, true)
                if (x != null) {
                    this.putExtra(ARG_X, x)
                }
                if (y != null) {
                    this.putExtra(ARG_Y, y)
                }
                if (z != null) {
                    this.putExtra(ARG_Z, z)
                }
                if (ifcObjectId != null) {
                    this.putExtra(ARG_IFC_OBJECT_ID, ifcObjectId)
                }
                this.putExtra(ARG_ZONE, zone)
            }
        }

        /**
         * Geographic variant: sets the new-form flag with a position and zone ids, and no x, y or
         * z.
         */
        fun newIntentForFormCreationFlow(
            context: Context,
            note: BBNote,
            latLng: LatLng,
            geoJSONZoneIds: ArrayList<String>,
        ): Intent {
            return Intent(context, TimelineActivity::class.java).apply {
                this.putExtra(ARG_NOTE, note)
                this.putExtra(ARG_IS_NEW_FORM, true)
                this.putExtra(ARG_LATLNG, latLng)
                this.putExtra(ARG_GEO_JSON_ZONE_IDS, geoJSONZoneIds)
            }
        }

        /**
         * isNewTask is always written, while the highlight id is added only when given, so
         * onCreate reads null without it.
         */
        fun newIntent(context: Context, note: BBNote, isNewTask: Boolean = false, blockIdToHighlight: String? = null): Intent =
            Intent(context, TimelineActivity::class.java).apply {
                this.putExtra(ARG_NOTE, note)
                this.putExtra(ARG_IS_NEW_TASK, isNewTask)
                if (blockIdToHighlight != null) {
                    this.putExtra(ARG_BLOCK_ID_TO_HIGHLIGHT, blockIdToHighlight)
                }
            }

        fun newIntent(context: Context, note: BBNote, formBlock: BBFormBlock): Intent =
            Intent(context, TimelineActivity::class.java).apply {
                this.putExtra(ARG_NOTE, note)
                // The cast selects the Serializable overload of putExtra, matching the
                // getSerializableExtra read in onCreate.
                this.putExtra(ARG_FORM_BLOCK, formBlock as java.io.Serializable)
            }
    }
}
