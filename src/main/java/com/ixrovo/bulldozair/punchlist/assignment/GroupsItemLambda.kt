/*
 * Draws one row of a lazy list of groups as a ParticipantItem marked as a group. The group at the
 * given index supplies the picture, name and selected state, and every check change goes to
 * onCheckParticipant with that group.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant

class GroupsItemLambda(
    private val items: List<BBGroup>,
    private val selectedParticipants: List<BBParticipant>,
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val groups: List<BBGroup>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val group = items[index]
        // animateItem is only reachable with LazyItemScope as receiver, so the modifier is built
        // inside with(scope).
        val itemModifier = with(scope) {
            Modifier
                .background(Color.White)
                .animateItem()
        }

        val isSelected = selectedParticipants.contains(group)
        // Keyed on the callback and the group so recompositions reuse one lambda; the Boolean is
        // ignored, so checking and unchecking both call onCheckParticipant.
        val onCheckedChange = remember(onCheckParticipant, group) {
            { _: Boolean -> onCheckParticipant(group) }
        }
        ParticipantItem(
            modifier = itemModifier,
            participantImage = group.pictureFile?.file,
            isGroup = true,
            participantName = group.name,
            itemChecked = true,
            isInteractive = true,
            isSelected = isSelected,
            onCheckedChange = onCheckedChange
        )

        // The count comes from groups, not items: with three groups, rows 0 and 1 get a divider
        // and row 2 does not.
        if (index < groups.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.White)
                    .padding(start = 70.dp),
                color = colorResource(R.color.grey_light_background)
            )
        }
    }
}
