/*
 * Shows a Compose screen where the user types a task title, picks from title suggestions and
 * validates the text, which is handed to the host through onValidateButtonClicked. The arguments
 * bundle carries the project guid, the starting title and the home flag. onCreate copies them into
 * the view model, and onViewCreated then fills the view model's settings and loads the first
 * suggestions. Every edit writes the text back into the arguments and reloads suggestions. When
 * the host is HomeActivity, pressing back asks for confirmation before discarding a non-blank
 * title.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.StackedAvatars
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.GroupNoteTitle
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Fragment de création ou de renommage d'un titre de tâche.
 */
@AndroidEntryPoint
class TaskTitleFragment : Hilt_TaskTitleFragment() {
    /**
     * Scoped to this fragment and kept across configuration changes; it holds the title,
     * suggestions, info text and avatars that the screen reads.
     */
    private val viewModel: TaskTitleViewModel by viewModels()

    /**
     * Set by the host and invoked with the raw title text; while it is null, validating only
     * closes the keyboard.
     */
    var onValidateButtonClicked: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The guid is mandatory: if the arguments or the key are missing, creation fails with an
        // exception, so the fragment must be built through newInstance or given an equivalent
        // bundle.
        viewModel.projectGuid = arguments?.getString(ARG_PROJECT_GUID) ?: throw Exception("Project GUID is required")

        val currentTitle = arguments?.getString(ARG_CURRENT_TITLE) ?: ""
        // The caret is placed after the last character, e.g. "Pose" gives TextRange(4); a missing
        // title becomes "" with the caret at 0.
        viewModel.currentTitle = viewModel.currentTitle.copy(text = currentTitle, selection = TextRange(index = currentTitle.length))

        // getBoolean already yields false for an absent key; the elvis only covers a null
        // arguments bundle.
        viewModel.fromHomeActivity = arguments?.getBoolean(ARG_FROM_HOME_ACTIVITY) ?: false

        (activity as? HomeActivity)?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The fragment is the lifecycle owner, so this callback only intercepts back while
                // the fragment is started, and it is registered only under HomeActivity.
                override fun handleOnBackPressed() {
                    // A title made only of spaces counts as blank and is discarded without a
                    // dialog.
                    if (viewModel.currentTitle.text.isNotBlank()) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.task_title_fragment_dialog_title))
                            .setMessage(getString(R.string.task_title_fragment_dialog_message))
                            .setPositiveButton(getString(R.string.stay)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setNegativeButton(getString(R.string.discard)) { dialog, _ ->
                                dialog.dismiss()

                                // Disabled first so this callback stops catching back presses
                                // while the fragment is being removed.
                                isEnabled = false

                                (activity as? HomeActivity)?.popTaskTitleFragmentFromBackStack()
                                // HomeActivity is told about the removal first, then this
                                // fragment's entry is popped from its parent manager.
                                parentFragmentManager.popBackStack()
                            }
                            .show()
                    } else {
                        // Same teardown as the discard button, without asking.
                        isEnabled = false

                        (activity as? HomeActivity)?.popTaskTitleFragmentFromBackStack()
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than on window
            // detach, so it lives as long as the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Collected only while the view lifecycle is at least started; new suggestion
                // lists trigger recomposition.
                val suggestions = viewModel.suggestions.collectAsStateWithLifecycle()

                // Under ProjectPlanViewActivity no keyboard inset is added; under any other host
                // the screen is padded above the keyboard.
                val bottomPadding =
                    if (activity is ProjectPlanViewActivity) Modifier
                    else Modifier.imePadding()

                // Text edits and suggestion taps both store the new value, mirror its text into
                // the arguments so a recreated fragment restores it in onCreate, and reload
                // suggestions; a suggestion tap also moves the caret to the end.
                TaskTitleScreen(
                    modifier = bottomPadding,
                    infoText = viewModel.infoText,
                    avatars = viewModel.avatars.filterNotNull(),
                    fromHomeActivity = viewModel.fromHomeActivity,
                    onBackClick = {
                        activity?.onBackPressed()
                    },
                    value = viewModel.currentTitle,
                    onValueChange = {
                        viewModel.currentTitle = it

                        arguments?.putString(ARG_CURRENT_TITLE, viewModel.currentTitle.text)

                        viewModel.loadSuggestions()
                    },
                    suggestions = suggestions.value,
                    onSuggestionClick = { newValue ->
                        viewModel.currentTitle = viewModel.currentTitle.copy(text = newValue, selection = TextRange(index = newValue.length))

                        arguments?.putString(ARG_CURRENT_TITLE, viewModel.currentTitle.text)

                        viewModel.loadSuggestions()
                    },
                    onDone = {
                        if (viewModel.currentTitle.text.trim().isEmpty()) {
                            // Keyboard Done is the only path with an explicit check: "   " trims
                            // to empty and shows a long toast instead of validating.
                            toast(getString(R.string.fragment_task_title_no_title_error), isLong = true)
                        } else {
                            this@TaskTitleFragment.closeKeyboard()
                            // The arrow button calls the same two steps without a check, relying
                            // on being disabled while the text is blank.
                            onValidateButtonClicked?.invoke(viewModel.currentTitle.text)
                        }
                    },
                    onConfirmClick = {
                        this@TaskTitleFragment.closeKeyboard()
                        onValidateButtonClicked?.invoke(viewModel.currentTitle.text)
                    }
                )
            }
        }

    /**
     * Écran principal de création du titre.
     */
    @Composable
    private fun TaskTitleScreen(
        modifier: Modifier = Modifier,
        @StringRes infoText: Int = R.string.task_creation_message_forced_public,
        avatars: List<File> = emptyList(),
        fromHomeActivity: Boolean = true,
        onBackClick: () -> Unit = {},
        value: TextFieldValue = TextFieldValue(""),
        onValueChange: (TextFieldValue) -> Unit = {},
        suggestions: List<GroupNoteTitle> = emptyList(),
        onSuggestionClick: (String) -> Unit = {},
        onDone: () -> Unit = {},
        onConfirmClick: () -> Unit = {},
    ) {
        // Modifier order matters: the rounded clip comes before the click handler and the white
        // background, so both stay inside the rounded shape, and the empty clickable keeps taps
        // from reaching what lies beneath the card.
        Column(
            modifier =
                modifier
                    .padding(top = 24.dp)
                    .wrapContentHeight()
                    .animateContentSize()
                    .clip(RoundedCornerShape(8.dp))
                    // Absorbs clicks without a ripple
                    .clickable(interactionSource = null, indication = null) {}
                    .background(Color.White)
        ) {
            // -1 is the value that hides the info banner; any other id is shown as a string
            // resource.
            if (infoText != -1) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(colorResource(R.color.grey_blue))
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = colorResource(R.color.grey_dark)
                    )
                    Spacer(Modifier.width(16.dp))
                    Column {
                        Text(text = stringResource(infoText), color = colorResource(R.color.grey_dark))
                        // The avatar row appears under the message only when at least one file is
                        // present.
                        if (avatars.isNotEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            StackedAvatars(avatars = avatars)
                        }
                    }
                }
            }
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                // The back arrow is shown only for the home flow and triggers the activity's back
                // handling, which reaches the callback registered in onCreate.
                if (fromHomeActivity) {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                }

                // Remembered so the same requester survives recompositions; LaunchedEffect(Unit)
                // runs once when the row enters composition, focusing the field a single time.
                val focusRequester = kotlin.run { remember { FocusRequester() } }
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                TextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    placeholder = { Text(text = stringResource(R.string.task_name_container_placeholder)) },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.Message,
                            contentDescription = null
                        )
                    },
                    trailingIcon = {
                        AnimatedVisibility(visible = value.text.isNotEmpty()) {
                            // Clearing goes through onValueChange, so the fragment stores the
                            // empty value, updates the arguments and reloads suggestions just as
                            // for typing.
                            IconButton(onClick = { onValueChange(TextFieldValue("")) }) {
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = null
                                )
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // Enabled only while the text has a non-whitespace character, which matches the
                // check done for the Done key.
                IconButton(
                    onClick = onConfirmClick,
                    enabled = !value.text.isBlank()
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier
                    )
                }
            }

            LazyColumn {
                // Items are keyed by position and TaskTitleItem receives the whole list with the
                // index, so it reads its own entry.
                items(suggestions.size) { index ->
                    TaskTitleItem(suggestions, index, onSuggestionClick)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, including on return from the back stack, and precedes
        // the suggestion load.
        viewModel.populateFromTaskCreationSettings()
        viewModel.loadSuggestions()
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is closed whenever the fragment stops, e.g. when the app goes to the
        // background.
        closeKeyboard()
    }

    companion object {
        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"
        private const val ARG_CURRENT_TITLE = "ARG_CURRENT_TITLE"
        private const val ARG_FROM_HOME_ACTIVITY = "ARG_FROM_HOME_ACTIVITY"

        /**
         * A null title leaves its key out of the bundle, which onCreate reads as an empty title;
         * fromHomeActivity defaults to false, hiding the back arrow.
         */
        fun newInstance(projectGuid: String, currentTitle: String? = null, fromHomeActivity: Boolean = false) = TaskTitleFragment().apply {
            arguments =
                Bundle().apply {
                    putString(ARG_PROJECT_GUID, projectGuid)
                    currentTitle?.let { putString(ARG_CURRENT_TITLE, it) }
                    putBoolean(ARG_FROM_HOME_ACTIVITY, fromHomeActivity)
                }
        }
    }
}
