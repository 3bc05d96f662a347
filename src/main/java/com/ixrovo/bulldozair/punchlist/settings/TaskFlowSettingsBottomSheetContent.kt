/*
 * Builds the task-flow settings sheet as one Compose column and wires each row to callbacks
 * supplied by the caller. Data moves one way: the constructor takes the current values (switch
 * flags, subtitles, sharing index, auto mode), the rows draw them, and user actions go back out
 * through the lambdas. Nothing here keeps a selection of its own, so a change only shows once the
 * caller passes new values and the content recomposes. The take-photo and fill-form rows also
 * register as steps 0 and 1 of a showcase sequence, and both steps share the same
 * SequenceShowcaseState and completion callback.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEachIndexed
import com.ixrovo.bulldozair.R
import com.ixnotix.showcase.sequence.SequenceShowcaseScope
import com.ixnotix.showcase.sequence.SequenceShowcaseState
import com.ixnotix.showcaseview.BackgroundAlpha

/**
 * Holds every value and callback the sheet needs. Constructing it draws nothing; the fields are
 * only read while invoke composes. Every switch shows its matching *Checked flag exactly as
 * passed, and every arrow or row tap only calls the matching lambda, leaving the new value to the
 * caller.
 */
internal class TaskFlowSettingsBottomSheetContent(
    val modifier: Modifier,
    val onResetButtonClick: () -> Unit,
    val isResetButtonEnabled: Boolean,
    val takePhotoChecked: Boolean,
    val onTakePhotoCheck: (Boolean) -> Unit,
    val onDueDateClick: () -> Unit,
    val onDefaultFolderClick: () -> Unit,
    val openTaskChecked: Boolean,
    val onOpenTaskCheck: (Boolean) -> Unit,
    val fragment: PunchListSettingsFragment,
    val sequenceShowcaseState: SequenceShowcaseState,
    val onShowCaseCompleted: () -> Unit,
    val formChecked: Boolean,
    val onFormCheck: (Boolean) -> Unit,
    val onFormClick: () -> Unit,
    val formSubtitle: String,
    private val sharingTypeSubtitle: String,
    private val showSharedOption: Boolean,
    private val currentSharingType: Int,
    private val disableAllOptions: Boolean,
    private val onSharingTypeSelect: (Int) -> Unit,
    private val assigneesChecked: Boolean,
    private val onAssigneesCheck: (Boolean) -> Unit,
    private val onAssigneesClick: () -> Unit,
    private val assigneesSubtitle: String,
    private val dueDateSubtitle: String,
    private val defaultFolderSubtitle: String,
    private val tagsChecked: Boolean,
    private val onTagsCheck: (Boolean) -> Unit,
    val onTagsClick: () -> Unit,
    val tagsSubtitle: String,
    private val auto: Boolean,
    private val onGeolocationClick: () -> Unit,
    private val onAutoClick: () -> Unit,
    private val geolocationSubtitle: String,
    private val titleChecked: Boolean,
    private val onTitleCheck: (Boolean) -> Unit,
    private val onTitleClick: () -> Unit,
    private val titleSubtitle: String
) {

    // This is a member extension, so it can only be called where a SequenceShowcaseScope is the
    // receiver. That scope provides sequenceShowcaseTarget, which the first two rows use to join
    // the showcase sequence.
    @Composable
    operator fun SequenceShowcaseScope.invoke() {
        // Items stack from the top and start-align by default; single items opt into centring with
        // align(Alignment.CenterHorizontally).
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A short, thick, rounded bar centred at the top of the sheet: 70dp wide and 5dp
            // thick, clipped to 8dp corners, with 8dp above and 4dp below.
            HorizontalDivider(
                modifier = Modifier
                    .width(70.dp)
                    .padding(top = 8.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.CenterHorizontally),
                thickness = 5.dp

            )

            // Resets are only possible while isResetButtonEnabled is true. When it is false the
            // label turns gray and taps are ignored; when enabled the label uses the violet
            // resource colour.
            TextButton(
                onClick = onResetButtonClick,
                modifier = Modifier.padding(start = 8.dp),
                enabled = isResetButtonEnabled,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = colorResource(id = R.color.violet),
                    disabledContentColor = Color.Gray
                )
            ) {
                Text(text = stringResource(id = R.string.reset_settings))
            }

            // A light divider separates the reset action from the settings list below it.
            HorizontalDivider(color = colorResource(id = R.color.grey_light))

            Spacer(modifier = Modifier.height(8.dp))

            // A centred, medium-weight description sits above the rows.
            Text(
                text = stringResource(id = R.string.fragment_punchlist_settings_description),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )

            // The whole row is one toggleable area with Role.Switch, so a tap anywhere flips the
            // value and accessibility services see the row as a single switch. Indication is null,
            // so no ripple is drawn. Because toggleable sits before padding, the horizontal 16dp
            // padding is part of the tappable area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(
                        role = Role.Switch,
                        value = takePhotoChecked,
                        interactionSource = null,
                        indication = null,
                        onValueChange = { onTakePhotoCheck(it) }
                    )
                    .padding(horizontal = 16.dp)
                    .sequenceShowcaseTarget(index = 0, backgroundAlpha = BackgroundAlpha.Dark, content = {
                        TakePhotoShowcaseSlot(fragment,
                            sequenceShowcaseState = sequenceShowcaseState,
                            onShowCaseCompleted = { onShowCaseCompleted() })
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ToggleLeading draws the icon and label; weight(1f) lets it take all width left
                // after the switch.
                fragment.ToggleLeading(
                    modifier = Modifier.weight(1f),
                    iconId = R.drawable.ic_baseline_camera_alt_24,
                    textId = R.string.fragment_punchlist_settings_take_photo
                )

                // onCheckedChange is null, so the Switch is display-only and does not take taps
                // away from the row's toggleable. Its state is whatever takePhotoChecked says.
                Switch(
                    checked = takePhotoChecked,
                    onCheckedChange = null,
                    colors = SwitchDefaults.colors(
                        checkedTrackColor = colorResource(id = R.color.indigo)
                    )
                )
            }

            // Unlike the take-photo row, this outer row is not toggleable. Only the inner row
            // flips the switch, so tapping the arrow button opens the form setting without
            // changing the flag. The whole row is showcase step 1.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp)
                    .sequenceShowcaseTarget(index = 1, backgroundAlpha = BackgroundAlpha.Dark, content = {
                        FillFormShowcaseSlot(fragment,
                            sequenceShowcaseState = sequenceShowcaseState,
                            onShowCaseCompleted = { onShowCaseCompleted() })
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the inner toggle area all width left after the divider, spacer
                // and arrow button, so taps in that area report the inverse of formChecked through
                // onFormCheck.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .toggleable(
                            role = Role.Switch,
                            value = formChecked,
                            interactionSource = null,
                            indication = null,
                            onValueChange = { onFormCheck(it) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The subtitle line shows formSubtitle as passed in; it is not derived from
                    // formChecked.
                    fragment.ToggleLeading(
                        modifier = Modifier.weight(1f),
                        iconId = R.drawable.baseline_assignment_black_24,
                        textId = R.string.fragment_punchlist_settings_fill_in_a_form_after_positioning_the_task,
                        subtitle = formSubtitle
                    )

                    Switch(
                        checked = formChecked,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = colorResource(id = R.color.indigo)
                        )
                    )
                    // The 8dp gap is inside the toggle area, so taps just right of the switch
                    // still toggle.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // The 32dp divider visually separates the toggle area from the arrow button.
                VerticalDivider(
                    modifier = Modifier.height(32.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow button's tap goes only to onFormClick, separate from the toggle.
                IconButton(
                    onClick = onFormClick,
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                        tint = colorResource(id = R.color.darkThemeColor)
                    )
                }
            }
            // The sharing-type block is a header row followed by a centred segmented control, laid
            // out vertically rather than as a single row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // No modifier is passed here, so the header keeps ToggleLeading's own default
                // sizing.
                fragment.ToggleLeading(
                    iconId = R.drawable.ic_baseline_visibility_24,
                    textId = R.string.sharing_type,
                    subtitle = sharingTypeSubtitle
                )
                // Each segment's position in this list is the value exchanged with the caller: 0
                // is public, 1 private and 2 shared. When showSharedOption is false only indexes 0
                // and 1 exist, so a currentSharingType of 2 leaves no segment marked as selected.
                val options = if (showSharedOption) {
                    listOf(
                        stringResource(id = R.string.task_public),
                        stringResource(id = R.string.task_private),
                        stringResource(id = R.string.task_shared)
                    )
                } else {
                    listOf(
                        stringResource(id = R.string.task_public),
                        stringResource(id = R.string.task_private)
                    )
                }
                // SingleChoiceSegmentedButtonRow groups the segments for single-choice semantics;
                // selection itself still comes only from currentSharingType.
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    // For each option, selected is true only when its index equals
                    // currentSharingType, and a tap sends that index to onSharingTypeSelect.
                    // itemShape rounds only the outer corners: with three options, index 0 gets
                    // the start corners, index 2 the end corners and index 1 none. The tap is
                    // attached whatever disableAllOptions is; that flag only feeds
                    // getSegmentedButtonColors. The empty icon slot keeps the usual check mark
                    // from showing.
                    options.fastForEachIndexed { index, option ->
                        SegmentedButton(
                            selected = index == currentSharingType,
                            shape = SegmentedButtonDefaults.itemShape(
                                index = index,
                                count = options.size,
                                baseShape = RoundedCornerShape(8.dp)
                            ),
                            onClick = { onSharingTypeSelect(index) },
                            label = { Text(text = option) },
                            icon = {},
                            colors = getSegmentedButtonColors(disableAllOptions = disableAllOptions)
                        )
                    }
                }
            }

            // The assignees row follows the form row's layout: a toggle area on the left, then a
            // divider, then a separate arrow button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taps in this weighted area report the inverse of assigneesChecked through
                // onAssigneesCheck; there is no ripple because indication is null.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .toggleable(
                            role = Role.Switch,
                            value = assigneesChecked,
                            interactionSource = null,
                            indication = null,
                            onValueChange = { onAssigneesCheck(it) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    fragment.ToggleLeading(
                        modifier = Modifier.weight(1f),
                        iconId = R.drawable.ic_person_add_black_24dp,
                        textId = R.string.fragment_punchlist_settings_assignees,
                        subtitle = assigneesSubtitle
                    )

                    // This switch is display-only, so the row's toggleable handles the tap
                    // instead.
                    Switch(
                        checked = assigneesChecked,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = colorResource(id = R.color.indigo)
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                VerticalDivider(
                    modifier = Modifier.height(32.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow button's tap goes only to onAssigneesClick.
                IconButton(
                    onClick = onAssigneesClick,
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                        tint = colorResource(id = R.color.darkThemeColor)
                    )
                }
            }
            // The due-date row has no switch. The whole row is clickable with a ripple and calls
            // onDueDateClick. The interaction source is remembered so it survives recomposition
            // instead of being recreated on every pass.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onDueDateClick
                    )
                    .padding(start = 16.dp, end = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The current due-date value comes only from dueDateSubtitle.
                fragment.ToggleLeading(
                    modifier = Modifier.weight(1f),
                    iconId = R.drawable.ic_baseline_date_range_24,
                    textId = R.string.fragment_punchlist_settings_due_date,
                    subtitle = dueDateSubtitle
                )

                // This arrow is plain decoration inside the clickable row, not a separate button,
                // and it has no content description.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp),
                    tint = colorResource(id = R.color.darkThemeColor),
                )
            }

            // The default-folder row uses the same clickable pattern as due date; taps go to
            // onDefaultFolderClick, and the subtitle is shown as passed in.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onDefaultFolderClick
                    )
                    .padding(start = 16.dp, end = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                fragment.ToggleLeading(
                    modifier = Modifier.weight(1f),
                    iconId = R.drawable.ic_baseline_folder_open_24,
                    textId = R.string.fragment_punchlist_settings_default_folder,
                    subtitle = defaultFolderSubtitle
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp),
                    tint = colorResource(id = R.color.darkThemeColor)
                )
            }

            // The default-tags row uses the toggle-plus-arrow layout. The switch reflects
            // tagsChecked, and the arrow opens detail through onTagsClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taps in the weighted toggle area report the inverse of tagsChecked through
                // onTagsCheck.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .toggleable(
                            role = Role.Switch,
                            value = tagsChecked,
                            interactionSource = null,
                            indication = null,
                            onValueChange = { onTagsCheck(it) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    fragment.ToggleLeading(
                        modifier = Modifier.weight(1f),
                        iconId = R.drawable.ic_baseline_local_offer_24,
                        textId = R.string.fragment_punchlist_settings_default_tags,
                        subtitle = tagsSubtitle
                    )

                    Switch(
                        checked = tagsChecked,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = colorResource(id = R.color.indigo)
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                VerticalDivider(
                    modifier = Modifier.height(32.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow button's tap goes only to onTagsClick.
                IconButton(
                    onClick = onTagsClick
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                        tint = colorResource(id = R.color.darkThemeColor)
                    )
                }
            }
            // The outer row has no start padding because the inner row puts its 16dp start padding
            // after the optional clickable. That way the ripple and tap area cover the left edge
            // too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 0.dp, top = 0.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner row fills all width left over before the Auto button, so the Auto
                // button keeps its natural size at the end.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            // The geolocation can only be picked by hand when auto mode is off
                            if (!auto) {
                                Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = onGeolocationClick
                                )
                            } else {
                                Modifier
                            }
                        )
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    fragment.ToggleLeading(
                        modifier = Modifier.weight(1f),
                        iconId = R.drawable.ic_baseline_public_24,
                        textId = R.string.default_geolocation,
                        subtitle = geolocationSubtitle
                    )

                    // The arrow appears only while auto is off. That matches the row being
                    // clickable only in that mode, so no arrow is shown when a tap would do
                    // nothing.
                    if (!auto) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                            modifier = Modifier.padding(16.dp),
                            tint = colorResource(id = R.color.darkThemeColor)
                        )
                    }
                }
                // The divider and spacer exist only in manual mode; with auto on, the label area
                // runs straight up to the Auto button.
                if (!auto) {
                    VerticalDivider(
                        modifier = Modifier.height(32.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // The Auto button shows its state by swapping colours. When auto is true it has a
                // violet fill, white text and no border. When auto is false it has a white fill,
                // violet text and a 1dp violet border.
                val roundedCornerShape = RoundedCornerShape(8.dp)
                val backgroundColor =
                    if (auto) colorResource(id = R.color.violet) else Color.White
                val contentColor = if (auto) Color.White else colorResource(id = R.color.violet)

                // onAutoClick takes no argument, so the caller decides the new mode from its own
                // state. Zero content padding keeps the button compact next to the label.
                Button(
                    onClick = onAutoClick,
                    shape = roundedCornerShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = backgroundColor,
                        contentColor = contentColor
                    ),
                    border = if (auto) null else BorderStroke(
                        1.dp,
                        colorResource(id = R.color.violet)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = stringResource(id = R.string.auto))
                }
            }

            // The default-title row repeats the toggle-plus-arrow layout. The switch mirrors
            // titleChecked, and the arrow calls onTitleClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taps in the weighted toggle area report the inverse of titleChecked through
                // onTitleCheck.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .toggleable(
                            role = Role.Switch,
                            value = titleChecked,
                            interactionSource = null,
                            indication = null,
                            onValueChange = { onTitleCheck(it) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    fragment.ToggleLeading(
                        modifier = Modifier.weight(1f),
                        iconId = R.drawable.ic_baseline_title_24,
                        textId = R.string.fragment_punchlist_settings_default_title,
                        subtitle = titleSubtitle
                    )

                    Switch(
                        checked = titleChecked,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = colorResource(id = R.color.indigo)
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                VerticalDivider(
                    modifier = Modifier.height(32.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow button's tap goes only to onTitleClick.
                IconButton(
                    onClick = onTitleClick
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                        tint = colorResource(id = R.color.darkThemeColor)
                    )
                }
            }

            // The open-task row works like the take-photo row, with the whole row acting as one
            // switch and no ripple. It is not a showcase target, so the sequence covers only the
            // take-photo and fill-form rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(
                        role = Role.Switch,
                        value = openTaskChecked,
                        interactionSource = null,
                        indication = null,
                        onValueChange = { onOpenTaskCheck(it) }
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                fragment.ToggleLeading(
                    modifier = Modifier.weight(1f),
                    iconId = R.drawable.ic_detail,
                    textId = R.string.fragment_punchlist_settings_show_details
                )

                // The switch mirrors openTaskChecked and is display-only; changes arrive through
                // onOpenTaskCheck from the row.
                Switch(
                    checked = openTaskChecked,
                    onCheckedChange = null,
                    colors = SwitchDefaults.colors(
                        checkedTrackColor = colorResource(id = R.color.indigo)
                    )
                )
            }

            // A 16dp spacer leaves room below the last row at the bottom of the sheet.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
