/*
 * Shows the expired_logout string as a Text; being a RowScope extension, it can only be called
 * inside a Row.
 */
package com.ixrovo.bulldozair.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

@Composable
fun RowScope.ExpiredLogoutText() {
    Text(
        text = stringResource(R.string.expired_logout)
    )
}
