/*
 * Shows a bottom sheet of timeline actions, where a mode enum passed through the fragment
 * arguments decides which action rows appear. newInstance stores the mode in the arguments,
 * onCreate reads it back, and onCreateView turns it into one show flag per row of a Compose
 * column. Tapping a row calls the matching nullable callback property, which the host assigns
 * after creating the fragment. The mode enum is Parcelable by hand: it writes its constant name
 * and reads the constant back by that name.
 */
package com.ixrovo.bulldozair.timeline.fragment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseBottomSheetDialogFragment

class TimelineOptionsFragment :
    BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreate from the arguments and read only by the show flags built in onCreateView;
     * when the argument is missing it is never assigned.
     */
    private lateinit var mode: TimelineOptionsMode

    /**
     * Click handlers assigned by the host. Each row's lambda reads its property at click time
     * through ?.invoke, so a handler set after the sheet is shown still fires, and a null one
     * makes the tap do nothing. They are plain fields, not saved in arguments or state, so a
     * recreated fragment starts with all of them null until the host sets them again.
     */
    var onAddDrawingButtonClicked: (() -> Unit)? = null
    var onDeleteDrawingButtonClicked: (() -> Unit)? = null
    var onReplacePictureButtonClicked: (() -> Unit)? = null
    var onChangePositionButtonClicked: (() -> Unit)? = null
    var onReplacePlanButtonClicked: (() -> Unit)? = null
    var onReplaceSignatureButtonClicked: (() -> Unit)? = null
    var onReplaceFileButtonClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BundleCompat.getParcelable takes the class so the same call works with both the typed
        // and the untyped Bundle lookup on different API levels.
        val mode = BundleCompat.getParcelable(
            requireArguments(),
            ARG_MODE,
            TimelineOptionsMode::class.java
        )
        // Without a mode there is nothing to show, so the sheet dismisses itself and returns
        // before the lateinit is assigned.
        if(mode == null) {
            dismiss()
            return
        }
        this.mode = mode
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view tree's lifecycle, so it is disposed when the
            // fragment's view is destroyed rather than when the fragment itself is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Modes map to rows as follows: MODE_PICTURE shows add drawings, delete drawings
                // and replace picture; MODE_PLAN shows add drawings, delete drawings and replace
                // plan; MODE_POSITION shows change position and replace plan;
                // MODE_POSITION_GENERAL shows only replace plan; MODE_POSITION_GEOLOCATED shows
                // only change position; MODE_SIGNATURE and MODE_FILE each show their single
                // replace row.
                TimelineOptions(
                    showAddDrawings = mode == TimelineOptionsMode.MODE_PICTURE || mode == TimelineOptionsMode.MODE_PLAN,
                    onAddDrawingsClick = { onAddDrawingButtonClicked?.invoke() },
                    showDeleteDrawings = mode == TimelineOptionsMode.MODE_PICTURE || mode == TimelineOptionsMode.MODE_PLAN,
                    onDeleteDrawingsClick = { onDeleteDrawingButtonClicked?.invoke() },
                    showReplacePicture = mode == TimelineOptionsMode.MODE_PICTURE,
                    onReplacePictureClick = { onReplacePictureButtonClicked?.invoke() },
                    showChangePosition = mode == TimelineOptionsMode.MODE_POSITION || mode == TimelineOptionsMode.MODE_POSITION_GEOLOCATED,
                    onChangePositionClick = { onChangePositionButtonClicked?.invoke() },
                    showReplacePlan = mode == TimelineOptionsMode.MODE_PLAN || mode == TimelineOptionsMode.MODE_POSITION || mode == TimelineOptionsMode.MODE_POSITION_GENERAL,
                    onReplacePlanClick = { onReplacePlanButtonClicked?.invoke() },
                    showReplaceSignature = mode == TimelineOptionsMode.MODE_SIGNATURE,
                    onReplaceSignatureClick = { onReplaceSignatureButtonClicked?.invoke() },
                    showReplaceFile = mode == TimelineOptionsMode.MODE_FILE,
                    onReplaceFileClick = { onReplaceFileButtonClicked?.invoke() },
                )
            }
        }
    }

    /**
     * Lays out a gray header, then one row for each true flag in a fixed order, then a bottom
     * spacer. The defaults show every row with a no-op click and apply only to arguments the
     * caller omits; onCreateView passes all of them.
     */
    @Composable
    private fun TimelineOptions(
        modifier: Modifier = Modifier,
        showAddDrawings: Boolean = true,
        onAddDrawingsClick: () -> Unit = {},
        showDeleteDrawings: Boolean = true,
        onDeleteDrawingsClick: () -> Unit = {},
        showReplacePicture: Boolean = true,
        onReplacePictureClick: () -> Unit = {},
        showChangePosition: Boolean = true,
        onChangePositionClick: () -> Unit = {},
        showReplacePlan: Boolean = true,
        onReplacePlanClick: () -> Unit = {},
        showReplaceSignature: Boolean = true,
        onReplaceSignatureClick: () -> Unit = {},
        showReplaceFile: Boolean = true,
        onReplaceFileClick: () -> Unit = {},
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.dialog_options_actions),
                modifier = Modifier.padding(16.dp),
                color = Color.Gray,
            )
            // Each row is clickable across the full width with a ripple. The interaction source is
            // remembered so it keeps the same instance across recompositions; because the remember
            // sits inside the if, it is dropped whenever the flag turns false.
            if(showAddDrawings) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onAddDrawingsClick
                        ),
                    iconRes = R.drawable.ic_baseline_edit_24,
                    textRes = R.string.timeline_bottom_sheet_options_add_drawings
                )
            }
            if(showDeleteDrawings) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onDeleteDrawingsClick
                        ),
                    iconRes = R.drawable.ic_clear_black_24dp,
                    textRes = R.string.timeline_bottom_sheet_options_delete_drawings
                )
            }
            if(showReplacePicture) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onReplacePictureClick
                        ),
                    iconRes = R.drawable.ic_baseline_add_photo_alternate_24,
                    textRes = R.string.timeline_bottom_sheet_options_choose_another_picture
                )
            }
            if(showChangePosition) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onChangePositionClick
                        ),
                    iconRes = R.drawable.ic_pin,
                    textRes = R.string.timeline_bottom_sheet_options_change_position
                )
            }
            // Uses the same icon as the replace picture row; only the text tells the two apart.
            if(showReplacePlan) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onReplacePlanClick
                        ),
                    iconRes = R.drawable.ic_baseline_add_photo_alternate_24,
                    textRes = R.string.timeline_bottom_sheet_options_choose_another_plan
                )
            }
            if(showReplaceSignature) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onReplaceSignatureClick
                        ),
                    iconRes = R.drawable.signature_icon,
                    textRes = R.string.timeline_bottom_sheet_options_change_signature
                )
            }
            if(showReplaceFile) {
                OptionItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onReplaceFileClick
                        ),
                    iconRes = R.drawable.ic_attach_file_white_24dp,
                    textRes = R.string.timeline_bottom_sheet_options_replace_file
                )
            }
            // Leaves 16dp of empty space below the last row so it does not sit on the sheet's
            // bottom edge.
            Spacer(Modifier.height(16.dp))
        }
    }

    /**
     * Draws one action row as an icon and a label, both tinted with the same color resource and
     * spaced 16dp apart. The padding is added after the caller's modifier, so the clickable area
     * and the ripple include the 16dp padding around the content.
     */
    @Composable
    private fun OptionItem(
        modifier: Modifier = Modifier,
        iconRes: Int = R.drawable.ic_baseline_edit_24,
        textRes: Int = R.string.timeline_bottom_sheet_options_add_drawings
    ) {
        Row(
            modifier = modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The icon has no content description because it only decorates the label, which is
            // the text accessibility services announce.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.darkThemeColor)
            )
            Text(
                text = stringResource(textRes),
                color = colorResource(R.color.darkThemeColor),
            )
        }
    }

    companion object {
        /**
         * The same key is written by newInstance and read by onCreate; its text is only a bundle
         * key and must stay identical in both places.
         */
        private const val ARG_MODE = "ARG_IS_PLAN"
        /**
         * Puts the mode in the fragment arguments, which the framework restores on recreation, so
         * onCreate finds the mode again after a configuration change.
         */
        fun newInstance(
            mode: TimelineOptionsMode
        ) : TimelineOptionsFragment {
            val fragment = TimelineOptionsFragment()
            val args = Bundle().apply {
                putParcelable(ARG_MODE, mode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implements Parcelable by hand so a constant can be put into and read back from a Bundle.
     */
    enum class TimelineOptionsMode : Parcelable {
        MODE_PICTURE,
        MODE_PLAN,
        MODE_POSITION,
        MODE_POSITION_GENERAL,
        MODE_POSITION_GEOLOCATED,
        MODE_SIGNATURE,
        MODE_FILE;

        /**
         * Returns 0 because the parcel holds only a string and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // Only the constant's name is written. A rename therefore makes a saved bundle that
            // still holds the old name fail in valueOf with IllegalArgumentException.
            dest.writeString(name)
        }

        /**
         * Naming the companion CREATOR gives the enum the static CREATOR field that Parcelable
         * reading requires.
         */
        companion object CREATOR : Parcelable.Creator<TimelineOptionsMode> {
            override fun createFromParcel(parcel: Parcel): TimelineOptionsMode {
                // Reads back the name written by writeToParcel. The !! throws if the parcel holds
                // a null string at that position.
                return TimelineOptionsMode.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TimelineOptionsMode?> {
                // Returns an array of nulls of the requested size, as Parcelable.Creator expects
                // for array unparceling.
                return arrayOfNulls(size)
            }
        }
    }
}
