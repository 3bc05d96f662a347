/*
 * Shows the choices of a form field as either checkboxes or radio buttons, as decided by the type
 * given at construction. Check rows read their state from the shared selectedChoices list, while
 * radio rows compare their position with selectedItemPosition. On a tap the holder updates its own
 * control and calls onItemClicked with the choice and layout position. Radio rows first move the
 * selection and keep the previous one in lastSelectedItemPosition, while check rows call first and
 * toggle afterwards.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckRadioChoice

class FormChoiceAdapter(
    val selectedChoices: ArrayList<CheckRadioChoice>,
    val type: FormChoiceViewModel.ChoiceType,
    var selectedItemPosition: Int? = null //specifically for the Radio button list
) : ListAdapter<CheckRadioChoice, FormChoiceAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Receives the tapped choice and its layout position; the adapter itself never changes
     * selectedChoices.
     */
    var onItemClicked: ((CheckRadioChoice, Int) -> Unit)? = null
    /**
     * Holds the radio position selected before the latest tap, or null if there was none; for
     * example, going from row 2 to row 4 leaves 2 here and 4 in selectedItemPosition.
     */
    var lastSelectedItemPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_form_choice, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val choice = currentList[position]
        holder.bind(choice)
    }

    /**
     * Compares the content of 2 Choices to determine if the UI needs to be updated
     */
    class DiffCallback : DiffUtil.ItemCallback<CheckRadioChoice>() {
        override fun areItemsTheSame(oldItem: CheckRadioChoice, newItem: CheckRadioChoice): Boolean {
            // Position is part of identity, so the same id at another position counts as a
            // different item.
            return oldItem.id == newItem.id && oldItem.position == newItem.position
        }

        override fun areContentsTheSame(oldItem: CheckRadioChoice, newItem: CheckRadioChoice): Boolean {
            return oldItem.title == newItem.title
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Tracks this holder's checkbox between taps and is reset from selectedChoices on every
         * bind.
         */
        private var isChecked: Boolean = false

        private val choiceTextView: TextView = itemView.findViewById(R.id.choice)
        private val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        private val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)

        fun bind(choice: CheckRadioChoice) {
            choiceTextView.text = choice.title

            when (type) {
                FormChoiceViewModel.ChoiceType.CHECK -> {
                    checkBox.setVisible(true)
                    radioButton.setVisible(false)
                    // Membership uses the choice's equals, so the row is ticked when an equal
                    // choice is in selectedChoices.
                    checkBox.isChecked = selectedChoices.contains(choice)
                    isChecked = selectedChoices.contains(choice)

                    itemView.setOnClickListener {
                        onItemClicked?.invoke(choice, layoutPosition)

                        // The box flips locally, and its state after a rebind again comes from
                        // selectedChoices.
                        isChecked = !isChecked
                        checkBox.isChecked = isChecked
                    }

                }
                FormChoiceViewModel.ChoiceType.RADIO -> {
                    checkBox.setVisible(false)
                    radioButton.setVisible(true)
                    // Only the row whose position equals selectedItemPosition is checked, and when
                    // that is null no row is.
                    radioButton.isChecked = layoutPosition == selectedItemPosition

                    itemView.setOnClickListener {
                        radioButton.isChecked = true
                        // The old position is saved before it is overwritten, so both the previous
                        // and the new selection are known when onItemClicked runs.
                        lastSelectedItemPosition = selectedItemPosition
                        selectedItemPosition = layoutPosition

                        onItemClicked?.invoke(choice, layoutPosition)
                    }
                }
            }

        }

    }
}
