/*
 * Buttons are looked up among the children on each access. Each button added gets a click listener
 * that checks it, and check unchecks all the others before notifying onCheckedChanges. Code can
 * also select a button by value or by number.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Keeps one of its BBRadioButtons checked and reports each check to onCheckedChanges.
 */
class BBRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var onCheckedChanges: ((BBRadioButton) -> Unit)? = null

    private val buttons: List<BBRadioButton>
        get() = children.filterIsInstance<BBRadioButton>().toList()

    /**
     * Throws NoSuchElementException when no button is checked yet.
     */
    val currentView: BBRadioButton
        get() = buttons.first { it.isSelectedState }

    val currentValue: String
        get() = currentView.value

    /**
     * The JvmName avoids a JVM signature clash with the getter of the currentValue property.
     */
    @JvmName("currentValueOf")
    fun getCurrentValue(): String = currentValue

    @JvmName("listenCheckedChanges")
    fun setOnCheckedChanges(listener: (BBRadioButton) -> Unit) {
        onCheckedChanges = listener
    }

    /**
     * The state is set before adding, so the addView override below sees it.
     */
    fun addView(child: View, checked: Boolean) {
        if (child is BBRadioButton) child.isSelectedState = checked
        addView(child)
    }

    /**
     * ViewGroup's other addView overloads and XML inflation all end here, so every button gets its
     * listener. Adding a checked button unchecks the rest without calling onCheckedChanges.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child is BBRadioButton) {
            child.setOnClickListener { check(child) }
            if (child.isSelectedState) buttons.filter { it !== child }.forEach { it.isSelectedState = false }
        }
    }

    /** Checks the button holding this value and returns its number, or -1 when none holds it. */
    fun select(value: String): Int {
        val button = buttons.firstOrNull { it.value == value } ?: return -1
        check(button)
        return button.number
    }

    fun select(number: Int): BBRadioButton? {
        val button = buttons.firstOrNull { it.number == number } ?: return null
        check(button)
        return button
    }

    /**
     * Buttons are compared by identity. The listener fires even when the button was already
     * checked.
     */
    private fun check(button: BBRadioButton) {
        buttons.forEach { it.isSelectedState = it === button }
        onCheckedChanges?.invoke(button)
    }
}
