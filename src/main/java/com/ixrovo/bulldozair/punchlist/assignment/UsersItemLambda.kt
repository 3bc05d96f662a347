/*
 * Draws one user row of a lazy list through ParticipantItem and never flags it as a group. The row
 * shows the user's name or, when that is blank, the email or an empty string. Selection comes from
 * selectedParticipants, and check changes reach onCheckParticipant through a UserCheckListener.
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
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser

class UsersItemLambda(
    private val items: List<BBUser>,
    private val selectedParticipants: List<BBParticipant>,
    private val onCheckParticipant: (BBParticipant) -> Unit,
    private val users: List<BBUser>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val user = items[index]
        // animateItem needs LazyItemScope as receiver, hence with(scope).
        val itemModifier = with(scope) {
            Modifier
                .background(Color.White)
                .animateItem()
        }

        val isSelected = selectedParticipants.contains(user)
        // Remembered per callback and user so the same listener object is handed to
        // ParticipantItem across recompositions.
        val onCheckedChange = remember(onCheckParticipant, user) {
            UserCheckListener(onCheckParticipant, user)
        }
        ParticipantItem(
            modifier = itemModifier,
            participantImage = user.pictureFile?.file,
            isGroup = false,
            participantName = if (user.name.isBlank()) user.email ?: "" else user.name,
            itemChecked = true,
            isInteractive = true,
            isSelected = isSelected,
            onCheckedChange = onCheckedChange
        )

        // The count comes from users: with two users, only row 0 is followed by a divider.
        if (index < users.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.White)
                    .padding(start = 70.dp),
                color = colorResource(R.color.grey_light_background)
            )
        }
    }
}
