/*
 * Compose rows for picking tags. TagListItem shows one tag, and tapping anywhere on its row
 * toggles a checkbox. AddTagItem is a clickable row followed by empty space. In both, locked
 * disables input and swaps the leading icon for a lock.
 */
package com.ixrovo.bulldozair.punchlist.tags

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

/**
 * The row handles the toggle, not the checkbox: onValueChange drops the new value and calls
 * onClick, so the caller must flip isSelected itself. Role.Checkbox lets accessibility services
 * announce the row as a checkbox.
 */
@Composable
internal fun TagListItem(name: String, locked: Boolean, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .toggleable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                value = isSelected,
                enabled = !locked,
                onValueChange = { onClick() },
                role = Role.Checkbox
            )
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so it is decorative, and it is drawn at 20%
        // opacity.
        Icon(
            painter = painterResource(id = if (locked) R.drawable.ic_baseline_lock_24 else R.drawable.ic_baseline_local_offer_24),
            contentDescription = null,
            modifier = Modifier
                .size(25.dp)
                .alpha(0.2f),
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Weight 1 takes the width left over by the icon, spacer and checkbox, which pushes the
        // checkbox to the row's end.
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            color = colorResource(id = R.color.dark_gray)
        )
        // With onCheckedChange null the checkbox only displays state, so taps fall through to the
        // toggleable row. The colour passed is the checked colour: vert while selected, gray
        // otherwise.
        Checkbox(
            checked = isSelected,
            onCheckedChange = null,
            enabled = !locked,
            colors = CheckboxDefaults.colors(colorResource(id = if (isSelected) R.color.vert else R.color.gray))
        )
    }
}

/**
 * Tapping does nothing while locked, because clickable is disabled.
 */
@Composable
internal fun AddTagItem(locked: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(enabled = !locked, onClick = onClick)
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = if (locked) R.drawable.ic_baseline_lock_24 else R.drawable.add),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = colorResource(id = R.color.violet)
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource(id = R.string.list_tag_new),
            fontSize = 15.sp,
            color = colorResource(id = R.color.violet)
        )
    }
    // The 64dp spacer is emitted after the row, in the caller's layout, so it adds blank space
    // below the add row.
    Spacer(modifier = Modifier.height(64.dp))
}
