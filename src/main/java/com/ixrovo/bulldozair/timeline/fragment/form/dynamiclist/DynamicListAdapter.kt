/*
 * Shows a list of DynamicListStep items in a RecyclerView as two kinds of row: level rows with a
 * dropdown of choices and a clear button, and data rows built from sections of info text and
 * checkboxes. getItemViewType maps each item's subclass to an enum ordinal, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the item to the type that holder
 * expects. Level rows report picks and clears through the onItemSelected and onClearButtonClicked
 * callbacks, keyed by layoutPosition. Level rows share autoOpenDropDown and the top-level
 * handlerDelayTimer, so one row's actions affect how the others behave. Data rows write checkbox
 * state straight back into their data objects.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.handlerDelayTimer
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.textfield.TextInputLayout
import java.util.Timer
import java.util.TimerTask

/**
 * isReadOnly is handed to every holder. autoOpenDropDown is set to true after a pick or a clear,
 * and is read when a row is bound to decide whether its dropdown opens by itself.
 */
class DynamicListAdapter(val isReadOnly: Boolean = false, var autoOpenDropDown: Boolean = false) :
    ListAdapter<DynamicListStep, DynamicListAdapter.DynamicListStepViewHolder>(DiffCallback()) {


    /**
     * selected is the index in the row's choices list, because the ArrayAdapter lists the choice
     * titles in the same order.
     */
    var onItemSelected: ((adapterPosition: Int, selected: Int) -> Unit)? = null
    /**
     * Called with the row's layout position once the level's text has stayed empty for the 100 ms
     * debounce.
     */
    var onClearButtonClicked: ((adapterPosition: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicListStepViewHolder {
        if (viewType == DynamicListStep.DynamicListStepType.TYPE_LEVEL.ordinal) {
            return DynamicListStepLevelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_dynamic_list_level, parent, false), isReadOnly)
        } else if (viewType == DynamicListStep.DynamicListStepType.TYPE_DATA.ordinal) {
            return DynamicListStepDataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_dynamic_list_data, parent, false), isReadOnly)
        }
        return DynamicListStepDataViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_dynamic_list_level, parent, false), isReadOnly)
    }

    override fun onBindViewHolder(holder: DynamicListStepViewHolder, position: Int) {
        // The cast in each branch holds because getItemViewType chose the holder kind from the
        // class of this same item.
        val item = currentList[position]
        if (holder is DynamicListStepLevelViewHolder) {
            holder.bind(item as DynamicListStepLevel, onItemSelected, onClearButtonClicked)

        } else if (holder is DynamicListStepDataViewHolder) {
            holder.bind(item as DynamicListStepData)

        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        if (item is DynamicListStepLevel) {
            return DynamicListStep.DynamicListStepType.TYPE_LEVEL.ordinal
        } else if (item is DynamicListStepData) {
            return DynamicListStep.DynamicListStepType.TYPE_DATA.ordinal
        }
        return -1
    }

    /**
     * A common base lets ListAdapter take a single holder type that covers both row kinds.
     */
    abstract inner class DynamicListStepViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class DynamicListStepLevelViewHolder(val view: View, val isReadOnly: Boolean) :
        DynamicListStepViewHolder(view) {
        private val inputContainer = view.findViewById<LinearLayoutCompat>(R.id.inputContainer)!!
        private val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)!!
        private val choicesDropDown = view.findViewById<AutoCompleteTextView>(R.id.levelInput)!!
        private val clear = view.findViewById<Button>(R.id.clear)
        /**
         * The watcher is kept so a rebind can remove it. Otherwise a recycled view would pile up
         * watchers that report stale positions.
         */
        private var textWatcher: TextWatcher? = null


        fun bind(
            dynamicListStepLevel: DynamicListStepLevel,
            onItemSelected: ((adapterPosition: Int, selected: Int) -> Unit)?,
            onClearButtonClicked: ((adapterPosition: Int) -> Unit)?
        ) {

            textInputLayout.hint = dynamicListStepLevel.title
            val adapter = ArrayAdapter(view.context,
                R.layout.item_spinner_dropdown,
                dynamicListStepLevel.choices.map { it.title })
            choicesDropDown.setAdapter(adapter)
            // A null value sets empty text. The previous watcher is still attached at this point,
            // so the timer cancel below discards any debounce this setText started.
            choicesDropDown.setText(dynamicListStepLevel.value?.title)

            choicesDropDown.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    onItemSelected?.invoke(layoutPosition, position)
                    handleClearButtonState(choicesDropDown.text?.toString() ?: "")
                    // TYPE_NULL stops keyboard input once a choice is made, leaving the field as a
                    // pure dropdown until it is cleared.
                    choicesDropDown.apply { inputType = InputType.TYPE_NULL }
                    autoOpenDropDown = true
                }

            // Debounce text changes by 100 ms before reacting on the main thread
            handlerDelayTimer.cancel()
            textWatcher?.let { choicesDropDown.removeTextChangedListener(it) }
            // Each text change cancels the pending timer and makes a new one, because a cancelled
            // java.util.Timer cannot schedule again. Only a change followed by 100 ms of quiet
            // reaches the task.
            textWatcher = choicesDropDown.doAfterTextChanged {
                handlerDelayTimer.cancel()
                handlerDelayTimer = Timer()
                handlerDelayTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so the work is posted to the
                        // main looper before any view is touched.
                        Handler(Looper.getMainLooper()).post {
                            val currentText = it?.toString() ?: ""
                            handleClearButtonState(currentText)
                            if (currentText.isEmpty()) {
                                // Empty text counts as a clear. For example, the clear button sets
                                // "" and, 100 ms later, this reports the row's position and turns
                                // autoOpenDropDown on.
                                onClearButtonClicked?.invoke(layoutPosition)
                                autoOpenDropDown = true
                            }
                        }
                    }
                }, 100)
            }

            // Handle clear button state
            handleClearButtonState(choicesDropDown.text?.toString() ?: "")

            // Show input field handling
            if (dynamicListStepLevel.value == null) {
                choicesDropDown.inputType = InputType.TYPE_CLASS_TEXT
                // Only an empty level below the first one opens by itself, and only after an
                // earlier pick or clear has set autoOpenDropDown.
                if (layoutPosition > 0 && autoOpenDropDown) {
                    showDropDown()
                }
            } else {
                choicesDropDown.inputType = InputType.TYPE_NULL
            }

            // Handle user rights
            choicesDropDown.isEnabled = !isReadOnly
            // The hint is anthracite when read-only and violet when editable.
            textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(ResourcesCompat.getColor(view.context.resources, if (isReadOnly) R.color.anthracite else R.color.violet, null)))
            textInputLayout.endIconMode =
                if (isReadOnly) TextInputLayout.END_ICON_NONE else TextInputLayout.END_ICON_DROPDOWN_MENU
            clear.setVisible(!isReadOnly)
        }

        private fun showDropDown() {
            // Reads the container width only when the delayed task runs 300 ms later, then sizes
            // the popup to it.
            Handler(Looper.getMainLooper()).postDelayed({
                choicesDropDown.dropDownWidth = inputContainer.width
                choicesDropDown.showDropDown()
            }, 300)
        }

        /**
         * Any non-empty text enables the button at full opacity. Empty text disables it and dims
         * it to 0.2.
         */
        fun handleClearButtonState(text: String) {
            clear.isEnabled = text.isNotEmpty()
            clear.alpha = if (clear.isEnabled) 1f else 0.2f
        }


        /**
         * Set once per holder rather than per bind, since it only uses this holder's views. It
         * runs after the fields above are initialised because it comes after them in the body. Its
         * setText("") fires the watcher, which leads to onClearButtonClicked.
         */
        init {
            clear.setOnClickListener {
                choicesDropDown.setText("")
                choicesDropDown.inputType = InputType.TYPE_CLASS_TEXT
                showDropDown()
            }
        }
    }

    inner class DynamicListStepDataViewHolder(val view: View, val isReadOnly: Boolean) :
        DynamicListStepViewHolder(view) {
        val container = view.findViewById<LinearLayout>(R.id.container)

        fun bind(dynamicListStepData: DynamicListStepData) {
            // A recycled holder still has the previous item's views, so the container is emptied
            // before rebuilding.
            container.removeAllViews()
            for ((i, section) in dynamicListStepData.sections.withIndex()) {
                if (section.title.isNotBlank()) {
                    TextView(view.context).let      { sectionTextView ->
                        sectionTextView.text = section.title
                        sectionTextView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            // The first section gets no top margin and later ones get 8 dp, with
                            // 16 dp below each. A blank title adds no view at all.
                            this.setMargins(0, Utils.dpToPx(view.context, if (i > 0) 8 else 0), 0, Utils.dpToPx(view.context, 16))
                        }
                        container.addView(sectionTextView)
                    }
                }
                for (data in section.data) {
                    // Data entries whose type is neither "info" nor "check" add no view.
                    if (data.type == "info") {
                        container.addView(TextView(view.context).apply {
                            text = data.text
                            setTextColor(view.context.getColor(R.color.black))
                            compoundDrawablePadding = Utils.dpToPx(view.context, 5)
                            setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(view.context, R.drawable.ic_info_white_24dp), null, null, null)
                            // Index 0 is the start drawable set on the line above, so the tint
                            // applies to the info icon.
                            compoundDrawables[0].setTint(view.context.getColor(R.color.dark_gray))
                            gravity = Gravity.CENTER_VERTICAL
                            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(Utils.dpToPx(view.context, 5), 0, Utils.dpToPx(view.context, 8), Utils.dpToPx(view.context, 8))
                            }
                            this.alpha = if (isReadOnly) 0.3f else 1f
                        })
                    } else if (data.type == "check") {
                        container.addView(CheckBox(view.context).apply {
                            text = data.text
                            // Stores false in the model when the value is null, so an untouched
                            // box reads as explicitly unchecked.
                            data.isChecked = data.isChecked ?: false
                            isChecked = data.isChecked ?: false
                            if (!isReadOnly) {
                                // The listener is attached after the initial isChecked is set, so
                                // setting it does not write back. Later toggles update the model
                                // object itself.
                                setOnCheckedChangeListener { _, isChecked ->
                                    data.isChecked = isChecked
                                }
                            }
                            // Read-only boxes can't be clicked or focused and are dimmed to 0.3.
                            isClickable = !isReadOnly
                            isFocusable = !isReadOnly
                            alpha = if (isReadOnly) 0.3f else 1f
                        })
                    }
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DynamicListStep>() {
        override fun areItemsTheSame(oldItem: DynamicListStep, newItem: DynamicListStep): Boolean {
            // Rows are matched by guid, so a step with the same guid is updated in place rather
            // than removed and re-added.
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(
            oldItem: DynamicListStep,
            newItem: DynamicListStep
        ): Boolean {
            // Contents are compared with the step type's equals, and a difference causes the row
            // to be rebound.
            return oldItem == newItem
        }
    }

}
