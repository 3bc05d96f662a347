/*
 * Shows a list of string choices as either checkboxes or radio buttons, based on the ChoiceType
 * given at construction. submitList replaces the strings and redraws every row. Each row then
 * reads its checked state from selectedChoices (CHECK) or from selectedItemPosition (RADIO). A tap
 * sends the row position and choice text to onItemClicked, and in radio mode it also moves
 * selectedItemPosition and records the previous value in lastSelectedItemPosition.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible

class CustomPropertyChoiceAdapter(
        val selectedChoices: ArrayList<String>,
        val type: ChoiceType,
        var selectedItemPosition: Int? = null
) :
        RecyclerView.Adapter<CustomPropertyChoiceAdapter.ViewHolder>() {

    /**
     * Called with the tapped row's layout position and its choice text.
     */
    var onItemClicked: ((Int, String) -> Unit)? = null
    /**
     * Set on each radio tap to the selection in place before that tap. The adapter does not
     * uncheck the old row itself, so this value tells the caller which row needs refreshing.
     */
    var lastSelectedItemPosition: Int? = null

    val choices = arrayListOf<String>()

    enum class ChoiceType {
        RADIO, CHECK
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val choiceTextView: TextView = itemView.findViewById(R.id.choice)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)

        /**
         * Per-holder toggle state for checkbox mode, reset from selectedChoices on every bind.
         */
        var isChecked = false

        fun bind(choice: String) {
            choiceTextView.text = choice

            when (type) {
                ChoiceType.CHECK -> {
                    checkBox.setVisible(true)
                    radioButton.setVisible(false)

                    // This adapter never changes selectedChoices. A toggle survives a rebind or
                    // recycling only if onItemClicked updates that list.
                    checkBox.isChecked = selectedChoices.contains(choice)
                    isChecked = selectedChoices.contains(choice)
                    itemView.setOnClickListener {
                        onItemClicked?.invoke(layoutPosition, choice)
                        // The callback runs before the local flip, so it fires while the box still
                        // shows the old state.
                        isChecked = !isChecked
                        checkBox.isChecked = isChecked
                    }
                }
                ChoiceType.RADIO -> {
                    checkBox.setVisible(false)
                    radioButton.setVisible(true)

                    // Only the row whose position equals selectedItemPosition shows as checked; a
                    // null selection leaves every radio unchecked.
                    radioButton.isChecked = layoutPosition == selectedItemPosition
                    itemView.setOnClickListener {
                        radioButton.isChecked = true
                        // For example, with row 2 selected, tapping row 5 sets
                        // lastSelectedItemPosition to 2 and selectedItemPosition to 5, then calls
                        // onItemClicked(5, choice). Row 2 still shows as checked until it is
                        // rebound.
                        lastSelectedItemPosition = selectedItemPosition
                        selectedItemPosition = layoutPosition
                        onItemClicked?.invoke(
                                layoutPosition, choice
                        )
                    }
                }

            }


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_form_choice, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(choices[position])
    }

    override fun getItemCount(): Int {
        return choices.size
    }

    /**
     * The data is copied into choices, so later changes to the caller's list do not affect the
     * adapter. Every row is then rebound, which re-reads the selection state.
     */
    fun submitList(data: List<String>) {
        choices.clear()
        choices.addAll(data)
        notifyDataSetChanged()
    }

}
