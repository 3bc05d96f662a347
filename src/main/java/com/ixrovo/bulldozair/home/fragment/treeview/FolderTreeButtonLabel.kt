/*
 * Supplies the text for the dialog's confirm button. It shows the validate string during task-flow
 * folder selection and the move string otherwise; the RowScope argument is not read.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

internal class FolderTreeButtonLabel(
    private val isTaskFlowFolderSelection: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(if (isTaskFlowFolderSelection) R.string.validate else R.string.tools_move),
        )
    }
}
