/*
 * Shows a modal card of position choices (on a plan, geolocated, general, draw on a plan) and
 * reports the tapped choice to the host. The creator sets fromForm through newInstance, onCreate
 * reads it back, and it decides both which rows the Compose screen shows and where clicks go.
 * Clicks go either to a listener found in onAttach and cleared in onDetach, or to the three public
 * callback properties the creator assigns.
 */
package com.ixrovo.bulldozair.timeline.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SelectorItem
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.timeline.TimelineHolder

class PositionSelectorFragment: BaseFragment() {

    /**
     * Set in onAttach from the host context and cleared in onDetach. While it is null,
     * listener-routed clicks do nothing.
     */
    private var listener: OnPositionSelectorFragmentListener? = null

    /**
     * Read once in onCreate. It is not changed afterwards, so the rows shown and the click routing
     * stay fixed for the fragment's life.
     */
    private var fromForm = false

    /**
     * Only consulted when fromForm is true. A callback left null makes its click do nothing.
     */
    var onPositionOnPlanClicked: (() -> Unit)? = null
    var onGeneralPositionClicked: (() -> Unit)? = null
    var onCloseButtonClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both fall back to false, the full menu with listener
        // routing.
        fromForm = arguments?.getBoolean(ARG_FROM_PLAN) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the
            // remembered lambdas below do not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each handler is remembered with the fragment as key, so recomposition reuses the
                // same lambda instances. fromForm, listener and the callback properties are read
                // when the click happens, not when the handler is built.
                PositionSelectorScreen(
                    onCloseButtonClick = remember(this@PositionSelectorFragment) {{
                        // If fromForm is set, close, plan and general clicks go to the public
                        // callbacks instead of the listener. Geolocated and draw-on-plan are
                        // hidden in that mode, so their clicks only reach the listener.
                        if(!fromForm)
                            listener?.onPositionSelectorCloseButtonClick()
                        else
                            onCloseButtonClicked?.invoke()
                    }},
                    onPlanClick = remember(this@PositionSelectorFragment) {{
                        if(!fromForm)
                            listener?.onSelectedPlanClick()
                        else
                            onPositionOnPlanClicked?.invoke()
                    }},
                    onGeolocClick = remember(this@PositionSelectorFragment) {{
                        listener?.onSelectedGeolocClick()
                    }},
                    onGeneralClick = remember(this@PositionSelectorFragment) {{
                        if(!fromForm)
                            listener?.onSelectedGeneralNoteClick()
                        else
                            onGeneralPositionClicked?.invoke()
                    }},
                    onDrawOnPlanClick = remember(this@PositionSelectorFragment) {{
                        listener?.onSelectedDrawOnPlanClick()
                    }},
                )
            }
        }
    }

    @Composable
    private fun PositionSelectorScreen(
        onCloseButtonClick: () -> Unit = {},
        onPlanClick: () -> Unit = {},
        onGeolocClick: () -> Unit = {},
        onGeneralClick: () -> Unit = {},
        onDrawOnPlanClick: () -> Unit = {},
    ) {
        // A no-op click handler with no indication makes taps on the card's own surface get
        // handled here without a ripple, rather than passing through to anything beneath it.
        val onClick = remember { { } }
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                .clickable(interactionSource = null, indication = null, onClick = onClick)
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header's close control is wired to the same routed close handler.
            ModalFragmentHeader(
                titleRes = R.string.note_block_position,
                iconRes = R.drawable.ic_place_white_24dp,
                onClose = onCloseButtonClick
            )

            // The plan row is always shown, so every divider below always has a row above it.
            SelectorItem(
                iconResId = R.drawable.ic_place_white_24dp,
                actionResId = R.string.popup_position_addAPosition,
                labelResId = R.string.popup_position_fromAPlan,
                onClick = onPlanClick,
            )

            // The geolocated option is hidden when fromForm is set and in the China flavour. Its
            // divider sits inside the same block, so no divider is left hanging.
            if(!fromForm && !Bulldozair.isFlavourChina()) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 50.dp),
                    color = colorResource(R.color.grey_light_background)
                )
                SelectorItem(
                    iconResId = R.drawable.ic_explore_white_24dp,
                    actionResId = R.string.popup_position_addAPosition,
                    labelResId = R.string.popup_position_geolocated,
                    onClick = onGeolocClick,
                )
            }

            // This divider is always drawn. For example, with fromForm false outside the China
            // flavour the card shows four rows and three dividers. In that flavour it shows three
            // rows and two. With fromForm true it shows the plan and general rows with one
            // divider.
            HorizontalDivider(
                modifier = Modifier.padding(start = 50.dp),
                color = colorResource(R.color.grey_light_background)
            )

            SelectorItem(
                iconResId = R.drawable.ic_map_black_24dp,
                actionResId = R.string.add_general_note,
                labelResId = R.string.popup_position_all_zone,
                onClick = onGeneralClick,
            )

            // Draw-on-plan is offered only when fromForm is false.
            if(!fromForm) {

                HorizontalDivider(
                    modifier = Modifier.padding(start = 50.dp),
                    color = colorResource(R.color.grey_light_background)
                )

                // This row passes no labelResId, unlike the other three.
                SelectorItem(
                    iconResId = R.drawable.ic_border_color_white_24dp,
                    actionResId = R.string.popup_position_drawOnAPlan,
                    onClick = onDrawOnPlanClick,
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context itself is checked first, and otherwise the TimelineHolder's timelineFragment
        // is used. The nullable cast gives null when timelineFragment is null and throws
        // ClassCastException when it is a non-null object that does not implement the listener.
        listener = when (context) {
            is OnPositionSelectorFragmentListener -> context
            is TimelineHolder -> context.timelineFragment as OnPositionSelectorFragmentListener?
            else -> null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach every listener-routed click becomes a no-op, so a stale host is never
        // called.
        listener = null
    }

    companion object {
        private const val ARG_FROM_PLAN = "ARG_FROM_PLAN"
        /**
         * fromForm is stored under ARG_FROM_PLAN and read back into fromForm. The default false
         * shows every option.
         */
        fun newInstance(fromForm: Boolean = false): PositionSelectorFragment {
            val newFragment = PositionSelectorFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_FROM_PLAN, fromForm)
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**
     * The host implements this to receive the choices. The close, plan and general methods are
     * only called when fromForm is false. The geolocated and draw-on-plan methods are called
     * whenever their rows are shown.
     */
    interface OnPositionSelectorFragmentListener {
        fun onPositionSelectorCloseButtonClick()
        fun onSelectedPlanClick()
        fun onSelectedGeolocClick()
        fun onSelectedGeneralNoteClick()
        fun onSelectedDrawOnPlanClick()
    }
}
