/*
 * A vertical column anchored at the bottom end. The main FAB stays the last child, and each action
 * row is inserted just above it. Toggling the main FAB shows or hides all rows and swaps its icon.
 * Picking an action calls the listener and closes the dial unless the listener returns true.
 */
package com.ixrovo.bulldozair.speeddial

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixrovo.bulldozair.R

/**
 * A main FAB that opens a column of labelled action FABs above it.
 */
class SpeedDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnActionSelectedListener {
        /** Returns true to keep the dial open. */
        fun onActionSelected(actionItem: SpeedDialActionItem): Boolean
    }

    val mainFab = ExtendedFloatingActionButton(context).apply {
        id = R.id.sd_main_fab
        setOnClickListener { this@SpeedDialView.toggle() }
    }

    var isOpen = false
        private set

    /**
     * Icon shown while the dial is closed; it defaults to the add drawable.
     */
    private var mainFabClosedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.add)
    /**
     * Tracks only the action rows, so clearing and toggling never touch mainFab.
     */
    private val actionViews = mutableListOf<View>()
    private var onActionSelectedListener: OnActionSelectedListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.BOTTOM
        mainFab.icon = mainFabClosedDrawable
        addView(mainFab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun addActionItem(actionItem: SpeedDialActionItem) {
        val itemContext = if (actionItem.theme != 0) ContextThemeWrapper(context, actionItem.theme) else context
        val row = LinearLayout(itemContext).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // Matches the current state, so an item added while the dial is open appears at once.
            visibility = if (isOpen) VISIBLE else GONE
        }
        val fab = FloatingActionButton(itemContext).apply {
            size = FloatingActionButton.SIZE_MINI
            setImageResource(actionItem.fabImageResource)
            actionItem.fabImageTintColor?.let { imageTintList = ColorStateList.valueOf(it) }
            actionItem.fabBackgroundColor?.let { backgroundTintList = ColorStateList.valueOf(it) }
        }
        // The label is added before the FAB, so it sits to the FAB's left in the horizontal row; 0
        // means no label.
        if (actionItem.labelRes != 0) {
            row.addView(AppCompatTextView(itemContext).apply {
                id = R.id.sd_label
                setText(actionItem.labelRes)
                // setPadding takes pixels, not dp.
                setPadding(16, 8, 16, 8)
            })
        }
        row.addView(fab)
        val onClick = OnClickListener {
            // A null listener and a false result both close the dial; only true keeps it open.
            if (onActionSelectedListener?.onActionSelected(actionItem) != true) close()
        }
        row.setOnClickListener(onClick)
        fab.setOnClickListener(onClick)
        actionViews.add(row)
        // Index childCount - 1 is just before mainFab. With only mainFab present, the first row
        // goes to index 0; the second row then goes to index 1. Rows therefore appear top to
        // bottom in the order they were added.
        addView(row, childCount - 1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Leaves isOpen and the main icon unchanged.
     */
    fun clearActionItems() {
        actionViews.forEach { removeView(it) }
        actionViews.clear()
    }

    fun setOnActionSelectedListener(listener: OnActionSelectedListener?) {
        onActionSelectedListener = listener
    }

    fun setMainFabText(text: String) {
        mainFab.text = text
        mainFab.extend()
    }

    fun setMainFabClosedDrawable(drawable: Drawable?) {
        mainFabClosedDrawable = drawable
        // While the dial is open, the new drawable waits for close to apply it.
        if (!isOpen) mainFab.icon = drawable
    }

    fun toggle() {
        if (isOpen) close() else open()
    }

    private fun open() {
        // With no actions, opening does nothing, so the dial stays closed.
        if (actionViews.isEmpty()) return
        isOpen = true
        actionViews.forEach { it.visibility = VISIBLE }
        mainFab.icon = ContextCompat.getDrawable(context, R.drawable.ic_close)
    }

    private fun close() {
        isOpen = false
        actionViews.forEach { it.visibility = GONE }
        mainFab.icon = mainFabClosedDrawable
    }

    fun show() {
        visibility = VISIBLE
        mainFab.show()
    }

    /**
     * Closes first, so the dial comes back closed.
     */
    fun hide() {
        close()
        visibility = GONE
    }
}
