/*
 * Holds the picker's state: the field, the choice type, the search text, the visible choices and
 * the selection. Text, choices and selection are stored in mutableStateOf, so composables that
 * read them recompose when they change. Setting searchText starts a delayed getData call that
 * filters the field's choices by title. selectChoice toggles a choice in CHECK mode and replaces
 * the whole selection in RADIO mode. field and choiceType must be set before getData runs.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckRadioChoice
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FormChoiceViewModel(appContext: Application):BaseViewModel(appContext)
{
    enum class ChoiceType
    {
        RADIO,
        CHECK
    }

    /**
     * If field is read before it is assigned, UninitializedPropertyAccessException is thrown. Its
     * concrete class must match choiceType for the casts in getData to succeed.
     */
    lateinit var field:AbstractField

    private var searchJob : Job? = null

    var choiceType = ChoiceType.CHECK

    private var _searchText by mutableStateOf("")
    var searchText:String
        get() = _searchText
        set(value)
        {
            _searchText = value

            // Each keystroke cancels the pending filter job. For example, typing "a" then "b"
            // within 500 ms runs the filter only once, with "ab".
            if (searchJob != null && !searchJob!!.isCompleted)
            {
                searchJob?.cancel()
            }

            // Debounce: filter only after the text has been stable for 500 ms
            searchJob = viewModelScope.launch (Dispatchers.IO) {
                delay(500)

                // The property is read when the delay ends, so the filter uses the latest text.
                getData(searchText)
            }
        }

    private var _choices by mutableStateOf(listOf<CheckRadioChoice>())
    val choices:List<CheckRadioChoice>
        get() = _choices

    private var _selectedChoices by mutableStateOf(listOf<CheckRadioChoice>())
    var selectedChoices:List<CheckRadioChoice>
        get() = _selectedChoices
        set(value)
        {
            _selectedChoices = value
        }

    fun getData(
        searchText: String = ""
    )
    {
        _choices = when (choiceType)
        {
            ChoiceType.CHECK ->
            {
                (field as CheckboxField).choices.filter {
                    // Matching ignores case, and an empty string matches every title, so ""
                    // returns all choices.
                    it.title.contains(searchText, true)
                }
            }

            ChoiceType.RADIO ->
            {
                (field as RadioField).choices.filter {
                    it.title.contains(searchText, true)
                }
            }
        }
    }

    fun selectChoice(choice: CheckRadioChoice)
    {
        when (choiceType)
        {
            ChoiceType.CHECK ->
            {
                // Tapping a selected choice removes it and tapping an unselected one appends it.
                // The minus operator removes only the first equal element.
                if (_selectedChoices.contains(choice))
                {
                    _selectedChoices = _selectedChoices - choice
                }

                else
                {
                    _selectedChoices = _selectedChoices + choice
                }
            }

            ChoiceType.RADIO ->
            {
                // RADIO mode always keeps exactly one element, the last choice tapped.
                _selectedChoices = listOf(choice)
            }
        }
    }
}
