package com.ixrovo.bulldozair.project

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.humanReadableSize
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment

import java.io.File

/**
 * Hosts the project list and acts as the listener for project filters, file-deletion results and
 * geolocation form callbacks.
 */
class ProjectActivity : BaseActivity(), ProjectFilterFragment.ProjectsFiltersFragmentListener,
    FileDeletionServiceResultReceiver.AppReceiver, GeolocationFragment.FormGeolocationFragmentListener {

    // Draws one project row with its thumbnail, title, sync state, file count or size,
    // and its selection or more-actions control.
    @Composable
    fun ProjectItem(
        modifier: Modifier = Modifier,
        file: File? = null,
        title: String = "Project 1",
        fileCount: Int = 0,
        sizeBytes: Long = 0,
        isDimmed: Boolean = false,
        isSelected: Boolean = false,
        isSynced: Boolean = false,
        isSelectionMode: Boolean = true,
        isChecked: Boolean = false,
        onCheckedChange: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
        onMoreClick: () -> Unit = {}
    ) {
        // In selection mode the whole row toggles the checkbox, except for the selected project,
        // which gets no click handling at all. Outside selection mode a tap calls onClick instead.
        val clickModifier = if (isSelectionMode)
            // The row carries Role.Checkbox so accessibility services read it as one checkbox,
            // matching the non-interactive Checkbox drawn at the end.
            if (!isSelected) Modifier.toggleable(
                value = isChecked,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            ) else Modifier
        else Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = onClick
        )
        // The selected project is marked by background colour alone, since it shows neither a
        // checkbox nor a menu button.
        val coloredModifier = if (isSelected) Modifier.background(colorResource(R.color.ultra_light_green)) else Modifier

        // The height is fixed at 72dp, so rows stay uniform; the title is capped at two lines with
        // an ellipsis.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .height(72.dp)
                .then(clickModifier)
                .then(coloredModifier)
        ) {
            // A null file or one that fails to load shows the default project drawable, both while
            // loading and on error. When dimmed, only the thumbnail drops to half alpha; the text
            // keeps full opacity.
            Spacer(Modifier.width(16.dp))
            // Image
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(file)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = painterResource(R.drawable.bz_default_project_1),
                error = painterResource(R.drawable.bz_default_project_1),
                contentScale = ContentScale.Crop,
                alpha = if (isDimmed) .5f else 1f
            )
            // Text and info
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Project's title
                Text(
                    text = title,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                Spacer(Modifier.height(5.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The icon and its tint both switch on isSynced, so the two always agree.
                    Icon(
                        painter = painterResource(if (isSynced) R.drawable.ic_cloud_done_white_24dp else R.drawable.ic_cloud_download_white_24dp),
                        tint = colorResource(if (isSynced) R.color.project_synced else R.color.project_not_synced),
                        contentDescription = null
                    )

                    Spacer(Modifier.width(8.dp))

                    // Selection mode shows file count and size; otherwise the sync state is
                    // spelled out instead.
                    if(isSelectionMode) {
                        // Project's files count
                        Text(
                            text = pluralStringResource(R.plurals.files, fileCount, fileCount),
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )

                        // Separator between files count and size
                        VerticalDivider(Modifier
                            .height(12.dp)
                            .padding(horizontal = 8.dp))

                        // Project's size
                        val sizeHumanReadable = humanReadableSize(sizeBytes)
                        Text(
                            text = sizeHumanReadable,
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )
                    } else {
                        Text(
                            text = stringResource(
                                if (isSynced) R.string.project_item_synced
                                else R.string.project_item_not_synced
                            ),
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )
                    }
                }
            }

            // Selection action end
            if(!isSelectionMode) {
                // The more-actions menu exists only outside selection mode. IconButton's 48dp
                // touch target already leaves room around the icon, so only a 4dp end spacer
                // follows, against 16dp after the checkbox.
                IconButton(
                    onClick = onMoreClick
                ) {
                    Icon(
                        painter = painterResource(R.drawable.bz_ic_more),
                        tint = Color.Black,
                        contentDescription = "Menu"
                    )
                }
                Spacer(Modifier.width(4.dp))
            } else if (!isSelected) {
                // onCheckedChange is null so taps reach the row's toggleable only; giving the
                // checkbox its own handler would make it a second, separate click target.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = null,
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorResource(R.color.vert)
                    )
                )
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}
