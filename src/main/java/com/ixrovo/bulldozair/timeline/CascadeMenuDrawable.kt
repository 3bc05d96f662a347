package com.ixrovo.bulldozair.timeline

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import com.ixrovo.bulldozair.utils.Utils

/**
 * Background for the cascading menu for the timeline fragment
 *
 * @see TimelineFragment
 */
class CascadeMenuDrawable(fragment: TimelineFragment): PaintDrawable(Color.WHITE)
{
    init
    {
        // Converts 8 dp to pixels for the screen density. requireContext throws if the fragment is
        // not attached.
        setCornerRadius(Utils.dpToPx(fragment.requireContext(), 8).toFloat())
    }
}
