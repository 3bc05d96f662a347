/*
 * Backs a bottom sheet for choosing the values of a project custom property filter. Assigning
 * customPropFilter starts an IO coroutine that loads the property by its guid, parses its JSON
 * choice list, seeds the selection and operator from the filter, and picks check or radio mode
 * from the property type. The UI reads the Compose state getters and changes the selection through
 * selectChoice and clearSelectedChoices. customProperty is set only after a property is found, so
 * reading it earlier throws.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel.ChoiceType
import com.google.gson.Gson
import java.sql.SQLException
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomPropertyChoiceViewModel @Inject constructor(
    appContext: Application,
    private val customPropertyRepository: ProjectCustomPropertyRepository,
) : BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { CustomPropertyChoiceViewModel::class.java.simpleName }
    }

    lateinit var customProperty: ProjectCustomProperty

    /**
     * The observer runs on each later assignment, even of an equal filter, and reloads the
     * property; the initial placeholder does not trigger a load.
     */
    var customPropFilter: CustomPropertyFilter by Delegates.observable(
        CustomPropertyFilter(
            "",
            "",
            "text"
        )
    ) { _, _, newValue ->
        getCustomProperty(newValue.guid)
    }

    private var _title by mutableStateOf("")
    val title get() = _title

    private var _choiceType by mutableStateOf(ChoiceType.CHECK)
    val choiceType get() = _choiceType

    private var _choices by mutableStateOf(emptyList<String>())
    val choices get() = _choices

    private var _selectedChoices by mutableStateOf(emptyList<String>())
    val selectedChoices get() = _selectedChoices

    private var _operator by mutableStateOf(Operator.AND)
    var operator
        get() = _operator
        set(value) {
            _operator = value
        }

    fun getCustomProperty(guid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // When no property matches the guid, nothing is updated and the previous title,
                // choices and selection stay.
                customPropertyRepository.findById(guid)?.let { prop ->
                    customProperty = prop
                    _title = prop.name
                    // prop.choices is read as a JSON array of strings, e.g. ["A","B"] becomes the
                    // list A, B.
                    _choices = Gson().fromJson(
                        prop.choices,
                        Array<String>::class.java
                    ).toList()
                    // The filter is read again here rather than taken from the guid argument:
                    // check filters give their operator and all values, select filters give one
                    // value, and any other filter starts empty.
                    _selectedChoices = when (customPropFilter) {
                        is CustomPropertyCheckFilter -> {
                            _operator = (customPropFilter as CustomPropertyCheckFilter).operator
                            (customPropFilter as CustomPropertyCheckFilter).values
                        }
                        is CustomPropertySelectFilter -> {
                            listOf((customPropFilter as CustomPropertySelectFilter).value)
                        }
                        else -> emptyList()
                    }
                    // Any other type, such as "text", falls back to checkbox mode.
                    _choiceType = when (prop.type) {
                        "checkbox" -> ChoiceType.CHECK
                        "select" -> ChoiceType.RADIO
                        else -> ChoiceType.CHECK
                    }
                }
            } catch (e: SQLException) {
                // Only SQLException is handled here; it goes to ErrorManager with this class's
                // tag.
                ErrorManager.crash(TAG, e)
            }
        }
    }

    fun selectChoice(choice: String) {
        // In check mode a choice toggles: with A and B selected, picking A leaves B and picking C
        // adds it. Radio mode replaces the selection with the one choice.
        when (choiceType) {
            ChoiceType.CHECK -> {
                if (_selectedChoices.contains(choice)) {
                    _selectedChoices = _selectedChoices - choice
                } else {
                    _selectedChoices = _selectedChoices + choice
                }
            }
            ChoiceType.RADIO -> _selectedChoices = listOf(choice)
        }
    }

    fun clearSelectedChoices() {
        _selectedChoices = emptyList()
    }
}
