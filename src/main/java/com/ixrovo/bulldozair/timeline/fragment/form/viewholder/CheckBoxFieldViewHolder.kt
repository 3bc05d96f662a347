/*
 * Binds a CheckboxField to a form row in one of two modes, chosen by the field's dropdownList
 * flag: a group of chips for the selected ids with a selector that opens a CHECK choice picker, or
 * an inline row of checkboxes with one per choice. Each bind clears and rebuilds the views it
 * generates, so a recycled row can be bound again. User actions go back through the callbacks with
 * the row's layoutPosition. Only chip removal changes the field's value here; checkbox toggles
 * leave that to the caller.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class CheckBoxFieldViewHolder(val view: View) : FieldViewHolder(view) {

    var checkboxContainer: FlexboxLayout = view.findViewById(R.id.checkboxContainer)
    var choiceSelector: LinearLayout = view.findViewById(R.id.choiceSelector)
    var chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)
    var dropDownIcon: ImageView = view.findViewById(R.id.dropDownIcon)
    val noAnswer: TextView = view.findViewById(R.id.noAnswer)

    fun bind(
        checkboxField: CheckboxField,
        onSelectorClicked: ((Int, AbstractField, FormChoiceViewModel.ChoiceType) -> Unit)?,
        onChipCloseButtonClicked: ((Int, ArrayList<String>) -> Unit)?,
        onCheckedChange: ((Int, String) -> Unit)?,
        isReadOnly: Boolean = false, validate: Boolean = false
    ) {
        super.bind(checkboxField, isReadOnly)

        if (checkboxField.dropdownList) {
            choiceSelector.setVisible(true)
            checkboxContainer.setVisible(false)
            // Chips from an earlier bind of this recycled holder would otherwise pile up alongside
            // the new ones.
            chipGroup.removeAllViews()
            checkboxField.value.forEach { chipValue ->
                val chip = Chip(view.context)
                chip.tag = chipValue
                // Shows the title of the choice whose id matches the stored value. If no choice
                // matches, the chip has no text; if several match, the last one wins.
                checkboxField.choices.forEach { choice ->
                    if (choice.id == chipValue) {
                        chip.text = choice.title
                    }
                }
                chip.setOnCloseIconClickListener {
                    chipGroup.removeView(it)
                    // The id is removed from the field's own list before that same list is passed
                    // on, so the caller receives the already-updated selection.
                    checkboxField.value.remove(it.tag as String)
                    onChipCloseButtonClicked?.invoke(layoutPosition, checkboxField.value)
                }
                chip.isCloseIconVisible = !isReadOnly
                if (chipGroup.indexOfChild(chip) == -1) {
                    chipGroup.addView(chip)
                }
            }
            dropDownIcon.visibility = if (isReadOnly) View.INVISIBLE else View.VISIBLE
            if (!isReadOnly) {
                choiceSelector.setOnClickListener { onSelectorClicked?.invoke(layoutPosition, checkboxField, FormChoiceViewModel.ChoiceType.CHECK) }
            } else {
                // Drops any listener left from an earlier editable bind of this recycled view.
                choiceSelector.setOnClickListener(null)
            }
            // When editable, the selector stays visible even with nothing chosen so the picker can
            // be opened. When read-only and empty, it is hidden and the no-answer label is shown
            // instead.
            choiceSelector.setVisible(!isReadOnly || checkboxField.value.isNotEmpty())
            noAnswer.setVisible(isReadOnly && checkboxField.value.isEmpty())
        } else {
            choiceSelector.setVisible(false)
            checkboxContainer.setVisible(true)
            checkboxContainer.removeAllViews()
            checkboxField.choices.forEach { choice ->
                val checkBox = CheckBox(view.context)
                val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, Utils.dpToPx(view.context, 8), 0)
                checkBox.layoutParams = params
                checkBox.text = choice.title
                checkBox.tag = choice.id
                checkBox.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.grey_dark, null))
                // The checked state is set before the listener is attached, so this initial state
                // does not fire onCheckedChange.
                checkBox.isChecked = checkboxField.value.contains(choice.id)
                checkBox.setOnCheckedChangeListener { _, _ ->
                    Utils.closeKeyboard(view.context, view)
                    // The tag holds the choice id, so the caller learns which choice was toggled,
                    // not its new state. Updating the membership in the field's value is the
                    // caller's job.
                    onCheckedChange?.invoke(layoutPosition, checkBox.tag as String)
                }
                checkBox.isClickable = !isReadOnly
                checkBox.isFocusable = !isReadOnly
                // Read-only checkboxes cannot be tapped or focused and are drawn at half opacity.
                checkBox.alpha = if (isReadOnly) 0.5f else 1.0f
                checkboxContainer.addView(checkBox)
            }
        }

        if (validate) {
            validate(checkboxField.validate())
        } else {
            // Resets the required marker to grey so red from an earlier validated bind does not
            // linger.
            required.setTextColor(ContextCompat.getColor(view.context, R.color.grey_light))
        }
    }

    /**
     * Colours the required marker red only for ERROR_REQUIRED; every other error code leaves it
     * grey light.
     */
    fun validate(error: Int) {
        required.setTextColor(
            ContextCompat.getColor(
                view.context, if (error == AbstractField.ERROR_REQUIRED) {
                    R.color.error_red
                } else {
                    R.color.grey_light
                }
            )
        )
    }
}
