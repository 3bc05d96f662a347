/*
 * Describes one speed-dial action; the private constructor means items come only from
 * Builder.create. Null colours leave the FAB's own colours. A theme or label of 0 means none, and
 * SpeedDialView.addActionItem checks for 0 before wrapping the context or adding a label.
 */
package com.ixrovo.bulldozair.speeddial

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

class SpeedDialActionItem private constructor(
    val id: Int,
    @DrawableRes val fabImageResource: Int,
    @ColorInt val fabImageTintColor: Int?,
    @ColorInt val fabBackgroundColor: Int?,
    @StyleRes val theme: Int,
    @StringRes val labelRes: Int
) {
    /**
     * The id and the image are required, and every setter returns the builder for chaining.
     */
    class Builder(private val id: Int, @DrawableRes private val fabImageResource: Int) {
        private var fabImageTintColor: Int? = null
        private var fabBackgroundColor: Int? = null
        private var theme = 0
        private var labelRes = 0

        fun setFabImageTintColor(@ColorInt color: Int) = apply { fabImageTintColor = color }

        fun setFabBackgroundColor(@ColorInt color: Int) = apply { fabBackgroundColor = color }

        fun setTheme(@StyleRes theme: Int) = apply { this.theme = theme }

        fun setLabel(@StringRes label: Int) = apply { labelRes = label }

        fun create() = SpeedDialActionItem(id, fabImageResource, fabImageTintColor, fabBackgroundColor, theme, labelRes)
    }
}
