/*
 * Renders a modal participant picker in Jetpack Compose: a header, an optional search bar, a
 * scrollable checkable list of participants and groups, and a bottom row of action buttons.
 * ParticipantsScreen keeps no state of its own. The caller supplies the list, the loading flag and
 * the query, and hears about user actions only through the lambdas it passes in. Each row is drawn
 * by CheckableParticipantItem, which shows the state returned by the caller's getNextCheckState
 * and hands that same state back through onChecked when tapped, so the caller owns all check
 * logic. The list shares one centered area with the loading, empty and visibility messages.
 */
package com.ixrovo.bulldozair.timeline.fragment.team

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant

import java.io.File

/**
 * With the defaults this renders an empty, non-loading screen that shows the no-participants state
 * and a validate button, because participants is empty and showPrimaryButton is true.
 */
@Composable
fun ParticipantsScreen(
    modifier: Modifier = Modifier,
    @StringRes title: Int = R.string.team,
    onBack: () -> Unit = {},
    showSearch: Boolean = false,
    searchQuery: String = "",
    onSearchQueryChange: (String) -> Unit = {},
    onSearchAction: () -> Unit = {},
    isLoading: Boolean = false,
    showList: Boolean = true,
    participants: List<BBParticipant> = emptyList(),
    unselectableParticipants: List<BBParticipant> = emptyList(),
    removedFromProject: List<BBParticipant> = emptyList(),
    getNextCheckState: (BBParticipant) -> ToggleableState = { ToggleableState.Off },
    onChecked: (BBParticipant, ToggleableState) -> Unit = { _, _ -> },
    showSetPublicButton: Boolean = false,
    @DrawableRes setPublicIcon: Int = R.drawable.ic_baseline_visibility_24,
    @StringRes setPublicText: Int = R.string.dialog_options_set_public,
    onSetPublic: () -> Unit = {},
    showPrimaryButton: Boolean = true,
    onPrimaryClick: () -> Unit = {},
    showVisibilityInfo: Boolean = false,
    visibleToAllParticipants: Boolean = false
) {
    val shape = RoundedCornerShape(8.dp)

    // The empty clickable makes the panel consume taps, so clicks inside it do not fall through to
    // what lies beneath. Clip comes before clickable and background, so the ripple and the fill
    // stay inside the rounded corners.
    Column(
        modifier = modifier
            .clip(shape)
            .clickable {}
            .background(colorResource(R.color.grey_blue))
    ) {
        ModalFragmentHeader(
            iconRes = R.drawable.ic_baseline_group_24,
            titleRes = title,
            onClose = onBack
        )

        Column {
            if(showSearch) {
                SearchBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    query = searchQuery,
                    onQueryChange = onSearchQueryChange,
                    onSearch = onSearchAction
                )
            }

            // weight(1f) gives this box the height left after the search bar and the button row
            // are measured, so the buttons stay at the bottom while the list scrolls inside the
            // box.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The list needs all three conditions. With showList false and a non-empty list,
                // this area shows at most the visibility text, because the empty state below
                // checks only isEmpty.
                if (!isLoading && participants.isNotEmpty() && showList) {
                    LazyColumn(
                        modifier = Modifier.background(Color.White)
                    ) {
                        // Keys come from guid, and animateItem uses them to animate inserts,
                        // removals and moves. LazyColumn requires keys to be unique, so two
                        // participants with the same guid in one list fail at runtime.
                        itemsIndexed(
                            items = participants,
                            key = { _, participant -> participant.guid }
                        ) { index, participant ->
                            val modifier = Modifier.animateItem()
                            // A null pictureFile gives a null file, which ParticipantItem receives
                            // as participantImage.
                            val file = participant.pictureFile?.file
                            // Groups are detected by runtime type, so any BBGroup in the list is
                            // passed with isGroup set.
                            val isGroup = participant is BBGroup

                            // A blank name such as "  " falls back to the email, and to an empty
                            // string when email is also null.
                            val participantName =
                                participant.name.ifBlank { participant.email ?: "" }

                            val participantNameAnnotated = buildAnnotatedString {
                                append(participantName)

                                // Membership uses BBParticipant equality with a linear scan of
                                // removedFromProject for every row. A match appends the localized
                                // removed-from-project label in parentheses inside a violet span.
                                if (participant in removedFromProject) {
                                    withStyle(SpanStyle(color = colorResource(R.color.violet))) {
                                        append(" (${stringResource(R.string.removed_from_project)})")
                                    }
                                }
                            }

                            // The returned value is the state the row displays, not a toggled one.
                            // It is computed on every composition of the row, so the caller's
                            // function should be cheap and free of side effects.
                            val state = getNextCheckState(participant)

                            // onChecked receives the state that CheckableParticipantItem reports
                            // back, which is the same state passed in here. The uncheckable flag
                            // is another equality lookup, this time in unselectableParticipants.
                            CheckableParticipantItem(
                                modifier = modifier,
                                file = file,
                                isGroup = isGroup,
                                string = participantNameAnnotated,
                                state = state,
                                onStateChange = { newState ->
                                    onChecked(participant, newState)
                                },
                                uncheckable = participant in unselectableParticipants
                            )

                            // Dividers go only between rows. With 3 participants, the rows at
                            // indices 0 and 1 get one and the row at index 2 does not.
                            if (index < participants.size - 1) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(start = 70.dp),
                                    color = colorResource(R.color.ultra_light_grey),
                                )
                            }
                        }
                    }
                }

                // Text appears only when both flags are true. Later Box children draw over earlier
                // ones, so when the list is also present the text sits centered on top of it.
                if(showVisibilityInfo) {
                    if(visibleToAllParticipants) {
                        Text(
                            text = stringResource(R.string.fragment_team_this_task_is_visible_to_every_project_participants),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(16.dp),
                            color = Color.Gray,
                            textAlign = TextAlign.Center,
                            fontSize = 15.sp
                        )
                    }
                }

                // Unlike the list, this check ignores showList, so an empty list shows the empty
                // state even when showList is false.
                if (!isLoading && participants.isEmpty()) {
                    EmptyState(
                        modifier = Modifier.align(Alignment.Center),
                        drawable = R.drawable.ic_baseline_groups_24,
                        text = R.string.no_participants_available
                    )
                }

                // While loading, only the spinner can appear besides the visibility text, because
                // the list and the empty state both require isLoading to be false.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = colorResource(R.color.vert)
                    )
                }
            }

            // The outlined button wraps its content, while the primary button's weight(1f) takes
            // the rest of the row. When the primary button is shown alone, it fills the full
            // width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if(showSetPublicButton) {
                    OutlinedButton(
                        onClick = onSetPublic,
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(R.color.gray)
                        ),
                        border = BorderStroke(1.dp, colorResource(R.color.gray)),
                        contentPadding = PaddingValues(horizontal = 12.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(setPublicIcon),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(setPublicText),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                if (showPrimaryButton) {
                    Button(
                        onClick = onPrimaryClick,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.violet))
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(stringResource(R.string.fragment_team_validate))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one participant row and maps the tri-state value onto a boolean toggle that covers the
 * whole row.
 */
@Composable
private fun CheckableParticipantItem(
    modifier: Modifier = Modifier,
    file: File? = null,
    isGroup: Boolean = false,
    string: AnnotatedString = AnnotatedString(""),
    state: ToggleableState = ToggleableState.Off,
    onStateChange: (ToggleableState) -> Unit = {},
    uncheckable: Boolean = false
) {
    // Only On counts as checked. Indeterminate and Off both give false, so the row's toggle
    // semantics report a partial state as unchecked.
    val checked = state == ToggleableState.On

    // Remembered so the same interaction source survives recompositions and the ripple keeps
    // tracking the current press.
    val interactionSource = remember { MutableInteractionSource() }

    // The row, not the checkbox, receives taps. onValueChange ignores the new boolean and passes
    // back the state the row was given: tapping an Indeterminate row calls
    // onStateChange(Indeterminate), leaving the next state to the caller.
    ParticipantItem(
        modifier = modifier
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = !uncheckable,
                role = Role.Checkbox,
                onValueChange = { onStateChange(state) }
            ),
        participantImage = file,
        isGroup = isGroup,
        participantName = string.text,
        checkbox = {
            if (!uncheckable) {
                // onClick is null, so the checkbox only displays the state and does not compete
                // with the row's toggleable. Role.Checkbox on the row carries the checkbox
                // semantics instead.
                TriStateCheckbox(
                    state = state,
                    onClick = null,
                    colors = CheckboxDefaults.colors(
                        checkedColor = when (state) {
                            // Material3 also uses checkedColor to fill the indeterminate box, so
                            // this branch draws On in vert and Indeterminate in gray.
                            ToggleableState.On -> colorResource(R.color.vert)
                            else -> colorResource(R.color.gray)
                        }
                    )
                )
            } else {
                // For unselectable participants this icon replaces the checkbox, and the row's
                // toggleable is disabled, so taps do not reach onStateChange or onChecked.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = colorResource(R.color.violet)
                )
            }
        }
    )
}
