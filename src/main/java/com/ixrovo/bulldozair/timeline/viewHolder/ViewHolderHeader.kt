/*
 * Header row holder with no fields or overrides, so all its behaviour comes from ViewHolderBlock.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import com.ixrovo.bulldozair.data.block.BBBlock

class ViewHolderHeader(
    view: View,
    listener: ViewHolderBlock.OnListItemClickListener,
    canEditOrDeleteBlock: (block: BBBlock) -> Boolean
) :
    ViewHolderBlock(view, listener, canEditOrDeleteBlock)
