/*
 * Binds a checkbox form field to its row in one of two modes. Dropdown mode shows the selected ids
 * as removable chips and opens a choice selector on tap; inline mode builds one CheckBox per
 * choice. Both containers are cleared and rebuilt on every bind, so a recycled row keeps no old
 * children. Inline changes leave the field untouched and only go out through onCheckedChange with
 * the row's layoutPosition. When validate is true, the field's own validate result drives the
 * error label.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel.ChoiceType
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class CheckBoxViewHolder(val view: View) : FieldViewHolder(view) {

    var choiceSelector: LinearLayout = view.findViewById(R.id.choiceSelector)
    var checkboxContainer: LinearLayout = view.findViewById(R.id.checkboxContainer)
    var chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)

    fun bind(checkboxField: CheckboxField,
             onSelectorClicked: ((AbstractField, ChoiceType) -> Unit)?,
             onChipCloseButtonClicked: ((Int, ArrayList<String>) -> Unit)?,
             onCheckedChange: ((Int, String) -> Unit)?,
             isReadOnly: Boolean = false,
             validate: Boolean = false) {

        super.bind(checkboxField)

        if (checkboxField.dropdownList) {
            choiceSelector.setVisible(true)
            checkboxContainer.setVisible(false)
            chipGroup.removeAllViews()

            // One chip per selected id. Its text is the title of the choice with that id, and it
            // stays empty if no choice matches.
            checkboxField.value.forEach {
                val chip = Chip(view.context)
                chip.tag = it
                checkboxField.choices.forEach { choice ->
                    if (choice.id == it) {
                        chip.text = choice.title
                    }
                }

                chip.setOnCloseIconClickListener { chipView ->
                    chipGroup.removeView(chipView)
                    // The chip's tag holds the id, so removing by tag edits the field's own value
                    // list, and the callback then receives that same list.
                    checkboxField.value.remove(chipView.tag as String)

                    onChipCloseButtonClicked?.invoke(layoutPosition, checkboxField.value)
                }

                chip.isCloseIconVisible = !isReadOnly

                if (chipGroup.indexOfChild(chip) == -1) {
                    chipGroup.addView(chip)
                }
            }

            // Only editable fields get a listener, which opens the selector with ChoiceType.CHECK.
            if (!isReadOnly) {
                choiceSelector.setOnClickListener {
                    onSelectorClicked?.invoke(checkboxField, ChoiceType.CHECK)
                }
            }
        } else {
            choiceSelector.setVisible(false)
            checkboxContainer.setVisible(true)
            checkboxContainer.removeAllViews()

            checkboxField.choices.forEach {
                val checkbox = CheckBox(view.context)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // A 16 dp bottom margin, converted to pixels, spaces the stacked checkboxes.
                params.setMargins(0, 0, 0, Utils.dpToPx(view.context, 16))
                checkbox.layoutParams = params

                checkbox.text = it.title
                checkbox.tag = it.id
                checkbox.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.grey_dark, null))

                // The checked state is set before the listener is attached, so restoring it during
                // bind does not fire onCheckedChange.
                checkbox.isChecked = checkboxField.value.contains(it.id)
                checkbox.setOnCheckedChangeListener { button, isChecked ->
                    Utils.closeKeyboard(view.context, view)
                    // Only the choice id is sent, not isChecked; the receiver decides how the
                    // value list changes.
                    onCheckedChange?.invoke(layoutPosition, button.tag as String)
                }
                checkboxContainer.addView(checkbox)
            }

            // Read-only rows turn off clicking and focus on each checkbox, while the checked state
            // stays visible.
            if (isReadOnly) {
                checkboxContainer.children.forEach {
                    it.isClickable = false
                    it.isFocusable = false
                }
            }
        }

        if (validate) {
            validate(checkboxField.validate())
        }
    }

    fun validate(error: Int) {
        // A result of -1 from validate shows the required-field message; any other value hides the
        // error label.
        if (error == -1) {
            this.error.text = view.context.getString(R.string.form_error_required)
            this.error.setVisible(true)
        } else {
            this.error.setVisible(false)
        }
    }

}
