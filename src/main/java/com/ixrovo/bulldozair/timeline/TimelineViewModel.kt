/*
 * Holds the screen state for one task, a BBNote, shown as a timeline of blocks, and performs that
 * task's database writes. The caller must assign note first. refreshObservedData then settles
 * amIAloneInTheTask and loads every non-deleted block of the note from seven block tables, newest
 * first, into the Compose-observed _blockList. Most add and update methods write through the
 * repositories on Dispatchers.IO, replace the list with a new one (new blocks go to index 0) and
 * save the note with setNoteUpdated; where a completion is taken, it usually runs on
 * Dispatchers.Main. A separate Task value gathers header data (status, dates, tags, participants,
 * draft count), and it only changes after setTask has created it. Project status and user role are
 * read once and cached in fields.
 */
package com.ixrovo.bulldozair.timeline

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.addPictureBlocks as addPictureBlocksInBackground
import com.ixrovo.bulldozair.timeline.onCloseButtonClicked as handleCloseButtonClicked
import com.ixrovo.bulldozair.timeline.updatePositionBlock as updatePositionBlockCoroutine
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.speechRecognitionLanguage
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.j256.ormlite.dao.RawRowMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.sql.SQLException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Hilt-injected view model for the task screen. The use cases and the download API come from the
 * constructor. The block, note, tag and participant repositories, sharedPreferences and appContext
 * used below come from BaseViewModel.
 */
@HiltViewModel
class TimelineViewModel @Inject constructor(
    appContext: Application,
    private val taskUseCase: TaskUseCase,
    private val geolocationUseCase: GeolocationUseCase,
    private val documentUseCase: DocumentUseCase,
    private val downloadAPI: FileDownloadAPI,
) : BaseViewModel(appContext) {

    /**
     * Loading flag exposed as loadingState. addPictureBlocks sets it with postValue, which
     * LiveData accepts from any thread; setValue is only allowed on the main thread.
     */
    var _loading = MutableLiveData(false)

    /**
     * Every query here filters on note.guid. The property is lateinit, so any method that runs
     * before it is assigned throws UninitializedPropertyAccessException. setTitle,
     * setProjectNoteStatus and updateNoteThumbnailFile replace it with a changed copy, and
     * setNoteUpdated saves whatever instance it holds at that moment.
     */
    lateinit var note: BBNote
    /**
     * Set to true by setTitle and never reset in this class. It therefore tells whether the title
     * changed at any point during this view model's life.
     */
    var titleUpdated: Boolean = false
    /**
     * Compose state behind blockList. Each change assigns a new list instead of editing the
     * current one, because mutableStateOf only notifies readers when a different value is
     * assigned. An in-place add would leave the screen stale. The order is newest first, matching
     * the sort in getAllVisibleBlocksFromDB.
     */
    internal var _blockList by mutableStateOf<List<BBBlock>>(listOf())
    /**
     * Only refreshObservedData writes this, and only to true, when the loaded list is empty.
     */
    private var _showEmptyState by mutableStateOf(false)
    private var _signatureMode by mutableStateOf(false)
    private var _observationExpanded by mutableStateOf(false)
    /**
     * Content of the observation input. TextFieldValue carries the cursor and selection along with
     * the text, so updateObservation takes the whole value coming from the field.
     */
    private var _observation by mutableStateOf(TextFieldValue(""))

    private var _showLanguageButton by mutableStateOf(false)
    private var _showListeningStatus by mutableStateOf(false)
    private var _languages by mutableStateOf<List<SpeechToTextLanguage>>(emptyList())
    /**
     * Position in languages of the chosen recognition language. loadAvailableLanguages can leave
     * it at -1 when no stored preference matches either entry.
     */
    private var _selectedLanguageIndex by mutableIntStateOf(0)
    private var _showSpeechRecognitionUI by mutableStateOf(false)
    private var _rmsdB by mutableFloatStateOf(0f)
    /**
     * Header data for the task. It stays null until setTask runs, and every other setTask method
     * changes it through ?.copy, so those calls do nothing while it is null.
     */
    private var _task by mutableStateOf<Task?>(null)

    var planClicked: String = ""
    /**
     * Cache for getRole. Null means not loaded yet, so a skipped or failed lookup is tried again
     * on the next call.
     */
    private var currentUserRole: Int? = null
    /**
     * Cached by getLastProjectNoteStatus, the only writer. A null lookup result leaves the cache
     * empty, so the query runs again next time.
     */
    var lastProjectNoteStatus: BBProjectNoteStatus? = null
        private set
    /**
     * Has three states: null until refreshObservedData has asked taskUseCase, then true or false.
     * canEditOrDeleteBlock treats null as false.
     */
    var amIAloneInTheTask: Boolean? = null

    fun getCurrentUserRole(): Int? = currentUserRole

    val blockList: List<BBBlock>
        get() = _blockList

    /**
     * Replaces the whole list. Callers build a new list first so the Compose state sees a new
     * value.
     */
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

    /**
     * Builds the header from the note. Fields the note does not supply start empty: zero drafts,
     * and no participants, dates or tags. They are filled later by getLatestDateBlock,
     * getDraftFormBlocks, getTagNotes and the participant loaders. A missing status falls back to
     * an empty title and the colour #000000.
     */
    fun setTask(note: BBNote) {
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
        // Keeps every other field. Like the setters below it, it has no effect before setTask.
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
     * A null dateBlock sets all four dates to null, which leaves the header with no dates.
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

    /**
     * Offers a choice for speech recognition between the user's profile language and the device
     * language, but only when their two-letter codes differ. When the codes match, or there is no
     * current user, nothing changes: the button stays hidden and languages stays empty. Example: a
     * profile language of fr-FR on an English device gives languages [French, English] and shows
     * the button.
     */
    fun loadAvailableLanguages() {
        // The first two characters are taken as the language code, so fr-FR gives fr. The device
        // language from Locale is cut the same way before the comparison.
        val userLangCode = Session.currentUser?.language?.substring(0, 2)
        val deviceLangCode = Locale.getDefault().language.substring(0, 2)

        if (userLangCode != null && userLangCode != deviceLangCode) {
            _showLanguageButton = true

            // Display names come from Locale and are written in the device's default language. The
            // first letter is made upper case because some languages return these names in lower
            // case.
            val userLangName = Locale.forLanguageTag(Session.currentUser?.language.toString())
                .displayLanguage
                .replaceFirstChar { it.uppercaseChar() }
            val deviceLangName = Locale.getDefault().displayLanguage
                .replaceFirstChar { it.uppercaseChar() }

            _languages = listOf(
                SpeechToTextLanguage(userLangName, userLangCode),
                SpeechToTextLanguage(deviceLangName, deviceLangCode)
            )

            // Picks the entry whose tag appears in the stored preference. contains is used, so a
            // stored fr-FR matches the tag fr. When nothing matches, or no preference is stored,
            // indexOfFirst gives -1.
            _selectedLanguageIndex = _languages.indexOfFirst { language ->
                sharedPreferences.speechRecognitionLanguage?.contains(language.tag) == true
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

        // Runs the seven table reads as one ORMLite batch task on the note DAO. The Boolean
        // returned by the lambda is handed back by callBatchTasks and ignored here.
        noteRepository.get().callBatchTasks  {
            addVisibleBlocksFromDB(blockList)
        }

        // Blocks arrive grouped by table, so this reorders them newest first. For example,
        // createdAt values 100, 300, 200 become 300, 200, 100. Lists of zero or one block are
        // already in order.
        if (blockList.size > 1) {
            blockList.sortWith(compareByDescending { it.createdAt })
        }

        return blockList
    }



    /**
     * Read-only view of _loading for observers.
     */
    val loadingState: LiveData<Boolean>
        get() = _loading

    // Adds every non-deleted block of the current note to the given list
    private fun addVisibleBlocksFromDB(all: MutableList<BBBlock>): Boolean {
        //TEXT
        val text = textBlockRepository.get().queryRaw(
            "SELECT * FROM bbtextblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = textBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                // Each row becomes a copy carrying canEditOrDelete, which is computed from
                // amIAloneInTheTask. The tables below repeat this mapping, and the form and
                // signature tables set more fields on the copy.
                block.deepCopy(
                    canEditOrDelete = canEditOrDeleteBlock(block)
                )
            },
            note.guid
        ).results

        all.addAll(text)

        // FILE
        val files = fileBlockRepository.get().queryRaw(
            "SELECT * FROM bbfileblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = fileBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                block.deepCopy(
                    canEditOrDelete = canEditOrDeleteBlock(block)
                )
            },
            note.guid
        ).results

        all.addAll(files)

        // POSITION
        val position = positionBlockRepository.get().queryRaw(
            "SELECT * FROM bbpositionblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = positionBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                block.deepCopy(
                    canEditOrDelete = canEditOrDeleteBlock(block)
                )
            },
            note.guid
        ).results

        // Only a note with at least one position block looks up the project's last status. The
        // return value is ignored; the call serves to fill the lastProjectNoteStatus cache.
        if (!position.isNullOrEmpty()) {
            all.addAll(position)
            getLastProjectNoteStatus(note.project.guid)
        }

        // PICTURE
        val picture = pictureBlockRepository.get().queryRaw(
            "SELECT * FROM bbpictureblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = pictureBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                block.deepCopy(
                    canEditOrDelete = canEditOrDeleteBlock(block)
                )
            },
            note.guid
        ).results

        all.addAll(picture)

        // PLAN
        val plan = planBlockRepository.get().queryRaw(
            "SELECT * FROM bbplanblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = planBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                block.deepCopy(
                    canEditOrDelete = canEditOrDeleteBlock(block)
                )
            },
            note.guid
        ).results

        all.addAll(plan)

        // FORM
        val form =
            formBlockRepository.get().queryRaw(
                "SELECT * FROM bbformblock WHERE note = ? AND bbDeleted = 0 AND draft = 0",
                RawRowMapper { columnNames, resultColumns ->
                    val formBlock = formBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                    // Draft forms are excluded by the query (draft = 0); getDraftFormBlocks counts
                    // them instead. The form JSON is turned into a pair whose first value is
                    // stored as previewFields and second as previewFieldCount, with
                    // Consts.FORM_BLOCK_PREVIEW_FIELD_COUNT passed as the second argument.
                    val pair = Utils.jsonStringToListOfFieldsAndFieldsCount(formBlock.content, Consts.FORM_BLOCK_PREVIEW_FIELD_COUNT)
                    formBlock.deepCopy(
                        content = formBlock.content,
                        previewFields = pair.first,
                        previewFieldCount = pair.second,
                        canEditOrDelete = canEditOrDeleteBlock(formBlock)
                    )
                },
                note.guid
            ).results

        all.addAll(form)

        // SIGNATURE
        var allBlocks: List<BBBlock>? = null
        // Each signature row gets hasUnsyncedBlocks. It is true when the task holds another block,
        // not listed in signedBlocks, that was created at or before the signature.
        val signature =
            signatureBlockRepository.get().queryRaw(
                "SELECT * FROM bbsignatureblock WHERE note = ? AND bbDeleted = 0",
                RawRowMapper { columnNames, resultColumns ->
                    val signatureBlock = signatureBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                    // Stays false when the signature lists no signed blocks, so an empty or null
                    // signedBlocks never sets the flag.
                    var signatureNoteNew = false
                    if (signatureBlock.signedBlocks?.isNotEmpty() == true) {
                        // allBlocks is loaded once, by the first signature that needs it, and
                        // reused for the remaining rows of this query. It covers every block
                        // table, including draft forms, not only the rows shown on screen.
                        if (allBlocks == null) {
                            allBlocks = getAllBlocksOfCurrentTaskFromDB()
                        }

                        // An older block of the task that this signature does not cover
                        val blockWithMoreRecentDateFound = allBlocks?.find { blockB ->
                            blockB.guid != signatureBlock.guid
                            && !signatureBlock.signedBlocks!!.contains(blockB.guid)
                            && blockB.createdAt <= signatureBlock.createdAt
                        }

                        // Example: a signature created at 500 that lists blocks A and B, together
                        // with a text block C created at 400, finds C and is flagged. If C had
                        // been created at 600, nothing would match and the flag would stay false.
                        signatureNoteNew = blockWithMoreRecentDateFound != null
                    }

                    signatureBlock.deepCopy(
                        hasUnsyncedBlocks = signatureNoteNew,
                        canEditOrDelete = canEditOrDeleteBlock(signatureBlock)
                    )
                },
                note.guid
            ).results

        // Returns whether the signature rows changed the list, which is false when there are none.
        // The value only flows back through callBatchTasks.
        return all.addAll(signature)
    }

    /**
     * Loads the screen's blocks on Dispatchers.IO. amIAloneInTheTask is settled first, and only
     * once, because the block mapping reads it through canEditOrDeleteBlock; loading first would
     * compute permissions with null, which counts as false.
     */
    fun refreshObservedData() {
        viewModelScope.launch(Dispatchers.IO) {
            if (amIAloneInTheTask == null) {
                amIAloneInTheTask = taskUseCase.amIAloneInTheTask(note)
            }
            try {
                // An error from any block table goes to ErrorManager.crash and leaves the previous
                // list in place.
                _blockList = getAllVisibleBlocksFromDB()
                if (blockList.isEmpty()) {
                    _showEmptyState = true
                }
            } catch (e:Exception){
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    /**
     * Collects every non-deleted block of the note, drafts included, with no permission copies and
     * no sorting. On an SQLException the blocks read before the failure are still returned, so the
     * result can be partial.
     */
    fun getAllBlocksOfCurrentTaskFromDB(): List<BBBlock> {
        val all: MutableList<BBBlock> = mutableListOf()

        try {
            // The same field map is applied to all seven tables, so each of them needs note and
            // bbDeleted columns.
            val queryMap = hashMapOf<String, Any>("note" to note.guid, "bbDeleted" to false)
            all.addAll(textBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(fileBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(positionBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(pictureBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(planBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(formBlockRepository.get().queryForFieldValues(queryMap))
            all.addAll(signatureBlockRepository.get().queryForFieldValues(queryMap))
        } catch (exception: SQLException) {
            ErrorManager.crash("TimelineViewModel", exception)
        }

        return all

    }

    /**
     * Loads the note's tag links into the header on Dispatchers.IO. Nothing changes if setTask has
     * not created the task yet.
     */
    fun getTagNotes() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                setTaskTags(tagNoteRepository.getTagNoteFromNote(note.guid))
            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    /**
     * Makes the note's tags match selectedTagGuids, and changes that list in place: kept tags are
     * taken out of it, and whatever is left gets created. Example: with links to A and B and a
     * selection of [B, C], A's link is removed, B's link is kept and a link for C is created.
     * completion runs on the main thread with null or the SQLException.
     */
    fun setTags(selectedTagGuids: MutableList<String>, completion: ((exception: Exception?) -> Unit)){
        viewModelScope.launch(Dispatchers.IO){
            try{
                val oldTagNotes = tagNoteRepository.getTagNoteFromNote(note.guid)
                val tagsToRemove = ArrayList<BBTagNote>()
                // Tags that stay selected are left untouched, the others are removed
                for(oldTagNote in oldTagNotes){
                    // A kept tag is taken out of the selection so the create loop below skips it.
                    if (selectedTagGuids.contains(oldTagNote.tag.guid)) {
                        selectedTagGuids.remove(oldTagNote.tag.guid)
                        continue
                    }
                    tagsToRemove.add(oldTagNote)
                }
                // For each removal, the links for that tag and this note are fetched again and
                // soft removed as a batch. Taking the guid out of the selection afterwards has no
                // effect, because these tags were never in it.
                if (tagsToRemove.isNotEmpty()) {
                    for(tagNote in tagsToRemove){
                        tagNoteRepository.batchSoftRemove(
                            tagNoteRepository
                                .getTagNoteFromNoteAndTag(tagNote.tag.guid, note.guid)
                        )
                        selectedTagGuids.remove(tagNote.tag.guid)
                    }
                }
                // Each remaining guid is new and gets a link built from the stored tag and a fresh
                // read of the note.
                for(tagGuid in selectedTagGuids){
                    tagNoteRepository
                        .create(BBTagNote(tagRepository.findById(tagGuid), noteRepository.findById(note.guid)))
                }
                setNoteUpdated()
                withContext(Dispatchers.Main){
                    completion(null)
                }
            }catch (e:SQLException){
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main){
                    completion(e)
                }
            }
        }
    }


    /**
     * Builds one set of task dates from all of the note's date blocks. The newest block supplies
     * each date it has, and every missing date is taken from the next older block that has one.
     * Zero counts as missing, and any date still missing at the end becomes null. With no date
     * blocks, callback receives (null, null) on the main thread.
     */
    fun getLatestDateBlock(callback: (BBDateBlock?, Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val queryBuilder = dateBlockRepository.get().queryBuilder()
                queryBuilder.where().eq(
                    "note",
                    note.guid
                ).and().eq(
                    "bbDeleted",
                    false
                )
                // Ascending order by updatedAt puts the newest block last, which is why
                // dateBlocks.last() is taken below.
                queryBuilder.orderBy("updatedAt", true)
                val dateBlocks = queryBuilder.query()

                if (dateBlocks.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        callback(null, null)
                    }
                    return@launch
                }

                val latestDateBlock = dateBlocks.last()
                // A date of 0 counts as missing; missing dates are taken from earlier blocks, newest first
                if (latestDateBlock.dateObservation == null || latestDateBlock.dateObservation == 0L || latestDateBlock.dateToDo == null || latestDateBlock.dateToDo == 0L || latestDateBlock.dateDone == null || latestDateBlock.dateDone == 0L || latestDateBlock.dateStart == null || latestDateBlock.dateStart == 0L) {
                    // Walks the older blocks from newest to oldest. Example: the newest block has
                    // dateStart 0 and dateDone 900, and the one before it has dateStart 400 and
                    // dateDone 700; the result keeps dateDone 900 and takes dateStart 400.
                    for (i in (dateBlocks.size - 2) downTo 0) {
                        val dateBlock = dateBlocks[i]
                        if (latestDateBlock.dateObservation == null || latestDateBlock.dateObservation == 0L) {
                            if (dateBlock.dateObservation != null && dateBlock.dateObservation != 0L) {
                                latestDateBlock.dateObservation = dateBlock.dateObservation
                            }
                        }
                        if (latestDateBlock.dateToDo == null || latestDateBlock.dateToDo == 0L) {
                            if (dateBlock.dateToDo != null && dateBlock.dateToDo != 0L) {
                                latestDateBlock.dateToDo = dateBlock.dateToDo
                            }
                        }
                        if (latestDateBlock.dateDone == null || latestDateBlock.dateDone == 0L) {
                            if (dateBlock.dateDone != null && dateBlock.dateDone != 0L) {
                                latestDateBlock.dateDone = dateBlock.dateDone
                            }
                        }
                        if (latestDateBlock.dateStart == null || latestDateBlock.dateStart == 0L) {
                            if (dateBlock.dateStart != null && dateBlock.dateStart != 0L) {
                                latestDateBlock.dateStart = dateBlock.dateStart
                            }
                        }
                        // Stops once all four dates are filled, so older blocks are not read.
                        if (latestDateBlock.dateObservation != null && latestDateBlock.dateObservation != 0L && latestDateBlock.dateToDo != null && latestDateBlock.dateToDo != 0L && latestDateBlock.dateDone != null && latestDateBlock.dateDone != 0L && latestDateBlock.dateStart != null && latestDateBlock.dateStart != 0L) {
                            break
                        }
                    }
                }

                // Dates that no block supplied are turned from 0 into null, so callers only need
                // to test for null.
                if (latestDateBlock.dateObservation == 0L) {
                    latestDateBlock.dateObservation = null
                }
                if (latestDateBlock.dateToDo == 0L) {
                    latestDateBlock.dateToDo = null
                }
                if (latestDateBlock.dateDone == 0L) {
                    latestDateBlock.dateDone = null
                }
                if (latestDateBlock.dateStart == 0L) {
                    latestDateBlock.dateStart = null
                }
                withContext(Dispatchers.Main) {
                    callback(latestDateBlock, null)
                }
                // latestDateBlock is changed only in memory in this method and is not written
                // back. The header dates are set after the callback has been queued.
                setTaskDates(latestDateBlock)
            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    callback(null, e)
                }
            }
        }
    }

    /**
     * Counts the note's draft form blocks with SQL COUNT. The single column arrives as a string
     * and is parsed to Int, with 0 as the fallback, before going into the header.
     */
    fun getDraftFormBlocks() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val queryResult = formBlockRepository.get().queryRaw(
                    "SELECT COUNT(*) FROM bbformblock WHERE note = ? AND draft = 1 AND bbDeleted = 0",
                    RawRowMapper { _, resultColumns ->
                        resultColumns[0]?.toInt() ?: 0
                    },
                    note.guid
                )
                setTaskFormDraftCount(queryResult.firstResult ?: 0)
            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    /**
     * Saves a file record synchronously on the calling thread. On failure the error is logged,
     * then passed to onError when one is given, or rethrown when none is; the rethrow is why the
     * method declares its exceptions.
     */
    @Throws(SQLException::class, EntityMalformedException::class)
    fun addFile(file: BBFile, onError: ((exception: Exception) -> Unit)? = null) {
        try {
            fileRepository.createOrUpdate(file)
        } catch (exception: Exception) {
            ErrorManager.crash("TimelineViewModel", exception)
            if (onError != null) {
                onError(exception)
            } else {
                throw exception
            }
        }
    }

    /**
     * Runs synchronously on the calling thread. The thumbnail is recalculated after the soft
     * removal, so its query runs once this block is already marked removed. After that, the linked
     * records are cascaded with the soft flag and the block is dropped from the list.
     */
    fun softRemovePictureBlock(pictureBlock: BBPictureBlock) {
        try {
            pictureBlockRepository.softRemove(pictureBlock)
            updateNoteThumbnailFile()
            pictureBlock.cascadeDelete(
                noteRepository,
                pictureBlockRepository,
                fileRepository,
                true,
            )
            // List minus removes the first element equal to pictureBlock, so the caller passes the
            // instance held in blockList or one equal to it.
            setBlockList(_blockList - pictureBlock)
        } catch (exception: Exception) {
            ErrorManager.crash("TimelineViewModel", exception)
        }
    }

    /**
     * Writes the picture on Dispatchers.IO and swaps it into the list by guid. The type check
     * means a block of another type that shares the guid is left alone. completion, when given,
     * runs on the main thread.
     */
    fun updatePictureBlock(
        pictureBlock: BBPictureBlock,
        completion: ((exception: Exception?) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                pictureBlockRepository.update(pictureBlock)
                val blockList = blockList.map { block ->
                    if ((block is BBPictureBlock) && (block.guid == pictureBlock.guid)) {
                        pictureBlock
                    } else {
                        block
                    }
                }
                setBlockList(blockList)
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion?.invoke(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion?.invoke(e)
                }
            }
        }
    }



    /**
     * Updates the picture when its guid is already stored; otherwise it creates the picture and
     * puts it first in the list. Either way the note is saved and its thumbnail recalculated, and
     * the recalculation saves the note again.
     */
    fun createOrUpdatePictureBlock(
        pictureBlock: BBPictureBlock,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (pictureBlockRepository.idExists(pictureBlock.guid)) {
                    pictureBlockRepository.update(pictureBlock)
                    setBlockList(blockList.map {
                        if (it is BBPictureBlock && it.guid == pictureBlock.guid) pictureBlock else it
                    })
                } else {
                    pictureBlockRepository.create(pictureBlock)
                    // Changes are made on a copy, and setBlockList receives a new list.
                    val list = blockList.toMutableList()
                    // Index 0 keeps the newest-first order, since a newly created block is the
                    // most recent.
                    list.add(0, pictureBlock)

                    setBlockList(list)
                }
                setNoteUpdated()
                updateNoteThumbnailFile()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Raises the loading flag, then hands the pictures and completion to the imported
     * addPictureBlocks function on Dispatchers.IO. The alias is needed because an unaliased call
     * with these arguments would resolve to this member and call itself.
     */
    fun addPictureBlocks(
        pictures: List<Picture>,
        completion: () -> Unit
    ) {
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            addPictureBlocksInBackground(pictures, completion)
        }
    }

    /**
     * Creates the text block, inserts a permission copy at the top of the list and saves the note.
     * completion receives null or the error on the main thread.
     */
    fun addTextBlock(textBlock: BBTextBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                textBlockRepository.create(textBlock)
                val list = blockList.toMutableList()
                // The copy gets canEditOrDelete, so the new entry matches what a full reload would
                // show.
                list.add(0, textBlock.deepCopy(canEditOrDelete = canEditOrDeleteBlock(textBlock)))
                setBlockList(list)
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Runs synchronously: marks the block removed, cascades through the note and text repositories
     * with softDelete = true, drops it from the list and saves the note. Failures are only logged.
     */
    fun softRemoveTextBlock(textBlock: BBTextBlock) {
        try {
            textBlockRepository.softRemove(textBlock)
            textBlock.cascadeDelete(noteRepository, textBlockRepository, softDelete = true)
            setBlockList(_blockList - textBlock)
            setNoteUpdated()
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Has no completion, so failures are only logged. The passed instance replaces the list entry
     * of the same type and guid as it is.
     */
    fun updateTextBlock(textBlock: BBTextBlock) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                textBlockRepository.update(textBlock)
                setBlockList(blockList.map {
                    if (it is BBTextBlock && it.guid == textBlock.guid) textBlock else it
                })
                setNoteUpdated()
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    /**
     * Follows the same create-or-update pattern as createOrUpdatePictureBlock, decided by whether
     * the guid is already stored. A new block goes in as a permission copy, while an updated one
     * replaces its entry exactly as passed.
     */
    fun addOrUpdateFileBlock(fileBlock: BBFileBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (fileBlockRepository.idExists(fileBlock.guid)) { // Update the FileBlock
                    fileBlockRepository.update(fileBlock)
                    setBlockList(blockList.map {
                        if (it is BBFileBlock && it.guid == fileBlock.guid) fileBlock else it
                    })
                } else { // Create the FileBlock
                    fileBlockRepository.create(fileBlock)
                    val list = blockList.toMutableList()
                    list.add(0, fileBlock.deepCopy(canEditOrDelete = canEditOrDeleteBlock(fileBlock)))
                    setBlockList(list)
                }
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Runs synchronously: the passed block is written with update, the note is saved, linked
     * records are cascaded with the soft flag, and the block is dropped from the list.
     */
    fun softRemoveFileBlock(fileBlock: BBFileBlock) {
        try {
            fileBlockRepository.update(fileBlock)
            setNoteUpdated()
            fileBlock.cascadeDelete(
                noteRepository,
                fileBlockRepository,
                fileRepository,
                true
            )
            setBlockList(_blockList - fileBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Runs synchronously: soft removes the form, saves the note, cascades through the note, form
     * and file repositories with the soft flag, then drops the form from the list.
     */
    fun softRemoveFormBlock(formBlock: BBFormBlock) {
        try {
            formBlockRepository.softRemove(formBlock)
            setNoteUpdated()
            formBlock.cascadeDelete(
                noteRepository,
                formBlockRepository,
                fileRepository,
                true
            )
            setBlockList(_blockList - formBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Follows the same order as softRemoveFormBlock, applied to a signature block.
     */
    fun softRemoveSignatureBlock(signatureBlock: BBSignatureBlock) {
        try {
            signatureBlockRepository.softRemove(signatureBlock)
            setNoteUpdated()
            signatureBlock.cascadeDelete(
                noteRepository, signatureBlockRepository, fileRepository, true
            )
            setBlockList(_blockList - signatureBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }


    /**
     * Writes the signature and replaces it in the list by type and guid. The stored entry keeps
     * whatever hasUnsyncedBlocks and canEditOrDelete values the passed instance carries; they are
     * not recomputed as at load time.
     */
    fun updateSignatureBlock(signatureBlock: BBSignatureBlock, completion: ((Exception?) -> Unit)?) {

        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Update.
                signatureBlockRepository.update(signatureBlock)

                // Refresh list.
                val newBlockList = blockList.map { block ->
                    if (block is BBSignatureBlock && block.guid == signatureBlock.guid) signatureBlock else block
                }
                _blockList = newBlockList

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion?.invoke(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion?.invoke(e)
                }
            }
        }
    }

    /**
     * Changes the title on a copy of the note, mirrors it into the header, sets titleUpdated and
     * saves the note. completion runs on the main thread.
     */
    fun setTitle(title: String, completion: (error: Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Update.
                note = note.deepCopy(title = title)

                // Update task title.
                setTaskTitle(title)

                // Flag
                titleUpdated = true

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }



    /**
     * Sets the new status on a copy of the note, then records on that copy who changed it and
     * when. That copy is what setNoteUpdated saves.
     */
    fun setProjectNoteStatus(status: BBProjectNoteStatus, completion: (Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Set copy with new status.
                note = note.deepCopy(
                    projectNoteStatus = status
                )

                // Create info.
                note.statusChangedBy = Session.currentUser
                // Milliseconds since the epoch, from the device clock.
                note.statusChangedAt = System.currentTimeMillis()

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Returns the project's last status, reading it once and caching it. A null result is not
     * cached, so the query runs again; an SQLException is logged and gives null.
     */
    fun getLastProjectNoteStatus(projectGuid: String): BBProjectNoteStatus? {

        if (lastProjectNoteStatus == null) {
            return try {
                lastProjectNoteStatus = projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
                lastProjectNoteStatus
            } catch (e: SQLException) {
                // Crash.
                ErrorManager.crash("TimelineViewModel", e)
                null
            }
        }

        return lastProjectNoteStatus
    }

    /**
     * Delegates on Dispatchers.IO to addSignatureBlockCoroutine, passing this view model
     * explicitly and handing onError through.
     */
    fun addSignatureBlock(picture: Picture, description : String, onError: (Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            addSignatureBlockCoroutine(picture, this@TimelineViewModel, description, onError)
        }
    }


    /**
     * Creates a position block with a rendered image. A 512 by 512 bitmap is drawn from the
     * coordinates, the note, the project's last status and the zone. It is written as a jpg file,
     * registered, queued for upload, and then used as the block's thumbnail. There is no
     * completion, and failures are only logged.
     */
    fun addPositionBlock(x: Double, y: Double, z: Double?, ifcObjectId: String?, zone: BBZone) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Create file object.
                val newFile = BBFile().apply {
                    this.extension = "jpg"
                }

                // Create block bitmap while in IO thread.
                val lastProjectNoteStatus =
                    getLastProjectNoteStatus(this@TimelineViewModel.note.project.guid)
                val positionBitmap = BBPositionBlock.getBitmapPositionBlock(
                    appContext,
                    512,
                    512,
                    x,
                    y,
                    this@TimelineViewModel.note,
                    lastProjectNoteStatus,
                    zone
                )
                // The image is written to disk before setSizeAndHash describes the file, and
                // before the record is created and queued for upload.
                ImageHelper.createFileFromBitmap(
                    positionBitmap,
                    newFile.fullFilePath,
                    1080
                )

                // Set file info.
                newFile.setSizeAndHash()
                newFile.projectId = this@TimelineViewModel.note.project.guid

                // Persist.
                fileRepository.create(newFile)

                // Add image to upload queue.
                BulldozairWorkManager.addUploadToQueue(appContext, newFile)

                // Create block.
                val newBlock = BBPositionBlock(
                    this@TimelineViewModel.note,
                    x = x,
                    y = y,
                    z = z,
                    thumbnail = newFile,
                    bbZone = zone,
                    ifcObjectId = ifcObjectId
                )

                // Create block in table.
                positionBlockRepository.create(newBlock)

                // Mark dirty
                setNoteUpdated()

                // Refresh list.
                val newList = this@TimelineViewModel.blockList.toMutableList().apply {
                    // The new block goes first as a permission copy. The list is built from
                    // blockList as it stands after the writes above.
                    add(
                        0,
                        newBlock.deepCopy(canEditOrDelete = canEditOrDeleteBlock(newBlock))
                    )
                }


                _blockList = newList
            } catch (e: Exception) {

                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun addPositionBlock(
        positionBlockGuid: String,
        completion: (error: Exception?) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // Puts an already stored position block at the top of the list. findById with !!
            // throws when the guid is unknown, and the catch passes that exception to completion.
            try {
                // Fetch block.
                val newBlock = positionBlockRepository.findById(positionBlockGuid)!!

                // Refresh list.
                val newList = this@TimelineViewModel.blockList.toMutableList().apply {
                    add(
                        0,
                        newBlock.deepCopy(canEditOrDelete = canEditOrDeleteBlock(newBlock))
                    )
                }
                _blockList = newList

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }

            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }


    //positionBlock related code
    //MARK: - Position block CRUD

    fun addPositionBlock(latLng: LatLng, thumbnailGuid: String, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        // Delegates map-based position creation to addPositionBlockCoroutine on Dispatchers.IO. It
        // passes the zone ids, this view model, the coordinates, the thumbnail guid and
        // completion.
        viewModelScope.launch(Dispatchers.IO) {
            addPositionBlockCoroutine(geoJSONZoneIds, this@TimelineViewModel, latLng, thumbnailGuid, completion)
        }
    }

    /**
     * Delegates to the imported updatePositionBlock function on Dispatchers.IO. The alias keeps
     * that call apart from this class's own updatePositionBlock overloads.
     */
    fun updatePositionBlock(positionBlock: BBPositionBlock, latLng: LatLng, thumbnailGuid: String, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { updatePositionBlockCoroutine(geoJSONZoneIds, positionBlock, latLng, thumbnailGuid, completion) }
    }

    /**
     * Writes the changed position block and swaps it into the list by guid. There is no
     * completion, so failures are only logged.
     */
    fun updatePositionBlock(positionBlock: BBPositionBlock) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                positionBlockRepository.update(positionBlock)
                _blockList = blockList.map {
                    if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock } else { it }
                }
                setNoteUpdated()
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun updatePositionBlock(positionBlockGuid: String, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val positionBlock = positionBlockRepository.findById(positionBlockGuid)
                _blockList = blockList.map {
                    // Re-reads the stored block. Only position entries with that guid are
                    // replaced, and the fresh row gets its permission recomputed.
                    if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock!!.deepCopy(canEditOrDelete = this@TimelineViewModel.canEditOrDeleteBlock(positionBlock)) } else { it }
                }
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Creates or updates depending on whether the guid is already stored. A created block is
     * inserted first as a permission copy, while an updated one replaces its entry as passed.
     */
    fun addOrUpdatePositionBlock(positionBlock: BBPositionBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (positionBlockRepository.idExists(positionBlock.guid)) {
                    positionBlockRepository.update(positionBlock)
                    _blockList = blockList.map {
                        if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock } else { it }
                    }
                } else {
                    positionBlockRepository.create(positionBlock)
                    _blockList = blockList.toMutableList().apply {
                        add(0, positionBlock.deepCopy(canEditOrDelete = this@TimelineViewModel.canEditOrDeleteBlock(positionBlock)))
                    }
                }

                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Runs synchronously: soft removes the block, saves the note, cascades with the soft flag,
     * then drops the block from the list.
     */
    fun softRemovePositionBlock(positionBlock: BBPositionBlock) {
        try {
            positionBlockRepository.softRemove(positionBlock)
            setNoteUpdated()
            positionBlock.cascadeDelete(noteRepository, positionBlockRepository, fileRepository, true)
            _blockList = _blockList - positionBlock
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    //Mark: set Priority

    fun setPriority(priorityId: Int, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A priority is stored as a new block each time rather than by editing an earlier
                // one. clearPriority soft removes all of them.
                priorityBlockRepository.create(BBPriorityBlock(note, priorityId))
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Synchronous save of whatever instance note holds now. The write methods call it after their
     * own changes, inside their try blocks, so its exceptions reach their catch.
     */
    @Throws(SQLException::class, EntityMalformedException::class)
    fun setNoteUpdated() {
        noteRepository.update(note)
    }


    /**
     * Asynchronous variant: saves the note on Dispatchers.IO and reports the result on the main
     * thread.
     */
    fun setNoteUpdated(completion: (Exception?) -> Unit){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                noteRepository.update(note)
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }


    /**
     * Soft removes every priority block found for the note in one batch, then saves the note.
     */
    fun clearPriority(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val priorityBlocks = priorityBlockRepository.getPriorityBlockByNote(note.guid)
                priorityBlockRepository.batchSoftRemove(priorityBlocks)
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Picks the note's newest non-deleted picture by createdAt, stores its thumbnailFile on a copy
     * of the note, and saves that copy. With no pictures left, the thumbnail becomes null.
     */
    fun updateNoteThumbnailFile() {
        try {
            // The most recent picture of the note becomes its thumbnail
            val firstPictureBlock = pictureBlockRepository.get().queryRaw("SELECT * FROM bbpictureblock WHERE note = ? AND bbDeleted = 0 ORDER BY createdAt DESC", pictureBlockRepository.get().rawRowMapper, note.guid).firstResult
            note = note.deepCopy(thumbnailFile = firstPictureBlock?.thumbnailFile)
            setNoteUpdated()
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Delegates on Dispatchers.IO to addParticipantWithTaskSharing. The note used is the one
     * passed in, which need not be the view model's note.
     */
    fun addParticipantToNote(
        participant: BBParticipant,
        note: BBNote,
        isInvitation: Boolean,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            addParticipantWithTaskSharing(
                participant,
                note,
                isInvitation,
                completion
            )
        }
    }

    /**
     * Soft removes the note's assignment blocks, then their user and group links. Each step has
     * its own try, so a failure is logged and the later steps still run.
     */
    internal fun softRemoveAllAssignmentBlocksInNote() {
        val assignmentBlocks = mutableListOf<BBAssignmentBlock>()
        try {
            val assignmentResult = assignmentBlockRepository.findByNote(this.note.guid)
            assignmentBlocks.addAll(assignmentResult)
            if (assignmentBlocks.isNotEmpty()) {
                assignmentBlockRepository.batchSoftRemove(assignmentBlocks)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        // The links are matched against the block list gathered above, so they are looked up
        // whether or not the blocks' own removal succeeded.
        try {
            val assignmentUsers =
                assignmentBlockUserRepository.get().queryBuilder().where().`in`("block", assignmentBlocks).and().eq("bbDeleted", false).query()
            if (assignmentUsers.isNotEmpty()) {
                assignmentBlockUserRepository.batchSoftRemove(assignmentUsers)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val assignmentGroups =
                assignmentBlockGroupRepository.get().queryBuilder().where().`in`("block", assignmentBlocks).and().eq("bbDeleted", false).query()
            if (assignmentGroups.isNotEmpty()) {
                assignmentBlockGroupRepository.batchSoftRemove(assignmentGroups)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Runs the same three steps as softRemoveAllAssignmentBlocksInNote, for invitation blocks and
     * their user and group links.
     */
    internal fun softRemoveAllInvitationBlocksInNote() {
        val invitationBlocks = mutableListOf<BBInvitationBlock>()
        try {
            val invitationResult = invitationBlockRepository.findByNote(this.note.guid)
            invitationBlocks.addAll(invitationResult)
            if (invitationBlocks.isNotEmpty()) {
                invitationBlockRepository.batchSoftRemove(invitationBlocks)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val invitationUsers =
                invitationBlockUserRepository.get().queryBuilder().where()
                    .`in`("block",
                        invitationBlocks
                    ).and().eq("bbDeleted", false).query()
            if (invitationUsers.isNotEmpty()) {
                invitationBlockUserRepository.batchSoftRemove(invitationUsers)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val invitationGroups =
                invitationBlockGroupRepository.get().queryBuilder().where()
                    .`in`("block",
                        invitationBlocks
                    ).and().eq("bbDeleted", false).query()
            if (invitationGroups.isNotEmpty()) {
                invitationBlockGroupRepository.batchSoftRemove(invitationGroups)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Delegates on Dispatchers.IO to the addParticipantsToNote overload that takes isInvitation
     * first. The different parameter order is what selects that overload instead of this method.
     */
    fun addParticipantsToNote(
        participants: List<BBParticipant>,
        note: BBNote,
        isInvitation: Boolean,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            addParticipantsToNote(
                isInvitation,
                participants,
                note,
                completion
            )
        }
    }

    /**
     * Stores a new date block only. The note is not saved and the header is not touched, so the
     * header dates change only when getLatestDateBlock or setTaskDates runs again.
     */
    fun addDateBlock(
        dateBlock: BBDateBlock,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dateBlockRepository.create(dateBlock)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Soft removes every date block of the note in one batch and saves the note. The header keeps
     * its dates until they are reloaded or set.
     */
    fun clearDates(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dateBlocks = dateBlockRepository.getDateBlocksByNote(note.guid)
                dateBlockRepository.batchSoftRemove(dateBlocks)
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Creates or updates depending on whether the guid is already stored. A created plan is
     * inserted first exactly as passed, and an updated one replaces its entry by type and guid.
     */
    fun addOrUpdatePlanBlock(
        planBlock: BBPlanBlock,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (planBlockRepository.idExists(planBlock.guid)) {
                    planBlockRepository.update(planBlock)
                    _blockList = blockList.map {
                        if (it is BBPlanBlock && it.guid == planBlock.guid) {
                            planBlock
                        } else {
                            it
                        }
                    }
                } else {
                    planBlockRepository.create(planBlock)
                    _blockList = blockList.toMutableList().apply {
                        this.add(0, planBlock)
                    }
                }
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Runs synchronously: the passed block is written with update, the note is saved, links are
     * cascaded with the soft flag, and the block is dropped from the list.
     */
    fun softRemovePlanBlock(planBlock: BBPlanBlock) {
        try {
            planBlockRepository.update(planBlock)
            setNoteUpdated()
            planBlock.cascadeDelete(noteRepository, planBlockRepository, fileRepository, true)
            _blockList = _blockList - planBlock
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }


    /**
     * Writes the plan and replaces it in the list by type and guid. completion, when given, runs
     * on the main thread.
     */
    fun updatePlanBlock(planBlock: BBPlanBlock, completion: ((Exception?) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                planBlockRepository.update(planBlock)

                val updatedList = blockList.map { block ->
                    if (block is BBPlanBlock && block.guid == planBlock.guid) {
                        planBlock
                    } else {
                        block
                    }
                }

                _blockList = updatedList
                setNoteUpdated()

                withContext(Dispatchers.Main) {
                    completion?.invoke(null)
                }

            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)

                withContext(Dispatchers.Main) {
                    completion?.invoke(e)
                }
            }


        }
    }

    /**
     * Downloads a map image for the coordinates and stores it as a position block. When no image
     * comes back, nothing is stored and completion still receives null, the same value as on
     * success.
     */
    fun downloadMapAndSavePositionBlock(latLng: LatLng, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val bitmap = geolocationUseCase.downloadMapImage(downloadAPI, sharedPreferences, latLng)

            if (bitmap != null) {
                val e = savePositionBlock(latLng, bitmap, geoJSONZoneIds)

                withContext(Dispatchers.Main) {
                    completion(e)
                }
            } else {
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }

        }
    }

    /**
     * Stores the map image as a jpg file record, queues its upload, then creates or updates a
     * position block whose thumbnail is that file. Returns null on success, or the exception,
     * already logged, on failure.
     */
    private fun savePositionBlock(latLng: LatLng, mapBitmap: Bitmap, geoJSONZoneIds: List<String>): Exception? {
        // --- Save file ---
        val file = BBFile().apply {
            extension = "jpg"
        }

        try {
            ImageHelper.createFileFromBitmap(mapBitmap, file.fullFilePath, 1080)
            file.setSizeAndHash()

            file.projectId = note.project.guid
            fileRepository.create(file)

            // --- Queue upload ---
            BulldozairWorkManager.addUploadToQueue(appContext, file)

            // --- Save block ---
            val geoJSONZoneIdsString = if (geoJSONZoneIds.isNotEmpty()) {
                // Zone ids are stored as a JSON array string; two ids z1 and z2 give ["z1","z2"].
                // An empty list gives null rather than [].
                JSONArray(geoJSONZoneIds).toString()
            } else {
                null
            }

            // Arguments are positional: latitude and longitude take the third and fourth places,
            // the file the sixth and the zone JSON the eighth. The remaining values are null or
            // false.
            val block = BBPositionBlock(note, null, latLng.latitude, latLng.longitude,null, file, null, geoJSONZoneIdsString, null,false )

            // Decides between update and create by whether this block's guid is already stored. A
            // created block goes first as a permission copy, and an updated one replaces its entry
            // as built.
            if (positionBlockRepository.idExists(block.guid)) {
                //  --- Block update ---
                positionBlockRepository.update(block)

                val updatedList = blockList.map {
                    if (it is BBPositionBlock && it.guid == block.guid) block else it
                }

                _blockList = updatedList

            } else {
                // --- Block save ---
                positionBlockRepository.create(block)

                val updatedList = blockList.toMutableList()
                updatedList.add(0, block.deepCopy(canEditOrDelete = canEditOrDeleteBlock(block)))

                _blockList = updatedList
            }

            setNoteUpdated()

            return null

        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
            return e
        }
    }


    // -------------------------------
    //
    //          ASSIGNATIONS
    //
    // -------------------------------

    private fun getAssignedParticipants(): List<BBParticipant> {
        // Assigned participants
        val assignedBlockQB = assignmentBlockRepository.get().queryBuilder()
        // Finds assigned participants with nested subqueries. First the ids of the note's live
        // assignment blocks, then the participant ids of their live user and group links, then the
        // users and groups with those ids.
        val assignedUserQB = assignmentBlockUserRepository.get().queryBuilder()
        val assignedGroupQB = assignmentBlockGroupRepository.get().queryBuilder()

        val users: List<BBUser>
        val groups: List<BBGroup>

        try {
            assignedBlockQB.selectColumns("id").where().eq("note", note.guid).and().eq("bbDeleted", false)

            assignedUserQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignedBlockQB)
            assignedGroupQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignedBlockQB)

            val groupQB = groupRepository.get().queryBuilder()
            val userQB = userRepository.get().queryBuilder()

            groupQB.where().`in`("id", assignedGroupQB)
            userQB.where().`in`("id", assignedUserQB)

            groups = groupQB.query()
            users = userQB.query()

            // Groups come before users in the result. An SQLException gives an empty list.
            return groups + users

        } catch (e: SQLException) {
            ErrorManager.crash("TimelineViewModel", e)
            return emptyList()
        }
    }

    /**
     * Returns the users and groups assigned to the note's parent folder, read through the folder
     * link tables, with API bot users left out. A note without a parent folder, or a failed query,
     * gives an empty list.
     */
    private fun getParticipantsFromSharedFolder(): List<BBParticipant> {
        val folder = note.noteFolderParent

        if (folder != null) {
            val users: List<BBUser>
            val groups: List<BBGroup>

            try {
                // Shared folder
                val assignedFolderUserQB = assignmentNoteFolderUserRepository.get().queryBuilder()
                val assignedFolderGroupQB = assignmentNoteFolderGroupRepository.get().queryBuilder()

                assignedFolderUserQB.selectColumns("user_id").where().eq("note_folder_id", folder.guid).and().eq("bbDeleted", false)
                assignedFolderGroupQB.selectColumns("group_id").where().eq("note_folder_id", folder.guid).and().eq("bbDeleted", false)

                val userQB = userRepository.get().queryBuilder()
                val groupQB = groupRepository.get().queryBuilder()

                userQB.where().`in`("id", assignedFolderUserQB).and().eq("isApiBot", false)
                groupQB.where().`in`("id", assignedFolderGroupQB)

                users = userQB.query()
                groups = groupQB.query()

                return groups + users

            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
                return emptyList()
            }
        } else {
            return emptyList()
        }
    }

    /**
     * Loads assigned participants on Dispatchers.IO and puts them in the header as assignees.
     */
    fun getAllAssignedParticipants() {
        viewModelScope.launch(Dispatchers.IO) {
            val participantList = getAssignedParticipants()

            setTaskAssignees(participantList)
        }
    }

    /**
     * Uses the same subquery chain as getAssignedParticipants over the invitation tables, then
     * adds the note's author when not already present. The presence check uses List.contains, so
     * it relies on the participant classes' equals.
     */
    private fun getInvitedParticipants(): List<BBParticipant> {
        // Invited participants
        val inviteBlockQB = invitationBlockRepository.get().queryBuilder()
        val inviteUserQB = invitationBlockUserRepository.get().queryBuilder()
        val inviteGroupQB = invitationBlockGroupRepository.get().queryBuilder()

        val users: List<BBUser>
        val groups: List<BBGroup>

        try {
            inviteBlockQB.selectColumns("id").where().eq("note", note.guid).and().eq("bbDeleted", false)

            inviteUserQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", inviteBlockQB)
            inviteGroupQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", inviteBlockQB)

            val groupQB = groupRepository.get().queryBuilder()
            val userQB = userRepository.get().queryBuilder()

            groupQB.where().`in`("id", inviteGroupQB)
            userQB.where().`in`("id", inviteUserQB)

            groups = groupQB.query()
            users = userQB.query()

            // Always include the note's author
            var combined = (groups + users).toMutableList()

            val author = note.createdBy

            if (!combined.contains(author)) {
                combined.add(author)
            }

            return combined
        } catch (e: SQLException) {
            ErrorManager.crash("TimelineViewModel", e)
            return emptyList()
        }
    }

    /**
     * Loads invited participants on Dispatchers.IO and hands the list to completion on the main
     * thread. An empty list can also mean the query failed.
     */
    fun getAllInvitedParticipants(completion: (List<BBParticipant>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = getInvitedParticipants()

            withContext(Dispatchers.Main) {
                completion(list)
            }
        }
    }



    /*
    ███    ███ ██      ███████
    ████  ████ ██      ██
    ██ ████ ██ ██      ███████
    ██  ██  ██ ██           ██
    ██      ██ ███████ ███████
    */

    data class SpeechToTextLanguage(val display: String, val tag: String) {
        /**
         * Anything that renders the item through toString shows the display name, not the tag.
         */
        override fun toString(): String {
            return display
        }
    }

    /**
     * Immutable header snapshot. Each setTask method replaces it with a copy, so Compose sees a
     * new value in _task.
     */
    data class Task(
        val guid: String,
        val number: Int,
        val title: String,
        val name: String,
        val createdAt: Long,

        val statusTitle: String,
        val statusColor: String,

        val formDraftCount: Int,

        val isPublic: Boolean,
        val invitedParticipants: List<BBParticipant>,
        val assignees: List<BBParticipant>,

        val dateStart: Long?,
        val dateToDo: Long?,
        val dateDone: Long?,
        val dateObservation: Long?,

        val tags: List<BBTagNote>
    ) {

    }

    /*
    ██    ██  █████  ██████  ███████
    ██    ██ ██   ██ ██   ██ ██
    ██    ██ ███████ ██████  ███████
    ██    ██ ██   ██ ██   ██      ██
     ██████  ██   ██ ██   ██ ███████
    */

    /*
    ██████  ██    ██ ██████  ██      ██  ██████
    ██   ██ ██    ██ ██   ██ ██      ██ ██
    ██████  ██    ██ ██████  ██      ██ ██
    ██      ██    ██ ██   ██ ██      ██ ██
    ██       ██████  ██████  ███████ ██  ██████
    */

    fun getVisibleToParticipants() {
        // Gathers everyone who can see the task: assigned, invited and folder participants. The
        // current user and the author are removed once, then added back only if someone else
        // remains, and the author only when it is not the current user. Example: with only the
        // author invited, the list ends empty. With U1 both assigned and invited, the result is
        // [U1, current user, author].
        viewModelScope.launch(Dispatchers.IO) {
            val participants = ArrayList<BBParticipant>()

            participants.addAll(getAssignedParticipants())
            participants.addAll(getInvitedParticipants())
            participants.addAll(getParticipantsFromSharedFolder())
            val currentUser = Session.currentUser
            // remove drops only the first match by equals, and the guid filter below clears any
            // duplicates left over.
            currentUser?.let { participants.remove(it) }
            note.createdBy?.let { participants.remove(it) }
            if (participants.isNotEmpty()) {
                //Añado al usuario actual
                currentUser?.let { participants.add(it) }
                //Añado al propietario , sino eres tu mismo
                note.createdBy?.let { createdBy ->
                    if (createdBy.guid != Session.currentUserGuid) {
                        participants.add(createdBy)
                    }
                }
            }
            //Quitamos los repetidos
            val seenGuids = HashSet<String>()
            // HashSet.add returns false for a guid already seen, so the filter keeps the first
            // occurrence of each participant, in order.
            val uniqueParticipants = participants.filter { seenGuids.add(it.guid) }

            setTaskInvitedParticipants(uniqueParticipants)
        }
    }

    /**
     * Delegates on Dispatchers.IO to the imported onCloseButtonClicked function, passing this view
     * model explicitly. The alias keeps that call apart from this member's name.
     */
    fun onCloseButtonClicked(block: BBBlock, completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            handleCloseButtonClicked(block, this@TimelineViewModel, completion)
        }
    }

    /**
     * Duplicates the document into the note's project through documentUseCase on Dispatchers.IO,
     * passing completion through unchanged.
     */
    fun duplicateDocument(docFolder: BBDocFolder?, doc: BBDoc, completion: (BBFile?, Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val project = note.project

            documentUseCase.duplicateDocument(docFolder, doc, project, completion)
        }
    }


    /**
     * Returns the current user's role in the note's project, cached after the first successful
     * read. It returns null without caching when Session has no current user guid or the lookup
     * throws SQLException.
     */
    fun getRole(): Int? {
        if (currentUserRole == null) {
            val userGuid =Session.currentUserGuid ?:  return null

            try {
                currentUserRole = projectUserRepository.findByUserAndProject(userGuid, note.project.guid).role
            } catch (e: SQLException){
                ErrorManager.crash("TimelineViewModel", e)
                return null
            }
        }
        return currentUserRole
    }

    /**
     * Delegates the permission decision to taskUseCase. The == true comparison turns a
     * not-yet-loaded null into false.
     */
    fun canEditOrDeleteBlock(block: BBBlock): Boolean {
        return taskUseCase.canEditOrDeleteBlock(block, amIAloneInTheTask == true)
    }
}
