/*
 * Shows a tag picker for a set of notes as a Compose screen inside a fragment, and hands the
 * chosen and unchosen tags back to its host. newInstance stores the note guids in the arguments,
 * and onCreate passes them to the view model before any view exists. The composed content then
 * starts loadData and redraws from tagState. Each row tap goes to setChecked, and validation reads
 * selectedTags and getUnselectedTags. Both outcomes reach the host only through the two callback
 * properties, which the host must set.
 */
package com.ixrovo.bulldozair.timeline.fragment.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TagFragment : Hilt_TagFragment() {

    /**
     * Scoped to this fragment, so the view model and its selection outlive view recreation but not
     * the fragment itself.
     */
    private val viewModel: TagViewModel by viewModels()
    /**
     * Invoked with a safe call, so while this is null the close button does nothing. It is a plain
     * property, not an argument, so a fragment rebuilt by the system starts with it null.
     */
    var onCloseButtonClick: (() -> Unit)? = null
    /**
     * Receives both lists in one call on validation. Left null, validation has no effect outside
     * the view model.
     */
    var onValidateButtonClicked: ((selectedTags: List<BBTag>, unselectedTags: List<BBTag>) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so noteGuids is set before loadData is launched. Missing
        // arguments yield an empty list, not null.
        viewModel.noteGuids = arguments?.getStringArrayList(ARG_NOTE_GUIDS) ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the UI in code instead of inflating a layout.
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, for example on the back stack, while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // The Unit key runs this once each time the content enters composition. When the
                // view is recreated, loadData runs again.
                LaunchedEffect(Unit) {
                    viewModel.loadData()
                }
                // Collection pauses while the view lifecycle is below STARTED, and recomposition
                // follows each new tag list.
                val tagList by viewModel.tagState.collectAsStateWithLifecycle()
                // Keyboard padding is added in every host activity except ProjectPlanViewActivity.
                TagScreen(
                    modifier = if (activity is ProjectPlanViewActivity) Modifier else Modifier.imePadding(),
                    list = tagList,
                    showEmpty = viewModel.showEmptyState,
                    infoText = viewModel.infoText,
                    onClose = {
                        onCloseButtonClick?.invoke()
                    },
                    searchText = viewModel.searchText,
                    onSearchChanged = {
                        viewModel.setSearchText(it)
                    },
                    onValidate = {
                        onValidateButtonClicked?.invoke(viewModel.selectedTags,viewModel.getUnselectedTags())
                    },
                    onCloseKeyboard = {
                        this@TagFragment.closeKeyboard()
                    }
                )
            }
        }
    }

    /**
     * The call above passes every parameter, so these defaults only matter for callers that omit
     * them.
     */
    @Composable
    private fun TagScreen(
        modifier: Modifier = Modifier,
        list: List<BBTag> = listOf(),
        showEmpty: Boolean = false,
        infoText: String = "99 tags selected",
        onClose: () -> Unit = {},
        searchText: String = "",
        onSearchChanged: (String) -> Unit = {},
        onValidate: () -> Unit = {},
        onCloseKeyboard: () -> Unit = {},
    ) {
        // clip comes before background, so the grey fill keeps the 8dp rounded corners.
        Column(
            modifier
                .clip(RoundedCornerShape(8.dp))
                .wrapContentHeight()
                // Swallows clicks on the panel without any ripple
                .clickable(interactionSource = null, indication = null, onClick = {})
                .background(colorResource(id = R.color.grey_blue))
        ) {
            ModalFragmentHeader(
                iconRes = R.drawable.ic_baseline_local_offer_24,
                titleRes = R.string.tag,
                infoContent = {
                    Text(
                        text = infoText,
                    )
                },
                onClose = onClose
            )
            // With showEmpty true, the search bar, list and validate button are all replaced by
            // the empty-state view.
            if (!showEmpty) {
                // Submitting the search only hides the keyboard. Filtering happens as the query
                // changes, through onSearchChanged.
                SearchBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    query = searchText,
                    onSearch = onCloseKeyboard,
                    onQueryChange = onSearchChanged
                )

                // weight(1f) gives the list the height left in the column, so the validate button
                // stays on screen below it however long the list is.
                LazyColumn(
                    Modifier
                        .background(Color.White)
                        .weight(1f)
                ) {
                    // Keying by guid keeps each row's identity when the list is filtered or
                    // reordered. Compose throws if two tags share a guid.
                    items(
                        list,
                        key = { item: BBTag -> item.guid },
                        itemContent = { item: BBTag ->
                            TagItem(
                                title = item.title,
                                state = viewModel.getNextState(item),
                                onChange = { state ->
                                    viewModel.setChecked(item, state)
                                }
                            )
                        }
                    )
                }

                Button(
                    onClick = onValidate,
                    shape = RoundedCornerShape(4.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.violet),
                    ),
                    content = {
                        Text(stringResource(id = R.string.validate))
                    }
                )
            } else {
                EmptyState(
                    Modifier.align(Alignment.CenterHorizontally),
                    drawable = R.drawable.ic_baseline_local_offer_24,
                    text = R.string.no_tag_available
                )
            }
        }
    }

    /**
     * Draws one tag row. The whole row is the checkbox target, and the tri-state box only displays
     * the state.
     */
    @Composable
    private fun TagItem(
        modifier: Modifier = Modifier,
        title: String = "Tag title 1",
        state: ToggleableState = ToggleableState.Off,
        onChange: (ToggleableState) -> Unit = {},
    ) {
        // toggleable reports only On as checked, so Indeterminate and Off read the same to
        // accessibility. The lambda ignores the boolean it gets and passes the state shown,
        // leaving the next state for setChecked to decide.
        Row(
            modifier
                .fillMaxWidth()
                .toggleable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    value = state == ToggleableState.On,
                    onValueChange = {
                        onChange(state)
                    },
                    role = Role.Checkbox
                )
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //Image center
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_local_offer_24),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .alpha(0.2f),
                tint = Color.Black
            )

            Spacer(modifier = Modifier.width(20.dp))

            // weight(1f) takes the free width so the checkbox sits at the end of the row.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                fontSize = 15.sp,
                color = colorResource(id = R.color.dark_gray)
            )

            //State for on, off or "in between" (in case multiple notes selected)
            TriStateCheckbox(
                state = state, onClick = null, colors = CheckboxDefaults.colors(
                    colorResource(id = if (state == ToggleableState.On) R.color.vert else R.color.gray)
                )
            )
        }
    }


    /**
     * ARG_NOTE_GUIDS is the one key shared by newInstance, which writes it, and onCreate, which
     * reads it.
     */
    companion object {
        private const val ARG_NOTE_GUIDS = "ARG_NOTE_GUIDS"

        /**
         * Takes an ArrayList because Bundle.putStringArrayList accepts only that type. The list is
         * the only argument, so callbacks must be set on the returned fragment.
         */
        fun newInstance(
            noteGuids: ArrayList<String>,
        ): TagFragment {
            val fragment = TagFragment()
            val args = Bundle()
            args.putStringArrayList(ARG_NOTE_GUIDS, noteGuids)
            fragment.arguments = args
            return fragment
        }
    }
}
