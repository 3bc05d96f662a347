/*
 * One home-list row for an entity: a thumbnail or default icon, text in bold until read, a date,
 * and an optional coloured status chip. The row ends with either a restore button for archived
 * items or a checkbox in selection mode. A tap toggles selection while selection mode is on and
 * opens the item otherwise, and a long press always goes to onItemLongClick.
 */
package com.ixrovo.bulldozair.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixrovo.bulldozair.R
import java.io.File

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeItem(
    modifier: Modifier = Modifier,
    @DrawableRes defaultIcon: Int,
    iconFile: File?,
    text: AnnotatedString,
    date: String,
    isRead: Boolean,
    isSelectedCallback: Boolean,
    isSelected: Boolean,
    onCheck: () -> Unit,
    onItemClick: () -> Unit,
    onItemLongClick: () -> Unit,
    isArchived: Boolean,
    onRestoreButtonClick: () -> Unit,
    statusText: String? = null,
    statusColor: String? = null
) {
    // combinedClickable sits before padding, so the whole padded row takes taps and long presses.
    Row(
        modifier = modifier
            .combinedClickable(
                onClick = { if (isSelectedCallback) onCheck() else onItemClick() },
                onLongClick = onItemLongClick
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a file, Coil loads it asynchronously and shows the default icon while loading and
        // when the load fails. The image is cropped to a rounded 40dp square.
        if (iconFile != null) {
            AsyncImage(
                model = iconFile,
                contentDescription = null,
                placeholder = painterResource(defaultIcon),
                error = painterResource(defaultIcon),
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(4.dp))
            )
        } else {
            // Unspecified tint keeps the drawable's own colours instead of the content colour.
            Icon(
                painter = painterResource(defaultIcon),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(40.dp)
            )
        }
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = text,
                fontSize = 16.sp,
                maxLines = 2,
                fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Date and status share one line. An empty date hides its text, while the chip
                // still shows, with its 8dp gap before it.
                if (date.isNotEmpty()) Text(text = date, fontSize = 12.sp, color = Color.Gray)
                // The chip appears only when statusText is non-null. Its background comes from
                // statusColorOf, so a missing or bad colour turns grey rather than failing.
                if (statusText != null) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = statusText,
                        fontSize = 12.sp,
                        color = Color.White,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(statusColorOf(statusColor))
                            .padding(horizontal = 6.dp, vertical = 1.dp)
                    )
                }
            }
        }
        // Archived wins: an archived row shows the restore button and never a checkbox, even in
        // selection mode.
        if (isArchived) {
            IconButton(onClick = onRestoreButtonClick) {
                Icon(painter = painterResource(R.drawable.unarchive), contentDescription = null)
            }
        } else if (isSelectedCallback) {
            // The checkbox ignores the new value and calls onCheck, so the caller must flip
            // isSelected.
            Checkbox(checked = isSelected, onCheckedChange = { onCheck() })
        }
    }
}

/**
 * Null or blank gives grey. A string that android.graphics.Color.parseColor accepts, such as
 * #FF0000, gives that colour. One it rejects with IllegalArgumentException also gives grey.
 */
private fun statusColorOf(color: String?): Color =
    try {
        if (color.isNullOrBlank()) Color.Gray else Color(android.graphics.Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        Color.Gray
    }
