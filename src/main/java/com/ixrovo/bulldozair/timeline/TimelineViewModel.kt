package com.ixrovo.bulldozair.timeline

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.getSpeechRecognitionLanguage
import java.util.Locale
import javax.inject.Inject

class TimelineViewModel @Inject constructor(
    appContext: Application,
    private val taskUseCase: TaskUseCase,
    private val geolocationUseCase: GeolocationUseCase,
    private val documentUseCase: DocumentUseCase,
    private val downloadAPI: FileDownloadAPI,
) : BaseViewModel(appContext) {

    var _loading = MutableLiveData(false)

    lateinit var note: BBNote
    var titleUpdated: Boolean = false
    /**
     * Backed by Compose state, so each assignment through a setter recomposes readers of the
     * matching public property.
     */
    private var _blockList by mutableStateOf<List<BBBlock>>(listOf())
    private var _showEmptyState by mutableStateOf(false)
    private var _signatureMode by mutableStateOf(false)
    private var _observationExpanded by mutableStateOf(false)
    private var _observation by mutableStateOf(TextFieldValue(""))

    private var _showLanguageButton by mutableStateOf(false)
    private var _showListeningStatus by mutableStateOf(false)
    private var _languages by mutableStateOf<List<SpeechToTextLanguage>>(emptyList())
    private var _selectedLanguageIndex by mutableIntStateOf(0)
    private var _showSpeechRecognitionUI by mutableStateOf(false)
    private var _rmsdB by mutableFloatStateOf(0f)
    private var _task by mutableStateOf<Task?>(null)

    var planClicked: String = ""
    private var currentUserRole: Int? = null
    var lastProjectNoteStatus: BBProjectNoteStatus? = null
    var amIAloneInTheTask: Boolean? = null

    fun getCurrentUserRole(): Int? = currentUserRole

    val blockList: List<BBBlock>
        get() = _blockList

    fun setBlockList(blockList: List<BBBlock>) {
        _blockList = blockList
    }

    val showEmptyState: Boolean
        get() = _showEmptyState

    val signatureMode: Boolean
        get() = _signatureMode

    fun setSignatureMode(signatureMode: Boolean) {
        _signatureMode = signatureMode
    }

    val observationExpanded: Boolean
        get() = _observationExpanded

    fun setObservationExpanded(observationExpanded: Boolean) {
        _observationExpanded = observationExpanded
    }

    val observation: TextFieldValue
        get() = _observation

    fun updateObservation(observation: TextFieldValue) {
        _observation = observation
    }

    val showLanguageButton: Boolean
        get() = _showLanguageButton

    fun showLanguageButton(showLanguageButton: Boolean) {
        _showLanguageButton = showLanguageButton
    }

    val showListeningStatus: Boolean
        get() = _showListeningStatus

    fun showListeningStatus(showListeningStatus: Boolean) {
        _showListeningStatus = showListeningStatus
    }

    val languages: List<SpeechToTextLanguage>
        get() = _languages

    val selectedLanguageIndex: Int
        get() = _selectedLanguageIndex

    fun setSelectedLanguageIndex(selectedLanguageIndex: Int) {
        _selectedLanguageIndex = selectedLanguageIndex
    }

    val showSpeechRecognitionUI: Boolean
        get() = _showSpeechRecognitionUI

    fun showSpeechRecognitionUI(showSpeechRecognitionUI: Boolean) {
        _showSpeechRecognitionUI = showSpeechRecognitionUI
    }

    val rmsdB: Float
        get() = _rmsdB

    fun updateRmsdB(rmsdB: Float) {
        _rmsdB = rmsdB
    }

    val task: Task?
        get() = _task

    fun setTask(note: BBNote) {
        // Builds a base Task with placeholder values: empty strings, black "#000000", zero drafts
        // and no dates or people. The setTask* methods below fill in the rest.
        _task = Task(
            guid = note.guid,
            number = note.number,
            title = note.title ?: "",
            name = note.createdBy?.name ?: "",
            createdAt = note.createdAt,
            statusTitle = note.projectNoteStatus?.title ?: "",
            statusColor = note.projectNoteStatus?.color ?: "#000000",
            formDraftCount = 0,
            isPublic = note.isPublic,
            invitedParticipants = emptyList(),
            assignees = emptyList(),
            dateStart = null,
            dateToDo = null,
            dateDone = null,
            dateObservation = null,
            tags = emptyList(),
        )
    }

    fun setTaskInfos(
        number: Int,
        title: String,
        creatorName: String,
        createdAt: Long,
    ) {
        // Every copy-based setter does nothing while _task is null, so setTask must run before any
        // of them.
        _task = _task?.copy(
            number = number,
            title = title,
            name = creatorName,
            createdAt = createdAt,
        )
    }

    fun setTaskTitle(title: String) {
        _task = _task?.copy(title = title)
    }

    fun setTaskIsPublic(isPublic: Boolean) {
        _task = _task?.copy(isPublic = isPublic)
    }

    fun setTaskAssignees(assignees: List<BBParticipant>) {
        _task = _task?.copy(assignees = assignees)
    }

    fun setTaskInvitedParticipants(invitedParticipants: List<BBParticipant>) {
        _task = _task?.copy(invitedParticipants = invitedParticipants)
    }

    fun setTaskTags(tags: List<BBTagNote>) {
        _task = _task?.copy(tags = tags)
    }

    /**
     * A null dateBlock clears all four dates at once.
     */
    fun setTaskDates(dateBlock: BBDateBlock?) {
        _task = _task?.copy(
            dateStart = dateBlock?.dateStart,
            dateToDo = dateBlock?.dateToDo,
            dateDone = dateBlock?.dateDone,
            dateObservation = dateBlock?.dateObservation
        )
    }

    fun setTaskFormDraftCount(count: Int) {
        _task = _task?.copy(formDraftCount = count)
    }

    fun setTaskStatus(statusTitle: String, statusColor: String) {
        _task = _task?.copy(statusTitle = statusTitle, statusColor = statusColor)
    }

    fun loadAvailableLanguages() {
        // Takes the first two characters of each language tag, so "fr-FR" becomes "fr". Both tags
        // must have at least two characters or substring throws.
        val userLangCode = Session.currentUser?.language?.substring(0, 2)
        val deviceLangCode = Locale.getDefault().language.substring(0, 2)

        // The picker only exists when the user's language is set and differs from the device's.
        // Otherwise the button, list and index are left as they were.
        if (userLangCode != null && userLangCode != deviceLangCode) {
            _showLanguageButton = true

            // Uses the full stored tag, not the two-letter code, so Locale can resolve a display
            // name.
            val userLangName = Locale.forLanguageTag(Session.currentUser?.language.toString())
                .displayLanguage
                .replaceFirstChar { it.uppercaseChar() }
            val deviceLangName = Locale.getDefault().displayLanguage
                .replaceFirstChar { it.uppercaseChar() }

            // Order matters: index 0 is always the user's language and index 1 the device's.
            // selectedLanguageIndex refers to this order.
            _languages = listOf(
                SpeechToTextLanguage(userLangName, userLangCode),
                SpeechToTextLanguage(deviceLangName, deviceLangCode)
            )

            // Matches with contains, so a stored "en-GB" selects the "en" entry. If nothing stored
            // matches, indexOfFirst gives -1, and callers must handle that.
            _selectedLanguageIndex = _languages.indexOfFirst { language ->
                sharedPreferences.getSpeechRecognitionLanguage()?.contains(language.tag) == true
            }
        }
    }

    companion object {
        private const val TAG = "TimelineViewModel"
    }

    /**
     * Loads the visible blocks in a single batch and sorts them in descending order.
     */
    private fun getAllVisibleBlocksFromDB(): List<BBBlock> {
        // Create a temporary buffer for our data as a list of BBBlocks
        val blockList: MutableList<BBBlock> = ArrayList()

        // The batch fills blockList in place through allVisibleBlocksBatch, so blockList holds the
        // results only after this call returns.
        noteRepository.get().callBatchTasks  {
            allVisibleBlocksBatch(blockList, this)
        }

        // Lists of zero or one block skip sorting. Otherwise the newest createdAt comes first.
        if (blockList.size > 1) {
            blockList.sortWith(compareByDescending { it.createdAt })
        }

        return blockList
    }
}
