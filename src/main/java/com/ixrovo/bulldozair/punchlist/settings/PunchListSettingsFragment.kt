/*
 * Shows a Compose settings sheet that edits the punch-list settings of the current project, and
 * saves each change as soon as it is made. The entry point arrives through the fragment arguments
 * and is copied into the view model in onCreate. Each change handler follows the same steps: it
 * updates the view model's display field, changes viewModel.settings, saves, refreshes the reset
 * button and then calls onSettingsChanged so the host can react. Tag, assignee, form, title and
 * geolocation pickers are left to the host through callback fields, while the due date and folder
 * pickers are opened here as child dialogs. onResume reloads the data, and reset deletes this
 * project's stored settings for the current entry point.
 */
package com.ixrovo.bulldozair.punchlist.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment
import com.ixrovo.bulldozair.punchlist.duedate.DueDateFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskFlowShowcased1
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixnotix.showcase.sequence.SequenceShowcase
import com.ixnotix.showcase.sequence.rememberSequenceShowcaseState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects the fragment's dependencies, so it must be attached to a Hilt-enabled activity.
 */
@AndroidEntryPoint
class PunchListSettingsFragment : Hilt_PunchListSettingsFragment() {

    companion object {
        /**
         * Bundle key for the serialized entry point; newInstance writes it and onCreate reads it.
         */
        private const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"

        /**
         * Use this factory rather than the constructor, because onCreate throws when the
         * entry-point argument is missing. Arguments are kept across fragment recreation, so the
         * entry point survives process death and configuration changes.
         */
        fun newInstance(entryPoint: PunchListSettings.EntryPoint) : PunchListSettingsFragment {
            return PunchListSettingsFragment().apply {
                this.arguments = Bundle().apply {
                    putSerializable(ARG_ENTRY_POINT, entryPoint)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so sheet state survives configuration changes but is not shared
     * with the host.
     */
    internal val viewModel: PunchListSettingsViewModel by viewModels()

    /**
     * Set by the host before showing the sheet. A null value means the notification is skipped. It
     * fires after every saved change, on each resume and after a reset.
     */
    var onSettingsChanged: (() -> Unit)? = null
    /**
     * These five callbacks are only forwarded from the sheet; the fragment opens no picker of its
     * own for tags, assignees, forms, title or geolocation.
     */
    var onSetTagClicked: (() -> Unit)? = null
    var onSetAssigneeClicked: (() -> Unit)? = null
    var onSetFormClicked: (() -> Unit)? = null
    var onSetTitleClicked: (() -> Unit)? = null
    var onSetGeolocationClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast turns a missing or absent bundle into null, and the elvis then fails
        // fast with a generic Exception, not a later null dereference.
        viewModel.entryPoint = arguments?.getSerializable(ARG_ENTRY_POINT) as PunchListSettings.EntryPoint?
            ?: throw Exception("EntryPoint is required")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is disposed
            // in onDestroyView rather than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Inside the content, the due-date dialog receives null when the stored dueDate is 0L,
            // so zero means "no due date". The folder dialog falls back to an empty project guid
            // when there is no current project, and its clear action sets settings.folder to null
            // and the label to an empty string.
            setContent {

                // Lifecycle
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so it runs once when the content first enters composition and
                    // not on recomposition.
                    loadPunchListData(this@PunchListSettingsFragment)
                }

                // All values are read from view-model properties, so the sheet recomposes when the
                // view model updates them. The take-picture handler saves and notifies but does
                // not call updateResetButtonState, unlike the other toggles.
                TaskFlowSettingsBottomSheet(
                    resetButtonEnabled = viewModel.resetButtonEnabled,
                    onReset = { reset() },
                    takePicture = viewModel.takePicture,
                    defaultFormTitle = viewModel.defaultFormTitle,
                    fillForm = viewModel.fillForm,
                    visibilityText = viewModel.visibilityText,
                    assigneesText = viewModel.assigneesText,
                    dueDateText = viewModel.dueDateText,
                    folderText = viewModel.folderText,
                    tagText = viewModel.tagText,
                    geolocationText = viewModel.geolocationText,
                    autoGeolocation = viewModel.autoGeolocation,
                    title = viewModel.title,
                    showTitle = viewModel.showTitle,
                    openTask = viewModel.openTask,
                    showAssignees = viewModel.showAssignees,
                    showTags = viewModel.showTags,
                    selectedVisibilityIndex = viewModel.selectedVisibilityIndex,
                    showSharedSegment = viewModel.showSharedSegment,
                    segmentedDisabled = !viewModel.enableSegmentedButtons,
                    showIntroShowCase = viewModel.showIntroShowCase,
                    onIntroShowcased = {
                        sharedPreferences.taskFlowShowcased1 = true
                    },
                    onTakePictureChanged = {
                        viewModel.takePicture = it
                        viewModel.settings.takePhoto = it
                        viewModel.saveSettings()
                        onSettingsChanged?.invoke()
                    },
                    onFillFormChanged = {
                        viewModel.fillForm = it
                        viewModel.settings.form.fillForm = it
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    },
                    onSetFormClicked = {
                        onSetFormClicked?.invoke()
                    },
                    onSetAssigneeClicked = {
                        onSetAssigneeClicked?.invoke()
                    },
                    onSetTagClicked = {
                        onSetTagClicked?.invoke()
                    },
                    onSetGeolocationClicked = {
                        onSetGeolocationClicked?.invoke()
                    },
                    onSetTitleClicked = {
                        onSetTitleClicked?.invoke()
                    },
                    onSetDueDateClicked = {
                        val dialog = DueDateFragment.newInstance(
                            if(viewModel.settings.dueDate != 0L) viewModel.settings.dueDate else null
                        )
                        dialog.onDueDateValidated = {
                            viewModel.setDueDateText(it)
                            viewModel.settings.dueDate = it
                            viewModel.saveSettings()
                            updateResetButtonState()
                            onSettingsChanged?.invoke()
                        }
                        dialog.show(childFragmentManager, "PUNCHLIST_DUE_DATE_FRAGMENT")
                    },
                    onSetFolderClicked = {
                        val folderDialog = FoldersTreeViewDialogFragment.newInstance(
                            Session.currentProject?.guid ?: "",
                            HomeFragment.HOME_FRAGMENT_MODE_NOTES,
                            viewModel.settings.folder,
                            true
                        )
                        folderDialog.onValidateButtonClicked = { folder ->
                            viewModel.folderText = folder.title
                            viewModel.settings.folder = folder.id
                            viewModel.saveSettings()
                            updateResetButtonState()
                            onSettingsChanged?.invoke()
                        }
                        folderDialog.onClearButtonClicked = {
                            viewModel.folderText = ""
                            viewModel.settings.folder = null
                            viewModel.saveSettings()
                            updateResetButtonState()
                            onSettingsChanged?.invoke()
                        }

                        folderDialog.show(childFragmentManager, "FOLDERS_TREE_VIEW_FRAGMENT")
                    },
                    onVisibilityChanged = {
                        when(it) {

                            // Public
                            0 -> {
                                // Index 0 must match the first segment. Each branch stores the
                                // selection, maps it to a Visibility value, saves, and only then
                                // calls updateVisibility. Any index other than 0, 1 or 2 is
                                // ignored.
                                viewModel.setSelectVisibility(0)
                                viewModel.settings.visibility = PunchListSettings.Visibility.PUBLIC
                                viewModel.saveSettings()
                                viewModel.updateVisibility()
                                updateResetButtonState()
                                onSettingsChanged?.invoke()
                            }

                            // Private
                            1 -> {
                                // Index 1 corresponds to PRIVATE, the second segment.
                                viewModel.setSelectVisibility(1)
                                viewModel.settings.visibility = PunchListSettings.Visibility.PRIVATE
                                viewModel.saveSettings()
                                viewModel.updateVisibility()
                                updateResetButtonState()
                                onSettingsChanged?.invoke()
                            }

                            // Project task default sharing
                            2 -> {
                                // Index 2 corresponds to the project's default sharing, a segment
                                // whose display depends on showSharedSegment.
                                viewModel.setSelectVisibility(2)
                                viewModel.settings.visibility = PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING
                                viewModel.saveSettings()
                                viewModel.updateVisibility()
                                updateResetButtonState()
                                onSettingsChanged?.invoke()
                            }
                        }
                    },
                    onShowTitleChanged = {
                        viewModel.showTitle = it
                        viewModel.settings.title.showTitle = it
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    },
                    onShowAssigneesChanged = {
                        viewModel.showAssignees = it
                        viewModel.settings.assignees.showAssignees = it
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    },
                    onShowTagsChanged = {
                        viewModel.showTags = it
                        viewModel.settings.tags.showTags = it
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    },
                    onOpenTaskChanged = {
                        viewModel.openTask = it
                        viewModel.settings.openTask = it
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    },
                    onAutoGeolocationChanged = {
                        val autoGeolocation = !viewModel.autoGeolocation
                        viewModel.setAutoGeolocation(autoGeolocation)
                        viewModel.settings.geolocation.auto = autoGeolocation
                        viewModel.saveSettings()
                        updateResetButtonState()
                        onSettingsChanged?.invoke()
                    }
                )
            }
        }
    }

    /**
     * Holds no state except the showcase sequence; every value and handler comes from onCreateView
     * and is passed unchanged to TaskFlowSettingsContent, together with this fragment and the
     * showcase state.
     */
    @Composable
    private fun TaskFlowSettingsBottomSheet(
        modifier: Modifier = Modifier,
        resetButtonEnabled: Boolean = true,
        onReset: () -> Unit = {},
        takePicture: Boolean = false,
        onTakePictureChanged: (Boolean) -> Unit = {},
        defaultFormTitle: String = "",
        fillForm: Boolean = false,
        onFillFormChanged: (Boolean) -> Unit = {},
        onSetFormClicked: () -> Unit = {},
        visibilityText: String = "",
        selectedVisibilityIndex: Int = 0,
        onVisibilityChanged: (Int) -> Unit = {},
        showSharedSegment: Boolean = true,
        segmentedDisabled: Boolean = false,
        assigneesText: String = "",
        showAssignees: Boolean = false,
        onShowAssigneesChanged: (Boolean) -> Unit = {},
        onSetAssigneeClicked: () -> Unit = {},
        dueDateText: String = "",
        onSetDueDateClicked: () -> Unit = {},
        folderText: String = "",
        onSetFolderClicked: () -> Unit = {},
        tagText: String = "",
        showTags: Boolean = false,
        onShowTagsChanged: (Boolean) -> Unit = {},
        onSetTagClicked: () -> Unit = {},
        geolocationText: String = "",
        onSetGeolocationClicked: () -> Unit = {},
        autoGeolocation: Boolean = false,
        onAutoGeolocationChanged: () -> Unit = {},
        title: String = "",
        showTitle: Boolean = false,
        onShowTitleChanged: (Boolean) -> Unit = {},
        onSetTitleClicked: () -> Unit = {},
        openTask: Boolean = false,
        onOpenTaskChanged: (Boolean) -> Unit = {},
        showIntroShowCase: Boolean = false,
        onIntroShowcased: () -> Unit = {},
    ) {
        // Remembered so the showcase position survives recomposition of the sheet.
        val sequenceState = rememberSequenceShowcaseState()
        val coroutineScope = rememberCoroutineScope()

        // Keyed on the flag, so the effect restarts when onViewCreated switches showIntroShowCase
        // to true after the first composition.
        LaunchedEffect(showIntroShowCase) {
            coroutineScope.showIntroShowcaseAfterDelay(showIntroShowCase, sequenceState)
        }

        // Wraps the content so showcase steps can be drawn over it using the shared sequenceState.
        SequenceShowcase(sequenceState) {
            TaskFlowSettingsContent(
                modifier = modifier,
                fragment = this@PunchListSettingsFragment,
                segmentedDisabled = segmentedDisabled,
                showSharedSegment = showSharedSegment,
                showAssignees = showAssignees,
                showTags = showTags,
                autoGeolocation = autoGeolocation,
                showTitle = showTitle,
                resetButtonEnabled = resetButtonEnabled,
                takePicture = takePicture,
                defaultFormTitle = defaultFormTitle,
                fillForm = fillForm,
                selectedVisibilityIndex = selectedVisibilityIndex,
                folderText = folderText,
                openTask = openTask,
                tagText = tagText,
                geolocationText = geolocationText,
                title = title,
                sequenceState = sequenceState,
                assigneesText = assigneesText,
                visibilityText = visibilityText,
                dueDateText = dueDateText,
                onReset = onReset,
                onTakePictureChanged = onTakePictureChanged,
                onFillFormChanged = onFillFormChanged,
                onSetFormClicked = onSetFormClicked,
                onVisibilityChanged = onVisibilityChanged,
                onShowAssigneesChanged = onShowAssigneesChanged,
                onSetAssigneeClicked = onSetAssigneeClicked,
                onSetDueDateClicked = onSetDueDateClicked,
                onSetFolderClicked = onSetFolderClicked,
                onShowTagsChanged = onShowTagsChanged,
                onSetTagClicked = onSetTagClicked,
                onSetGeolocationClicked = onSetGeolocationClicked,
                onAutoGeolocationChanged = onAutoGeolocationChanged,
                onShowTitleChanged = onShowTitleChanged,
                onSetTitleClicked = onSetTitleClicked,
                onOpenTaskChanged = onOpenTaskChanged,
                onIntroShowcased = onIntroShowcased
            )
        }
    }

    /**
     * Draws the leading part of a settings row: icon, title and an optional one-line subtitle. The
     * default icon and text are the take-photo ones.
     */
    @Composable
    internal fun ToggleLeading(
        modifier: Modifier = Modifier,
        iconId: Int = R.drawable.ic_baseline_camera_alt_24,
        textId: Int = R.string.fragment_punchlist_settings_take_photo,
        subtitle: String? = ""
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

            // A null content description marks the icon as decorative for accessibility.
            Icon(
                painterResource(iconId),
                null,
                tint = colorResource(R.color.darkThemeColor),
                modifier = Modifier.padding(0.dp, 16.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) lets the text take the remaining width, and the end padding keeps it away
            // from whatever follows in the caller's row.
            Column(modifier = Modifier.weight(1f).padding(end = 8.dp)) {
                Text(text = stringResource(textId))
                // Both null and "" hide the subtitle, so callers can pass an empty string to show
                // the title alone.
                if(!subtitle.isNullOrEmpty()) {
                    // Long subtitles are cut to one line with an ellipsis, so the row height does
                    // not change.
                    Text(subtitle, fontSize = 12.sp, color = colorResource(R.color.gray), overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
    }

    /**
     * Showcase card for the take-photo step. The skip button calls onSecondaryClick and the okay
     * button calls onPrimaryClick; advancing the sequence is left to the caller.
     */
    @Composable
    internal fun TakePhotoShowcase(
        modifier: Modifier = Modifier,
        onSecondaryClick: () -> Unit = {},
        onPrimaryClick: () -> Unit = {},
    ) {
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text(
                text = stringResource(R.string.showcase_title_settings_take_photo),
                color = colorResource(R.color.vert),
                fontSize = 22.sp
            )

            Text(
                text = stringResource(R.string.showcase_description_settings_take_photo),
                color = Color.LightGray,
                fontSize = 18.sp
            )

            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The outlined skip button sits at the start, and SpaceBetween pushes okay to the
                // opposite edge.
                OutlinedButton(
                    onClick = onSecondaryClick,
                    border = BorderStroke(1.dp, colorResource(R.color.violet)),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.violet)),
                ) {
                    Text(text = stringResource(R.string.dialog_text_skip))
                }

                Button(
                    onClick = onPrimaryClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.violet)
                    ),
                ) {
                    Text(text = stringResource(R.string.dialog_text_okay))
                }
            }
        }
    }

    /**
     * Showcase card for the form-creation step, with a single end-aligned okay button that calls
     * onFillFormClick.
     */
    @Composable
    internal fun FillFormShowcase(
        modifier: Modifier = Modifier,
        onFillFormClick: () -> Unit = {},
    ) {
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text(
                text = stringResource(R.string.showcase_title_settings_form_creation),
                color = colorResource(R.color.vert),
                fontSize = 22.sp
            )

            Text(
                text = stringResource(R.string.showcase_description_settings_form_creation),
                color = Color.LightGray,
                fontSize = 18.sp
            )

            // Buttons
            Button(
                onClick = onFillFormClick,
                modifier = Modifier.align(Alignment.End),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.violet)
                ),
            ) {
                Text(text = stringResource(R.string.dialog_text_okay))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The intro is requested only from the task-list entry point, and only while the
        // taskFlowShowcased1 preference is false; onIntroShowcased sets it to true, so later
        // openings skip it.
        if(viewModel.entryPoint == PunchListSettings.EntryPoint.TASK_LIST && !sharedPreferences.taskFlowShowcased1){
            // This is never reset to false here, so it stays set for the life of the view model.
            viewModel.showIntroShowCase = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Assigning the entry point to itself runs the property's setter again with the same value
        // before loadData.
        viewModel.entryPoint = viewModel.entryPoint
        // Reloads on every resume, including the first one after onCreate, then notifies the host
        // so it sees the current values.
        viewModel.loadData()
        onSettingsChanged?.invoke()
    }

    private fun updateResetButtonState() {
        // Reset is enabled only when settings.count() is above zero; for example, a count of 2
        // enables it and 0 disables it.
        viewModel.resetButtonEnabled = viewModel.settings.count() > 0
    }

    private fun reset() {

        // With no current project, reset does nothing: stored settings, the view model and the
        // button stay as they were.
        Session.currentProject?.let { project ->

            // Remove settings from shared prefs
            viewModel.settings = when(viewModel.entryPoint) {
                // The when is exhaustive over the three entry points, so its value always replaces
                // viewModel.settings; each branch clears the stored list for this project and
                // returns fresh defaults.
                PunchListSettings.EntryPoint.PLAN -> {
                    // Reads the list stored in shared preferences for plan settings.
                    val settings = sharedPreferences.planPunchListSettings
                    // removeIf drops every entry for this project, so duplicates are removed too.
                    // Settings of other projects stay.
                    settings.removeIf { it.projectGuid ==  project.guid}
                    // Assigned back so the property setter writes the shortened list to shared
                    // preferences.
                    sharedPreferences.planPunchListSettings = settings

                    // New default object; nothing is saved for it until a later change calls
                    // saveSettings.
                    PlanPunchListSettings()
                }
                PunchListSettings.EntryPoint.TASK_LIST -> {
                    // Same removal as the plan branch, on the task-list store.
                    val settings = sharedPreferences.taskPunchListSettings
                    settings.removeIf { it.projectGuid ==  project.guid}
                    sharedPreferences.taskPunchListSettings = settings

                    // Fresh task-list defaults replace the current settings.
                    TaskPunchListSettings()
                }
                PunchListSettings.EntryPoint.GEOLOCATION -> {
                    // Same removal, on the geolocation store.
                    val settings = sharedPreferences.geolocationPunchListSettings
                    settings.removeIf { it.projectGuid ==  project.guid}
                    sharedPreferences.geolocationPunchListSettings = settings

                    // Fresh geolocation defaults replace the current settings.
                    GeolocationPunchListSettings()
                }
            }

            // Computed from the new default object, so the button reflects its count.
            updateResetButtonState()
            // Reloads the view model after settings are replaced, so its display fields come from
            // the defaults and not from the removed values.
            viewModel.loadData()
            // Notifies the host last, after both storage and the view model have been updated.
            onSettingsChanged?.invoke()
        }
    }
}
