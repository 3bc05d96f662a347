/*
 * Shows a folder-path bar with one BreadcrumbItem per entity in a horizontal scroll container, a
 * home button, and action buttons for add-folder, sort, group and display mode. Button and item
 * clicks all go to one OnBreadcrumbListener, which is null until setListener runs, so earlier
 * clicks are dropped. Each method that changes a control's visibility then recomputes whether the
 * whole bar and the separator should show.
 */
package com.ixrovo.bulldozair.view.breadcrumb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.databinding.ViewBreadcrumbBinding
import com.ixrovo.bulldozair.setVisible

class Breadcrumb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), BreadcrumbItem.OnBreadcrumbItemListener {

    private val binding = ViewBreadcrumbBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnBreadcrumbListener? = null
    private var view: DisplayType = DisplayType.FOLDERS

    init {
        // Tapping home hides the home button before notifying the listener; the breadcrumb items
        // are not removed here.
        binding.breadcrumbHome.setOnClickListener {
            binding.breadcrumbHome.setVisible(false)
            listener?.onBreadcrumbHomeClicked()
        }
        binding.breadcrumbAddFolder.setOnClickListener { listener?.onBreadcrumbAddFolderClick() }
        binding.sortBt.setOnClickListener { listener?.onBreadcrumbSortBtClick() }
        binding.groupBt.setOnClickListener { listener?.onBreadcrumbGroupBtClick() }
        binding.viewBt.setOnClickListener { listener?.onBreadcrumbDisplayClick() }
    }

    fun setListener(listener: OnBreadcrumbListener) {
        this.listener = listener
    }

    /**
     * Any value other than TABLE is stored as FOLDERS, and the display button switches between the
     * grid and folder drawables to match.
     */
    fun setView(view: DisplayType) {
        if (view == DisplayType.TABLE) {
            this.view = DisplayType.TABLE
            binding.viewBt.setImageResource(R.drawable.ic_baseline_grid_view_24)
        }
        else {
            this.view = DisplayType.FOLDERS
            binding.viewBt.setImageResource(R.drawable.ic_outline_folder_24)
        }
    }

    interface OnBreadcrumbListener {
        fun onBreadcrumbItemClicked(folder: BBEntity)
        fun onBreadcrumbHomeClicked()
        fun onBreadcrumbAddFolderClick()
        fun onBreadcrumbSortBtClick()
        fun onBreadcrumbGroupBtClick()
        fun onBreadcrumbDisplayClick()
    }

    fun hideAddFolderBt() {
        binding.breadcrumbAddFolder.setVisible(false)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    fun hideSortBt() {
        binding.sortBt.setVisible(false)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    fun showGroupBt() {
        binding.groupBt.setVisible(true)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    fun hideGroupBt() {
        binding.groupBt.setVisible(false)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    fun showViewButton() {
        binding.viewBt.setVisible(true)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    /**
     * The bar turns INVISIBLE, which keeps its layout space, only when all five controls are
     * hidden. Items in the container are not counted, so items shown without the home button still
     * leave the bar invisible.
     */
    private fun updateBreadcrumbVisibility() {
        visibility = if (!(binding.sortBt.visibility == VISIBLE || binding.groupBt.visibility == VISIBLE || binding.viewBt.visibility == VISIBLE || binding.breadcrumbAddFolder.visibility == VISIBLE || binding.breadcrumbHome.visibility == VISIBLE)) {
            INVISIBLE
        } else
            VISIBLE
    }

    /**
     * The separator depends only on the four action buttons, so a visible home button alone does
     * not show it.
     */
    private fun updateSeparatorVisibility() {
        binding.separator.setVisible(binding.sortBt.visibility == VISIBLE || binding.groupBt.visibility == VISIBLE || binding.viewBt.visibility == VISIBLE || binding.breadcrumbAddFolder.visibility == VISIBLE)
    }

    /**
     * Sets the three views directly without the update helpers, so the bar's own visibility is not
     * recomputed here.
     */
    fun displaySimpleBreadcrumb() {
        binding.breadcrumbAddFolder.setVisible(false)
        binding.sortBt.setVisible(false)
        binding.separator.setVisible(false)
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.grey_dark, null))
    }


    override fun onBreadcrumbItemListenerClick(folder: BBEntity) {
        listener?.onBreadcrumbItemClicked(folder)
    }

    fun add(folder: BBEntity, isLast: Boolean) {
        val breadcrumbItem = BreadcrumbItem(context, this, isLast)
        breadcrumbItem.setFolder(folder)
        binding.breadcrumbContainer.addView(breadcrumbItem)
        // The scroll waits 100 ms so the new item is laid out before scrolling to the right end,
        // which keeps the newest folder in view.
        binding.breadcrumbScrollView.postDelayed({ binding.breadcrumbScrollView.fullScroll(View.FOCUS_RIGHT) }, 100L)
        binding.breadcrumbHome.setVisible(true)
        updateBreadcrumbVisibility()
    }

    /**
     * Rebuilds the path from scratch, and only the final entry is flagged as last. For three
     * folders, indices 0 and 1 get the dimmed color and index 2 gets white. An empty list leaves
     * the home button hidden.
     */
    fun addAll(folders: ArrayList<BBEntity>) {
        removeAll()
        for (i in folders.indices) {
            add(folders[i], i == folders.size - 1)
        }
        binding.breadcrumbHome.setVisible(folders.isNotEmpty())
        updateBreadcrumbVisibility()
    }

    fun removeAll() {
        binding.breadcrumbContainer.removeAllViews()
        binding.breadcrumbHome.setVisible(false)
        updateBreadcrumbVisibility()
    }

    fun showAddFolderButton(show: Boolean) {
        binding.breadcrumbAddFolder.setVisible(show)
        updateBreadcrumbVisibility()
        updateSeparatorVisibility()
    }

    enum class DisplayType {
        FOLDERS,
        TABLE
    }
}
