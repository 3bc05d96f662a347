/*
 * Compose building blocks for the assignee picker: chips for the current selection, collapsible
 * section headers, one row per participant, and an end spacer. Each header shares a
 * MutableState<Boolean> with its caller, and clicking the header flips it, so the same flag drives
 * whether the section's content is shown. Each row passes the tapped participant to
 * onSelectedAssigneesChange and is marked selected when selectedAssignees contains it. Display
 * names come from one private extension, so chips and rows label a participant the same way.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.CollapsableSectionHeader
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser

/**
 * Uses email when name is blank (empty or only whitespace), and an empty string when email is also
 * null.
 */
private val BBParticipant.displayName: String
    get() = if (name.isBlank()) email ?: "" else name

@Composable
internal fun SelectedAssigneeChips(participants: List<BBParticipant>, onParticipantClose: (BBParticipant) -> Unit) {
    // Every chip is drawn as selected. Tapping one passes its participant to onParticipantClose,
    // so removing it from the selection is up to the caller.
    participants.forEach { participant ->
        InputChip(
            selected = true,
            onClick = { onParticipantClose(participant) },
            label = { Text(text = participant.displayName) },
            trailingIcon = { Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp)) }
        )
    }
}

/**
 * The three public headers differ only in the title resource they pass to AssigneesHeader.
 */
@Composable
internal fun FrequentlyUsedHeader(expanded: MutableState<Boolean>) {
    AssigneesHeader(R.string.fragment_assignment_frequently_used, expanded)
}

@Composable
internal fun GroupsHeader(expanded: MutableState<Boolean>) {
    AssigneesHeader(R.string.fragment_assignment_groups, expanded)
}

@Composable
internal fun PeopleHeader(expanded: MutableState<Boolean>) {
    AssigneesHeader(R.string.fragment_assignment_people, expanded)
}

/**
 * title is a string resource id that is resolved during composition. The click toggles
 * expanded.value, so any composable reading that state updates with the header.
 */
@Composable
private fun AssigneesHeader(title: Int, expanded: MutableState<Boolean>) {
    CollapsableSectionHeader(
        title = stringResource(title),
        contentVisible = expanded.value,
        onTitleClick = { expanded.value = !expanded.value }
    )
}

@Composable
internal fun LazyItemScope.ParticipantRow(
    participant: BBParticipant,
    selectedAssignees: List<BBParticipant>,
    onSelectedAssigneesChange: (BBParticipant) -> Unit
) {
    // Here the group flag depends on the participant's runtime type; GroupRow and UserRow instead
    // fix it from their parameter type.
    AssigneeRow(participant, participant is BBGroup, selectedAssignees, onSelectedAssigneesChange)
}

@Composable
internal fun LazyItemScope.GroupRow(
    group: BBGroup,
    selectedAssignees: List<BBParticipant>,
    onSelectedAssigneesChange: (BBParticipant) -> Unit
) {
    AssigneeRow(group, true, selectedAssignees, onSelectedAssigneesChange)
}

@Composable
internal fun LazyItemScope.UserRow(
    user: BBUser,
    selectedAssignees: List<BBParticipant>,
    onSelectedAssigneesChange: (BBParticipant) -> Unit
) {
    AssigneeRow(user, false, selectedAssignees, onSelectedAssigneesChange)
}

@Composable
private fun LazyItemScope.AssigneeRow(
    participant: BBParticipant,
    isGroup: Boolean,
    selectedAssignees: List<BBParticipant>,
    onSelectedAssigneesChange: (BBParticipant) -> Unit
) {
    // isSelected uses List.contains, so whether a row looks selected depends on BBParticipant
    // equality. itemChecked, isInteractive and isNotLastItem are always true for these rows.
    // animateItem comes from LazyItemScope, which is why every row composable is an extension on
    // it.
    ParticipantItem(
        modifier = Modifier
            .background(Color.White)
            .animateItem(),
        participantImage = participant.pictureFile?.file,
        isGroup = isGroup,
        participantName = participant.displayName,
        itemChecked = true,
        isInteractive = true,
        isSelected = selectedAssignees.contains(participant),
        isNotLastItem = true,
        onCheckedChange = { onSelectedAssigneesChange(participant) }
    )
}

@Composable
internal fun AssigneesFooter() {
    // A fixed 72.dp block of empty space at the end of the list.
    Spacer(modifier = Modifier.height(72.dp))
}
