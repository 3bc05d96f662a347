/*
 * Shows a date picker and an optional time picker seeded from the fragment arguments, and reports
 * the chosen moment as epoch milliseconds to a listener. newInstance packs the initial time and
 * the time flag into the arguments; onViewCreated reads them back, fills the pickers and wires the
 * two buttons. The listener is found in onAttach and cleared in onDetach, so button clicks after
 * detach reach nobody.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.datetime

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixrovo.bulldozair.databinding.FragmentDateTimePickerBinding
import com.ixrovo.bulldozair.setVisible
import java.util.Calendar

class DateTimePickerFragment : Fragment() {

    interface OnDateTimePickerFragmentListener {
        fun onDateTimePickerFragmentSaveButtonClicked(timeInMillis: Long)
        fun onDateTimePickerFragmentCloseButtonClicked()
    }

    private lateinit var binding: FragmentDateTimePickerBinding
    private var listener: OnDateTimePickerFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried before the host context; if neither implements the
        // listener, attaching throws.
        listener = parentFragment as? OnDateTimePickerFragmentListener
            ?: context as? OnDateTimePickerFragmentListener
            ?: throw RuntimeException("$context must implement OnDateTimePickerFragmentListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDateTimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val calendar = Calendar.getInstance()
        // With no stored time, the pickers start at the current date and time.
        if (args.containsKey(ARG_TIME_IN_MILLIS)) {
            calendar.timeInMillis = args.getLong(ARG_TIME_IN_MILLIS)
        }
        val displayTime = args.getBoolean(ARG_DISPLAY_TIME)

        binding.datePicker.updateDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The clock shows 12- or 24-hour format to match the device setting.
        binding.timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(requireContext()))
        binding.timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        binding.timePicker.minute = calendar.get(Calendar.MINUTE)
        // When hidden, the time picker is still filled, but its values are ignored on save.
        binding.timePicker.setVisible(displayTime)

        binding.closeButton.setOnClickListener {
            listener?.onDateTimePickerFragmentCloseButtonClicked()
        }
        binding.saveButton.setOnClickListener {
            val result = Calendar.getInstance().apply {
                // clear() zeroes every field first, so a date-only result is midnight in the
                // default time zone and a timed one has zero seconds; picking 5 March at 14:30
                // yields 14:30:00.000 on that day.
                clear()
                set(Calendar.YEAR, binding.datePicker.year)
                set(Calendar.MONTH, binding.datePicker.month)
                set(Calendar.DAY_OF_MONTH, binding.datePicker.dayOfMonth)
                if (displayTime) {
                    set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                    set(Calendar.MINUTE, binding.timePicker.minute)
                }
            }
            listener?.onDateTimePickerFragmentSaveButtonClicked(result.timeInMillis)
        }
    }

    companion object {
        private const val ARG_TIME_IN_MILLIS = "ARG_TIME_IN_MILLIS"
        private const val ARG_DISPLAY_TIME = "ARG_DISPLAY_TIME"

        fun newInstance(timeInMillis: Long?, displayTime: Boolean) = DateTimePickerFragment().apply {
            arguments = Bundle().apply {
                // A null time is left out of the bundle instead of being stored, which is how
                // onViewCreated tells that case apart.
                timeInMillis?.let { putLong(ARG_TIME_IN_MILLIS, it) }
                putBoolean(ARG_DISPLAY_TIME, displayTime)
            }
        }
    }
}
