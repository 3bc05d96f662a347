/*
 * One clickable folder row: a folder icon, the title in bold until read, an optional date line,
 * and an optional trailing button whose icon and presence come from visibilityIcon.
 */
package com.ixrovo.bulldozair.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

@Composable
fun FolderItem(
    modifier: Modifier = Modifier,
    title: String,
    date: String,
    isRead: Boolean,
    onClick: () -> Unit,
    @DrawableRes visibilityIcon: Int?,
    onVisibilityButtonClick: () -> Unit,
    isSmartFolder: Boolean
) {
    // clickable comes before padding, so taps on the padded area also reach onClick.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Smart folders get the open-folder drawable and plain folders the closed one, both tinted
        // violet at 40dp.
        Icon(
            painter = painterResource(
                if (isSmartFolder) R.drawable.ic_baseline_folder_open_24 else R.drawable.ic_baseline_folder_24
            ),
            contentDescription = null,
            tint = colorResource(R.color.violet),
            modifier = Modifier.size(40.dp)
        )
        Spacer(Modifier.width(14.dp))
        // Weight 1 lets the text column take the space left between the icon and the button, which
        // pushes the button to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold
            )
            // An empty date string hides the date line entirely.
            if (date.isNotEmpty()) Text(text = date, fontSize = 12.sp, color = Color.Gray)
        }
        // A null icon removes the trailing button, so onVisibilityButtonClick can then never fire.
        if (visibilityIcon != null) {
            IconButton(onClick = onVisibilityButtonClick) {
                Icon(painter = painterResource(visibilityIcon), contentDescription = null, tint = Color.Gray)
            }
        }
    }
}
