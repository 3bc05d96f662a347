/*
 * Renders a single-choice form field in one of two modes. In dropdown mode a tappable selector
 * shows the chosen option as a closable chip. Otherwise an inline flex radio group is rebuilt from
 * the choices on every bind. All changes leave through callbacks keyed by layoutPosition: selector
 * taps, chip removal and checked-index changes. The holder never writes radioField.value itself,
 * so the clear button's visibility depends on the caller updating the field. The validate method
 * colours the inherited required marker.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel.ChoiceType
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.github.mrherintsoahasina.flextools.FlexRadioGroup

class RadioFieldViewHolder(val view: View) : FieldViewHolder(view) {
    var radioGroup: FlexRadioGroup = view.findViewById(R.id.radioGroup)
    var choiceSelector: LinearLayout = view.findViewById(R.id.choiceSelector)
    var chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)
    var dropDownIcon: ImageView = view.findViewById(R.id.dropDownIcon)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)
    val clear: Button = view.findViewById(R.id.clear)

    fun bind(radioField: RadioField, onSelectorClicked: ((Int, AbstractField, ChoiceType) -> Unit)?,
             onChipCloseButtonClicked: ((Int) -> Unit)?, onCheckedChange: ((Int, Int?) -> Unit)?,
             isReadOnly: Boolean = false, validate: Boolean = false) {
        super.bind(radioField, isReadOnly)
        if (radioField.dropdownList) {
            choiceSelector.setVisible(true)
            radioGroup.setVisible(false)
            // Cleared first so chips from an earlier binding of this recycled row do not pile up.
            chipGroup.removeAllViews()
            radioField.choices.forEach { choice ->
                if (choice.id == radioField.value) {
                    val chip = Chip(view.context)
                    chip.tag = choice
                    chip.text = choice.title
                    chip.setOnCloseIconClickListener {
                        // The chip is removed from the UI before the callback runs, so the row
                        // looks cleared even before the field value changes.
                        chipGroup.removeView(it)
                        onChipCloseButtonClicked?.invoke(layoutPosition)
                    }
                    chip.isCloseIconVisible = !isReadOnly
                    if (chipGroup.indexOfChild(chip) == -1) {
                        chipGroup.addView(chip)
                    }
                }
            }
            // INVISIBLE keeps the icon's space, so the selector does not shift between modes.
            dropDownIcon.visibility = if (isReadOnly) View.INVISIBLE else View.VISIBLE
            if (!isReadOnly) {
                choiceSelector.setOnClickListener {
                    onSelectorClicked?.invoke(layoutPosition, radioField, ChoiceType.RADIO)
                }
            } else {
                choiceSelector.setOnClickListener(null)
            }
            // In read-only mode an empty value hides the selector and the next line shows the
            // no-answer label instead.
            choiceSelector.setVisible(!isReadOnly || radioField.value.isNotEmpty())
            noAnswer.setVisible(isReadOnly && radioField.value.isEmpty())
        } else {
            choiceSelector.setVisible(false)
            radioGroup.setVisible(true)
            // Buttons are rebuilt from scratch each bind, so their order and index tags always
            // match the current choices list.
            radioGroup.removeAllViews()
            radioField.choices.forEachIndexed { index, it ->
                val radioButton = AppCompatRadioButton(view.context)
                val flexboxLayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                flexboxLayoutParams.setMargins(0, 0, Utils.dpToPx(view.context, 8), 0)
                radioButton.layoutParams = flexboxLayoutParams
                // The tag holds the choice's index, and that index is what onCheckedChange
                // receives, not the choice id. With choices [a, b, c], checking b reports 1.
                radioButton.tag = index
                radioButton.text = it.title
                radioButton.textSize = 14f
                radioButton.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.grey_dark, null))
                radioButton.isClickable = !isReadOnly
                radioButton.isFocusable = !isReadOnly
                radioButton.alpha = if (isReadOnly) 0.5f else 1.0f
                radioGroup.addView(radioButton)

                // The listener is detached before isChecked is set, so restoring the stored
                // selection does not report a change. It is reattached once after the loop.
                radioGroup.setOnCheckedChangeListener(null)
                radioButton.isChecked = it.id == radioField.value
            }
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                Utils.closeKeyboard(view.context, view)
                // When the check is cleared the checked id is View.NO_ID, findViewById returns
                // null, and the callback gets null.
                onCheckedChange?.invoke(layoutPosition, group.findViewById<RadioButton>(checkedId)?.tag as? Int?)
                // This reads radioField.value at click time, so it only reflects the new choice if
                // the callback has already updated the field.
                clear.setVisible(!isReadOnly && radioField.value.isNotEmpty())
            }
        }
        clear.setVisible(!isReadOnly && radioField.value.isNotEmpty())
        // Dropdown mode reports null directly. In radio mode clearCheck fires the checked-change
        // listener, which reports null in the same way.
        clear.setOnClickListener {
            if (radioField.dropdownList) {
                chipGroup.removeAllViews()
                onCheckedChange?.invoke(layoutPosition, null)
            } else {
                radioGroup.clearCheck()
            }
        }
        if (validate) {
            validate(radioField.validate())
        } else {
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Only ERROR_REQUIRED turns the marker red. Any other code shows grey.
     */
    fun validate(error: Int) {
        required.setTextColor(ContextCompat.getColor(view.context, if (error == AbstractField.ERROR_REQUIRED) R.color.error_red else R.color.grey_light))
    }

}
