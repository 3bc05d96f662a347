/*
 * Hosts a picture browser with a map tab and a list tab, drawn in Compose inside a view-binding
 * layout whose popup area holds a filter fragment. Every UI callback is routed to
 * PictureListViewModel, and its state (current tab, select mode, markers, list, selection, dialog
 * flags) is read back on each recomposition, so the activity keeps little state of its own beyond
 * the location provider. Filtering runs through PictureFilterFragment: the activity implements its
 * listener, swaps in the new filter and reloads both the grouped blocks and the full picture list,
 * which onResume also reloads. A long press enters select mode, where selected pictures can be
 * moved with the edit-position dialog or exported. Location goes from permission to a settings
 * check, with an optional resolution screen, and then to CurrentLocationProvider, whose first fix
 * is stored only when no center position is known yet.
 */
package com.ixrovo.bulldozair.picture

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.EditLocationAlt
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.ActivityPictureBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.picture.PictureListViewModel.PictureBlockItem
import com.ixrovo.bulldozair.picture.PictureListViewModel.PictureFieldItem
import com.ixrovo.bulldozair.picture.editPosition.EditPositionDialog
import com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel
import com.ixrovo.bulldozair.picture.filter.PictureFilterFragment
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel
import com.ixrovo.bulldozair.picture.list.PictureListBottomSheet
import com.ixrovo.bulldozair.picture.list.PictureListScreen
import com.ixrovo.bulldozair.picture.map.PictureClusterItem
import com.ixrovo.bulldozair.picture.map.PictureMapScreen
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.mapType
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.MapType

/**
 * Implements the filter fragment's callbacks, and receives location updates as the listener passed
 * to CurrentLocationProvider.activate.
 */
class PictureActivity : BaseActivity(), PictureFilterFragment.PicturesFiltersFragmentListener,
    LocationSource.OnLocationChangedListener {

    companion object {
        /**
         * Tag used both when the filter fragment is inserted and when the back handler looks it up
         * to decide whether the popup is open.
         */
        private const val PICTURE_FILTER_FRAGMENT = "PICTURE_FILTER_FRAGMENT"
        private const val TAG = "PictureActivity"

        /**
         * Builds a plain explicit intent with no extras; the screen loads its own data in
         * onResume.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PictureActivity::class.java)
        }
    }

    /**
     * Activity-scoped view model, so its state outlives recompositions and configuration changes;
     * it overrides the base activity's property.
     */
    override val viewModel: PictureListViewModel by viewModels()
    /**
     * Receives the answer to the runtime location-permission request; it is registered as a
     * property initializer because activity-result launchers must be registered before the
     * activity is started.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        )

        { permissions ->
            for (item in permissions) {
                // Only the coarse permission decides the outcome: if it was denied, the denial
                // toast is shown and the labeled return skips everything below. Example:
                // {COARSE=true, FINE=false} still reaches enableLocation.
                if (item.key == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    if (!item.value) {
                        handleLocationDenied()
                        return@registerForActivityResult
                    }
                }
            }
            // Reached when coarse location was granted or was missing from the result map.
            enableLocation()
            toast(getString(R.string.activity_geolocation_message_permission_granted), true)
        }
    /**
     * Receives the outcome of the system dialog that enableLocation's failure listener launches
     * when settings need changing. RESULT_OK means the settings now satisfy the request, so the
     * provider is activated directly without a second settings check. Any other result, including
     * the user backing out, counts as a denial.
     */
    private val registerForLocationRequest: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            when (activityResult.resultCode) {
                Activity.RESULT_OK -> {
                    currentLocationProvider?.activate(this, this)
                }

                else -> {
                    handleLocationDenied()
                }
            }
        }
    /**
     * Assigned in onCreate before setContentView; the filter popup, its mask and the Compose host
     * all come from it, so nothing may touch it before onCreate.
     */
    override lateinit var binding: ActivityPictureBinding

    /**
     * Created by enableLocation and cleared in onDestroy; it is null until location has been
     * enabled, so the safe calls on it do nothing before then.
     */
    private var currentLocationProvider: CurrentLocationProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tapping the dim mask around the popup closes the filters the same way as the fragment's
        // own close callback.
        binding.maskPopupFilters.setOnClickListener { onPicturesFiltersClosed() }
        binding.composeView.setContent {

            // Back is consumed one layer at a time: first an open filter popup, then the
            // edit-position dialog, then select mode. Only when none of these is active does the
            // activity finish. Example: with select mode on and the dialog open, the first back
            // closes the dialog and the second leaves select mode.
            BackHandler {
                // The fragment is found by its tag only while it is on the back stack, so its
                // presence signals that the popup is shown.
                if (supportFragmentManager.findFragmentByTag(PICTURE_FILTER_FRAGMENT) != null) {
                    supportFragmentManager.popBackStack()
                    binding.popupFilters.setVisible(false)
                } else if (viewModel.showEditPositionDialog) {
                    viewModel.showEditPositionDialog(false)
                } else if (viewModel.selectMode) {
                    viewModel.setSelectMode(false)
                } else {
                    finish()
                }
            }

            // Every argument is read from view model state, so a change to any of them recomposes
            // the screen. The filter count is requested with a flag saying whether the list tab is
            // the current one.
            PictureScreen(
                onBack = { onBackPressed() },
                filtersCount = viewModel.filter.getFiltersCount(
                    viewModel.currentTab == PictureListViewModel.Tab.LIST.index
                ),
                currentTab = viewModel.currentTab,
                selectMode = viewModel.selectMode,
                onShowFilters = {
                    binding.popupFilters.setVisible(true)
                    replaceFragment(
                        binding.filterLayout.id, PictureFilterFragment.newInstance(
                            viewModel.filter, viewModel.currentTab == PictureListViewModel.Tab.LIST.index
                        ), PICTURE_FILTER_FRAGMENT
                    )
                },
                onReverseOrder = { viewModel.reverseOrder() },
                onEditPosition = {
                    if (viewModel.selectedPictures.isEmpty()) {
                        // Editing needs at least one selected picture; the toast explains this and
                        // the labeled return leaves the whole callback.
                        toast(getString(R.string.activity_picture_select_1_picture))
                        return@PictureScreen
                    }

                    viewModel.canEditPictures { canEdit: Boolean ->
                        if (!canEdit) {
                            // canEditPictures answers asynchronously through this callback; when
                            // it answers false, the dialog is never opened.
                            toast(getString(R.string.error_edit_pictures_position))
                            return@canEditPictures
                        }
                        // The dialog itself is composed further down in this setContent block
                        // while this flag is set.
                        viewModel.showEditPositionDialog(true)
                    }
                },
                onExport = {

                    viewModel.selectedPictures.forEach {
                        val file = it.file
                        // Export checks availability for the whole selection first: one picture
                        // without a downloaded file aborts before any copy starts. Example: with
                        // three selected and the second missing, one error toast appears and
                        // nothing is copied.
                        if (file == null || !file.exist()) {
                            toast(getString(R.string.activity_picture_error_message_not_downloaded_pictures))
                            return@PictureScreen
                        }
                    }

                    viewModel.selectedPictures.forEach {
                        // The null check repeats the one above only to get a non-null value;
                        // return@forEach moves on to the next item instead of leaving the
                        // callback.
                        val file = it.file ?: return@forEach
                        // Each picture is copied separately and reports through its own callback,
                        // so exporting N pictures shows N toasts, one success or error per file.
                        viewModel.copyToBulldozairPhotoAlbum(file) { exportError ->
                            if (exportError != null) {
                                toast(getString(R.string.activity_picture_viewer_export_error))
                            } else {
                                toast(getString(R.string.activity_picture_viewer_export_success))
                            }
                        }
                    }
                },
                onTabChange = {
                    if (viewModel.currentTab != it.index) {
                        // Switching tabs drops select mode first, so a selection never carries
                        // from one tab to the other; tapping the tab already shown changes
                        // nothing.
                        viewModel.setSelectMode(false)
                        viewModel.setCurrentTab(it.index)
                    }
                },
                loadingMarkers = viewModel.loadingMarkers,
                pictureMarkers = viewModel.pictureMarkers,
                centerPosition = viewModel.centerPosition,
                currentPosition = viewModel.currentPosition,
                mapType = viewModel.sharedPreferences.mapType,
                onMapTypeChange = {
                    viewModel.sharedPreferences.mapType = it.value
                },
                onMarkerClick = {
                    if (it.pictureItem.file == null) return@PictureScreen
                    if (it.pictureItem is PictureBlockItem) {
                        // Block pictures open in the viewer as a one-item list, starting at index
                        // 0, with the block's note. The file was checked for null just above, so
                        // the filtered list holds exactly that one file.
                        startActivity(
                            PictureViewer.newIntent(
                                this@PictureActivity,
                                ArrayList(listOf(it.pictureItem.file).filterNotNull()),
                                it.pictureItem.title,
                                0,
                                it.pictureItem.pictureBlock.note
                            )
                        )
                    } else if (it.pictureItem is PictureFieldItem) {
                        // Form-field pictures open as a single file with their form block rather
                        // than a list and a note; the elvis return leaves the callback if the file
                        // is null.
                        val file = it.pictureItem.file
                        val formBlock = it.pictureItem.formValueIndex.formBlock
                        startActivity(
                            PictureViewer.newIntent(
                                this@PictureActivity,
                                file ?: return@PictureScreen,
                                it.pictureItem.title,
                                formBlock
                            )
                        )
                    }
                },
                onClusterClick = { cluster ->
                    viewModel.showClusterPictureBottomSheet(true)
                    val guids: List<String> = cluster.items.mapNotNull {
                        // A cluster can mix picture kinds, so its items are split into two guid
                        // lists: in each mapNotNull, items of the other kind give null and are
                        // dropped.
                        val pictureBlockItem = it.pictureItem as? PictureBlockItem
                        pictureBlockItem?.pictureBlock?.guid
                    }
                    val formValueIndexGuids: List<String> = cluster.items.mapNotNull {
                        val pictureFieldItem = it.pictureItem as? PictureFieldItem
                        pictureFieldItem?.formValueIndex?.guid
                    }
                    viewModel.getClusterPictures(guids, formValueIndexGuids)
                },
                onLocationChange = {
                    if (it) {
                        // The map screen reports whether location access is available: true
                        // enables location updates and shows the granted toast, false only shows
                        // the denial toast.
                        enableLocation()
                        toast(getString(R.string.activity_geolocation_message_permission_granted), true)
                    } else {
                        handleLocationDenied()
                    }
                },
                loadingList = viewModel.loadingList,
                pictureList = viewModel.pictureList,
                selectedPictures = viewModel.selectedPictures,
                onItemClick = { pictureItem ->
                    if (!viewModel.selectMode) {
                        // Outside select mode a tap opens the viewer, but only for a picture whose
                        // file is present on disk; otherwise a toast reports the missing download.
                        val file = pictureItem.file
                        if (file == null || !file.exist()) {
                            toast(R.string.missing_download_file, true)
                            return@PictureScreen
                        }
                        // Uses the same two viewer entry points as marker taps: blocks as a
                        // one-file list with their note, form fields as a single file with their
                        // form block.
                        if (pictureItem is PictureBlockItem) {
                            startActivity(
                                PictureViewer.newIntent(
                                    this@PictureActivity,
                                    arrayListOf(file),
                                    pictureItem.title,
                                    0,
                                    pictureItem.pictureBlock.note
                                )
                            )
                        } else if (pictureItem is PictureFieldItem) {
                            val formBlock = pictureItem.formValueIndex.formBlock
                            startActivity(
                                PictureViewer.newIntent(
                                    this@PictureActivity,
                                    file,
                                    pictureItem.title,
                                    formBlock
                                )
                            )
                        }
                    } else {
                        // In select mode the tap goes to the view model's selection instead of
                        // opening anything.
                        viewModel.setSelected(pictureItem)
                    }
                },
                onItemLongClick = { pictureItem ->
                    if (viewModel.selectMode) return@PictureScreen
                    viewModel.setSelectMode(true)
                    viewModel.setSelected(pictureItem)
                }
            )

            // The cluster sheet and the edit-position dialog never show together; if both flags
            // are set, the sheet wins and the dialog is not composed.
            if (viewModel.showClusterPictureBottomSheet) {
                // The sheet's tap handler opens the viewer the same way the list does, but gives
                // no feedback for pictures whose file is missing.
                PictureListBottomSheet(
                    onDismiss = { viewModel.showClusterPictureBottomSheet(false) },
                    loading = viewModel.loadingClusterList,
                    pictures = viewModel.pictureClusterList,
                    onItemClick = { pictureItem ->
                        val file = pictureItem.file
                        if (file == null || !file.exist()) return@PictureListBottomSheet
                        if (pictureItem is PictureBlockItem) {
                            startActivity(
                                PictureViewer.newIntent(
                                    this@PictureActivity,
                                    arrayListOf(file),
                                    pictureItem.title,
                                    0,
                                    pictureItem.pictureBlock.note
                                )
                            )
                        } else if (pictureItem is PictureFieldItem) {
                            val formBlock = pictureItem.formValueIndex.formBlock
                            startActivity(
                                PictureViewer.newIntent(
                                    this@PictureActivity,
                                    file,
                                    pictureItem.title,
                                    formBlock
                                )
                            )
                        }
                    }
                )
            } else if (viewModel.showEditPositionDialog) {
                // viewModel() resolves against the composition's ViewModelStoreOwner, here the
                // activity, so the same EditPositionViewModel instance is returned on every
                // recomposition and each time the dialog reopens.
                val model = viewModel<EditPositionViewModel>()
                // remember without keys runs this block once each time this branch enters the
                // composition, so camera moves stored in model.latLng are not reset on
                // recomposition. With exactly one selected picture the dialog starts at that
                // picture's position; with two or more it starts with no position.
                remember {
                    model.latLng =
                        if (viewModel.selectedPictures.size == 1) viewModel.selectedPictures.first().latLng else null
                }
                // Unlike the position, the guid lists are rewritten on every recomposition so they
                // always match the current selection, split by picture kind.
                model.pictureBlockGuids = viewModel.selectedPictures.filterIsInstance<PictureBlockItem>()
                    .map { it.guid }
                model.formValueIndices = viewModel.selectedPictures.filterIsInstance<PictureFieldItem>()
                    .map { it.guid }
                EditPositionDialog(
                    selectedPictureCount = viewModel.selectedPictures.size,
                    onCloseButtonClick = { viewModel.showEditPositionDialog(false) },
                    position = model.latLng,
                    mapType = model.sharedPreferences.mapType,
                    onMapTypeChanged = { model.sharedPreferences.mapType = it.value },
                    onCameraMoved = { model.latLng = it },
                    onSaveButtonClick = {
                        model.updatePictures { error ->
                            if (error == null) {
                                // On success, the selected items in the list view model take the
                                // saved position, and then the dialog closes and select mode ends.
                                toast(getString(R.string.fragment_edit_position_message_success_position_updated), true)
                                viewModel.updateSelectedItems(model.latLng)
                                viewModel.showEditPositionDialog(false)
                                viewModel.setSelectMode(false)
                            } else {
                                // On failure the flags are left as they are, so the dialog stays
                                // open with the chosen position for another attempt.
                                toast(getString(R.string.fragment_edit_position_message_error_position_updated), true)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Stateless screen: the top bar, tab row and pager take all state as parameters and report
     * every action through callbacks, which is why every parameter has a default. The top bar
     * switches its colour, title, navigation icon and action set between browse mode and select
     * mode.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PictureScreen(
        onBack: () -> Unit = {},
        filtersCount: Int = 0,
        currentTab: Int = PictureListViewModel.Tab.MAP.index,
        selectMode: Boolean = false,
        onShowFilters: () -> Unit = {},
        onReverseOrder: () -> Unit = {},
        onEditPosition: () -> Unit = {},
        onExport: () -> Unit = {},
        onTabChange: (PictureListViewModel.Tab) -> Unit = {},
        loadingMarkers: Boolean = false,
        pictureMarkers: List<PictureClusterItem> = emptyList(),
        centerPosition: LatLng? = null,
        currentPosition: LatLng? = null,
        mapType: Int = MapType.NORMAL.value,
        onMapTypeChange: (MapType) -> Unit = {},
        onMarkerClick: (PictureClusterItem) -> Unit = {},
        onClusterClick: (Cluster<PictureClusterItem>) -> Unit = {},
        onLocationChange: (Boolean) -> Unit = {},
        locationEnabled: Boolean = true,
        loadingList: Boolean = false,
        pictureList: List<PictureListViewModel.PictureItem> = emptyList(),
        selectedPictures: List<PictureListViewModel.PictureItem> = emptyList(),
        onItemClick: (PictureListViewModel.PictureItem) -> Unit = {},
        onItemLongClick: (PictureListViewModel.PictureItem) -> Unit = {},
    ) {
        Scaffold(
            topBar = {

                val title = getString(R.string.activity_picture_toolbar_title)
                val selectedTitle = getString(
                    R.string.activity_picture_toolbar_title_selected,
                    selectedPictures.size
                )
                TopAppBar(
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(if (!selectMode) R.color.indigo else R.color.violet)),
                    title = {
                        Text(
                            if (!selectMode) title else selectedTitle,
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // The angle animates between 0 and 90 degrees as select mode toggles,
                            // so the swap from arrow to cancel icon comes with a quarter turn.
                            val rotate by animateFloatAsState(
                                targetValue = if (selectMode) 90F else 0F,
                                label = ""
                            )
                            Icon(
                                modifier = Modifier.rotate(rotate),
                                imageVector = if (!selectMode) Icons.AutoMirrored.Default.ArrowBack else Icons.Filled.Cancel,
                                tint = Color.White,
                                contentDescription = "Localized description"
                            )
                        }
                    },
                    actions = {

                        AnimatedVisibility(
                            visible = !selectMode,
                            enter = EnterTransition.None,
                            exit = ExitTransition.None
                        ) {
                            // Browse-mode actions: the filter icon, the reverse-order icon and the
                            // numeric filter badge. Both action rows use None transitions, so they
                            // swap instantly.
                            Row {

                                Icon(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .size(24.dp)
                                        .clickable { onShowFilters() },
                                    imageVector = Icons.Filled.FilterList,
                                    contentDescription = "Localized description",
                                    tint = Color.White
                                )

                                // Reverse order is offered only when the tab index is 1, an index
                                // that the pager below draws as the list page.
                                AnimatedVisibility(currentTab == 1) {
                                    Icon(
                                        modifier = Modifier
                                            .padding(horizontal = 8.dp)
                                            .size(24.dp)
                                            .clickable { onReverseOrder() },
                                        imageVector = Icons.Filled.SwapVert,
                                        contentDescription = "Localized description",
                                        tint = Color.White
                                    )
                                }

                                // The badge is a second tap target for the same filter popup, with
                                // padding that enlarges its touch area.
                                Box(
                                    modifier = androidx.compose.ui.Modifier
                                        .clickable { onShowFilters() }
                                        .padding(8.dp)
                                ) {
                                    // Colours invert with the count: zero shows primary-coloured
                                    // text on white, and any other count shows white text on the
                                    // primary colour. Example: filtersCount 2 draws "2" in white
                                    // on primary.
                                    Box(
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .size(16.dp)
                                            .background(
                                                color = if (filtersCount == 0) Color.White else MaterialTheme.colorScheme.primary,
                                                shape = RoundedCornerShape(8.dp)
                                            ),
                                        contentAlignment = androidx.compose.ui.Alignment.Center
                                    ) {
                                        Text(
                                            text = filtersCount.toString(),
                                            color = if (filtersCount != 0) Color.White else MaterialTheme.colorScheme.primary,
                                            style = MaterialTheme.typography.bodySmall,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                        }

                        AnimatedVisibility(
                            visible = selectMode,
                            enter = EnterTransition.None,
                            exit = ExitTransition.None
                        ) {
                            // Select-mode actions: edit the position of the selected pictures, or
                            // export their files to the photo album.
                            Row {
                                Icon(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .size(24.dp)
                                        .clickable { onEditPosition() },
                                    imageVector = Icons.Filled.EditLocationAlt,
                                    tint = Color.White,
                                    contentDescription = "Localized description"
                                )
                                Icon(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .size(24.dp)
                                        .clickable { onExport() },
                                    imageVector = Icons.Filled.PhotoLibrary,
                                    tint = Color.White,
                                    contentDescription = "Localized description"
                                )
                            }
                        }
                    }
                )
            }
        ) { paddingValues: PaddingValues ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // One tab per Tab entry, labelled with the enum constant's name and marked
                // selected by comparing its index with currentTab.
                TabRow(selectedTabIndex = currentTab) {
                    PictureListViewModel.Tab.entries.forEach { tab ->
                        Tab(
                            selected = currentTab == tab.index,
                            onClick = { onTabChange(tab) },
                            text = { Text(tab.name) }
                        )
                    }
                }

                // locationEnabled is forwarded as given; the call in onCreate leaves it at the
                // default true.
                PicturePager(
                    modifier = Modifier.fillMaxSize(),
                    currentTab = currentTab,
                    loadingMarkers = loadingMarkers,

                    pictureMarkers = pictureMarkers,
                    centerPosition = centerPosition,
                    currentPosition = currentPosition,
                    mapType = mapType,
                    onMapTypeChange = onMapTypeChange,
                    onMarkerClick = onMarkerClick,
                    onClusterClick = onClusterClick,
                    onLocationChange = onLocationChange,
                    locationEnabled = locationEnabled,

                    loadingList = loadingList,
                    pictureList = pictureList,
                    selectedPictures = selectedPictures,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick
                )
            }
        }
    }

    /**
     * Draws the map on page 0 and the list on every other page; the pager's position follows
     * currentTab through the effect below.
     */
    @Composable
    fun PicturePager(
        modifier: Modifier = Modifier,
        currentTab: Int = PictureListViewModel.Tab.MAP.index,
        loadingMarkers: Boolean = false,

        pictureMarkers: List<PictureClusterItem> = emptyList(),
        centerPosition: LatLng? = null,
        currentPosition: LatLng? = null,
        mapType: Int = MapType.NORMAL.value,
        onMapTypeChange: (MapType) -> Unit = {},
        onMarkerClick: (PictureClusterItem) -> Unit = {},
        onClusterClick: (Cluster<PictureClusterItem>) -> Unit = {},
        onLocationChange: (Boolean) -> Unit = {},
        locationEnabled: Boolean = true,

        loadingList: Boolean = false,
        pictureList: List<PictureListViewModel.PictureItem> = emptyList(),
        selectedPictures: List<PictureListViewModel.PictureItem> = emptyList(),
        onItemClick: (PictureListViewModel.PictureItem) -> Unit = {},
        onItemLongClick: (PictureListViewModel.PictureItem) -> Unit = {},
    ) {
        // The page count comes from the Tab enum, so an added tab adds a page, which the when
        // below would draw as a list.
        val pagerState =
            rememberPagerState(pageCount = { PictureListViewModel.Tab.entries.size })

        // Keyed on currentTab, so each tab change restarts the effect and animates to the new
        // page; on first composition it also scrolls from page 0 to the current tab.
        LaunchedEffect(currentTab) {
            pagerState.animateScrollToPage(currentTab)
        }

        HorizontalPager(
            state = pagerState,
            modifier = modifier
        ) { page ->
            when (page) {
                // The device position, once known, takes priority over the view model's center
                // position when centering the map.
                0 -> PictureMapScreen(
                    onMarkerClick = onMarkerClick,
                    onClusterClick = onClusterClick,
                    loading = loadingMarkers,
                    pictureMarkers = pictureMarkers,
                    mapType = mapType,
                    onMapTypeChanged = onMapTypeChange,
                    center = currentPosition ?: centerPosition,
                    locationEnabled = locationEnabled,
                    onLocationChange = onLocationChange
                )

                else -> PictureListScreen(
                    loading = loadingList,
                    list = pictureList,
                    onClick = onItemClick,
                    onLongClick = onItemLongClick,
                    selectedPictures = selectedPictures
                )
            }
        }
    }

    /**
     * Pictures are reloaded on every resume, including the first one after onCreate and each
     * return from the viewer. This call passes true to getAllPictures, while the filter callbacks
     * pass false.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getAllPictures(true)
        viewModel.getGroupedPictureBlocks()
    }

    /**
     * Passes the count reported by the fragment straight to the view model.
     */
    override fun onPicturesFiltersCountChanged(count: Int) {
        viewModel.setFilterCount(count)
    }

    /**
     * Mirrors the back-handler branch: pop the fragment, then hide the popup container.
     */
    override fun onPicturesFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    /**
     * Clearing replaces the filter with a default PictureFilter and then reloads both data sets,
     * just as a changed filter does.
     */
    override fun onPicturesFiltersClearAll() {
        viewModel.filter = PictureFilterViewModel.PictureFilter()
        viewModel.getGroupedPictureBlocks()
        viewModel.getAllPictures(false)
    }

    /**
     * The fragment's filter object replaces the view model's copy; the grouped blocks are reloaded
     * first, then all pictures.
     */
    override fun onPicturesFiltersFilterChanged(filter: PictureFilterViewModel.PictureFilter) {
        viewModel.filter = filter
        viewModel.getGroupedPictureBlocks()
        viewModel.getAllPictures(false)
    }

    /**
     * Shared by every path where location ends up unavailable: permission denied, settings check
     * cancelled, or the resolution screen not returning RESULT_OK.
     */
    private fun handleLocationDenied() {
        toast(R.string.activity_geolocation_message_permission_denied, true)
    }

    /**
     * Asks the settings client whether the device can serve both a high-accuracy and a
     * balanced-power request, then reacts through task listeners. Each request asks for updates
     * every 10000 ms and accepts them as often as every 5000 ms.
     */
    private fun enableLocation() {
        val highAccuracyRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 10000
        ).setMinUpdateIntervalMillis(5000).build()
        val balancedPowerRequest = LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10000
        ).setMinUpdateIntervalMillis(5000).build()
        // Both requests go into one settings check, so the check covers both of them.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(highAccuracyRequest)
            .addLocationRequest(balancedPowerRequest)

        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())
        // The listeners read currentLocationProvider when they fire rather than when they are
        // registered; by then the property holds the instance created at the end of this method.
        task.addOnSuccessListener {
            currentLocationProvider?.activate(this, this)
        }
        // A cancelled check is treated as a denial.
        task.addOnCanceledListener {
            handleLocationDenied()
        }
        // A failure is expected when settings need changing: a ResolvableApiException carries a
        // resolution that is launched through registerForLocationRequest, which handles the
        // answer.
        task.addOnFailureListener { exception: Exception ->
            try {
                // Any other exception type fails this cast, and the ClassCastException is reported
                // through ErrorManager.crash, as are errors raised while launching the resolution.
                val resolvable = exception as ResolvableApiException
                registerForLocationRequest.launch(
                    IntentSenderRequest.Builder(resolvable.resolution).build()
                )
            } catch (e: IntentSender.SendIntentException) {
                ErrorManager.crash(TAG, e)
            } catch (e: ClassCastException) {
                ErrorManager.crash(TAG, e)
            } catch (e: ActivityNotFoundException) {
                ErrorManager.crash(TAG, e)
            }
        }
        // Any previous provider is deactivated before it is replaced.
        currentLocationProvider?.deactivate()
        currentLocationProvider = CurrentLocationProvider()
    }

    /**
     * Requests both location permissions only when neither is granted; holding either one is
     * enough to go straight to enableLocation.
     */
    private fun askForLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
            return
        }
        enableLocation()
    }

    /**
     * Only a single fix is used, because the provider is deactivated on the first callback. The
     * position comes from the provider's lastKnownLocation rather than the location argument, and
     * it is stored only while the view model has no center position, so it never replaces an
     * existing one.
     */
    override fun onLocationChanged(location: Location) {
        currentLocationProvider?.deactivate()
        if (viewModel.centerPosition == null) {
            // Latitude and longitude are read separately through safe calls; if either is null,
            // the current position stays unchanged.
            val lastLatitude = currentLocationProvider?.lastKnownLocation?.latitude
            if (lastLatitude != null) {
                val lastLongitude = currentLocationProvider?.lastKnownLocation?.longitude
                if (lastLongitude != null) {
                    viewModel.setCurrentPosition(LatLng(lastLatitude, lastLongitude))
                }
            }
        }
    }

    /**
     * Stops the provider and drops the reference so that it is not kept beyond the activity's
     * lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentLocationProvider?.deactivate()
        currentLocationProvider = null
    }
}
