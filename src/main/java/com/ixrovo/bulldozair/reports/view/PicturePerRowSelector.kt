/*
 * Combines a spinner for the number of pictures per row with an "include pictures" checkbox and a
 * preview illustration. Picking a spinner entry looks up the value in items, shows the matching
 * illustration and stores it in numberOfPictures. Toggling the checkbox shows or hides the spinner
 * row and the illustration together. The adapter and listener are set up in init before the first
 * selection is made, and the observable items setter depends on that adapter being in place.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ViewSelectorPicturePerRowBinding
import com.ixrovo.bulldozair.setVisible
import kotlin.properties.Delegates

class PicturePerRowSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewSelectorPicturePerRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Written only by the spinner listener, so it always equals the selected entry of items; the
     * default of 2 matches the first default entry.
     */
    var numberOfPictures: Int = 2
        private set

    /**
     * Replacing the list refills the spinner's adapter and jumps back to the first entry, so the
     * shown choices always match items. The spinner reports no selection when it already sat on
     * the first entry, so the listener is told here that the first entry is selected.
     */
    var items: ArrayList<Int> by Delegates.observable(arrayListOf(2, 3, 4, 5)) { _, _, value ->
        (binding.numberPicturesSpinner.adapter as? ArrayAdapter<Int>)?.clear()
        (binding.numberPicturesSpinner.adapter as? ArrayAdapter<Int>)?.addAll(value)
        binding.numberPicturesSpinner.setSelection(0)
        binding.numberPicturesSpinner.onItemSelectedListener?.onItemSelected(binding.numberPicturesSpinner, null, 0, 0)
    }

    /**
     * Setting this calls the checkbox's checked-change listener only when the state actually
     * changes, which then shows or hides the spinner and illustration.
     */
    var includePictures: Boolean
        get() = binding.includePicturesCB.isChecked
        set(value) {
            binding.includePicturesCB.isChecked = value
        }

    init {
        // The checkbox visibility is changed only when the layout sets showCheckBox; otherwise the
        // visibility from the inflated layout is kept.
        getContext().theme.obtainStyledAttributes(
            attrs, R.styleable.PicturePerRowSelector, 0, 0
        ).apply {
            // Index 0: whether the "include pictures" checkbox is shown
            if (hasValue(R.styleable.PicturePerRowSelector_showCheckBox)) showCheckBox(getBoolean(R.styleable.PicturePerRowSelector_showCheckBox, true))
        }

        binding.numberPicturesSpinner.adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)

        binding.numberPicturesSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes into items, e.g. with the default list, position 2 gives 4
                // and the four-per-row illustration.
                val numberOfPictures = items[position]
                binding.numberPicturesImageView.setImageDrawable(
                    when (numberOfPictures) {
                        1 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_illustration_1_row, null)
                        2 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_illustration_2_row, null)
                        3 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_illustration_3_row, null)
                        4 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_illustration_4_row, null)
                        5 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_illustration_5_row, null)
                        else -> null
                    }
                )
                // The qualified this is needed because the local val shadows the property.
                this@PicturePerRowSelector.numberOfPictures = numberOfPictures
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // Runs only on changes, so the visibility before the first toggle comes from the layout.
        binding.includePicturesCB.setOnCheckedChangeListener { _, isChecked ->
            binding.picturesNumberSpinnerLayout.setVisible(isChecked)
            binding.numberPicturesImageView.setVisible(isChecked)
        }

        // Starts on the first entry so numberOfPictures and the illustration follow items from the
        // start.
        binding.numberPicturesSpinner.setSelection(0)
    }

    fun showCheckBox(isVisible: Boolean) = binding.includePicturesCB.setVisible(isVisible)

    /**
     * Maps a value to its position in items, e.g. 3 in the default list gives position 1.
     */
    fun setNumberOfPicturesPerRow(value: Int) = binding.numberPicturesSpinner.setSelection(items.indexOf(value))
}
