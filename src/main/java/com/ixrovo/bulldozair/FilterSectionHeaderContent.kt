/*
 * Draws one header row for a collapsible filter section: a faded leading icon, a label, an
 * optional count pill and a chevron that turns to show whether the section is open. The caller
 * passes resource IDs, the active filter count and the open state. The row keeps no state of its
 * own except the chevron's animated angle, which follows `opened` on each recomposition.
 */
package com.ixrovo.bulldozair

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FilterSectionHeaderContent(
    @DrawableRes drawableRes: Int,
    @StringRes textRes: Int,
    filterCount: Int,
    opened: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 16dp gaps sit on both sides of the leading icon.
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            painter = painterResource(id = drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(25.dp)
                .alpha(0.3f),
            tint = Color.Gray
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the label all the width left after the fixed items, which pushes the
        // pill and chevron to the trailing edge.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = colorResource(R.color.dark_gray),
            fontSize = 16.sp
        )

        // The pill appears only for a positive count, so a count of zero or below shows nothing.
        if (filterCount > 0) {
            NotificationPill(number = filterCount)
        }

        // Chevron points up when opened, down when closed
        val rotationAngle by animateFloatAsState(
            targetValue = if (opened) -90f else 90f,
            label = "rotation"
        )
        // The caller's modifier goes on this chevron, not on the Row, ahead of its padding and
        // rotation. graphicsLayer rotates it at draw time, so layout size stays the same. When
        // `opened` flips, the angle animates through 180 degrees between 90 and -90.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
            contentDescription = null,
            modifier = modifier
                .padding(12.dp)
                .graphicsLayer { rotationZ = rotationAngle },
            tint = Color.Gray
        )
    }
}
