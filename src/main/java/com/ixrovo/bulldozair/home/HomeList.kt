/*
 * Home list screen with an optional close bar, an animated breadcrumb with folder, view, sort and
 * group buttons, and a grey message for the default or empty state. Below it is a lazy column of
 * entity rows, followed by a spinner row while loading. A long-lived effect turns the scroll
 * position into a stream of true/false changes that goes to a collector wrapping onFetchMore. The
 * second overload feeds the first with fixed values: no buttons, no selection, no state message,
 * and the last opened task as the current entity.
 */
package com.ixrovo.bulldozair.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Breadcrumb, state message and paged list of home entities. The next page is asked for each time
 * the last row comes into view.
 */
@Composable
fun HomeList(
    modifier: Modifier = Modifier,
    scrollState: LazyListState = rememberLazyListState(),
    hasTopBar: Boolean = false,
    onCloseButtonClicked: () -> Unit = {},
    showBreadcrumb: Boolean,
    onHomeClicked: () -> Unit,
    nodeSelected: List<BBItem>,
    onNodeClicked: (BBItem) -> Unit,
    isAddFolderButtonVisible: Boolean,
    onAddFolderClick: () -> Unit,
    isDisplayButtonVisible: Boolean,
    @DrawableRes displayButtonRes: Int,
    onDisplayClick: () -> Unit,
    isSortButtonVisible: Boolean,
    onSortButtonClick: () -> Unit,
    isGroupButtonVisible: Boolean,
    onGroupButtonClick: () -> Unit,
    projectNoteStatus: BBProjectNoteStatus?,
    selectMode: Boolean,
    data: List<BBEntity>,
    isHomeModel: Boolean,
    currentEntityGuid: String? = null,
    onItemClick: (BBEntity) -> Unit,
    onItemLongClick: (BBEntity) -> Unit,
    onSelectChanged: (BBEntity) -> Unit,
    selectedItems: List<BBEntity>,
    createTaskBtOnClick: (BBNoteFolder) -> Unit,
    onRestoreClicked: (BBEntity) -> Unit,
    isLoading: Boolean,
    @StringRes loadingLabel: Int,
    isDefaultList: Boolean,
    @StringRes defaultLabel: Int,
    isNoResult: Boolean,
    @StringRes noResultLabel: Int,
    onFetchMore: () -> Unit,
) {
    // rememberUpdatedState lets the effect below, keyed only on scrollState, read the latest
    // callback and loading flag without restarting when they change.
    val fetchMore by rememberUpdatedState(onFetchMore)
    val loading by rememberUpdatedState(isLoading)
    // Restarts only if a different LazyListState is passed in. Each run builds a fresh flow and
    // collects it until the composable leaves or the key changes.
    LaunchedEffect(scrollState) {
        // distinctUntilChanged passes on only changes, so resting at the end emits once rather
        // than on every frame.
        HomeListFilteredFlow(
            snapshotFlow {
                // The layout reads and the loading flag are all snapshot state, so scrolling, a
                // change in item count or a change in loading re-runs this block.
                val total = scrollState.layoutInfo.totalItemsCount
                // The index is -1 when nothing is visible, which keeps the result false. For
                // example, 20 rows with row 19 visible and not loading give true. Loading then
                // flips it to false, and after a new page of 20, row 19 against a total of 40
                // stays false.
                val lastVisible = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // The loading row is no task: reaching it during a refresh fetches no next page.
                !loading && total > 0 && lastVisible >= total - 1
            }.distinctUntilChanged()
        ).collect(HomeListLoadNextPageCollector<Boolean> { fetchMore() })
    }

    Column(modifier = modifier) {
        // The close bar appears only when hasTopBar is set, and its button just forwards to
        // onCloseButtonClicked.
        if (hasTopBar) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                IconButton(onClick = onCloseButtonClicked) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
        // The breadcrumb slides in and out with showBreadcrumb. The lambda returned by
        // HomeListBreadcrumbLambda is invoked with this AnimatedVisibility scope as receiver.
        AnimatedVisibility(visible = showBreadcrumb) {
            HomeListBreadcrumbLambda(
                onHomeButtonClick = onHomeClicked,
                breadcrumbFolders = nodeSelected,
                onBreadcrumbFolderClick = onNodeClicked,
                showNewFolderButton = isAddFolderButtonVisible,
                onNewFolderButtonClick = onAddFolderClick,
                showViewButton = isDisplayButtonVisible,
                viewIconRes = displayButtonRes,
                onViewButtonClick = onDisplayClick,
                showSortButton = isSortButtonVisible,
                onSortButtonClick = onSortButtonClick,
                showGroupButton = isGroupButtonVisible,
                onGroupButtonClick = onGroupButtonClick
            )(this)
        }
        // No message shows while loading. When both flags are set, the default label wins over the
        // no-result label.
        if (!isLoading && (isDefaultList || isNoResult)) {
            Text(
                text = stringResource(if (isDefaultList) defaultLabel else noResultLabel),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp)
            )
        }
        // The list owns scrollState, which is the state the fetch effect above watches.
        LazyColumn(state = scrollState, modifier = Modifier.fillMaxSize()) {
            // One row per entity, by position. The same data list goes in as both items and
            // entities. Visibility clicks reach createTaskBtOnClick only for BBNoteFolder
            // entities; others are dropped.
            items(data.size) { index ->
                HomeListItem(
                    items = data,
                    onItemClick = onItemClick,
                    showFolderVisibilityButton = isHomeModel,
                    onFolderVisibilityButtonClick = { (it as? BBNoteFolder)?.let(createTaskBtOnClick) },
                    currentEntityGuid = currentEntityGuid,
                    selectMode = selectMode,
                    selectedEntities = selectedItems,
                    onItemCheck = onSelectChanged,
                    onItemLongClick = onItemLongClick,
                    onRestoreClicked = onRestoreClicked,
                    entities = data,
                    lastProjectNoteStatus = projectNoteStatus
                )(this, index)
            }
            // The loading row is an extra item after the entities, so it counts in totalItemsCount
            // while shown.
            if (isLoading) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(12.dp))
                        Text(text = stringResource(loadingLabel), color = Color.Gray)
                    }
                }
            }
        }
    }
}

/**
 * The timeline drawer's form: a read-only task list that marks the task last opened.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun HomeList(
    editButtonVisible: Boolean,
    showBackIcon: Boolean,
    onBackButtonPress: () -> Unit,
    headerList: List<BBItem>,
    onHeaderItemClick: (BBItem) -> Unit,
    latestNoteStatus: BBProjectNoteStatus?,
    entities: List<BBEntity>,
    lastVisitedTaskId: String?,
    onSingleItemClick: (BBEntity) -> Unit,
    loading: Boolean,
    nextPageEnabled: () -> Unit,
) = HomeList(
    showBreadcrumb = showBackIcon,
    onHomeClicked = onBackButtonPress,
    nodeSelected = headerList,
    onNodeClicked = onHeaderItemClick,
    isAddFolderButtonVisible = false,
    onAddFolderClick = {},
    isDisplayButtonVisible = false,
    displayButtonRes = R.drawable.ic_outline_folder_24,
    onDisplayClick = {},
    isSortButtonVisible = false,
    onSortButtonClick = {},
    isGroupButtonVisible = false,
    onGroupButtonClick = {},
    projectNoteStatus = latestNoteStatus,
    selectMode = false,
    data = entities,
    isHomeModel = false,
    currentEntityGuid = lastVisitedTaskId,
    onItemClick = onSingleItemClick,
    onItemLongClick = {},
    onSelectChanged = {},
    selectedItems = emptyList(),
    createTaskBtOnClick = {},
    onRestoreClicked = {},
    isLoading = loading,
    loadingLabel = R.string.notes,
    isDefaultList = false,
    defaultLabel = R.string.home_notes_list_default_message,
    isNoResult = false,
    noResultLabel = R.string.home_list_no_result_message,
    onFetchMore = nextPageEnabled
)
