package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.Utils
import com.j256.ormlite.dao.RawRowMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class TimelineViewModel @Inject constructor(
    private val taskUseCase: TaskUseCase
) : BaseViewModel() {

    var amIAloneInTheTask: Boolean? = null
    /**
     * Must be assigned before any loader or tag method runs, since they all read its guid.
     */
    lateinit var note: BBNote

    private val _loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = _loading

    // Adds every non-deleted block of the current note to the given list
    private fun addVisibleBlocksFromDB(all: MutableList<BBBlock>): Boolean {
        //TEXT
        val text = textBlockRepository.get().queryRaw(
            "SELECT * FROM bbtextblock WHERE note = ? AND bbDeleted = 0",
            RawRowMapper { columnNames, resultColumns ->
                val block = textBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                // Edit/delete permission is computed once per block at load time and stored on the
                // copy, so it does not follow later permission changes until a reload.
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

        // The project note status is fetched only when the note has at least one position block.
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
                    // The form content is parsed into its field list and total field count, which
                    // are stored on the copy.
                    val pair = Utils.jsonStringToListOfFieldsAndFieldsCount(formBlock.content, 5)
                    formBlock.deepCopy(
                        content = formBlock.content,
                        fields = pair.first,
                        totalFieldsCount = pair.second,
                        canEditOrDelete = canEditOrDeleteBlock(formBlock)
                    )
                },
                note.guid
            ).results

        all.addAll(form)

        // SIGNATURE
        var allBlocks: List<BBBlock>? = null
        val signature =
            signatureBlockRepository.get().queryRaw(
                "SELECT * FROM bbsignatureblock WHERE note = ? AND bbDeleted = 0",
                RawRowMapper { columnNames, resultColumns ->
                    val signatureBlock = signatureBlockRepository.get().rawRowMapper.mapRow(columnNames, resultColumns)
                    var signatureNoteNew = false
                    if (signatureBlock.signedBlocks?.isNotEmpty() == true) {
                        // The task's full block list is loaded at most once per call, and only
                        // when some signature actually lists signed blocks; every later signature
                        // row reuses it.
                        if (allBlocks == null) {
                            allBlocks = getAllBlocksOfCurrentTaskFromDB()
                        }

                        // An older block of the task that this signature does not cover
                        val blockWithMoreRecentDateFound = allBlocks?.find { blockB ->
                            blockB.guid != signatureBlock.guid
                            && !signatureBlock.signedBlocks!!.contains(blockB.guid)
                            && blockB.createdAt <= signatureBlock.createdAt
                        }

                        // Flags the signature when any other block created at or before it is
                        // missing from its signed list. The comparison list also includes draft
                        // forms, which the form query above leaves out.
                        signatureNoteNew = blockWithMoreRecentDateFound != null
                    }

                    signatureBlock.deepCopy(
                        newSignatureNoteLabel = signatureNoteNew,
                        canEditOrDelete = canEditOrDeleteBlock(signatureBlock)
                    )
                },
                note.guid
            ).results

        // The result reflects only the signature step: addAll gives true only when at least one
        // signature block was added, whatever the earlier types contributed.
        return all.addAll(signature)
    }

    fun refreshObservedData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Null means not computed yet, so the lookup runs only on the first refresh and the
            // value is then reused.
            if (amIAloneInTheTask == null) {
                amIAloneInTheTask = taskUseCase.amIAloneInTheTask(note)
            }
            try {
                _blockList = getAllVisibleBlocksFromDB()
                // The empty state is only ever switched on here, never back off.
                if (blockList.isEmpty()) {
                    _showEmptyState = true
                }
            } catch (e:Exception){
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun getAllBlocksOfCurrentTaskFromDB(): List<BBBlock> {
        val all: MutableList<BBBlock> = mutableListOf()

        // If any table fails, the blocks gathered from the earlier tables are still returned.
        try {
            // One filter map is reused for every block table; bbDeleted false matches the
            // bbDeleted = 0 condition of the raw queries.
            val queryMap = hashMapOf("note" to note.guid, "bbDeleted" to false)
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
     * The caller's list is modified in place. Guids already linked are removed from it, so after
     * the loop it holds only tags to create. Example: linked {A, B}, selected [B, C] leaves A to
     * soft-remove, B untouched, and C to create.
     */
    fun setTags(selectedTagGuids: MutableList<String>, completion: ((exception: Exception?) -> Unit)){
        viewModelScope.launch(Dispatchers.IO){
            try{
                val oldTagNotes = tagNoteRepository.getTagNoteFromNote(note.guid)
                val tagsToRemove = ArrayList<BBTagNote>()
                // Tags that stay selected are left untouched, the others are removed
                for(oldTagNote in oldTagNotes){
                    if (selectedTagGuids.contains(oldTagNote.tag.guid)) {
                        selectedTagGuids.remove(oldTagNote.tag.guid)
                        continue
                    }
                    tagsToRemove.add(oldTagNote)
                }
                if (tagsToRemove.isNotEmpty()) {
                    for(tagNote in tagsToRemove){
                        tagNoteRepository.batchSoftRemove(
                            tagNoteRepository
                                .getTagNoteFromNoteAndTag(tagNote.tag.guid, note.guid)
                        )
                        selectedTagGuids.remove(tagNote.tag.guid)
                    }
                }
                for(tagGuid in selectedTagGuids){
                    tagNoteRepository
                        .create(BBTagNote(tagRepository.findById(tagGuid), noteRepository.findById(note.guid)))
                }
                // The note is marked updated only after every tag change has succeeded.
                setNoteUpdated()
                // The completion callback always runs on the main thread, whether it receives null
                // or the exception.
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
}
