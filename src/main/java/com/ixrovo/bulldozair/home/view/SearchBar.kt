/*
 * A card-styled search bar that inflates its own layout and reports what the user does through
 * optional callback properties. Typed text is debounced: each edit restarts the shared
 * handlerDelayTimer, and only text left unchanged for 500 ms reaches onTextChanged on the main
 * thread. showWithAnimation opens and closes the bar with a circular reveal from its centre.
 * Closing clears the text and reports the current filter count. The filter count is kept in step
 * with a pill badge through setPillFilterCount and hidePillFilterCount, and setUpForTab reads it
 * when it restores the pill.
 */
package com.ixrovo.bulldozair.home.view

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewAnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ViewSearchBarBinding
import com.ixrovo.bulldozair.handlerDelayTimer
import com.ixrovo.bulldozair.setVisible
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.hypot

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Holds the last debounced text. It is only written when an onTextChanged listener is set, and
     * it is reset to empty when the bar closes.
     */
    var searchText: String = ""
        private set
    private var show: Boolean = false
    /**
     * Mirrors the number shown on the pill. It is passed to onSearchBarClosed and decides whether
     * setUpForTab shows the pill again.
     */
    private var filterCount = 0
    var onSearchBarClosed: ((Int) -> Unit)? = null
    var onFilterButtonClicked: (() -> Unit)? = null
    var onKeyboardSearchButtonClicked: (() -> Unit)? = null
    var onTextChanged: ((String) -> Unit)? = null

    val binding: ViewSearchBarBinding

    init {
        // Click listeners
        binding = ViewSearchBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.searchClearButton.setOnClickListener { binding.searchEditText.setText("") }
        binding.searchBackButton.setOnClickListener { this.showWithAnimation(false) }

        // Search EditText Listener with a delay timer
        val searchEditText: EditText = binding.searchEditText
        val delay = 500L // Delay 500ms for typing
        // Cancels any delivery still pending on the shared timer before this bar starts using it.
        handlerDelayTimer.cancel()
        searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Restart the shared timer so only the last change is delivered
                    handlerDelayTimer.cancel()
                    // A cancelled Timer cannot take new tasks, so each edit creates a fresh one.
                    // For example, typing "a" and then "b" 200 ms later cancels the first task,
                    // and the text is delivered once, 500 ms after "b".
                    handlerDelayTimer = Timer()
                    handlerDelayTimer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                // TimerTask runs on the timer's background thread, so the work is
                                // posted to the main looper before it touches views or calls
                                // listeners.
                                Handler(Looper.getMainLooper()).post {
                                    val str = s?.toString() ?: ""
                                    if (this@SearchBar.onTextChanged != null) {
                                        searchText = str
                                        this@SearchBar.onTextChanged?.invoke(searchText)
                                    }
                                    if (str.isEmpty()) {
                                        binding.searchClearButton.setVisible(false)
                                    } else {
                                        binding.searchClearButton.setVisible(true)
                                    }
                                }
                            }
                        },
                        delay,
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            },
        )
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the keyboard search action. Other actions return false
                // and keep their default handling.
                EditorInfo.IME_ACTION_SEARCH ->
                {
                    onKeyboardSearchButtonClicked?.invoke()
                    true
                }
                else -> false
            }
        }
        binding.searchFilterButton.setOnClickListener { onFilterButtonClicked?.invoke() }
    }

    fun showWithAnimation(value: Boolean) {
        val cx = width / 2
        val cy = height / 2

        // The diagonal is twice the distance from the centre to a corner, so the circle fully
        // covers the view. For a 300×400 view, the centre is (150,200) and the radius is 500.
        val finalRadius = hypot(width.toDouble(), height.toDouble()).toInt()
        if (value) {
            show = true
            this.setVisible(true)
            val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius.toFloat())
            anim.duration = 550
            anim.interpolator = FastOutSlowInInterpolator()
            anim.start()
        } else {
            show = false
            // If the bar is already hidden, no animation runs and onSearchBarClosed is not called.
            if (this.visibility == VISIBLE) {
                val anim = ViewAnimationUtils.createCircularReveal(
                        this,
                        cx,
                        cy,
                        finalRadius.toFloat(),
                        0f,
                )
                anim.duration = 400
                anim.interpolator = FastOutSlowInInterpolator()
                anim.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            this@SearchBar.setVisible(false)
                            searchText = ""
                            // Clearing the field fires the text watcher, so onTextChanged receives
                            // an empty string about 500 ms after the bar closes, if a listener is
                            // set.
                            binding.searchEditText.setText("")
                            onSearchBarClosed?.invoke(filterCount)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
                anim.start()
            }
        }
    }


    fun setUpForTab(tabTitle: String, showFilterButton: Boolean) {
        var newTabTitle = tabTitle
        // Only the title "Docs" is swapped for a string resource. Every other title is used as
        // given.
        if (tabTitle == "Docs") {
            newTabTitle = context.resources.getString(R.string.docs_string)
        }
        // The lowercased title is inserted into the search_hint format string.
        binding.searchEditText.hint = context.getString(R.string.search_hint).format(newTabTitle.lowercase(Locale.getDefault()))
        if (showFilterButton) {
            binding.searchFilterButton.setVisible(true)
            // The pill is only shown again when a positive count is stored. Otherwise its
            // visibility is left as it was.
            if (filterCount > 0) binding.pillFilterCount.setVisible(true)
        } else {
            binding.searchFilterButton.setVisible(false)
            binding.pillFilterCount.setVisible(false)
        }
    }

    fun setHint(value: String) {
        binding.searchEditText.hint = value
    }

    fun setPillFilterCount(count: Int) {
        // Shows the pill for any count, zero included, and stores that count for later tab setup
        // and the close callback.
        binding.pillFilterCount.setVisible(true)

        binding.pillFilterCount.text = count.toString()
        filterCount = count
    }

    fun hidePillFilterCount() {
        binding.pillFilterCount.setVisible(false)
        // Resetting the count to 0 keeps setUpForTab from showing the pill again.
        filterCount = 0
    }
}
