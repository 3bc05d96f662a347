/*
 * Builds the task-flow settings sheet content from state values and callbacks supplied by the
 * caller, then renders it inside the receiver's showcase sequence scope. The fragment and showcase
 * state are passed through so the sheet can run its intro sequence and report completion via
 * onIntroShowcased. A separate helper derives the segmented button colors and switches the accent
 * to gray when all options are disabled.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixrovo.bulldozair.R
import com.ixnotix.showcase.sequence.SequenceShowcaseScope
import com.ixnotix.showcase.sequence.SequenceShowcaseState

@Composable
internal fun SequenceShowcaseScope.TaskFlowSettingsContent(
    modifier: Modifier,
    fragment: PunchListSettingsFragment,
    segmentedDisabled: Boolean,
    showSharedSegment: Boolean,
    showAssignees: Boolean,
    showTags: Boolean,
    autoGeolocation: Boolean,
    showTitle: Boolean,
    resetButtonEnabled: Boolean,
    takePicture: Boolean,
    defaultFormTitle: String,
    fillForm: Boolean,
    selectedVisibilityIndex: Int,
    folderText: String,
    openTask: Boolean,
    tagText: String,
    geolocationText: String,
    title: String,
    sequenceState: SequenceShowcaseState,
    assigneesText: String,
    visibilityText: String,
    dueDateText: String,
    onReset: () -> Unit,
    onTakePictureChanged: (Boolean) -> Unit,
    onFillFormChanged: (Boolean) -> Unit,
    onSetFormClicked: () -> Unit,
    onVisibilityChanged: (Int) -> Unit,
    onShowAssigneesChanged: (Boolean) -> Unit,
    onSetAssigneeClicked: () -> Unit,
    onSetDueDateClicked: () -> Unit,
    onSetFolderClicked: () -> Unit,
    onShowTagsChanged: (Boolean) -> Unit,
    onSetTagClicked: () -> Unit,
    onSetGeolocationClicked: () -> Unit,
    onAutoGeolocationChanged: () -> Unit,
    onShowTitleChanged: (Boolean) -> Unit,
    onSetTitleClicked: () -> Unit,
    onOpenTaskChanged: (Boolean) -> Unit,
    onIntroShowcased: () -> Unit
) {
    // Arguments are named, so their order is free, but many names differ from the parameters they
    // carry: segmentedDisabled becomes disableAllOptions, selectedVisibilityIndex becomes
    // currentSharingType, autoGeolocation becomes auto and title becomes titleSubtitle. Renaming
    // either side means keeping this mapping in step.
    val content = TaskFlowSettingsBottomSheetContent(
        modifier = modifier,
        onResetButtonClick = onReset,
        isResetButtonEnabled = resetButtonEnabled,
        takePhotoChecked = takePicture,
        onTakePhotoCheck = onTakePictureChanged,
        onDueDateClick = onSetDueDateClicked,
        onDefaultFolderClick = onSetFolderClicked,
        openTaskChecked = openTask,
        onOpenTaskCheck = onOpenTaskChanged,
        fragment = fragment,
        sequenceShowcaseState = sequenceState,
        onShowCaseCompleted = onIntroShowcased,
        formChecked = fillForm,
        onFormCheck = onFillFormChanged,
        onFormClick = onSetFormClicked,
        formSubtitle = defaultFormTitle,
        sharingTypeSubtitle = visibilityText,
        showSharedOption = showSharedSegment,
        currentSharingType = selectedVisibilityIndex,
        disableAllOptions = segmentedDisabled,
        onSharingTypeSelect = onVisibilityChanged,
        assigneesChecked = showAssignees,
        onAssigneesCheck = onShowAssigneesChanged,
        onAssigneesClick = onSetAssigneeClicked,
        assigneesSubtitle = assigneesText,
        dueDateSubtitle = dueDateText,
        defaultFolderSubtitle = folderText,
        tagsChecked = showTags,
        onTagsCheck = onShowTagsChanged,
        onTagsClick = onSetTagClicked,
        tagsSubtitle = tagText,
        auto = autoGeolocation,
        onGeolocationClick = onSetGeolocationClicked,
        onAutoClick = onAutoGeolocationChanged,
        geolocationSubtitle = geolocationText,
        titleChecked = showTitle,
        onTitleCheck = onShowTitleChanged,
        onTitleClick = onSetTitleClicked,
        titleSubtitle = title
    )
    // The built content declares invoke as a member extension on SequenceShowcaseScope, so
    // with(content) brings it into scope and the qualified this calls it on this function's
    // receiver; without with, invoke would not resolve.
    with(content) { this@TaskFlowSettingsContent.invoke() }
}

/**
 * A single accent color drives the active fill and border and the inactive text and border, with
 * white active text and an almost-white inactive fill. For example, with disableAllOptions true
 * the selected segment is gray with white text, and the others are almost-white with gray text and
 * borders.
 */
@Composable
internal fun getSegmentedButtonColors(disableAllOptions: Boolean): SegmentedButtonColors {
    // colorResource is composable, so this helper can only be called from composition.
    val color = if (disableAllOptions) Color.Gray else colorResource(id = R.color.violet)
    return SegmentedButtonDefaults.colors(
        activeContainerColor = color,
        activeContentColor = Color.White,
        activeBorderColor = color,
        inactiveContainerColor = colorResource(id = R.color.almost_white),
        inactiveContentColor = color,
        inactiveBorderColor = color
    )
}
