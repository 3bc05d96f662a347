/*
 * Builds the home screen from state and callbacks supplied by the caller: a modal navigation
 * drawer wraps a Scaffold whose top bar, bottom bar, floating buttons and paged lists are all
 * chosen from those inputs. One pager state decides which tab is shown. The phone tab row, the
 * tablet navigation rail and the pager's own swipes all move it, and an effect keyed on the
 * settled page reports the result back through onTabSelected. selectMode swaps the sync footer for
 * the selection actions and turns off drawer and pager swipes. Three remembered offsets are passed
 * to HomeScreenColumn and read by FABsShowcase, and a blocking sync covers everything with
 * SyncPopup.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.home.activity.HomeActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The home screen: drawer, top bar with search, the four tab lists in a pager, the selection
 * actions, the sync footer and the add buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    scope: CoroutineScope,
    onNavigationClick: () -> Unit,
    toolbarTitle: String,
    toolbarAvatarFile: File?,
    tasksFiltersCount: Int,
    showFiltersClick: () -> Unit,
    showSearchBar: Boolean,
    searchText: String,
    searchTyping: (String) -> Unit,
    onCloseSearchClick: () -> Unit,
    onToolbarSelectClick: () -> Unit,
    showArchived: Boolean,
    onArchiveClick: () -> Unit,
    onSelectAllClick: () -> Unit,
    onCloseSearchFragmentClick: () -> Unit,
    onFiltersClick: () -> Unit,
    currentTabIndex: Int,
    onTabSelected: (HomeActivity.Tab) -> Unit,
    tasksScrollState: LazyListState,
    plansScrollState: LazyListState,
    docsScrollState: LazyListState,
    tagsScrollState: LazyListState,
    onBackClick: () -> Unit,
    onFoldersClick: (BBItem) -> Unit,
    onAddFolderClick: () -> Unit,
    onListToggle: () -> Unit,
    onSortClick: () -> Unit,
    onGroupClick: () -> Unit,
    folders: List<BBItem>,
    flattenedHierarchy: Boolean,
    data: List<BBEntity>,
    taskHasGroupTitle: Boolean,
    taskListLoading: Boolean,
    taskListNoMoreTasks: Boolean,
    taskListEmpty: Boolean,
    plansListFolders: List<BBItem>,
    plansListData: List<BBEntity>,
    plansListLoading: Boolean,
    plansListNoMorePlans: Boolean,
    plansListEmpty: Boolean,
    docsListFolders: List<BBItem>,
    docsListData: List<BBEntity>,
    docsListLoading: Boolean,
    docsListNoMoreDocs: Boolean,
    docsListEmpty: Boolean,
    tagsListFolders: List<BBItem>,
    tagsListData: List<BBEntity>,
    tagsListLoading: Boolean,
    tagsListNoMoreTags: Boolean,
    tagsListEmpty: Boolean,
    lastProjectNoteStatus: BBProjectNoteStatus?,
    selectMode: Boolean,
    onTaskClick: (BBEntity) -> Unit,
    onLongClick: (BBEntity) -> Unit,
    onSelectedItemClick: (BBEntity) -> Unit,
    selectedItems: List<BBEntity>,
    onFolderSettingsClick: (BBNoteFolder) -> Unit,
    restoreItem: (BBEntity) -> Unit,
    onItemLastPage: () -> Unit,
    syncState: BaseViewModel.SyncState,
    downloadState: BaseViewModel.DownloadState,
    onIncrementalSyncClick: () -> Unit,
    onRefreshClick: () -> Unit,
    punchlistButtonVisible: Boolean,
    onPunchListClick: () -> Unit,
    punchListSettingsCount: Int,
    addTaskButtonVisible: Boolean,
    onTaskAddClick: () -> Unit,
    multiTaskAddButtonVisible: Boolean,
    onMultiTaskAddClick: () -> Unit,
    onItemSelectedChange: (Boolean) -> Unit,
    exportButtonVisible: Boolean,
    archiveButtonVisible: Boolean,
    renameButtonVisible: Boolean,
    publicRestrictedButtonVisible: Boolean,
    onExportClick: () -> Unit,
    onArchiveSelectionClick: () -> Unit,
    onPublicRestrictedClick: () -> Unit,
    onRenameClick: () -> Unit,
    moveToFolderClick: () -> Unit,
    showFABsShowcase: Boolean,
    onFABsShowcaseTap: () -> Unit,
    drawerState: DrawerState,
    onDrawerCloseClick: () -> Unit,
    drawerAvatarFile: File,
    name: String,
    email: String,
    onDrawerAccountClick: () -> Unit,
    projectCount: Int,
    onDrawerProjectChange: () -> Unit,
    invitationCount: Int,
    onDrawerProjectJoinClick: () -> Unit,
    onDrawerPunchListClick: () -> Unit,
    onDrawerSyncClick: () -> Unit,
    onDrawerHelpClick: () -> Unit,
    version: String,
    onDrawerRateClick: () -> Unit,
) {
    // rememberPagerState uses initialPage only when the state is first created, so a later change
    // to currentTabIndex does not move the pager by itself. The page count is the number of Tab
    // entries, so each HomeActivity.Tab.index the pager branches on must fall below that count.
    val pagerState = rememberPagerState(initialPage = currentTabIndex) { HomeActivity.Tab.entries.size }
    // A resource flag chooses the navigation form: phones get the PrimaryTabRow under the top bar,
    // and tablets get a NavigationRail beside the pager. Neither layout shows both.
    val isTablet = booleanResource(R.bool.isBulldozairTablet)
    // The three positions start at Offset.Zero, which FABsShowcase treats as not yet placed and
    // skips. They are remembered here rather than inside HomeScreenColumn so the showcase overlay,
    // a sibling of the Scaffold, can read the same state objects.
    val taskSettingsFabPosition = remember { mutableStateOf(Offset.Zero) }
    val formFabPosition = remember { mutableStateOf(Offset.Zero) }
    val primaryFabPosition = remember { mutableStateOf(Offset.Zero) }

    // Keyed on settledPage, so the effect restarts only when a swipe or animated scroll comes to
    // rest on a page, not on every frame of a drag; tabSelectionEffect receives the callback and
    // the pager state.
    LaunchedEffect(pagerState.settledPage) {
        tabSelectionEffect(onTabSelected, pagerState)
    }

    // The scroll state follows currentTabIndex from the caller, not the pager's page, so it
    // changes only after the caller has taken in the tab change. Any index other than PLANS, DOCS
    // or TAGS falls back to the tasks list.
    val currentScrollState = when (currentTabIndex) {
        HomeActivity.Tab.PLANS.index -> plansScrollState
        HomeActivity.Tab.DOCS.index -> docsScrollState
        HomeActivity.Tab.TAGS.index -> tagsScrollState
        else -> tasksScrollState
    }
    // Keyed on the scroll state object, so switching tabs cancels the old collector and starts one
    // with a fresh previousIndex. It reports true when the first visible item moves up or reaches
    // the top, and false when scrolling down: 5 to 3 gives true, 3 to 6 gives false, and 6 to 0
    // gives true.
    LaunchedEffect(currentScrollState) {
        // Seeded with the current index because snapshotFlow emits the current value first. That
        // first emission reports true only if the list is already at item 0, for example false
        // when a tab is reopened at item 4.
        var previousIndex = currentScrollState.firstVisibleItemIndex
        snapshotFlow { currentScrollState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { index ->
                onItemSelectedChange(index < previousIndex || index == 0)
                previousIndex = index
            }
    }

    // Drawer swipe gestures are off while selecting, so an edge swipe cannot open the drawer over
    // a selection. Programmatic opening through drawerState is not affected by this flag.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = !selectMode,
        drawerContent = {
            HomeDrawer(
                onDrawerCloseClick = onDrawerCloseClick,
                drawerAvatarFile = drawerAvatarFile,
                name = name,
                email = email,
                onDrawerAccountClick = onDrawerAccountClick,
                projectCount = projectCount,
                onDrawerProjectChange = onDrawerProjectChange,
                invitationCount = invitationCount,
                onDrawerProjectJoinClick = onDrawerProjectJoinClick,
                onDrawerPunchListClick = onDrawerPunchListClick,
                onDrawerSyncClick = onDrawerSyncClick,
                onDrawerHelpClick = onDrawerHelpClick,
                version = version,
                onDrawerRateClick = onDrawerRateClick
            )
        }
    ) {
        // The Box lets the showcase and the sync popup, declared after the Scaffold, draw over its
        // bars, floating buttons and lists.
        Box(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    Column {
                        // The top bar's search button calls showFiltersClick and its keyboard
                        // search action calls onCloseSearchClick; the search bar's back and filter
                        // buttons map to onCloseSearchFragmentClick and onFiltersClick.
                        HomeTopBar(
                            selectMode = selectMode,
                            projectFile = toolbarAvatarFile,
                            showSearchBar = showSearchBar,
                            title = toolbarTitle,
                            onDrawerButtonClick = onNavigationClick,
                            onSearchButtonClick = showFiltersClick,
                            onSelectModeButtonClick = onToolbarSelectClick,
                            filterCount = tasksFiltersCount,
                            onShowArchivedButtonClick = onArchiveClick,
                            onSelectAllButtonClick = onSelectAllClick,
                            showArchived = showArchived,
                            currentTab = currentTabIndex,
                            searchText = searchText,
                            onSearchTextChange = searchTyping,
                            onKeyboardSearchButtonClick = onCloseSearchClick,
                            onSearchBarBackButtonClick = onCloseSearchFragmentClick,
                            onSearchBarFilterButtonClick = onFiltersClick
                        )
                        // On tablets the rail at the content row replaces this tab row.
                        if (!isTablet) {
                            // The selected tab comes from pagerState.currentPage, not
                            // currentTabIndex, so the highlight follows the pager while it moves
                            // instead of waiting for the caller.
                            PrimaryTabRow(
                                selectedTabIndex = pagerState.currentPage,
                                containerColor = colorResource(R.color.indigo),
                                indicator = { PagerTabIndicator(pagerState)(this) }
                            ) {
                                // Gets the same scope and pager state as the rail content, so both
                                // navigation forms act on the one pager.
                                HomeTabsContent(
                                    currentTab = pagerState.currentPage,
                                    coroutineScope = scope,
                                    pagerState = pagerState
                                )
                            }
                        }
                    }
                },
                bottomBar = {
                    if (selectMode) {
                        // Replaces the sync footer while selecting. Each action button is composed
                        // only when its visibility flag is true, and the move button's flag is fed
                        // from renameButtonVisible.
                        SelectionBar(
                            exportButtonVisible = exportButtonVisible,
                            archiveButtonVisible = archiveButtonVisible,
                            renameButtonVisible = renameButtonVisible,
                            moveButtonVisible = renameButtonVisible,
                            publicRestrictedButtonVisible = publicRestrictedButtonVisible,
                            onExportClick = onExportClick,
                            onArchiveSelectionClick = onArchiveSelectionClick,
                            onPublicRestrictedClick = onPublicRestrictedClick,
                            onRenameClick = onRenameClick,
                            moveToFolderClick = moveToFolderClick
                        )
                    } else {
                        // Shown only outside select mode, so a non-blocking sync's progress bar is
                        // hidden while items are selected.
                        SyncFooter(
                            syncState = syncState,
                            downloadState = downloadState,
                            onIncrementalSyncClick = onIncrementalSyncClick,
                            onRefreshClick = onRefreshClick
                        )
                    }
                },
                floatingActionButton = {
                    HomeScreenColumn(
                        showTaskSettingsFab = punchlistButtonVisible,
                        showFormFab = addTaskButtonVisible,
                        showPrimaryFab = multiTaskAddButtonVisible,
                        onTaskSettingsFabClick = onPunchListClick,
                        taskSettingsCount = punchListSettingsCount,
                        taskSettingsFabPosition = taskSettingsFabPosition,
                        onFormFabClick = onTaskAddClick,
                        formFabPosition = formFabPosition,
                        onPrimaryFabClick = onMultiTaskAddClick,
                        primaryFabPosition = primaryFabPosition,
                        currentTab = currentTabIndex
                    )()
                }
            ) { padding ->
                Row(modifier = Modifier.padding(padding)) {
                    // The rail sits to the left of the pager in the same Row and shares its scope
                    // and pager state with the phone tab row.
                    if (isTablet) {
                        NavigationRail {
                            HomeNavigationRailContent(pagerState, scope).Content()
                        }
                    }
                    // Swiping between tabs is off in select mode, so a drag cannot change the page
                    // under a selection. weight(1f) gives the pager whatever width the rail
                    // leaves. Any page that is not tasks, plans or docs renders the tags list,
                    // which shows its breadcrumb only when tagsListFolders is non-empty and hides
                    // the sort and add-folder buttons.
                    HorizontalPager(
                        state = pagerState,
                        userScrollEnabled = !selectMode,
                        modifier = Modifier.weight(1f)
                    ) { page ->
                        when (page) {
                            // The tasks list is the only one with isHomeModel true and with the
                            // display toggle shown. The toggle icon is a grid when
                            // flattenedHierarchy is set and a folder otherwise, and the group
                            // button appears only in the flattened mode. In every list a tap
                            // toggles selection while selecting and opens the item otherwise, and
                            // long press always goes to onLongClick.
                            HomeActivity.Tab.TASKS.index -> HomeList(
                                scrollState = tasksScrollState,
                                showBreadcrumb = true,
                                onHomeClicked = onBackClick,
                                nodeSelected = folders,
                                onNodeClicked = onFoldersClick,
                                isAddFolderButtonVisible = false,
                                onAddFolderClick = onAddFolderClick,
                                isDisplayButtonVisible = true,
                                displayButtonRes = if (flattenedHierarchy) R.drawable.ic_baseline_grid_view_24 else R.drawable.ic_outline_folder_24,
                                onDisplayClick = onListToggle,
                                isSortButtonVisible = true,
                                onSortButtonClick = onSortClick,
                                isGroupButtonVisible = flattenedHierarchy,
                                onGroupButtonClick = onGroupClick,
                                projectNoteStatus = lastProjectNoteStatus,
                                selectMode = selectMode,
                                data = data,
                                isHomeModel = true,
                                onItemClick = { if (selectMode) onSelectedItemClick(it) else onTaskClick(it) },
                                onItemLongClick = onLongClick,
                                onSelectChanged = onSelectedItemClick,
                                selectedItems = selectedItems,
                                createTaskBtOnClick = onFolderSettingsClick,
                                onRestoreClicked = restoreItem,
                                isLoading = taskListLoading,
                                loadingLabel = R.string.notes,
                                isDefaultList = taskListNoMoreTasks,
                                defaultLabel = R.string.home_notes_list_default_message,
                                isNoResult = taskListEmpty,
                                noResultLabel = R.string.home_list_no_result_message,
                                onFetchMore = onItemLastPage
                            )
                            // Plans show the add-folder button but hide the display toggle and
                            // grouping. The display icon and callback are still passed because
                            // HomeList takes them even when the button is hidden.
                            HomeActivity.Tab.PLANS.index -> HomeList(
                                scrollState = plansScrollState,
                                showBreadcrumb = true,
                                onHomeClicked = onBackClick,
                                nodeSelected = plansListFolders,
                                onNodeClicked = onFoldersClick,
                                isAddFolderButtonVisible = true,
                                onAddFolderClick = onAddFolderClick,
                                isDisplayButtonVisible = false,
                                displayButtonRes = R.drawable.ic_outline_folder_24,
                                onDisplayClick = onListToggle,
                                isSortButtonVisible = true,
                                onSortButtonClick = onSortClick,
                                isGroupButtonVisible = false,
                                onGroupButtonClick = onGroupClick,
                                projectNoteStatus = lastProjectNoteStatus,
                                selectMode = selectMode,
                                data = plansListData,
                                isHomeModel = false,
                                onItemClick = { if (selectMode) onSelectedItemClick(it) else onTaskClick(it) },
                                onItemLongClick = onLongClick,
                                onSelectChanged = onSelectedItemClick,
                                selectedItems = selectedItems,
                                createTaskBtOnClick = onFolderSettingsClick,
                                onRestoreClicked = restoreItem,
                                isLoading = plansListLoading,
                                loadingLabel = R.string.zones,
                                isDefaultList = plansListNoMorePlans,
                                defaultLabel = R.string.home_plans_list_default_message,
                                isNoResult = plansListEmpty,
                                noResultLabel = R.string.home_list_no_result_message,
                                onFetchMore = onItemLastPage
                            )
                            // Configured like plans, with the docs data, folders, scroll state and
                            // labels.
                            HomeActivity.Tab.DOCS.index -> HomeList(
                                scrollState = docsScrollState,
                                showBreadcrumb = true,
                                onHomeClicked = onBackClick,
                                nodeSelected = docsListFolders,
                                onNodeClicked = onFoldersClick,
                                isAddFolderButtonVisible = true,
                                onAddFolderClick = onAddFolderClick,
                                isDisplayButtonVisible = false,
                                displayButtonRes = R.drawable.ic_outline_folder_24,
                                onDisplayClick = onListToggle,
                                isSortButtonVisible = true,
                                onSortButtonClick = onSortClick,
                                isGroupButtonVisible = false,
                                onGroupButtonClick = onGroupClick,
                                projectNoteStatus = lastProjectNoteStatus,
                                selectMode = selectMode,
                                data = docsListData,
                                isHomeModel = false,
                                onItemClick = { if (selectMode) onSelectedItemClick(it) else onTaskClick(it) },
                                onItemLongClick = onLongClick,
                                onSelectChanged = onSelectedItemClick,
                                selectedItems = selectedItems,
                                createTaskBtOnClick = onFolderSettingsClick,
                                onRestoreClicked = restoreItem,
                                isLoading = docsListLoading,
                                loadingLabel = R.string.docs,
                                isDefaultList = docsListNoMoreDocs,
                                defaultLabel = R.string.home_docs_list_default_message,
                                isNoResult = docsListEmpty,
                                noResultLabel = R.string.home_list_no_result_message,
                                onFetchMore = onItemLastPage
                            )
                            else -> HomeList(
                                scrollState = tagsScrollState,
                                showBreadcrumb = tagsListFolders.isNotEmpty(),
                                onHomeClicked = onBackClick,
                                nodeSelected = tagsListFolders,
                                onNodeClicked = onFoldersClick,
                                isAddFolderButtonVisible = false,
                                onAddFolderClick = onAddFolderClick,
                                isDisplayButtonVisible = false,
                                displayButtonRes = R.drawable.ic_outline_folder_24,
                                onDisplayClick = onListToggle,
                                isSortButtonVisible = false,
                                onSortButtonClick = onSortClick,
                                isGroupButtonVisible = false,
                                onGroupButtonClick = onGroupClick,
                                projectNoteStatus = lastProjectNoteStatus,
                                selectMode = selectMode,
                                data = tagsListData,
                                isHomeModel = false,
                                onItemClick = { if (selectMode) onSelectedItemClick(it) else onTaskClick(it) },
                                onItemLongClick = onLongClick,
                                onSelectChanged = onSelectedItemClick,
                                selectedItems = selectedItems,
                                createTaskBtOnClick = onFolderSettingsClick,
                                onRestoreClicked = restoreItem,
                                isLoading = tagsListLoading,
                                loadingLabel = R.string.tags,
                                isDefaultList = tagsListNoMoreTags,
                                defaultLabel = R.string.home_tags_list_default_message,
                                isNoResult = tagsListEmpty,
                                noResultLabel = R.string.home_list_no_result_message,
                                onFetchMore = onItemLastPage
                            )
                        }
                    }
                }
            }
            // Drawn after the Scaffold, so the dim layer and rings cover the whole screen. Its own
            // dismissed flag hides it on the tap, before the caller turns showFABsShowcase off.
            if (showFABsShowcase) {
                FABsShowcase(
                    positions = listOf(taskSettingsFabPosition, formFabPosition, primaryFabPosition),
                    onTap = onFABsShowcaseTap
                )
            }
            // Only blocking syncs open the popup; a sync with nonBlocking set shows its progress
            // as a bar in SyncFooter instead.
            if (syncState.show && !syncState.nonBlocking) {
                SyncPopup(syncState = syncState)
            }
        }
    }
}

/**
 * Dims the screen with 60% black and draws a white ring, 34dp in radius with a 3dp stroke, at each
 * stored floating-button position. A tap anywhere sets a local dismissed flag and calls onTap. The
 * flag is remembered, so the overlay stays hidden while it remains in composition. If
 * showFABsShowcase goes false and then true again, the composable leaves and re-enters composition
 * and the flag starts over as false.
 */
@Composable
private fun FABsShowcase(positions: List<MutableState<Offset>>, onTap: () -> Unit) {
    var dismissed by remember { mutableStateOf(false) }
    // Returning early composes nothing, so the dismissed overlay no longer takes touches.
    if (dismissed) return
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable {
                dismissed = true
                onTap()
            }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The offsets are read inside the draw block, so a later write to any of these states
            // triggers a redraw. Positions still at Offset.Zero are filtered out, so with one
            // button placed exactly one ring is drawn.
            positions.map { it.value }.filter { it != Offset.Zero }.forEach { center ->
                drawCircle(color = Color.White, radius = 34.dp.toPx(), center = center, style = Stroke(width = 3.dp.toPx()))
            }
        }
    }
}

/**
 * Covers the screen with the mask colour and a centred white card showing the step text, the
 * overall progress with a percentage, and an optional file-upload bar. The empty pointerInput
 * makes the mask a touch target, so taps land on it rather than on the screen beneath while a
 * blocking sync runs.
 */
@Composable
private fun SyncPopup(syncState: BaseViewModel.SyncState) {
    // Converts the 0–100 percentage into the 0..1 fraction the indicator takes and clamps it: 45
    // gives 0.45, 130 gives 1.0 and −5 gives 0.
    val progress = (syncState.percentage / 100.0).toFloat().coerceIn(0f, 1f)
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.mask)).pointerInput(Unit) {},
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(24.dp)
        ) {
            Text(text = syncState.stepDescriptionText)
            Row(verticalAlignment = Alignment.CenterVertically) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.weight(1f))
                Spacer(Modifier.width(8.dp))
                // Built from the clamped fraction and truncated by toInt, so 0.457 displays as 45
                // % and the label never goes past 100.
                Text(text = "${(progress * 100).toInt()} %")
            }
            // The upload row is composed only when the sync state asks for it, and its text comes
            // straight from uploadProgressText.
            if (syncState.uploadContainerVisible) {
                Text(text = syncState.uploadProgressText, modifier = Modifier.padding(top = 16.dp))
                // Expects fileUploadProgress on a 0–100 scale, so 40 becomes 0.4.
                LinearProgressIndicator(
                    progress = { syncState.fileUploadProgress / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * A violet bottom bar holding the selection actions. Because hidden buttons are not composed at
 * all, SpaceEvenly spreads only the visible ones across the width: with two visible, each gets a
 * third of the spacing.
 */
@Composable
private fun SelectionBar(
    exportButtonVisible: Boolean,
    archiveButtonVisible: Boolean,
    renameButtonVisible: Boolean,
    moveButtonVisible: Boolean,
    publicRestrictedButtonVisible: Boolean,
    onExportClick: () -> Unit,
    onArchiveSelectionClick: () -> Unit,
    onPublicRestrictedClick: () -> Unit,
    onRenameClick: () -> Unit,
    moveToFolderClick: () -> Unit
) {
    // contentColor set to white makes the icons white without tinting each one.
    BottomAppBar(containerColor = colorResource(R.color.violet), contentColor = Color.White) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            if (exportButtonVisible) IconButton(onClick = onExportClick) {
                Icon(imageVector = Icons.Default.Share, contentDescription = stringResource(R.string.menu_export))
            }
            if (archiveButtonVisible) IconButton(onClick = onArchiveSelectionClick) {
                Icon(painter = painterResource(R.drawable.archive), contentDescription = null)
            }
            if (renameButtonVisible) IconButton(onClick = onRenameClick) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
            if (moveButtonVisible) IconButton(onClick = moveToFolderClick) {
                Icon(painter = painterResource(R.drawable.ic_baseline_folder_24), contentDescription = null)
            }
            if (publicRestrictedButtonVisible) IconButton(onClick = onPublicRestrictedClick) {
                Icon(painter = painterResource(R.drawable.ic_baseline_public_24), contentDescription = stringResource(R.string.dialog_options_set_public))
            }
        }
    }
}

/**
 * The opt-in is needed for combinedClickable. A tap on the footer row runs onIncrementalSyncClick
 * and a long press runs onRefreshClick. The label switches to its short form whenever
 * downloadState.infoText is non-empty, which leaves room for that text at the right end of the
 * row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SyncFooter(
    syncState: BaseViewModel.SyncState,
    downloadState: BaseViewModel.DownloadState,
    onIncrementalSyncClick: () -> Unit,
    onRefreshClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(colorResource(R.color.indigo))) {
        // Shows progress only for a visible non-blocking sync; a blocking one is shown by
        // SyncPopup instead. It uses the same clamp as the popup, so 45 fills 45% of the bar.
        if (syncState.show && syncState.nonBlocking) {
            LinearProgressIndicator(
                progress = { (syncState.percentage / 100.0).toFloat().coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // combinedClickable comes before padding, so the padded area is part of the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onClick = onIncrementalSyncClick, onLongClick = onRefreshClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = null, tint = Color.White)
            Spacer(Modifier.width(8.dp))
            // weight(1f) lets the label take the leftover width, which pushes the optional info
            // text to the right edge.
            Text(
                text = stringResource(
                    if (downloadState.infoText.isNotEmpty()) R.string.project_sync_project_short else R.string.project_sync_project
                ),
                color = Color.White,
                modifier = Modifier.weight(1f)
            )
            if (downloadState.infoText.isNotEmpty()) {
                Text(text = downloadState.infoText, color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The drawer sheet: a close button, a tappable account header with avatar, name and email, seven
 * navigation items, and the version text pinned at the bottom. Both the header row and the account
 * item call onDrawerAccountClick. The caller supplies the sheet's open state through drawerState,
 * and the close button only calls onDrawerCloseClick.
 */
@Composable
private fun HomeDrawer(
    onDrawerCloseClick: () -> Unit,
    drawerAvatarFile: File,
    name: String,
    email: String,
    onDrawerAccountClick: () -> Unit,
    projectCount: Int,
    onDrawerProjectChange: () -> Unit,
    invitationCount: Int,
    onDrawerProjectJoinClick: () -> Unit,
    onDrawerPunchListClick: () -> Unit,
    onDrawerSyncClick: () -> Unit,
    onDrawerHelpClick: () -> Unit,
    version: String,
    onDrawerRateClick: () -> Unit
) {
    ModalDrawerSheet {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = onDrawerCloseClick) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onDrawerAccountClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the avatar from the file. The same default picture serves as placeholder
            // and error image, so a missing or unreadable file shows it.
            AsyncImage(
                model = drawerAvatarFile,
                contentDescription = null,
                placeholder = painterResource(R.drawable.default_user_pic),
                error = painterResource(R.drawable.default_user_pic),
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(56.dp).clip(CircleShape)
            )
            Spacer(Modifier.width(16.dp))
            Column {
                Text(text = name, fontSize = 18.sp)
                Text(text = email, fontSize = 13.sp, color = Color.Gray)
            }
        }
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.account)) },
            icon = { Icon(imageVector = Icons.Default.AccountCircle, contentDescription = null) },
            selected = false,
            onClick = onDrawerAccountClick
        )
        // The project badge is always shown, including 0.
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.drawer_projects)) },
            icon = { Icon(imageVector = Icons.Default.Home, contentDescription = null) },
            badge = { Text(projectCount.toString()) },
            selected = false,
            onClick = onDrawerProjectChange
        )
        // The invitation badge is composed only when the count is above zero, so a count of 0
        // leaves the item without a badge.
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.invitation_page_title)) },
            icon = { Icon(imageVector = Icons.Default.Email, contentDescription = null) },
            badge = { if (invitationCount > 0) Text(invitationCount.toString()) },
            selected = false,
            onClick = onDrawerProjectJoinClick
        )
        // Labelled with the pictures title but wired to onDrawerPunchListClick. Color.Unspecified
        // keeps the illustration's own colours instead of applying the drawer's icon tint.
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.activity_picture_toolbar_title)) },
            icon = { Icon(painter = painterResource(R.drawable.ic_illustration_pictures_report), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(24.dp)) },
            selected = false,
            onClick = onDrawerPunchListClick
        )
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.project_sync_project_short)) },
            icon = { Icon(imageVector = Icons.Default.Refresh, contentDescription = null) },
            selected = false,
            onClick = onDrawerSyncClick
        )
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.help)) },
            icon = { Icon(imageVector = Icons.Default.Info, contentDescription = null) },
            selected = false,
            onClick = onDrawerHelpClick
        )
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.drawer_rate_app)) },
            icon = { Icon(imageVector = Icons.Default.Star, contentDescription = null) },
            selected = false,
            onClick = onDrawerRateClick
        )
        // The weighted spacer takes the sheet's leftover height, pushing the version text to the
        // bottom of the drawer.
        Spacer(Modifier.weight(1f))
        Text(text = version, color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(16.dp))
    }
}
