/*
 * Gives fragments a private preferences store, Material date and time pickers that report a
 * confirmed choice through a callback, and hardware-key routing to an embedded camera. Pickers use
 * the FragmentManager passed in, while the key handler searches only this fragment's child
 * manager. The key handler is not a Fragment callback, so it runs only when the host forwards
 * events.
 */
package com.ixrovo.bulldozair.base

import android.content.Context
import android.content.SharedPreferences
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixrovo.bulldozair.camera.CameraFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar

open class BaseFragment : Fragment() {

    /**
     * Lazy, so the context is read on first use. Touching this before the fragment is attached
     * makes requireContext throw.
     */
    val sharedPreferences: SharedPreferences by lazy {
        requireContext().getSharedPreferences("BulldozAIRFile", Context.MODE_PRIVATE)
    }

    fun showDatePicker(title: String, date: Long? = null, fragmentManager: FragmentManager, completion: ((Long) -> Unit)) {
        // A null date leaves no day preselected. The callback gets the chosen day as epoch
        // milliseconds.
        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setSelection(date)

        val picker = builder.build()

        picker.addOnPositiveButtonClickListener {
            completion(it)
        }

        picker.show(fragmentManager, "DatePicker")
    }

    fun showTimePicker(title: String, date: Long? = null, fragmentManager: FragmentManager, completion: ((Int, Int) -> Unit)) {
        // Without a date the clock opens at 00:00. Otherwise it uses the date's local hour and
        // minute, so a 14:35 timestamp opens at 14:35.
        var hours = 0
        var minutes = 0
        if (date != null) {
            val calendar = Calendar.getInstance().apply {timeInMillis = date}
            hours = calendar.get(Calendar.HOUR_OF_DAY)
            minutes = calendar.get(Calendar.MINUTE)
        }

        val builder = MaterialTimePicker.Builder()
            .setTitleText(title)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(hours)
            .setMinute(minutes)

        val picker = builder.build()

        picker.addOnPositiveButtonClickListener {
            // Reads the picker at confirm time, so the user's edits are reported, not the initial
            // values.
            completion(picker.hour, picker.minute)
        }

        picker.show(fragmentManager, "TimePicker")
    }

    // Hardware shutter keys trigger the embedded camera fragment, if one is shown
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is handled, so one press fires the shutter once.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_CAMERA,
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    (childFragmentManager.findFragmentByTag("KEY_CAMERA_FRAGMENT") as? CameraFragment)?.apply {
                        onShutterButtonClick()
                        // The key is consumed only when a CameraFragment is found. Otherwise false
                        // lets volume keys behave normally.
                        return true
                    }
                }
            }
        }

        return false
    }

}
