/*
 * Shows a Compose list of sort choices inside a fragment and reports each choice to the host it is
 * attached to. newInstance packs the current Sort and a task flag into the arguments, and onCreate
 * copies both into the fragment-scoped view model. onCreateView builds a screen whose click
 * handlers change that Sort object in place and hand it to the listener. The listener is the
 * context bound in onAttach and cleared in onDetach, so clicks that arrive while detached do
 * nothing. The task flag decides whether four extra options are shown.
 */
package com.ixrovo.bulldozair.home.fragment.sort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel

class SortOptionsFragment : BaseFragment() {

    /**
     * Callbacks the host context must implement; onAttach rejects any context that does not.
     */
    interface SortOptionsFragmentListener {
        fun onSortChangedClicked(sort: HomeFragmentViewModel.Sort)

        fun onSortOptionsCloseButtonClicked()
    }

    companion object {
        private const val ARG_SORT_OPTION = "ARG_SORT_OPTION"

        private const val ARG_SORTING_TASKS = "ARG_SORTING_TASKS"

        /**
         * sortingTasks defaults to false, which leaves only ABC, creation date and reverse on
         * screen; callers sorting tasks must pass true explicitly.
         */
        fun newInstance(
            sort: HomeFragmentViewModel.Sort,
            sortingTasks: Boolean = false
        ): SortOptionsFragment {
            return SortOptionsFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(ARG_SORT_OPTION, sort)
                    it.putBoolean(ARG_SORTING_TASKS, sortingTasks)
                }
            }
        }
    }

    /**
     * Holds the attached context rather than a separate object, so its lifetime follows onAttach
     * and onDetach.
     */
    private var listener: SortOptionsFragmentListener? = null

    private val viewModel: SortOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Sort argument fails fast here instead of later inside the click handlers,
        // which all dereference viewModel.sort.
        val sort = requireArguments().getParcelable<HomeFragmentViewModel.Sort>(ARG_SORT_OPTION)
            ?: throw Exception("Sort object is required")
        // Both fields are overwritten from the arguments every time onCreate runs, so any value
        // the view model held beforehand is replaced.
        viewModel.sort = sort
        viewModel.sortingTasks = requireArguments().getBoolean(ARG_SORTING_TASKS, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // view's window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each handler mutates viewModel.sort in place and then sends that same instance
                // to the listener. For example, tapping Due date with ABC ascending yields a Sort
                // with DUE_DATE and asc unchanged. The reverse handler flips only asc and keeps
                // the option. option is read once when this content is built.
                SortingOptionScreen(
                    onCloseClick = { listener?.onSortOptionsCloseButtonClicked() },
                    option = viewModel.sort.sortOption,
                    sortingTasks = viewModel.sortingTasks,
                    onAbcClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.ABC
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onCreationDateClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.CREATION_DATE
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onLastModifiedClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.LAST_MODIFIED
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onStartDateClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.START_DATE
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onDueDateClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.DUE_DATE
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onNumberClick = {
                        viewModel.sort.sortOption = HomeFragmentViewModel.SortOption.NUMBER
                        listener?.onSortChangedClicked(viewModel.sort)
                    },
                    onReverseClick = {
                        viewModel.sort.asc = !viewModel.sort.asc
                        listener?.onSortChangedClicked(viewModel.sort)
                    }
                )
            }
        }
    }

    @Composable
    private fun SortingOptionScreen(
        modifier: Modifier = Modifier,
        onCloseClick: () -> Unit = {},
        option: HomeFragmentViewModel.SortOption = HomeFragmentViewModel.SortOption.ABC,
        sortingTasks: Boolean = true,
        onAbcClick: () -> Unit = {},
        onCreationDateClick: () -> Unit = {},
        onLastModifiedClick: () -> Unit = {},
        onStartDateClick: () -> Unit = {},
        onDueDateClick: () -> Unit = {},
        onNumberClick: () -> Unit = {},
        onReverseClick: () -> Unit = {},
    ) {
        // Consumes clicks so they don't reach what lies behind the sheet
        Column(modifier = modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .clickable(interactionSource = null, indication = null) { }
            .background(Color.White)) {

            // The header's close action only forwards to the listener; closing the fragment is
            // left to the host.
            ModalFragmentHeader(
                iconRes = R.drawable.ic_baseline_sort_24,
                titleRes = R.string.fragment_sort_options_sort_by,
                onClose = onCloseClick
            )


            // Lets the options scroll when the sheet is shorter than the full list, for example
            // with all seven rows shown.
            val state = rememberScrollState()
            Column(modifier = Modifier
                .verticalScroll(state)
                .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                // The last argument marks the row matching the current option, so exactly one of
                // the option rows is highlighted.
                SortingItem(R.drawable.ic_baseline_sort_by_alpha_24, R.string.fragment_sort_options_abc, onAbcClick, option == HomeFragmentViewModel.SortOption.ABC)

                SortingItem(R.drawable.ic_baseline_date_range_24, R.string.fragment_sort_options_creation_date, onCreationDateClick, option == HomeFragmentViewModel.SortOption.CREATION_DATE)

                // These four rows are composed only when sorting tasks; otherwise their handlers
                // exist but can never be triggered.
                if (sortingTasks) {
                    SortingItem(R.drawable.ic_baseline_update_24, R.string.fragment_sort_options_last_modified, onLastModifiedClick, option == HomeFragmentViewModel.SortOption.LAST_MODIFIED)

                    SortingItem(R.drawable.ic_baseline_date_range_24, R.string.fragment_sort_options_start_date, onStartDateClick, option == HomeFragmentViewModel.SortOption.START_DATE)

                    SortingItem(R.drawable.ic_baseline_date_range_24, R.string.fragment_sort_options_due_date, onDueDateClick, option == HomeFragmentViewModel.SortOption.DUE_DATE)

                    SortingItem(R.drawable.ic_format_list_numbered_white_24dp, R.string.fragment_sort_options_number, onNumberClick, option == HomeFragmentViewModel.SortOption.NUMBER)
                }

                HorizontalDivider(color = colorResource(R.color.grey_light_background))
                // No selected flag is passed, so the reverse row is never highlighted whatever the
                // value of asc.
                SortingItem(R.drawable.ic_baseline_swap_vert_24, R.string.fragment_sort_options_reverse_sort_order, onReverseClick)
            }
        }
    }

    /**
     * Draws one full-width tappable row with an icon and a label, both tinted with the same theme
     * colour.
     */
    @Composable
    private fun SortingItem(
        iconRes: Int = R.drawable.ic_baseline_sort_by_alpha_24,
        titleRes: Int = R.string.fragment_sort_options_abc,
        onClick: () -> Unit = {},
        selected: Boolean = false
    ) {
        // The modifier order matters: the highlight background comes before clickable, so the
        // ripple draws over it, and padding comes after, so the padded area is part of the touch
        // target.
        Row(modifier = Modifier
            .fillMaxWidth()
            .then(if (selected) Modifier.background(colorResource(R.color.ultra_light_green)) else Modifier)
            .clickable(onClick = onClick)
            .padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, so a null content description leaves the label text to speak
            // for the row.
            Icon(painter = painterResource(iconRes), contentDescription = null, tint = colorResource(R.color.darkThemeColor))
            Text(text = stringResource(titleRes), color = colorResource(R.color.darkThemeColor), fontSize = 16.sp)
        }
    }

    /**
     * The host must be the context itself; the exception is thrown during attach, before any view
     * is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SortOptionsFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SortOptionsFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps the fragment from holding the detached context, and the
        // safe calls in the handlers then turn late clicks into no-ops.
        listener = null
    }
}
