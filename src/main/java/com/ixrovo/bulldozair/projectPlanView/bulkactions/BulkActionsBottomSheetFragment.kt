/*
 * Shows a Compose-built bottom sheet listing five bulk actions for a project plan and forwards
 * each tap to the host. The host creates the sheet with newInstance and then assigns the callback
 * properties it wants. onCreateView builds a ComposeView whose content is the private screen
 * composable. Every row wrapper first runs the matching host callback, if one is set, and then
 * dismisses the sheet. A callback left null still closes the sheet on tap.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.BottomSheetItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseBottomSheetDialogFragment

class BulkActionsBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Callbacks the host assigns after creation; a null value means the matching row only closes
     * the sheet.
     */
    var onDueDateButtonClicked: (() -> Unit)? = null
    var onSetPublicButtonClicked: (() -> Unit)? = null
    var onSetPrivateButtonClicked: (() -> Unit)? = null
    var onInvitationButtonClicked: (() -> Unit)? = null
    var onArchiveButtonClicked: (() -> Unit)? = null

    companion object {
        /**
         * Takes no arguments and puts nothing in a Bundle, so the callbacks must be set on the
         * returned instance.
         */
        fun newInstance() = BulkActionsBottomSheetFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a ComposeView built in code instead of inflating an XML layout.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // These wrappers read the fragment properties at click time, so a callback
                // assigned after the view exists is still used. The host's action runs before
                // dismiss().
                BulkActionsBottomSheetScreen(
                    onDueDateButtonClicked = {
                        onDueDateButtonClicked?.invoke()
                        dismiss()
                    },
                    onSetPublicButtonClicked = {
                        onSetPublicButtonClicked?.invoke()
                        dismiss()
                    },
                    onSetPrivateButtonClicked = {
                        onSetPrivateButtonClicked?.invoke()
                        dismiss()
                    },
                    onInvitationButtonClicked = {
                        onInvitationButtonClicked?.invoke()
                        dismiss()
                    },
                    onArchiveButtonClicked = {
                        onArchiveButtonClicked?.invoke()
                        dismiss()
                    }
                )
            }
        }
    }

    /**
     * The default empty lambdas let the composable be called without any handlers, for example
     * from a preview.
     */
    @Composable
    private fun BulkActionsBottomSheetScreen(
        onDueDateButtonClicked: () -> Unit = {},
        onSetPublicButtonClicked: () -> Unit = {},
        onSetPrivateButtonClicked: () -> Unit = {},
        onInvitationButtonClicked: () -> Unit = {},
        onArchiveButtonClicked: () -> Unit = {}
    ) {
        // Only the top corners are rounded (8dp) and the bottom corners are square. The white
        // background is drawn inside the clipped shape.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A gray, padded header labelling the list of actions.
            Text(
                text = stringResource(R.string.dialog_options_actions),
                color = Color.Gray,
                modifier = Modifier.padding(16.dp)
            )

            // Rows appear top to bottom in call order. Each row gets a drawable id, a string id
            // and its click handler.
            BottomSheetItem(
                icon = R.drawable.ic_baseline_date_range_24,
                label = R.string.fragment_due_date_title,
                onClick = onDueDateButtonClicked
            )

            BottomSheetItem(
                icon = R.drawable.ic_baseline_visibility_24,
                label = R.string.dialog_options_set_public,
                onClick = onSetPublicButtonClicked
            )

            BottomSheetItem(
                icon = R.drawable.ic_baseline_visibility_off_24,
                label = R.string.dialog_options_set_private,
                onClick = onSetPrivateButtonClicked
            )

            // This row reuses the same visibility icon as the Set public row, with only the label
            // differing.
            BottomSheetItem(
                icon = R.drawable.ic_baseline_visibility_24,
                label = R.string.invitation_sharing,
                onClick = onInvitationButtonClicked
            )

            BottomSheetItem(
                icon = R.drawable.ic_archive_white_24dp,
                label = R.string.project_sync_archive,
                onClick = onArchiveButtonClicked
            )

            // Adds 16dp of empty space below the last row.
            Spacer(Modifier.height(16.dp))
        }
    }
}
