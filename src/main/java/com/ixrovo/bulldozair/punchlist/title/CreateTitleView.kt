/*
 * A FrameLayout that inflates its create-title layout into itself and links a target group, a
 * title text and a create button. Setting group rewrites the catalog label, setting title shows
 * the text and enables the button, and a click passes the current group to the callback and then
 * disables the button.
 */
package com.ixrovo.bulldozair.punchlist.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.databinding.ViewTitleCreateBinding
import kotlin.properties.Delegates

class CreateTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val binding =
        ViewTitleCreateBinding.inflate(LayoutInflater.from(context), this, true)

    var onCreateTitleButtonClicked: ((BBGroup) -> Unit)? = null

    var group by Delegates.observable<BBGroup?>(null) { _, _, newValue ->
        binding.catalogTitle.text = (context.getString(R.string.fragment_title_add_title_to_catalog) + " " + newValue?.name)
    }

    /**
     * The observer runs on every assignment, even of an equal value, so setting title again always
     * re-enables the button.
     */
    var title by Delegates.observable("") { _, _, newValue ->
        binding.titleTitle.text = newValue
        enableCreateTitleButton(true)
    }

    init {
        binding.createTitleButton.setOnClickListener {
            // Without a group the click is ignored: no callback runs and the button stays enabled.
            val currentGroup = group ?: return@setOnClickListener

            onCreateTitleButtonClicked?.invoke(currentGroup)

            // Disabling after the callback blocks repeat taps until title is next assigned.
            enableCreateTitleButton(false)
        }
    }

    /**
     * The text colour follows the enabled state: violet when enabled, gray when disabled.
     */
    internal fun enableCreateTitleButton(value: Boolean) {
        binding.createTitleButton.apply {
            isEnabled = value
            setTextColor(
                ContextCompat.getColor(
                    context, if (value) R.color.violet else R.color.gray
                )
            )
        }
    }
}
