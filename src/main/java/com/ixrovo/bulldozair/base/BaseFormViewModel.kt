/*
 * Backs form screens with shared state. The form is held in LiveData as a list of sections, each a
 * list of fields, and currentSectionIndex selects which section the field positions refer to. The
 * list of form templates is loaded from the database with a debounced search text and a saved sort
 * order. Dynamic list fields are resolved one step at a time from a JSON file. Image and file
 * records for positions and copies are created and queued for upload. init() restores the saved
 * sort, so calling it before getFormTemplates() makes the first query use that order.
 */
package com.ixrovo.bulldozair.base

import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.webkit.MimeTypeMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.createFile
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListDataSection
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.DynamicList
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStep
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepChoice
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepData
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepLevel
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListChoice
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListLevel
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.formTemplateSort
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.sql.SQLException
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the abstract field mutators below for their own form storage; this class
 * provides the template list, section navigation, dynamic list walking and file helpers.
 */
abstract class BaseFormViewModel(override val appContext: Application) : BaseViewModel(
    appContext
) {

    /**
     * Only generatePositionGeolocationThumbnail uses this, to download the map image.
     */
    @Inject
    lateinit var geolocationUseCase: GeolocationUseCase

    @Inject
    lateinit var fileDownloadAPI: FileDownloadAPI

    var x: Double? = null
    var y: Double? = null
    var z: Double? = null
    var ifcObjectId: String? = null
    var zone: BBZone? = null
    var currentFormTemplate: BBFormTemplate? = null
    var currentItemPosition: Int? = null
    /**
     * Index into the outer list of _form; every position argument below is a field index inside
     * this section, and setForm resets it to 0.
     */
    var currentSectionIndex: Int = 0
    var hasSections: Boolean = false
    /**
     * Pending debounce from setSearchText; replaced on each call.
     */
    private var searchJob: Job? = null
    /**
     * The running template query; cancelling it on a new call, together with the isActive check,
     * keeps an older query from overwriting newer results.
     */
    private var formTemplatesJob: Job? = null
    var refreshNonEditableGeolocationField: ((position: Int) -> Unit)? = null
    var onHasNonEditableGeolocationField: (() -> Unit)? = null
    var nonEditableGeolocationFieldNotified = false
    var newBlockCreationDate: Long = System.currentTimeMillis()
    var newFormValueIndexes: ArrayList<FormValueIndex> = ArrayList()
    /**
     * Compose state, so composables reading searchText, formTemplateSort, formTemplates or loading
     * recompose when these change.
     */
    private var _searchText by mutableStateOf("")
    val searchText: String get() = _searchText
    private var _formTemplateSort by mutableStateOf(FormTemplateSort.ABC)
    val formTemplateSort: FormTemplateSort get() = _formTemplateSort
    private var _formTemplates by mutableStateOf<List<BBFormTemplate>>(listOf())
    val formTemplates: List<BBFormTemplate> get() = _formTemplates
    /**
     * Protected so subclasses can also show their own work as loading.
     */
    protected var _loading by mutableStateOf(false)
    val loading: Boolean get() = _loading
    /**
     * Outer list is sections and inner list is the fields of one section; null until setForm posts
     * a form.
     */
    val _form: MutableLiveData<java.util.ArrayList<java.util.ArrayList<AbstractField>>> = MutableLiveData(null)
    val formToObserve: LiveData<java.util.ArrayList<java.util.ArrayList<AbstractField>>> get() = _form
    /**
     * Falls back to 1 when no form is set, so a form-less screen still counts as one section.
     */
    val sectionCount: Int get() = _form.value?.size ?: 1
    /**
     * A title is shown only when the first field of the previous section is a SeparatorField; for
     * example, at index 2 it is the title of section 1's first field, and at index 0 it is null.
     */
    val previousSectionTitle: String? get() = if (currentSectionIndex > 0) (_form.value?.get(currentSectionIndex - 1)?.get(0) as? SeparatorField)?.title else null
    /**
     * Same rule as above for the following section; null on the last section or when no form is
     * set.
     */
    val nextSectionTitle: String? get() = _form.value?.let { if (currentSectionIndex < it.size - 1) (it[currentSectionIndex + 1]?.get(0) as? SeparatorField)?.title else null }

    fun init() {
        // The stored string is mapped through getFromString, so a missing or unknown value gives
        // ABC.
        _formTemplateSort = FormTemplateSort.getFromString(sharedPreferences.formTemplateSort)
    }

    /**
     * Debounced search: each call cancels the pending job and schedules a query 500 ms later, so
     * typing three letters quickly runs only one query, with the final text.
     */
    fun setSearchText(searchText: String) {
        _searchText = searchText
        if (searchJob != null && !searchJob!!.isCompleted) {
            searchJob!!.cancel()
        }
        searchJob = viewModelScope.launch {
            delay(500)
            getFormTemplates()
        }
    }

    fun setFormTemplateSort(index: Int) {
        // The index is the enum ordinal (0 ABC, 1 LAST_USED, 2 MOST_USED, 3 LAST_CREATED); an
        // index outside 0..3 throws. The list is not reloaded here, so getFormTemplates must be
        // called to apply the new order.
        _formTemplateSort = FormTemplateSort.entries[index]
        sharedPreferences.formTemplateSort = _formTemplateSort.name
    }

    fun setForm(form: java.util.ArrayList<java.util.ArrayList<AbstractField>>?) {
        // Reset before posting so the new form opens on its first section; postValue lets this run
        // from any thread.
        currentSectionIndex = 0
        _form.postValue(form)
    }

    fun getFormTemplates() {
        // Set on the calling thread and cleared in the coroutine after the query finishes or
        // fails.
        _loading = true
        formTemplatesJob?.cancel()
        formTemplatesJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // All four queries keep non-deleted templates, left-joined with the current user's
                // non-deleted form blocks, and add the title filter only for non-blank search
                // text. They differ only in the first column and the ORDER BY.
                var sqlQuery: String = when (_formTemplateSort) {
                    FormTemplateSort.ABC -> "SELECT bbformblock.createdAt, bbformtemplate.* FROM bbformtemplate LEFT JOIN bbformblock ON bbformtemplate.id = bbformblock.form_template_id AND bbformblock.createdBy = '" + Session.currentUserGuid + "' AND bbformblock.bbDeleted = 0 WHERE bbformtemplate.bbDeleted = 0 " + (if (_searchText.isNotBlank()) "AND " + Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        "bbformtemplate.title",
                        _searchText
                    ) + " " else "") + "GROUP BY bbformtemplate.id ORDER BY bbformtemplate.title COLLATE NOCASE ASC"

                    // MAX gives each template its most recent block date; in SQLite, templates
                    // never used have NULL, and NULLs sort last in DESC order.
                    FormTemplateSort.LAST_USED -> "SELECT MAX(bbformblock.createdAt), bbformtemplate.* FROM bbformtemplate LEFT JOIN bbformblock ON bbformtemplate.id = bbformblock.form_template_id AND bbformblock.createdBy = '" + Session.currentUserGuid + "' AND bbformblock.bbDeleted = 0 WHERE bbformtemplate.bbDeleted = 0 " + (if (_searchText.isNotBlank()) "AND " + Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        "bbformtemplate.title",
                        _searchText
                    ) + " " else "") + "GROUP BY bbformtemplate.id ORDER BY MAX(bbformblock.createdAt) DESC"

                    FormTemplateSort.LAST_CREATED -> "SELECT bbformblock.createdAt, bbformtemplate.* FROM bbformtemplate LEFT JOIN bbformblock ON bbformtemplate.id = bbformblock.form_template_id AND bbformblock.createdBy = '" + Session.currentUserGuid + "' AND bbformblock.bbDeleted = 0 WHERE bbformtemplate.bbDeleted = 0 " + (if (_searchText.isNotBlank()) "AND " + Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        "bbformtemplate.title",
                        _searchText
                    ) + " " else "") + "GROUP BY bbformtemplate.id ORDER BY bbformtemplate.createdAt DESC"

                    // Counts joined blocks per template; a template with no blocks counts 0 and
                    // sorts last.
                    FormTemplateSort.MOST_USED -> "SELECT bbformblock.createdAt, bbformtemplate.* FROM bbformtemplate LEFT JOIN bbformblock ON bbformtemplate.id = bbformblock.form_template_id AND bbformblock.createdBy = '" + Session.currentUserGuid + "' AND bbformblock.bbDeleted = 0 WHERE bbformtemplate.bbDeleted = 0 " + (if (_searchText.isNotBlank()) "AND " + Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        "bbformtemplate.title",
                        _searchText
                    ) + " " else "") + "GROUP BY bbformtemplate.id ORDER BY COUNT(bbformblock.form_template_id) DESC"
                }
                // The first column is bbformblock.createdAt, the remaining ones map to the template
                val query =
                    formTemplateRepository.get().queryRaw(sqlQuery, { columns, resultColumns ->
                        val formTemplate =
                            formTemplateRepository.get().rawRowMapper.mapRow(
                                columns.drop(1).toTypedArray(),
                                resultColumns.drop(1).toTypedArray()
                            )
                        // Null when the LEFT JOIN found no block for this template.
                        formTemplate.lastUsed = resultColumns[0]?.toLong()
                        formTemplate
                    })
                // A job cancelled by a newer call does not publish its results.
                if (isActive) _formTemplates = query.results
            } catch (e: SQLException) {
                // On failure the previous template list stays in place.
                ErrorManager.crash(TAG, e)
            }
            _loading = false
        }
    }

    /**
     * Re-posts the same list so observers redraw after an in-place field change or a section
     * change.
     */
    fun refreshContent() {
        _form.postValue(_form.value)
    }

    fun previousSection() {
        if (currentSectionIndex > 0) {
            currentSectionIndex--
            refreshContent()
        }
    }

    fun nextSection() {
        _form.value?.let {
            if (currentSectionIndex < it.size - 1) {
                currentSectionIndex++
                refreshContent()
            }
        }
    }

    /**
     * Field updates each subclass implements against its own form; positions are field indexes as
     * used elsewhere in this class.
     */
    abstract fun updateFormWithCurrentLocation(location: Location)
    abstract fun setDateDateAt(position: Int, value: Long?)
    abstract fun addFileAt(position: Int, value: String, fileTitle: String)
    abstract fun deleteFileFieldFiles(position: Int)
    abstract fun addPositionAt(
        position: Int,
        x: Double,
        y: Double,
        zone: BBZone,
        thumbnail: BBFile?,
        title: String
    )

    abstract fun deletePositionFieldFiles(position: Int)
    abstract fun generatePositionThumbnail(
        x: Double,
        y: Double,
        zone: BBZone,
        completion: (Exception?, BBPositionBlock?) -> Unit
    )

    /**
     * Only stores the choice at step index level; loadNextLevel later reads these stored values to
     * go deeper. Returns silently when the field is missing or has no steps, and throws if that
     * step is not a DynamicListStepLevel.
     */
    fun setLevelValue(position: Int, level: Int, choicePosition: Int) {
        val dynamicListField = _form.value?.get(currentSectionIndex)?.get(
            position
        ) as? DynamicListField
        val steps = dynamicListField?.steps
        if (steps.isNullOrEmpty()) return
        val dynamicListStepLevel =
            steps[level] as DynamicListStepLevel
        dynamicListStepLevel.value =
            dynamicListStepLevel.choices[choicePosition]
    }

    /**
     * Blocks the calling thread until the IO lookup ends; returns null if it threw SQLException.
     */
    private fun getDynamicList(dynamicListId: String): DynamicList? {
        var dynamicList: DynamicList? = null
        runBlocking(Dispatchers.IO) {
            try {
                dynamicList = dynamicListRepository.findById(dynamicListId)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
        return dynamicList
    }

    /**
     * Reads the whole file as text while blocking the caller; null after an IOException.
     */
    private fun loadDynamicListJSONString(jsonFile: File): String? {
        var jsonString: String? = null
        runBlocking(Dispatchers.IO) {
            try {
                jsonString = jsonFile.bufferedReader().use { it.readText() }
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
            }
        }
        return jsonString
    }

    /**
     * Returns the root level cached on the field, loading it on first use from the dynamic list
     * record's JSON file. A missing file, unreadable text or bad JSON yields an empty level that
     * is not cached, so the next call tries the load again.
     */
    protected fun getDynamicListLevel(dynamicListField: DynamicListField): DynamicListLevel {
        if (dynamicListField.dynamicList == null) {
            val dynamicList = getDynamicList(dynamicListField.dynamicListId)
            val jsonFile = dynamicList?.jsonFile?.file
            if (jsonFile == null || !jsonFile.exist()) return DynamicListLevel(
                "",
                ArrayList()
            )
            try {
                val jsonString: String? = loadDynamicListJSONString(jsonFile)
                if (jsonString == null) return DynamicListLevel(
                    "",
                    ArrayList()
                )
                val dynamicListLevel: DynamicListLevel? =
                    Gson().fromJson<DynamicListLevel>(jsonString, DynamicListLevel::class.java)
                dynamicListField.dynamicList = dynamicListLevel
                return dynamicListLevel ?: DynamicListLevel("", ArrayList())
            } catch (se: JsonSyntaxException) {
                ErrorManager.crash(TAG, se)
            }
            return DynamicListLevel("", ArrayList())
        }
        return dynamicListField.dynamicList ?: DynamicListLevel(
            "",
            ArrayList()
        )
    }

    /**
     * Drops every step after index level, walks the chosen values from the root level downward,
     * then appends either the next level to choose from or the final data. For example, with steps
     * [A chosen, B chosen, C] and level 1, the steps become [A, B]; A's choice leads to level L1
     * and B's to L2, and a step listing L2's choices is appended.
     */
    fun loadNextLevel(position: Int, level: Int) {
        if (_form.value == null) return
        val dynamicListField =
            _form.value!![currentSectionIndex][position] as DynamicListField
        val steps = dynamicListField.steps
        // Keeps indexes 0..level and removes the rest in place in the field's list.
        if (steps.isNotEmpty() && steps.size > level + 1) {
            steps.subList(level + 1, steps.size).clear()
            if (_form.value != null) (_form.value!![currentSectionIndex][position] as DynamicListField).steps =
                steps
        }
        var dynamicListLevel: DynamicListLevel = getDynamicListLevel(dynamicListField)
        var stepData: List<DynamicListDataSection>? = null
        var i = 0
        val l = steps.size
        // Walk the already chosen steps down to the deepest level or its data
        while (i < l) {
            val step = steps[i] as DynamicListStepLevel
            // A kept step without a choice stops the walk, and nothing is appended.
            if (step.value == null) return
            // The step's choices are built in the same order as the level's choices (see below),
            // so the index of the stored value selects the matching level choice.
            val choice: DynamicListChoice = dynamicListLevel.choices[step.choices.indexOf(
                step.value
            )]
            val nextLevel = choice.nextLevel
            // A choice either leads deeper or ends with data; data is only picked up once no
            // further level follows.
            if (nextLevel != null) dynamicListLevel = nextLevel
            else if (choice.data != null) {
                stepData = choice.data
            }
            i++
        }
        var step: DynamicListStep?
        if (stepData == null) {
            // Converts the level's choices into step choices, keeping their order, which the index
            // lookup above relies on.
            val choices = ArrayList<DynamicListStepChoice>(dynamicListLevel.choices.size)
            for (choice in dynamicListLevel.choices) {
                choices.add(
                    DynamicListStepChoice(
                        choice.title,
                        choice.codes
                    )
                )
            }
            // A single choice is selected automatically
            if (choices.size == 1) {
                steps.add(
                    DynamicListStepLevel(
                        level,
                        dynamicListLevel.title,
                        choices,
                        choices.get(0)
                    )
                )
                loadNextLevel(position, level + 1)
                return
            }
            step = DynamicListStepLevel(
                level,
                dynamicListLevel.title,
                choices, null
            )
        } else {
            // Data reached: the walk is complete and the field is flagged as updated.
            step = DynamicListStepData(stepData)
            if (_form.value != null) (_form.value!![currentSectionIndex][position] as DynamicListField).setUpdated()
        }
        steps.add(step)
        // The list is written back through the field's setter after the append.
        if (_form.value != null) (_form.value!![currentSectionIndex][position] as DynamicListField).steps =
            steps
    }

    /**
     * Clears the value of the step at index choicePosition; deeper steps stay in the list.
     */
    fun clearLevel(position: Int, choicePosition: Int) {
        val dynamicListField = _form.value?.get(currentSectionIndex)?.get(
            position
        ) as? DynamicListField
        val steps = dynamicListField?.steps
        if (steps != null) {
            val dynamicListStepLevel =
                steps[choicePosition] as DynamicListStepLevel
            dynamicListStepLevel.value = null
        }
    }

    fun userHasDefaultSignature(): Boolean {
        // True only for a signed-in user whose default signature record points to a file that
        // exists.
        val user = Session.currentUser ?: return false
        val defaultSignatureFile = user.defaultSignatureFile ?: return false
        return defaultSignatureFile.fileExists()
    }

    /**
     * Inserts the record on the IO dispatcher, then calls completion on the main thread with null
     * on success or with the caught exception.
     */
    fun addBBFile(bbFile: BBFile, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                fileRepository.create(bbFile)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (se: SQLException) {
                ErrorManager.crash(TAG, se)
                withContext(Dispatchers.Main) {
                    completion(se)
                }
            } catch (eme: EntityMalformedException) {
                ErrorManager.crash(TAG, eme)
                withContext(Dispatchers.Main) {
                    completion(eme)
                }
            }
        }
    }

    /**
     * Copies the source file's bytes into a new BBFile for the given project, keeping the file
     * name and taking the lowercased extension from the source path. It returns the copy, or null
     * after an IOException.
     */
    fun duplicateFile(srcBBFile: BBFile, project: BBProject, saveDuplicateBBFile: Boolean = false): BBFile? {
        try {
            val out = BBFile()
            val extension =
                MimeTypeMap.getFileExtensionFromUrl(srcBBFile.fullFilePath)!!.lowercase(Locale.getDefault())
            out.projectId = project.guid
            out.fileName = srcBBFile.fileName
            out.extension = extension
            val file = out.file
            file.createFile(true)
            // Copies in 1 KB chunks until read returns no more bytes; both streams are closed by
            // use.
            FileInputStream(srcBBFile.file).use { input ->
                FileOutputStream(file).use { output ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while (input.read(buf).also { len = it } > 0) {
                        output.write(buf, 0, len)
                    }
                }
            }
            // The size is taken from the source record rather than measured on the copy.
            out.setSize(srcBBFile.getSize())
            // The database insert is optional; if it fails, the error is reported but the copied
            // file is still returned.
            if (saveDuplicateBBFile) {
                try {
                    fileRepository.create(out)
                } catch (se: SQLException) {
                    ErrorManager.crash(TAG, se)
                } catch (eme: EntityMalformedException) {
                    ErrorManager.crash(TAG, eme)
                }
            }
            return out
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
        }
        return null
    }

    /**
     * Renders a 1080×1080 JPEG for a position on a zone, records it and queues its upload. It
     * returns the block with no error on success, or the database error with no block.
     */
    fun generatePositionThumbnail(
        x: Double,
        y: Double,
        zone: BBZone,
        project: BBProject
    ): Pair<Exception?, BBPositionBlock?> {
        val note = BBNote()
        val file = BBFile()
        file.extension = "jpg"
        val width = 1080.0
        val height = 1080.0
        // -1 means no position on the zone: use the zone image itself
        if (x == -1.0 || y == -1.0) {
            val thumbnail = zone.midSizeFile
            ImageHelper.createFileFromBitmap(
                ImageHelper.decodeScaledBitmap(thumbnail?.fullFilePath, 512, 512),
                file.fullFilePath,
                1080
            )
        } else {
            // Draws the point on the zone image using the project's latest note status.
            ImageHelper.createFileFromBitmap(
                BBPositionBlock.getBitmapPositionBlock(
                    appContext,
                    width.toInt(), height.toInt(), x, y, note,
                    projectNoteStatusRepository.getLastProjectNoteStatus(project.guid), zone
                ),
                file.fullFilePath, 1080
            )
        }
        // Size and hash are computed after the image is written, so the record matches the file on
        // disk.
        file.setSizeAndHash()
        val positionBlock =
            BBPositionBlock(
                note,
                null,
                x,
                y,
                null,
                file,
                zone,
                null,
                null, false
            )
        file.projectId = project.guid
        try {
            // The upload is queued only after the insert succeeds.
            fileRepository.create(file)
            BulldozairWorkManager.addUploadToQueue(appContext, file)
            return Pair(null, positionBlock)
        } catch (se: SQLException) {
            ErrorManager.crash(TAG, se)
            return Pair(se, null)
        } catch (eme: EntityMalformedException) {
            ErrorManager.crash(TAG, eme)
            return Pair(eme, null)
        }
    }

    /**
     * Builds a LatLng with x as latitude and y as longitude, and blocks the caller while the map
     * image is downloaded at zoom 15. It returns null when no image came back or the file record
     * could not be saved.
     */
    fun generatePositionGeolocationThumbnail(
        x: Double,
        y: Double,
        project: BBProject
    ): BBPositionBlock? {
        val coordinate = LatLng(x, y)
        var positionBlock: BBPositionBlock? = null
        val mapImage: Bitmap? = runBlocking(Dispatchers.IO) {
            geolocationUseCase.downloadMapImage(
                fileDownloadAPI,
                sharedPreferences,
                coordinate,
                15
            )
        }
        if (mapImage != null) {
            val file = BBFile()
            file.extension = "jpg"
            ImageHelper.createFileFromBitmap(mapImage, file.fullFilePath, 1080)
            file.setSizeAndHash()
            file.projectId = project.guid
            positionBlock =
                BBPositionBlock(BBNote(), null, x, y, null, file, null, null, null, false)
            try {
                fileRepository.create(file)
                BulldozairWorkManager.addUploadToQueue(appContext, file)
            } catch (se: SQLException) {
                ErrorManager.crash(TAG, se)
                positionBlock = null
            } catch (eme: EntityMalformedException) {
                ErrorManager.crash(TAG, eme)
                positionBlock = null
            }
        }
        return positionBlock
    }

    /**
     * Declaration order fixes the ordinals used by setFormTemplateSort, and name is what gets
     * saved to preferences.
     */
    enum class FormTemplateSort {
        ABC,
        LAST_USED,
        MOST_USED,
        LAST_CREATED;

        companion object {
            /**
             * Maps a saved name back to a value; any unknown string gives ABC.
             */
            fun getFromString(value: String): FormTemplateSort {
                return when (value) {
                    LAST_USED.name -> LAST_USED
                    MOST_USED.name -> MOST_USED
                    LAST_CREATED.name -> LAST_CREATED
                    ABC.name -> ABC
                    else -> ABC
                }
            }
        }
    }

    companion object {
        /**
         * Class simple name, used as the tag for every ErrorManager.crash call here.
         */
        private val TAG: String by lazy { BaseFormViewModel::class.java.getSimpleName() }
    }
}
