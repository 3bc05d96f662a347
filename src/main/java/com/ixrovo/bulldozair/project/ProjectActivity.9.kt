package com.ixrovo.bulldozair.project

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.utils.Utils

class ProjectActivity :
    BaseActivity(),
    ProjectFilterFragment.ProjectsFiltersFragmentListener,
    FileDeletionServiceResultReceiver.AppReceiver,
    GeolocationFragment.FormGeolocationFragmentListener {

    @Composable
    private fun ProjectDateItem(
        onClick: () -> Unit = {},
        @StringRes titleRes: Int = R.string.project_details_start_date,
        date: Long? = null,
        onRemove: () -> Unit = {}
    ) {
        // One gray is shared by the icon, both texts and the button tint.
        val contentColor = Color.Gray
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                )
                .then(if (date == null) {
                    // When a date is set, the remove IconButton sets the row height. Without it,
                    // this padding keeps the row from shrinking to the height of the text.
                    Modifier.padding(vertical = 12.dp)
                } else {
                    Modifier
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_date_range_24),
                contentDescription = null,
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f lets the title take the leftover width, which pushes the date and button
            // to the end.
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier.weight(1f),
                color = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = date?.let {
                    // LocalContext can be read here because let is inline, so this still runs in
                    // the composable scope. With no date, the placeholder string is shown instead.
                    Utils.getLocaleFormattedDateFromEpochTime(
                        LocalContext.current,
                        it,
                        true
                    )
                } ?: stringResource(R.string.date_placeholder),
                color = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The remove button appears only when there is a date to clear, so onRemove never
            // fires on an empty item.
            if (date != null) {
                IconButton(
                    onClick = onRemove,
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = contentColor
                    )
                ) {
                    Icon(
                        imageVector = Icons.Default.HighlightOff,
                        contentDescription = null
                    )
                }
            }
        }
    }

    enum class ToolbarMode {
        DEFAULT,
        SELECTED,
    }

    companion object {
        private const val IS_SELECTOR = "IS_SELECTOR"

        /**
         * The extra is always written, so the receiver finds an explicit false by default.
         */
        fun newIntent(context: Context, isSelector: Boolean = false): Intent {
            val intent = Intent(context, ProjectActivity::class.java)
            intent.putExtra(IS_SELECTOR, isSelector)
            return intent
        }
    }
}
