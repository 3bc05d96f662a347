/*
 * A row view that inflates a participant layout with an icon, a name and a remove button, and
 * forwards remove clicks to a callback. Callers set the icon, name and remove-button visibility
 * after construction. The click listener is attached once in init and reads onRemoveButtonClicked
 * only when clicked, so a callback assigned later still takes effect and a null one makes the
 * click do nothing.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.ixrovo.bulldozair.databinding.ViewParticipantBlockItemBinding
import com.ixrovo.bulldozair.setVisible

class TimelineParticipantItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewParticipantBlockItemBinding

    init {
        binding = ViewParticipantBlockItemBinding.inflate(LayoutInflater.from(context), this, true)

        binding.remove.setOnClickListener {
            onRemoveButtonClicked?.invoke()
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.icon.setImageResource(icon)
    }

    fun setName(name: String) {
        binding.name.setText(name)
    }

    fun showRemoveButton(value: Boolean) {
        binding.remove.setVisible(value)
    }

    // callback
    var onRemoveButtonClicked: (() -> Unit)? = null
}
