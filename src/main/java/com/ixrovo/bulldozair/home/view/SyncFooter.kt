/*
 * A footer with a sync label, whose click and long click go to optional callbacks, and an info
 * line that setInfo fills and shows or hides.
 */
package com.ixrovo.bulldozair.home.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ViewSyncFooterBinding
import com.ixrovo.bulldozair.setVisible

class SyncFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewSyncFooterBinding.inflate(LayoutInflater.from(context), this, true)

    var onSyncClick: (() -> Unit)? = null
    var onSyncLongClick: (() -> Unit)? = null

    init {
        binding.syncTv.setOnClickListener { onSyncClick?.invoke() }
        binding.syncTv.setOnLongClickListener {
            onSyncLongClick?.invoke()
            // Returning true consumes the long press, so no ordinary click fires after it.
            true
        }
    }

    fun setInfo(text: String) {
        // Visibility checks for blank text, but the label switch below checks for empty text, so
        // whitespace-only text hides the info line yet can still pick the short label.
        binding.info.setVisible(text.isNotBlank())
        binding.info.text = text
        if (text.isNotEmpty()) {
            // Small and normal screens get the short sync label to leave room for the info text
            val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // On large and xlarge screens non-empty text leaves the sync label as it was. Only
            // empty text restores the full label, on every screen size.
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL
            ) binding.syncTv.setText(R.string.project_sync_project_short)
        } else binding.syncTv.setText(R.string.project_sync_project)
    }

}
