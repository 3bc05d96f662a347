/*
 * Shows a modal panel, built with Compose inside a fragment, where the user picks how the home
 * list is grouped. The caller passes a parcelable Group through newInstance, and onCreate copies
 * it into the view model. The screen highlights the row matching that group's groupOption. Each
 * row click overwrites groupOption on that same object and hands it to the host through the
 * listener. The host must implement GroupOptionsFragmentListener, which onAttach enforces. Closing
 * is also reported to the host instead of being handled here.
 */
package com.ixrovo.bulldozair.home.fragment.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel

/**
 * Holds no grouping state of its own: the Group lives in the view model, and every user action is
 * forwarded to the listener.
 */
class GroupOptionsFragment: BaseFragment() {

    companion object {
        /**
         * Bundle key under which newInstance stores the Group and onCreate reads it back.
         */
        private const val ARG_GROUP_OPTION = "ARG_GROUP_OPTION"

        /**
         * Stores the Group in the fragment arguments rather than in a field, so the fragment
         * system keeps it across recreation and onCreate can still find it.
         */
        fun newInstance(group: HomeFragmentViewModel.Group): GroupOptionsFragment {
            val fragment = GroupOptionsFragment()
            val args = Bundle()
            args.putParcelable(ARG_GROUP_OPTION, group)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach and cleared in onDetach. Click handlers call it with safe calls, so a click
     * arriving while detached notifies no one.
     */
    private var listener: GroupOptionsFragmentListener? = null
    /**
     * Fragment-scoped view model that holds the Group the screen edits.
     */
    private val viewModel: GroupOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so whatever group the view model held is
        // replaced by the one in the arguments. A fragment created without newInstance fails here
        // with an exception.
        viewModel.group = requireArguments().getParcelable(ARG_GROUP_OPTION) ?: throw Exception(
            "Group object is required"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window. This matches how fragment views are torn down and
            // recreated while the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Every row handler follows the same two steps: write the chosen option into the
                // shared Group, then pass that same object to the host. The host therefore
                // receives the already updated option.
                GroupingOptionScreen(
                    onCloseClick = {
                        listener?.onGroupOptionsCloseButtonClicked()
                    },
                    option = viewModel.group.groupOption,
                    onNoGroupingClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.NO_GROUPING
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onAssigneesClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.ASSIGNEES
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onGroupClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.GROUP
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onStartDateClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.START_DATE
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onDueDateClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.DUE_DATE
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onObservationDateClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.OBSERVATION_DATE
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onStatusClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.STATUS
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                    onTagClick = {
                        viewModel.group.groupOption = HomeFragmentViewModel.GroupOption.TAG
                        listener?.onGroupChangedClicked(viewModel.group)
                    },
                )
            }
        }
    }


    /**
     * Holds no state: the highlighted option and every action come in as parameters, and the
     * defaults let it be called with none of them.
     */
    @Composable
    private fun GroupingOptionScreen(
        modifier: Modifier = Modifier,
        onCloseClick: () -> Unit = {},
        option: HomeFragmentViewModel.GroupOption = HomeFragmentViewModel.GroupOption.NO_GROUPING,
        onNoGroupingClick: () -> Unit = {},
        onAssigneesClick: () -> Unit = {},
        onGroupClick: () -> Unit = {},
        onStartDateClick: () -> Unit = {},
        onDueDateClick: () -> Unit = {},
        onObservationDateClick: () -> Unit = {},
        onStatusClick: () -> Unit = {},
        onTagClick: () -> Unit = {}
    ) {
        // The shape is clipped before the background is drawn, so the white fill takes the rounded
        // corners.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                // Swallows clicks on the panel background, without a ripple
                .clickable(interactionSource = null, indication = null) {}
                .background(Color.White)
        ) {
            // Header row with the title and close button; its close action is the onCloseClick
            // passed in.
            ModalFragmentHeader(
                iconRes = R.drawable.ic_baseline_view_agenda_24,
                titleRes = R.string.fragment_group_options_group_by,
                onClose = onCloseClick
            )
            // Only the option list scrolls, so the header stays in place when the rows don't fit
            // in the available height.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each row is selected by comparing its own option with the single option passed
                // in, so at most one row is highlighted.
                GroupingItem(
                    title = R.string.fragment_group_options_no_grouping,
                    onClick = onNoGroupingClick,
                    selected = option == HomeFragmentViewModel.GroupOption.NO_GROUPING)
                // Draws a divider only after the no-grouping row, separating it from the actual
                // grouping choices.
                HorizontalDivider(color = colorResource(id = R.color.grey_light_background))
                GroupingItem(
                    title = R.string.fragment_group_options_assignees,
                    onClick = onAssigneesClick,
                    selected = option == HomeFragmentViewModel.GroupOption.ASSIGNEES
                )
                GroupingItem(
                    title = R.string.fragment_group_options_group,
                    onClick = onGroupClick,
                    selected = option == HomeFragmentViewModel.GroupOption.GROUP
                )
                GroupingItem(
                    title = R.string.fragment_group_options_start_date,
                    onClick = onStartDateClick,
                    selected = option == HomeFragmentViewModel.GroupOption.START_DATE
                )
                GroupingItem(
                    title = R.string.fragment_group_options_due_date,
                    onClick = onDueDateClick,
                    selected = option == HomeFragmentViewModel.GroupOption.DUE_DATE
                )
                GroupingItem(
                    title =R.string.fragment_group_options_observation_date,
                    onClick = onObservationDateClick,
                    selected = option == HomeFragmentViewModel.GroupOption.OBSERVATION_DATE
                )
                GroupingItem(
                    title = R.string.fragment_group_options_status,
                    onClick = onStatusClick,
                    selected = option == HomeFragmentViewModel.GroupOption.STATUS
                )
                GroupingItem(
                    title = R.string.fragment_group_options_tag,
                    onClick = onTagClick,
                    selected = option == HomeFragmentViewModel.GroupOption.TAG
                )
            }
        }
    }

    /**
     * A single full-width option row. title is a string resource id, resolved here with
     * stringResource.
     */
    @Composable
    private fun GroupingItem(
        title: Int = R.string.fragment_group_options_no_grouping,
        onClick: () -> Unit = {},
        selected: Boolean = false
    ) {
        // The modifier order matters: background and clickable come before padding. As a result,
        // both the highlight and the touch area cover the whole padded row, not just the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (selected) Modifier.background(colorResource(R.color.ultra_light_green)) else Modifier)
                .clickable { onClick() }
                .padding(16.dp),
            text = stringResource(title),
            color = colorResource(R.color.darkThemeColor),
            fontSize = 16.sp
        )
    }

    /**
     * Adds nothing beyond the superclass; all UI is set up in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the hosting context, in practice the activity, to implement the listener. Any
        // other host fails at attach time rather than silently ignoring clicks later.
        if (context !is GroupOptionsFragmentListener) {
            throw RuntimeException("$context must implement GroupOptionsFragmentListener")
        }
        this.listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the fragment stops calling into a host it is no longer attached
        // to.
        this.listener = null
    }

    /**
     * Callbacks to the host. onGroupChangedClicked receives the Group already carrying the newly
     * chosen option, and onGroupOptionsCloseButtonClicked reports the header's close button.
     */
    interface GroupOptionsFragmentListener {
        fun onGroupChangedClicked(group: HomeFragmentViewModel.Group)
        fun onGroupOptionsCloseButtonClicked()
    }

}
