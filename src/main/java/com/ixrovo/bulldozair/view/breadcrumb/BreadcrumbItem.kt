/*
 * Shows one clickable breadcrumb entry with an entity's title and reports clicks, with that
 * entity, to an OnBreadcrumbItemListener. The listener constructor picks the text color by
 * position. setFolder must run before any click, because the click handler reads the lateinit
 * folder.
 */
package com.ixrovo.bulldozair.view.breadcrumb

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.databinding.BreadcrumbItemBinding

class BreadcrumbItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    val binding = BreadcrumbItemBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var folder: BBEntity

    constructor(
        context: Context,
        listener: OnBreadcrumbItemListener,
        isLast: Boolean
    ) : this(context) {
        if (isLast) {
            binding.dashboardBreadcrumbItemTitle.setTextColor(Color.WHITE)
        } else {
            // White with 60% opacity
            binding.dashboardBreadcrumbItemTitle.setTextColor(-0x66000001)
        }
        // The lambda reads folder at click time, so a click before setFolder throws
        // UninitializedPropertyAccessException.
        setOnClickListener { listener.onBreadcrumbItemListenerClick(folder) }
    }

    fun setFolder(folder: BBEntity) {
        this.folder = folder
        // Only these four entity types get a title; any other BBEntity is still kept for clicks
        // but leaves the text as inflated.
        if (folder is BBNoteFolder || folder is BBDocFolder || folder is BBZone || folder is BBTag) {
            binding.dashboardBreadcrumbItemTitle.text = (folder as BBItem).title
        }
    }


    interface OnBreadcrumbItemListener {
        fun onBreadcrumbItemListenerClick(folder: BBEntity)
    }
}
