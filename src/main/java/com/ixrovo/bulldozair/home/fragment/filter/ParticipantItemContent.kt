/*
 * Draws one row of a lazy participant list from the item at index i. It shows that participant
 * through ParticipantItem and marks it selected when its guid is in selectedParticipants. A check
 * toggle is passed to onCheckParticipant with the participant itself, so the caller decides how
 * the selection changes. A divider follows the row based on the size of participants, not items.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant

class ParticipantItemContent(
    private val items: List<Any>,
    private val selectedParticipants: List<String>,
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val participants: List<Any>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
            // The cast throws if the item at i is not a BBParticipant.
            val participant = items[i] as BBParticipant

            ParticipantItem(
                modifier = with(scope) { Modifier.animateItem() },
                participantImage = participant.pictureFile?.file,
                isGroup = participant is BBGroup,
                participantName = participant.name.ifBlank {
                    participant.email.orEmpty()
                },
                itemChecked = true,
                isInteractive = true,
                isSelected = selectedParticipants.contains(participant.guid),
                onCheckedChange = remember(onCheckParticipant, participant) {
                    { _: Boolean -> onCheckParticipant(participant) }
                }
            )

            // No divider after the last participant
            if (i < participants.size - 1) {
                // With three participants, rows 0 and 1 get a divider and row 2 does not.
                HorizontalDivider(
                    modifier = Modifier.padding(start = 60.dp),
                    color = colorResource(
                        id = R.color.grey_light_background
                    )
                )
            }
        }
    }
