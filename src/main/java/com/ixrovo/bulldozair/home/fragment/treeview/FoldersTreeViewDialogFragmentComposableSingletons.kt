package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

// Label of the folders tree dialog's cancel TextButton
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel)
    )
}

// Label of the folders tree dialog's clear TextButton
internal val clearButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.punchlist_clear),
    )
}
