/*
 * Draws one row of a lazy list of participants through ParticipantItem. The participant at the
 * given index supplies the picture, group flag, display name and selected state, and each check
 * change goes to onCheckParticipant with that participant. Whether a divider follows depends on
 * the index within frequentlyUsed.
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

class ParticipantsItemLambda(
    private val items: List<BBParticipant>,
    private val selectedParticipants: List<BBParticipant>,
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val frequentlyUsed: List<BBParticipant>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val participant = items[index]
        // animateItem needs LazyItemScope as receiver, hence with(scope).
        val itemModifier = with(scope) {
            Modifier
                .background(Color.White)
                .animateItem()
        }
        val participantImage = participant.pictureFile?.file
        val isGroup = participant is BBGroup
        // A blank name falls back to the email, or to an empty string when email is null; a name
        // of only spaces counts as blank.
        val participantName = if (participant.name.isBlank()) {
            participant.email ?: ""
        } else {
            participant.name
        }
        val isSelected = selectedParticipants.contains(participant)
        // One lambda per callback and participant pair survives recomposition; the checked value
        // is ignored.
        val onCheckedChange = remember(onCheckParticipant, participant) {
            { _: Boolean -> onCheckParticipant(participant) }
        }
        ParticipantItem(
            modifier = itemModifier,
            participantImage = participantImage,
            isGroup = isGroup,
            participantName = participantName,
            itemChecked = true,
            isInteractive = true,
            isSelected = isSelected,
            onCheckedChange = onCheckedChange
        )
        // With four frequentlyUsed entries, indices 0 to 2 get a divider; an empty list gives -1,
        // so no row gets one.
        if (index < frequentlyUsed.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.White)
                    .padding(start = 70.dp),
                color = colorResource(R.color.grey_light_background)
            )
        }
    }
}
