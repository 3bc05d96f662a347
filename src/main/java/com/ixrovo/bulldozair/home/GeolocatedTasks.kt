/*
 * Fixed full-width row that opens the geolocated notes: a violet location icon and a localised
 * label, with the whole padded row clickable.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

@Composable
fun GeolocatedTasks(onClick: () -> Unit) {
    // clickable comes before padding, so taps on the padding also reach onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and read the label
        // beside it.
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = null,
            tint = colorResource(R.color.violet),
            modifier = Modifier.size(40.dp)
        )
        Spacer(Modifier.width(16.dp))
        // The label comes from the geolocated_notes string resource, so it follows the device
        // language.
        Text(text = stringResource(R.string.geolocated_notes))
    }
}
