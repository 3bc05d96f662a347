/*
 * Fills an invitation block's container with one TimelineParticipantItem row per participant,
 * using the add-person and add-group icons, and routes each row's remove click to the caller's
 * callback.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBBlock
import java.util.ArrayList

class ViewHolderBlockInvitation(v: View, listener: ViewHolderBlock.OnListItemClickListener, canEditOrDeleteBlock: (BBBlock) -> Boolean, private val canRemoveParticipant: Boolean) : ViewHolderBlock(v, listener, canEditOrDeleteBlock) {
    private val container: LinearLayout = v.findViewById(R.id.containerInvitationBlock)
    fun addParticipants(context: Context, participants: ArrayList<BBParticipant>, onRemoveButtonClicked: (BBParticipant) -> Unit) {
        // Rows left from an earlier bind are dropped here, so calling again replaces the list
        // instead of appending to it.
        container.removeAllViews()
        for (participant in participants) {
            val tl = TimelineParticipantItem(context)

            if(participant is BBUser) tl.setIcon(R.drawable.ic_person_add_black_24dp)
            else if(participant is BBGroup) tl.setIcon(R.drawable.ic_group_add_black_24dp)

            tl.setName(participant.name)
            tl.showRemoveButton(canRemoveParticipant)
            // The lambda captures this iteration's participant, so each row reports its own entry;
            // the list itself is not changed here.
            tl.setOnRemoveButtonClicked { onRemoveButtonClicked.invoke(participant) }

            container.addView(tl)
        }
    }
}
