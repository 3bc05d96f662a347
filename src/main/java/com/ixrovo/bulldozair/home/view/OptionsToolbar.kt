/*
 * A card-styled toolbar with export, archive and more buttons, each forwarding its click to an
 * optional callback that does nothing while unset. The card's elevation and corner radius are
 * given in dp and converted to pixels.
 */
package com.ixrovo.bulldozair.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import com.ixrovo.bulldozair.databinding.ViewOptionsToolbarBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils

class OptionsToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    val binding = ViewOptionsToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    var onExportButtonClicked: (() -> Unit)? = null
    var onArchiveButtonClicked: (() -> Unit)? = null
    var onMoreButtonClicked: (() -> Unit)? = null

    init {
        apply {
            elevation = Utils.dpToPx(context, 10).toFloat()
            radius = Utils.dpToPx(context, 5).toFloat()
        }

        binding.exportButton.setOnClickListener { onExportButtonClicked?.invoke() }
        binding.archiveButton.setOnClickListener { onArchiveButtonClicked?.invoke() }
        binding.moreButton.setOnClickListener { onMoreButtonClicked?.invoke() }
    }

    /**
     * Clones the layout's current constraints so that only the archive button's end anchor
     * changes. With export shown, that end is tied to the more button's start; with export hidden,
     * the end constraint is cleared. applyTo writes the set back.
     */
    fun showExportButton(value: Boolean) {
        binding.exportButton.setVisible(value)
        val set = ConstraintSet()
        set.clone(binding.constraintLayout)
        if (value) {
            set.connect(
                binding.archiveButton.id, ConstraintSet.END, binding.moreButton.id, ConstraintSet.START
            )
        } else {
            set.clear(binding.archiveButton.id, ConstraintSet.END)
        }
        set.applyTo(binding.constraintLayout)
    }
}
