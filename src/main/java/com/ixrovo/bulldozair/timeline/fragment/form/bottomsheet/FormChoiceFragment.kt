/*
 * Shows a full-screen picker for the choices of one form field and reports every pick back through
 * two callback properties. newInstance packs the field and the choice type into the arguments, and
 * onCreate unpacks them into FormChoiceViewModel and sets the first selection from the field's
 * stored value. onCreateView then composes a header, a search bar and the filtered list, all read
 * from the view model's Compose state. Tapping an item updates the view model first, then calls
 * onSelectChanged, and in RADIO mode closes the picker. Any owner that wants results must set
 * onSelectChanged and onClosed before the user interacts.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.CustomPropertyChoice
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel.ChoiceType
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckRadioChoice
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FormChoiceFragment : Hilt_FormChoiceFragment() {

    private val viewModel: FormChoiceViewModel by viewModels()

    /**
     * Receives the whole current selection and the tapped item's index in the list as it is
     * currently filtered.
     */
    var onSelectChanged: ((choices: List<CheckRadioChoice>, selectedIndex: Int) -> Unit)? = null
    var onClosed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val field: AbstractField =
            requireArguments().getParcelable(FIELD_ARG_KEY)
                ?: throw Exception("Field is required")
        // The field is assigned before anything else because getData and the casts below read the
        // view model's lateinit field.
        viewModel.field = field

        // Any string other than "RADIO", including a missing argument, falls back to CHECK.
        viewModel.choiceType =
            when (requireArguments().getString(TYPE_ARG_KEY)) {
                ChoiceType.RADIO.name -> ChoiceType.RADIO
                else -> ChoiceType.CHECK
            }

        when (viewModel.choiceType) {
            // The type must match the field's class: CHECK requires a CheckboxField and RADIO a
            // RadioField, otherwise the cast throws ClassCastException. findLast means that when
            // two choices share an id, the later one is used. For example, value ["a","x"] with
            // only choice "a" becomes [choiceA, CheckRadioChoice()].
            ChoiceType.CHECK -> {
                // Unknown choice ids are mapped to an empty choice
                viewModel.selectedChoices = (viewModel.field as CheckboxField).value.map { choiceId ->
                    (viewModel.field as CheckboxField).choices.findLast { it.id == choiceId } ?: CheckRadioChoice()
                }
            }
            ChoiceType.RADIO -> {
                val radioField = viewModel.field as RadioField

                // Each matching choice goes through selectChoice, which replaces the list in RADIO
                // mode, so the last match wins. If nothing matches, the selection keeps its
                // previous contents, which are empty on first creation.
                radioField.choices.forEach {
                    if (it.id == radioField.value) {
                        viewModel.selectChoice(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed rather
            // than when the view detaches, which suits a view that fragment transactions recreate.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // With the constant key Unit this runs once each time the composition starts. It
                // fills the list unfiltered, because getData is called with its default empty
                // search text.
                LaunchedEffect(Unit, {
                    viewModel.getData()
                })
                // Both header buttons end up in close, so the left arrow and the X behave the
                // same.
                FormChoiceScreen(
                    modifier = Modifier.statusBarsPadding(),
                    onLeftClick = { close() },
                    title = viewModel.field.title,
                    onRightClick = { close() },
                    searchText = viewModel.searchText,
                    onSearchTextChange = { viewModel.searchText = it },
                    onSearchClose = { closeKeyboard() },
                    type = viewModel.choiceType,
                    choices = viewModel.choices,
                    selectedChoices = viewModel.selectedChoices,
                    onItemCheck = {
                        viewModel.selectChoice(it)

                        onSelectChanged?.invoke(
                            viewModel.selectedChoices,
                            viewModel.choices.indexOf(it)
                        )

                        if (viewModel.choiceType == ChoiceType.RADIO)
                            close()
                    }
                )
            }
        }
    }

    @Composable
    private fun FormChoiceScreen(
        modifier: Modifier = Modifier,
        onLeftClick: () -> Unit = {},
        title: String = "Title",
        onRightClick: () -> Unit = {},
        searchText: String = "",
        onSearchTextChange: (String) -> Unit = {},
        onSearchClose: () -> Unit = {},
        type: ChoiceType = ChoiceType.CHECK,
        choices: List<CheckRadioChoice> = emptyList(),
        selectedChoices: List<CheckRadioChoice> = emptyList(),
        onItemCheck: (CheckRadioChoice) -> Unit = {}
    ) {
        Column(
            modifier = modifier.background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .background(colorResource(R.color.grey_light))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onLeftClick,
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = colorResource(
                            R.color.violet
                        )
                    ),
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                            contentDescription = ""
                        )
                    }
                )
                Text(text = title, color = colorResource(R.color.violet), fontSize = 17.sp)
                IconButton(
                    onClick = onRightClick,
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = colorResource(
                            R.color.violet
                        )
                    ),
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = ""
                        )
                    }
                )
            }
            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                query = searchText,
                onQueryChange = onSearchTextChange,
                onClose = onSearchClose,
                borderWidth = 1.dp
            )
            LazyColumn {
                // Whether a row is selected is decided by List.contains, so it depends on how
                // CheckRadioChoice defines equality.
                items(choices.size) {
                    val item = choices[it]
                    CustomPropertyChoice(
                        title = item.title,
                        isRadio = type == ChoiceType.RADIO,
                        isSelected = selectedChoices.contains(item),
                        onCheckedChange = { onItemCheck(item) }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is hidden as soon as the view exists and again in onPause, so it is not
        // left open when the picker opens or goes to the background.
        closeKeyboard()
    }

    /**
     * onClosed fires before the pop, while the fragment is still attached. popBackStack is
     * asynchronous, so the fragment is removed only after this call returns.
     */
    private fun close() {
        onClosed?.invoke()
        parentFragmentManager.popBackStack()
    }

    override fun onPause() {
        closeKeyboard()
        super.onPause()
    }

    companion object {
        private const val FIELD_ARG_KEY = "FIELD_ARG_KEY"
        private const val TYPE_ARG_KEY = "TYPE_ARG_KEY"

        /**
         * The type is stored by its enum name so that onCreate can match it against
         * ChoiceType.RADIO.name.
         */
        fun newInstance(
            field: AbstractField,
            type: ChoiceType
        ): FormChoiceFragment {
            val args = Bundle()
            args.putParcelable(FIELD_ARG_KEY, field)
            args.putString(TYPE_ARG_KEY, type.name)
            val fragment = FormChoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * A decorative back-arrow icon with no content description, so accessibility services skip it.
 */
val arrowBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}

/**
 * A decorative check icon with no content description, for use wherever a composable icon slot is
 * taken.
 */
val checkIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null
    )
}
