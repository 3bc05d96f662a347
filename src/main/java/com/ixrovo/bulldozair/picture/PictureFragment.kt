/*
 * Base for the picture tab fragments, with refresh and filter hooks that do nothing and that
 * subclasses can override.
 */
package com.ixrovo.bulldozair.picture

import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel

open class PictureFragment : BaseFragment() {

    open fun refreshData(zoomToPosition: Boolean = false) {}

    open fun setFilter(filter: PictureFilterViewModel.PictureFilter) {}
}
