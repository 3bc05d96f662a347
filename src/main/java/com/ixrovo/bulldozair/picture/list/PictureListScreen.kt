/*
 * Full-screen picture list that passes loading state, items, the current selection and the click
 * and long-click callbacks to PictureList without adding state.
 */
package com.ixrovo.bulldozair.picture.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixrovo.bulldozair.picture.PictureListViewModel

@Composable
fun PictureListScreen(
    loading: Boolean,
    list: List<PictureListViewModel.PictureItem>,
    onClick: (PictureListViewModel.PictureItem) -> Unit,
    onLongClick: (PictureListViewModel.PictureItem) -> Unit,
    selectedPictures: List<PictureListViewModel.PictureItem>,
) {
    // Selection is passed in, not tracked here, so the caller owns it.
    PictureList(
        modifier = Modifier.fillMaxSize(),
        loading = loading,
        pictures = list,
        selectedPictures = selectedPictures,
        onItemClick = onClick,
        onItemLongClick = onLongClick,
    )
}
