/*
 * Collects the inputs of a quick task-creation flow (position on a plan, IFC model or map,
 * pictures, form, assignees, tags, title, due date) and turns them into a saved note with its
 * blocks. The settings that shape the flow are loaded per entry point and per current project
 * whenever entryPoint is assigned, and canGoToNextStep uses them to decide whether another screen
 * follows. createNoteWithDetails runs on the IO dispatcher: it creates the note first, then adds
 * position, picture, assignment, date, form and tag records that reference it, and reports to the
 * caller on the main thread. Callers must assign entryPoint, or punchListSettings directly, before
 * creating a note or asking for the next step.
 */
package com.ixrovo.bulldozair.punchlist

import android.app.Application
import android.graphics.Bitmap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.planPunchListSettings
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.sql.SQLException
import java.util.UUID
import javax.inject.Inject
import kotlin.properties.Delegates

class PunchListViewModel @Inject constructor(
    override val appContext: Application,
    private val fileDownloadAPI: FileDownloadAPI,
    private val geolocationUseCase: GeolocationUseCase,
    private val punchListSettingUseCase: PunchListSettingUseCase,
    private val taskUseCase: TaskUseCase,
    private val participantUseCase: ParticipantUseCase
) : BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { "PunchListViewModel" }
    }

    /**
     * Plan coordinates. A plan position block is added only when x, y and zone are all set; z
     * together with ifcObjectId selects the IFC variant instead.
     */
    var x: Double? = null
    var y: Double? = null
    var z: Double? = null
    var ifcObjectId: String? = null
    /**
     * Map position used only when the plan branch adds nothing, for example when x is null or zone
     * is null.
     */
    var latLng: LatLng? = null
    /**
     * Used instead of the settings' fixed coordinates when geolocation.auto is on, so a note can
     * get a second geolocation block next to the one from latLng.
     */
    var autoLatLng: LatLng? = null
    /**
     * Stored on geolocation blocks as a JSON array string, or as null when the list is empty.
     */
    var geoJSONZoneIds: ArrayList<String> = arrayListOf()
    /**
     * When true, the plan thumbnail is the zone's own mid-size image rather than a rendered marker
     * picture.
     */
    var isGeneralTask = false
    /**
     * Each assignment replaces punchListSettings with the saved settings whose projectGuid matches
     * the current project, or with fresh defaults when none match or there is no current project.
     * The initial PLAN value does not run this observer, so an assignment is still needed.
     */
    var entryPoint by Delegates.observable(PunchListSettings.EntryPoint.PLAN) { _, _, newValue ->
        punchListSettings = when(newValue) {
            PunchListSettings.EntryPoint.PLAN -> {
                Session.currentProject?.let { project ->
                    sharedPreferences.planPunchListSettings.find { it.projectGuid == project.guid } ?:
                    PlanPunchListSettings()
                } ?: run {
                    PlanPunchListSettings()
                }
            }
            PunchListSettings.EntryPoint.TASK_LIST -> {
                Session.currentProject?.let { project ->
                    sharedPreferences.taskPunchListSettings.find { it.projectGuid == project.guid } ?:
                    TaskPunchListSettings()
                } ?: run {
                    TaskPunchListSettings()
                }
            }
            PunchListSettings.EntryPoint.GEOLOCATION -> {
                Session.currentProject?.let { project ->
                    sharedPreferences.geolocationPunchListSettings.find { it.projectGuid == project.guid } ?:
                    GeolocationPunchListSettings()
                } ?: run {
                    GeolocationPunchListSettings()
                }
            }
        }
    }
    /**
     * Read by almost every method here; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var punchListSettings: PunchListSettings
    /**
     * Saved together with formValueIndices only when non-null.
     */
    var formBlock: BBFormBlock? = null
    var zone: BBZone? = null

    /**
     * Each picture becomes one picture block; the overlay of the last one becomes the note's
     * thumbnail.
     */
    var pictures: ArrayList<Picture> = arrayListOf()
    var assignees: List<BBParticipant> = listOf()
    /**
     * Tag guids, resolved through tagRepository when the note is tagged.
     */
    var tags: List<String> = listOf()
    /**
     * Checked with isInitialized; when never set, the settings' default title or a string resource
     * is used.
     */
    lateinit var title: String
    var formValueIndices: ArrayList<FormValueIndex> = arrayListOf()
    /**
     * Fallback folder, used only when the settings name no folder.
     */
    var taskFolderGuid: String? = null
    private val _readyToCreateTaskState = MutableStateFlow(false)
    val readyToCreateTaskState: StateFlow<Boolean> = _readyToCreateTaskState
    /**
     * No replay and a one-slot buffer; with no collector an emitted key event is dropped, and with
     * a slow collector a second emit suspends until the slot frees.
     */
    private val _triggerShutterButton = MutableSharedFlow<KeyEvent>(0, 1)
    val triggerShutterButton: SharedFlow<KeyEvent> = _triggerShutterButton

    fun setReadyToCreateTaskState(value: Boolean) {
        _readyToCreateTaskState.value = value
    }

    /**
     * Launches a coroutine so that non-suspending key handlers can emit.
     */
    fun triggerShutterButton(event: KeyEvent) {
        viewModelScope.launch {
            _triggerShutterButton.emit(event)
        }
    }

    /**
     * Without a current project it returns before the try block and never calls completion. Only
     * SQLException and EntityMalformedException are reported back through completion, after
     * ErrorManager.crash.
     */
    fun createNoteWithDetails(completion: (exception: Exception?, note: BBNote?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val project = Session.currentProject ?: return@launch
            try {
                // The number is the project's last note number plus one, so a project whose last
                // note is 41 gets 42; the status is the project's first note status.
                val note = BBNote(
                    if (::title.isInitialized) {
                        this@PunchListViewModel.title
                    } else {
                        this@PunchListViewModel.punchListSettings.title.defaultTitle
                            ?: this@PunchListViewModel.appContext.getString(R.string.note_new_default_title)
                    },
                    this@PunchListViewModel.noteRepository.getLastNoteNumber(project.guid) + 1,
                    this@PunchListViewModel.projectNoteStatusRepository.getFirstProjectNoteStatus(project.guid),
                    project = project
                ).setRead().apply {
                    // The folder is set before the note is created, so the parent folder is saved
                    // with the note's first insert.
                    setFolder(this)
                }

                // Shared tasks also receive the project's default task invitations
                var sharedTask = false
                // For the three non-forced types the settings decide visibility; the forced types
                // override the settings.
                when (project.defaultTaskSharingType) {
                    BBProject.TaskSharingType.PRIVATE.value,
                    BBProject.TaskSharingType.PUBLIC.value,
                    BBProject.TaskSharingType.SHARED.value -> {
                        note.isPublic = punchListSettings.isPublic
                        // Among the non-forced types, only this visibility value also sends the
                        // project's default invitations.
                        if (punchListSettings.visibility == PunchListSettings.Visibility.PROJECT_TASK_DEFAULT_SHARING) {
                            sharedTask = true
                        }
                    }
                    BBProject.TaskSharingType.FORCED_PUBLIC.value -> {
                        note.isPublic = true
                    }
                    BBProject.TaskSharingType.FORCED_SHARED.value -> {
                        note.isPublic = false
                        sharedTask = true
                    }
                }
                // The note row must exist before the blocks below, which all point to it.
                this@PunchListViewModel.noteRepository.create(note)

                // Trace: x, y and zone set with z = 1.0 and ifcObjectId null gives a plain plan
                // block, because the inner let yields null and the run fallback fires. With
                // ifcObjectId set it gives an IFC block and no fallback. If x, y or zone is null
                // the chain yields null and the latLng branch runs.
                x?.let { x ->
                    y?.let { y ->
                        zone?.let { zone ->
                            z?.let { z ->
                                this@PunchListViewModel.ifcObjectId?.let { ifcObjectId ->
                                    this@PunchListViewModel.addIFCPlanPositionBlock(x, y, z, ifcObjectId, note, zone)
                                }
                            } ?: run {
                                this@PunchListViewModel.addPlanPositionBlock(x, y, note, zone)
                            }
                        }
                    }
                } ?: latLng?.let { latLng ->
                    geolocationUseCase.downloadMapImage(
                        this@PunchListViewModel.fileDownloadAPI,
                        this@PunchListViewModel.sharedPreferences,
                        latLng
                    )?.let {
                        this@PunchListViewModel.addGeolocationPositionBlock(it, note, latLng)
                    }
                }
                // Only one of the two sources is used: the location captured on the device when
                // auto is on, otherwise the fixed coordinates from the settings.
                if (punchListSettings.geolocation.auto) {
                    autoLatLng?.let { latLng ->
                        geolocationUseCase.downloadMapImage(
                            this@PunchListViewModel.fileDownloadAPI,
                            this@PunchListViewModel.sharedPreferences,
                            latLng
                        )?.let {
                            this@PunchListViewModel.addGeolocationPositionBlock(it, note, latLng)
                        }
                    }
                } else {
                    addDefaultGeolocation(note)
                }
                this@PunchListViewModel.addPictureBlocks(this@PunchListViewModel.pictures, note)
                // With the assignee screen hidden, the default participants are appended to any
                // already chosen; the property itself is reassigned.
                if (!punchListSettings.assignees.showAssignees) {
                    assignees = assignees + participantUseCase.idListToParticipantsList(punchListSettings.assignees.defaultAssignees)
                }
                if (assignees.isNotEmpty()) {
                    this@PunchListViewModel.addAssignees(this@PunchListViewModel.assignees, note)
                }
                // Invitations are added after the assignment block is saved.
                if (sharedTask) {
                    taskUseCase.addDefaultProjectTaskInvitations(project, note)
                }
                this@PunchListViewModel.addDueDate(note)
                this@PunchListViewModel.addFormBlock(note)
                if (!punchListSettings.tags.showTags) {
                    // distinct removes repeats within the default list only; defaults [a, b, a]
                    // add [a, b].
                    tags = tags + punchListSettings.tags.defaultTags.distinct()
                }
                this@PunchListViewModel.setTags(note)

                // The completion runs on the main thread, so callers can touch the UI from it.
                withContext(Dispatchers.Main) {
                    completion(null, note)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e, null)
                }
            } catch (e: EntityMalformedException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e, null)
                }
            }

        }
    }

    /**
     * The bitmap is written to a jpg at the file's path, its record is saved and queued for
     * upload, and the block stores latitude in x and longitude in y.
     */
    private fun addGeolocationPositionBlock(
        mapBitmap: Bitmap,
        note: BBNote,
        latLng: LatLng
    ) {
        val file = BBFile()
        file.extension = "jpg"
        ImageHelper.createFileFromBitmap(mapBitmap, file.fullFilePath, 1080)

        file.projectId = note.project.guid
        this.fileRepository.create(file)
        BulldozairWorkManager.addUploadToQueue(appContext, file)
        // Shadows the property; for example [z1, z2] becomes the string ["z1","z2"].
        val geoJSONZoneIds = if (geoJSONZoneIds.isNotEmpty()) JSONArray(geoJSONZoneIds).toString() else null

        val block = BBPositionBlock(
            note,
            x = latLng.latitude,
            y = latLng.longitude,
            thumbnail = file,
            gisZoneIds = geoJSONZoneIds
        )
        this.positionBlockRepository.createOrUpdate(block)
    }

    /**
     * A normal task gets a 512 by 512 picture of the marker drawn for the note, using the
     * project's last note status; a general task gets the zone's mid-size image scaled to 512 by
     * 512.
     */
    private fun addPlanPositionBlock(
        x: Double,
        y: Double,
        note: BBNote,
        zone: BBZone
    ) {
        val file = BBFile()
        file.extension = "jpg"
        if (!isGeneralTask) {
            ImageHelper.createFileFromBitmap(
                BBPositionBlock.getBitmapPositionBlock(appContext,
                    512,
                    512,
                    x,
                    y,
                    note,
                    projectNoteStatusRepository.getLastProjectNoteStatus(note.project?.guid),
                    zone),
                file.fullFilePath, 1080)
        } else {
            ImageHelper.createFileFromBitmap(
                ImageHelper.decodeScaledBitmap(zone.midSizeFile?.fullFilePath, 512, 512),
                file.fullFilePath, 1080)
        }

        // Size and hash are computed from the written file, so this must follow
        // createFileFromBitmap.
        file.setSizeAndHash()
        file.projectId = note.project.guid
        BulldozairWorkManager.addUploadToQueue(appContext, file)
        this.fileRepository.create(file)
        val block = BBPositionBlock(note, x = x, y = y, thumbnail = file, bbZone = zone)
        this.positionBlockRepository.create(block)
    }

    /**
     * IFC positions store the three coordinates and object id with no thumbnail file.
     */
    private fun addIFCPlanPositionBlock(
        x: Double,
        y: Double,
        z: Double,
        ifcObjectId: String,
        note: BBNote,
        zone: BBZone
    ) {
        val block = BBPositionBlock(note,
        x = x,
        y = y,
        z = z,
        ifcObjectId = ifcObjectId,
        bbZone = zone)
        this.positionBlockRepository.create(block)
    }

    private fun addPictureBlock(pictureBlock: BBPictureBlock) {
        this.pictureBlockRepository.create(pictureBlock)
    }

    /**
     * Each picture yields an original file and an overlay file, both saved in one batch and both
     * queued for upload. The overlay is passed twice to the block, and a missing location leaves
     * latitude, longitude and altitude null. An empty list adds nothing and leaves the thumbnail
     * unchanged.
     */
    private fun addPictureBlocks(pictures: List<Picture>, note: BBNote) {
        pictures.forEachIndexed { index, picture ->
            val overlayBBPicture = picture.createOverlayBBFile(appContext, note.project.guid)
            val origFile = picture.getOriginalBitmapBBFile(note.project.guid)
            fileRepository.batchCreate(*arrayOf(origFile, overlayBBPicture))
            BulldozairWorkManager.addUploadToQueue(appContext, overlayBBPicture)
            BulldozairWorkManager.addUploadToQueue(appContext, origFile)
            addPictureBlock(
                BBPictureBlock(
                    note,
                    origFile,
                    overlayBBPicture,
                    overlayBBPicture,
                    picture.description,
                    picture.location?.latitude,
                    picture.location?.longitude,
                    picture.location?.altitude
                )
            )
            // With three pictures only index 2 updates the note, so its overlay becomes the
            // thumbnail.
            if (index == pictures.size - 1) {
                noteRepository.update(
                    note.deepCopy(
                    thumbnailFile = overlayBBPicture
                ))
            }
        }
    }

    /**
     * True when any screen after the current one is enabled, following the order of Step. For
     * example, with only showTags on, CAMERA, FORM and ASSIGNEES return true while TAGS returns
     * false.
     */
    fun canGoToNextStep(currentStep: Step) = when(currentStep) {
        Step.CAMERA -> {
            this.punchListSettings.form.fillForm ||
                    this.punchListSettings.assignees.showAssignees ||
                    this.punchListSettings.tags.showTags ||
                    this.punchListSettings.title.showTitle
        }
        Step.FORM -> {
            this.punchListSettings.assignees.showAssignees ||
                    this.punchListSettings.tags.showTags ||
                    this.punchListSettings.title.showTitle
        }
        Step.ASSIGNEES -> {
            this.punchListSettings.tags.showTags ||
                    this.punchListSettings.title.showTitle
        }
        Step.TAGS -> {
            this.punchListSettings.title.showTitle
        }
        Step.TITLE -> {
            false
        }
    }

    /**
     * Saves one assignment block with a random guid, then one link row per user or group inside a
     * single callBatchTasks call; participants of other types are skipped. Only
     * EntityMalformedException is caught here.
     */
    private fun addAssignees(assignees: List<BBParticipant>, note: BBNote) {
        try {
            val assignmentBlockUserList: MutableList<BBAssignmentBlockUser> = ArrayList()
            val assignmentBlockGroupList: MutableList<BBAssignmentBlockGroup> = ArrayList()
            this.assignmentBlockRepository.get().callBatchTasks {
                val guid = UUID.randomUUID()
                val block = BBAssignmentBlock(note)
                block.guid = guid.toString()
                this.assignmentBlockRepository.create(block)
                assignees.forEach { participant ->
                    if (participant is BBUser) {
                        val assignmentBlockUser = BBAssignmentBlockUser()
                        assignmentBlockUser.user = participant
                        assignmentBlockUser.block = block
                        assignmentBlockUserList.add(assignmentBlockUser)
                        this.assignmentBlockUserRepository.create(assignmentBlockUser)
                    } else if (participant is BBGroup) {
                        val assignmentBlockGroup = BBAssignmentBlockGroup()
                        assignmentBlockGroup.group = participant
                        assignmentBlockGroup.block = block
                        assignmentBlockGroupList.add(assignmentBlockGroup)
                        this.assignmentBlockGroupRepository.create(assignmentBlockGroup)
                    }
                }
            }
        } catch (e: EntityMalformedException) {
            ErrorManager.crash(TAG, e)
        }
    }

    private fun addDueDate(note: BBNote) {
        val dueDate = this.punchListSettings.dueDate
        // A due date of 0 means no due date, so no date block is created.
        if (dueDate != 0L) {
            val dateBlock = BBDateBlock(
                note,
                null,
                dueDate,
                null,
                null
            )
            this.dateBlockRepository.create(dateBlock)
        }
    }

    /**
     * Attaches the form block and the form block of each value index to the note before saving, so
     * every saved row points to the new note.
     */
    private fun addFormBlock(note: BBNote) {
        formBlock?.let {
            it.note = note
            this.formBlockRepository.createOrUpdate(it)
            formValueIndices.forEach { formValueIndex ->
                formValueIndex.formBlock.note = note
            }
            this.formValueIndexRepository.batchCreateOrUpdate(formValueIndices)
        }
    }

    /**
     * Reports an SQLException and returns null, which leaves the note without a folder.
     */
    private fun getNoteFolder(parentFolderGuid: String): BBNoteFolder? {
        return try {
            this.noteFolderRepository.findById(parentFolderGuid)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            null
        }
    }

    private fun setFolder(note: BBNote) {
        // The settings' folder takes priority over taskFolderGuid; when both are null the note
        // keeps no parent folder.
        val parentFolderGuid = this.punchListSettings.folder ?: this.taskFolderGuid ?: return
        getNoteFolder(parentFolderGuid)?.let {
            note.noteFolderParent = it
        }
    }

    /**
     * Each guid is looked up and linked to the note; an SQLException is reported and ends the
     * loop, so later guids are not linked.
     */
    private fun setTags(note: BBNote) {
        try {
            this.tags.forEach { guid ->
                this.tagNoteRepository.create(BBTagNote(this.tagRepository.findById(guid), note))
            }
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Stores the current settings under the current entryPoint, for the next time that entry point
     * is assigned.
     */
    fun saveSettings() {
        punchListSettingUseCase.saveSettings(sharedPreferences, entryPoint, punchListSettings)
    }

    /**
     * Uses the fixed coordinates from the settings; when they are null, or no map image is
     * returned, nothing is added.
     */
    private suspend fun addDefaultGeolocation(note: BBNote) {
        val latLng = punchListSettings.geolocation.coordinates ?: return
        geolocationUseCase.downloadMapImage(
            this@PunchListViewModel.fileDownloadAPI,
            this@PunchListViewModel.sharedPreferences,
            latLng
        )?.let {
            this@PunchListViewModel.addGeolocationPositionBlock(it, note, latLng)
        }
    }

    /**
     * The order of the screens in the flow, which canGoToNextStep relies on.
     */
    enum class Step {
        CAMERA,
        FORM,
        ASSIGNEES,
        TAGS,
        TITLE
    }
}
