/*
 * Holds the editable text and speech-recognition state for editing one timeline block, exposed to
 * Compose through read-only getters over private state holders. Assigning `block` loads the
 * block's relevant text into `description`, the UI edits it through `updateDescription`, and
 * `updateBlock` writes the edited text back into the matching field of a copy of the block.
 * `isSignerName` must be set before `block` is assigned, because the observer reads it when
 * choosing which signature field to load. `loadAvailableLanguages` offers a two-language choice
 * when the user's language differs from the system's, and the remaining setters drive the speech
 * UI flags and the level value.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription

import android.app.Application
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.TimelineViewModel
import com.ixrovo.bulldozair.utils.speechRecognitionLanguage
import java.util.Locale
import javax.inject.Inject
import kotlin.properties.Delegates

class BlockDescriptionViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {

    /**
     * The observer runs on every assignment. Null, or a block type not listed below, leaves the
     * current text untouched. For example, a description of "Wall" becomes the text "Wall" with
     * selection TextRange(4), which places a collapsed cursor after the last character.
     */
    var block: BBBlock? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let { block ->
            when (block) {
                is BBPictureBlock -> {
                    val description = block.description ?: ""
                    _description.value = _description.value.copy(
                        text = description,
                        selection = TextRange(description.length)
                    )
                }

                is BBPositionBlock -> {
                    val description = block.description ?: ""
                    _description.value = _description.value.copy(
                        text = description,
                        selection = TextRange(description.length)
                    )
                }

                is BBPlanBlock -> {
                    val description = block.description ?: ""
                    _description.value = _description.value.copy(
                        text = description,
                        selection = TextRange(description.length)
                    )
                }

                is BBSignatureBlock -> {
                    // `isSignerName` is read only at the moment of assignment, so changing it
                    // afterwards does not reload the other field.
                    val description = if (isSignerName) block.signerName ?: "" else block.description ?: ""
                    _description.value = _description.value.copy(
                        text = description,
                        selection = TextRange(description.length)
                    )
                }

                is BBTextBlock -> {
                    val text = block.text ?: ""
                    _description.value = _description.value.copy(
                        text = text,
                        selection = TextRange(text.length)
                    )
                }
            }
        }
    }
    /**
     * Reading this before it has been assigned throws IllegalStateException.
     */
    var position: Int by Delegates.notNull()

    /**
     * The getter reads `.value`, so composables that read `description` recompose whenever this
     * holder changes.
     */
    private val _description = mutableStateOf(TextFieldValue(""))
    val description: TextFieldValue
        get() = _description.value

    private val _showLanguageButton = mutableStateOf(false)
    val showLanguageButton: Boolean
        get() = _showLanguageButton.value

    private val _showListeningStatus = mutableStateOf(false)
    val showListeningStatus: Boolean
        get() = _showListeningStatus.value

    private val _languages = mutableStateOf<List<TimelineViewModel.SpeechToTextLanguage>>(emptyList())
    val languages: List<TimelineViewModel.SpeechToTextLanguage>
        get() = _languages.value

    private val _selectedLanguageIndex = mutableIntStateOf(0)
    val selectedLanguageIndex: Int
        get() = _selectedLanguageIndex.intValue

    private val _showSpeechRecognitionUI = mutableStateOf(false)
    val showSpeechRecognitionUI: Boolean
        get() = _showSpeechRecognitionUI.value

    private val _rmsdB = mutableFloatStateOf(0F)
    val rmsdB: Float
        get() = _rmsdB.floatValue

    /**
     * Selects which field of a BBSignatureBlock is edited, in both the observer and `updateBlock`.
     * False means the description field.
     */
    var isSignerName: Boolean = false

    fun showLanguageButton(showLanguageButton: Boolean) {
        _showLanguageButton.value = showLanguageButton
    }

    fun setSelectedLanguageIndex(selectedLanguageIndex: Int) {
        _selectedLanguageIndex.intValue = selectedLanguageIndex
    }

    /**
     * The whole TextFieldValue is stored, so the caller's selection and composition are kept, not
     * only the text.
     */
    fun updateDescription(desc: TextFieldValue) {
        _description.value = desc
    }

    fun updateRmsdB(rmsdB: Float) {
        _rmsdB.floatValue = rmsdB
    }

    fun showSpeechRecognitionUI(showSpeechRecognitionUI: Boolean) {
        _showSpeechRecognitionUI.value = showSpeechRecognitionUI
    }

    fun showListeningStatus(showListeningStatus: Boolean) {
        _showListeningStatus.value = showListeningStatus
    }

    fun loadAvailableLanguages() {
        // get the preferred language of the current user and system language
        val userLanguage = Session.currentUser?.language?.substring(0, 2)
        val systemLanguage = Locale.getDefault().language.substring(0, 2)

        // check if the two languages don't match
        if (userLanguage != null && userLanguage != systemLanguage) {
            _showLanguageButton.value = true

            // Index 0 is the user's language and index 1 is the system's. Both slots are set, so
            // `filterNotNull` yields a two-entry List with that order.
            _languages.value = (arrayOfNulls<TimelineViewModel.SpeechToTextLanguage>(2).apply {
                var name =
                    Locale.forLanguageTag(Session.currentUser?.language.toString()).displayLanguage
                name = name.replaceFirstChar { it.uppercaseChar() }
                set(
                    0,
                    TimelineViewModel.SpeechToTextLanguage(
                        name,
                        userLanguage
                    )
                )
                name = Locale.getDefault().displayLanguage
                name = name.replaceFirstChar { it.uppercaseChar() }
                set(
                    1,
                    TimelineViewModel.SpeechToTextLanguage(
                        name,
                        systemLanguage
                    )
                )
            }).filterNotNull()

            // Picks the first entry whose tag appears inside the stored preference. With a stored
            // value of "fr-FR" and tags ["fr", "en"], the result is 0.
            val storedLanguageIndex = _languages.value.indexOfFirst { language ->
                val storedLanguage = sharedPreferences.speechRecognitionLanguage
                storedLanguage?.contains(language.tag)
                    ?: false
            }
            // With no stored preference or no match, `indexOfFirst` returns -1, and -1 is stored
            // as the selected index.
            _selectedLanguageIndex.intValue = storedLanguageIndex
        }
    }

    /**
     * Returns null when `block` is null or is not one of the five handled types. Otherwise the
     * edited text goes into the object returned by `deepCopy`, and `setUpdated` is called on that
     * result.
     */
    fun updateBlock(): BBBlock? {
        return when (val block = block) {
            is BBPictureBlock -> {
                // Here the returned copy is marked as updated, as in the other branches.
                block.deepCopy(description = description.text).apply { setUpdated() }
            }
            is BBPositionBlock -> {
                block.deepCopy(description = description.text).apply { setUpdated() }
            }
            is BBPlanBlock -> {
                block.deepCopy(description = description.text).apply { setUpdated() }
            }
            is BBSignatureBlock -> {
                // This mirrors the observer. When true, the edited text becomes the signer name
                // and the existing description is kept; when false, the reverse.
                val signerName = if (isSignerName) {
                    description.text
                } else {
                    block.signerName
                }
                val newDescription = if (isSignerName) {
                    block.description
                } else {
                    description.text
                }
                // the returned copy is marked as updated
                block.deepCopy(signerName = signerName, description = newDescription).apply { setUpdated() }
            }
            is BBTextBlock -> {
                // the returned copy is marked as updated
                block.deepCopy(text = description.text).apply { setUpdated() }
            }
            else -> {
                null
            }
        }
    }
}
