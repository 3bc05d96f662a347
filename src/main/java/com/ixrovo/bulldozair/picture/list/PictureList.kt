/*
 * Shows picture thumbnails in a grid in two places: an inline list where date header rows sit
 * between picture cells, and a modal bottom sheet that shows only the pictures. Both grids use 4
 * columns in portrait and 8 otherwise, key each cell by the item's guid, and draw every picture
 * through the private PictureItem, which loads the file asynchronously and lays badge icons over
 * it. The caller owns selection and click handling: PictureList only forwards clicks and long
 * clicks and checks each item against the supplied selectedPictures. When loading is true, a
 * centered spinner is drawn over the grid without replacing it.
 */
package com.ixrovo.bulldozair.picture.list

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.picture.PictureListViewModel
import java.io.File

/**
 * Grid of pictures with full-width date headers; the caller's modifier goes to the grid, not to
 * the outer Box, so the spinner is always centered in a full-width container.
 */
@Composable
fun PictureList(
    modifier: Modifier = Modifier,
    canSelect: Boolean = true,
    loading: Boolean = false,
    pictures: List<PictureListViewModel.PictureItem> = listOf(),
    selectedPictures: List<PictureListViewModel.PictureItem> = listOf(),
    onItemClick: (PictureListViewModel.PictureItem) -> Unit = {},
    onItemLongClick: (PictureListViewModel.PictureItem) -> Unit = {},
) {
    // get the screen orientation
    val configuration = LocalConfiguration.current
    // Any orientation other than portrait, including an undefined one, falls into the 8-column
    // branch.
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val columns = if (isPortrait) {
        4
    } else {
        8
    }

    // Later children of this Box draw above earlier ones, so the spinner below is painted over the
    // grid.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        LazyVerticalGrid(
            // in portrait mode, show 4 columns, in landscape show 8
            columns = GridCells.Fixed(columns),
            modifier = modifier,
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Keys come from guid and must be unique across the whole list, headers included,
            // because lazy grids reject duplicate keys; a null contentType gives every cell the
            // same reuse type.
            items(
                // passe la liste des images
                count = pictures.size,
                key = { index -> pictures[index].guid },
                span = { index ->
                    when (pictures[index]) {
                        // pour le header, occupe toute la largeur
                        // (donc c'est comme si y'avait qu'une seule
                        // colonne)
                        is PictureListViewModel.HeaderItem -> GridItemSpan(
                            maxLineSpan
                        )

                        else -> GridItemSpan(1)
                    }
                },
                contentType = { null },
            ) { index ->
                when (val item = pictures[index]) {
                    is PictureListViewModel.HeaderItem -> {
                        // The header shows the item's text exactly as the view model built it,
                        // with no date formatting here.
                        DateSection(
                            modifier = Modifier.fillMaxWidth(),
                            date = item.text
                        )
                    }

                    else -> {
                        // A long click does nothing when canSelect is false. Selection uses
                        // contains, so item equality decides it, with a linear scan for each cell.
                        // The public badge needs a non-null location that is not exactly (0.0,
                        // 0.0), plus canSelect: (0.0, 12.5) shows the badge, (0.0, 0.0) does not.
                        PictureItem(
                            Modifier.animateItem(),
                            file = item.file,
                            onClick = { onItemClick(item) },
                            onLongClick = { if (!canSelect) return@PictureItem else onItemLongClick(item) },
                            isSelected = (selectedPictures.contains(item)),
                            // no public icon without a location or at 0,0
                            isPublic = item.latLng != null
                                    && !(item.latLng?.latitude == 0.0 && item.latLng?.longitude == 0.0)
                                    && canSelect,
                            isField = item is PictureListViewModel.PictureFieldItem
                        )
                    }
                }
            }
        }
        // The spinner sits on top of the grid while the grid stays visible underneath.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.vert)
            )
        }
    }
}

/**
 * Gray semibold section label; the default date only applies when no text is passed.
 */
@Composable
private fun DateSection(
    modifier: Modifier = Modifier,
    date: String = "00 July 9999",
) {
    Text(
        date,
        modifier = modifier.padding(
            start = 16.dp,
            end = 16.dp,
            top = 24.dp,
            bottom = 8.dp,
        ),
        color = Color.Gray,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * One square thumbnail cell, shared by both grids, with an optional placeholder, two corner badges
 * and a selection overlay.
 */
@Composable
private fun PictureItem(
    modifier: Modifier = Modifier,
    file: File? = File(""),
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    isSelected: Boolean = true,
    isPublic: Boolean = true,
    isField: Boolean = true,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // aspectRatio(1f) makes the height equal to the column width the grid assigns, so every cell
    // is square.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onLongClick = onLongClick,
                onClick = onClick,
            )
    ) {
        // Loads the file asynchronously; a null or unreadable file never reaches the Success
        // state, so the placeholder below stays visible.
        val imagePainter = rememberAsyncImagePainter(
            model = file,
        )
        // Crop fills the square and may trim the edges; the light grey background shows through
        // until pixels arrive.
        Image(
            contentScale = ContentScale.Crop,
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(
                        R.color.ultra_light_grey
                    )
                ),
        )

        // show a placeholder icon until the image is loaded
        if (imagePainter.state !is AsyncImagePainter.State.Success) {
            // Drawn over the image in every non-Success state (empty, loading or error), inset
            // 32dp so it reads as an icon rather than a fill.
            Icon(
                painterResource(R.drawable.baseline_image_not_supported_24),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                tint = Color.Gray
            )
        }

        // field
        if (isField) {
            // With no alignment it lands at the Box's default top-start corner; the public badge
            // goes to top-end, so the two never overlap.
            Icon(
                painter = painterResource(R.drawable.ic_assignment_white_24dp),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.2f)
                    )
                    .padding(2.dp),
                tint = Color.White
            )
        }

        // public
        if (isPublic) {
            // The translucent black backing keeps the white icon readable on light photos.
            Icon(
                painter = painterResource(R.drawable.ic_baseline_public_24),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.2f)
                    )
                    .padding(2.dp)
                    .align(Alignment.TopEnd),
                tint = Color.White
            )
        }

        // overlay
        AnimatedVisibility(
            visible = isSelected,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
        }
    }
}

/**
 * Read-only picker of pictures in a modal sheet; clicks are forwarded, and there is no long-click,
 * selection or public badge.
 */
@Composable
fun PictureListBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    loading: Boolean = false,
    pictures: List<PictureListViewModel.PictureItem> = listOf(),
    onItemClick: (PictureListViewModel.PictureItem) -> Unit = {},
) {
    // Remembered so the sheet keeps its expansion state across recompositions.
    val sheetState = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
    ) {
        // The plural count is pictures.size, so it counts every entry of the list, header items
        // included.
        Text(
            pluralStringResource(
                R.plurals.pictures,
                pictures.size,
                pictures.size
            ),

            modifier = Modifier
                .padding(
                    bottom = 16.dp
                )
                .align(Alignment.CenterHorizontally),
            color = Color.Gray,
        )

        // get the screen orientation
        val configuration = LocalConfiguration.current
        // Same rule as the inline list: 4 columns in portrait, 8 otherwise.
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val columns = if (isPortrait) {
            4
        } else {
            8
        }

        // The Box only exists so the spinner can be aligned over the grid.
        Box() {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = PaddingValues(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // No span lambda is given, so each header item takes a single cell and, since it
                // renders nothing, leaves an empty slot in the row flow.
                items(
                    // passe la liste des images
                    count = pictures.size,
                    key = { index -> pictures[index].guid },
                    contentType = { null },
                ) { index ->
                    when (val item = pictures[index]) {
                        is PictureListViewModel.HeaderItem -> {
                            // headers are not shown in the bottom sheet
                        }

                        else -> {
                            // onLongClick keeps its no-op default, and selection and public badges
                            // are forced off, so only the field badge can appear here.
                            PictureItem(
                                Modifier.animateItem(),
                                file = item.file,
                                onClick = { onItemClick(item) },
                                isSelected = false,
                                isPublic = false,
                                isField = item is PictureListViewModel.PictureFieldItem
                            )
                        }
                    }
                }

                // spacer
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {

                }
            }
            // Centered over the sheet's grid area, below the count text, while loading.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.vert)
                )
            }
        }
    }
}
