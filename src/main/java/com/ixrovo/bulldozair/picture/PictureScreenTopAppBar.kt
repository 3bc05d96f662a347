/*
 * Builds the picture screen's top app bar from three pieces: a title and a navigation icon that
 * both depend on select mode, and an action row that also depends on the current tab and the
 * filter count. It holds no state of its own. Each flag and callback is passed straight through to
 * PictureScreenTitle, PictureScreenNavigationIcon or TopAppBarActions.
 */
package com.ixrovo.bulldozair.picture

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixrovo.bulldozair.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PictureScreenTopAppBar(
    selectMode: Boolean,
    selectedPictures: List<PictureListViewModel.PictureItem>,
    onBackButtonClick: () -> Unit,
    onFilterButtonClick: () -> Unit,
    currentTab: Int,
    onSortButtonClick: () -> Unit,
    onEditButtonClick: () -> Unit,
    filterCount: Int,
    onExportButtonClick: () -> Unit,
) {

    // The bar background switches with selectMode, using indigo in normal mode and violet in
    // select mode. The title and navigation icon are drawn white in both modes.
    TopAppBar(
        title = {
            PictureScreenTitle(
                selectMode = selectMode,
                selectedPictures = selectedPictures,
            )
        },
        navigationIcon = {
            PictureScreenNavigationIcon(
                onBackButtonClick = onBackButtonClick,
                selectMode = selectMode,
            )
        },
        actions = {
            TopAppBarActions(
                selectMode = selectMode,
                onFilterButtonClick = onFilterButtonClick,
                currentTab = currentTab,
                onSortButtonClick = onSortButtonClick,
                onEditButtonClick = onEditButtonClick,
                filterCount = filterCount,
                onExportButtonClick = onExportButtonClick,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(
                if (!selectMode) R.color.indigo
                else R.color.violet
            ),
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White,
        ),
    )
}
