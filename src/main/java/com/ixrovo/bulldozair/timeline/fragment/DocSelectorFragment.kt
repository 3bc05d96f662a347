/*
 * A fragment that shows a Compose modal card with a header and two choices for picking a document
 * source, and reports each tap to a listener. The listener is resolved in onAttach, checked in
 * this order: the parent fragment, then the host context, then the timelineFragment of a
 * TimelineHolder host. onCreateView hosts the card in a ComposeView whose callbacks call through
 * to that listener. onDetach clears the listener, so taps that arrive later do nothing.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SelectorItem
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.timeline.TimelineHolder

/**
 * use the [newInstance] factory method to create instance
 */
class DocSelectorFragment : BaseFragment() {

    companion object {

        fun newInstance() = DocSelectorFragment()
    }

    /**
     * Null before onAttach and after onDetach, and every callback uses a safe call, so a click in
     * that window is dropped silently.
     */
    private var listener: OnDocSelectorFragmentListener? = null

    // region LIFECYCLE
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes precedence over an activity that
        // also implements it.
        listener = when {
            parentFragment is OnDocSelectorFragmentListener -> parentFragment as OnDocSelectorFragmentListener
            context is OnDocSelectorFragmentListener -> context
            else -> {
                // A host that is neither a listener nor a TimelineHolder makes attaching fail with
                // a RuntimeException.
                if (context !is TimelineHolder) {
                    throw RuntimeException("$context must implement OnDocSelectorFragmentListener")
                }
                // The cast is unchecked beyond `as`, so a timelineFragment that does not implement
                // the interface throws here during attach.
                context.timelineFragment as OnDocSelectorFragmentListener
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Releases the composition when the view tree's lifecycle owner is destroyed, so it
            // ends with this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The lambdas read listener at click time rather than capturing it, so they pick
                // up the value set in onAttach or cleared in onDetach.
                DocSelectorScreen(
                    onClose = { listener?.onDocSelectorFragmentClose() },
                    onBulldozair = { listener?.onSelectedFromBulldozairClick() },
                    onFileSystem = { listener?.onSelectedFromFileSystemClick() })
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    // endregion

    // region METHODS
    @Composable
    private fun DocSelectorScreen(
        onClose: () -> Unit = {},
        onBulldozair: () -> Unit = {},
        onFileSystem: () -> Unit = {}
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                // swallows clicks so they don't reach the views behind, without ripple
                .clickable(interactionSource = null, indication = null) {}
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ModalFragmentHeader(
                iconRes = R.drawable.ic_link_black_24dp,
                titleRes = R.string.doc,
                onClose = onClose
            )
            SelectorItem(
                iconResId = R.drawable.ic_link_black_24dp,
                actionResId = R.string.from_bulldozair,
                onClick = onBulldozair
            )
            // Indented 50dp from the start edge so it separates the two SelectorItem rows without
            // running full width.
            HorizontalDivider(
                modifier = Modifier.padding(start = 50.dp),
                color = colorResource(R.color.grey_light_background)
            )
            SelectorItem(
                iconResId = R.drawable.ic_link_black_24dp,
                actionResId = R.string.from_filesystem,
                onClick = onFileSystem
            )
        }
    }
    // endregion

    // region INTERFACES
    interface OnDocSelectorFragmentListener {

        /**
         * Called by the header's close action.
         */
        fun onDocSelectorFragmentClose()

        /**
         * Called when the from_bulldozair row is tapped.
         */
        fun onSelectedFromBulldozairClick()

        /**
         * Called when the from_filesystem row is tapped.
         */
        fun onSelectedFromFileSystemClick()
    }
    // endregion
}
