/*
 * Keeps a punch-list form as a list of sections, each a list of fields, and handles every edit the
 * form screen makes to it. prepareSection splits the flat template fields into sections and fills
 * in dates, geolocations and positions that can be known up front. The setters, add and delete
 * methods then address a field by currentSectionIndex plus a position in that section, working on
 * _form.value. Some change the field in place; others swap in a clone and post the list so
 * observers are notified. Geolocation, position and picture changes are mirrored into
 * newFormValueIndexes, one entry per field id. prepareFormBlock serializes the sections into a
 * BBFormBlock and points those pending entries at it.
 */
package com.ixrovo.bulldozair.punchlist.form

import android.app.Application
import android.location.Location
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseFormViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.FormValueIndex.FormValueType
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.timeline.fragment.form.field.DateField
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.timeline.fragment.form.field.NumberField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.TextField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField
import com.ixrovo.bulldozair.toArrayListOfStrings
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.math.BigDecimal
import java.sql.SQLException
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class PunchListFormViewModel @Inject constructor(appContext: Application, val documentUseCase: DocumentUseCase): BaseFormViewModel(appContext) {
    companion object {
        /**
         * Tag passed to ErrorManager.crash by every error path below; built lazily from the
         * class's simple name.
         */
        private val TAG by lazy { PunchListFormViewModel::class.java.simpleName }
    }

    /**
     * Guid looked up by getDefaultFormTemplate; while it is null that method returns null without
     * touching the repository.
     */
    var defaultFormTemplateGuid: String? = null

    /**
     * Populates default values for DateField and GeolocationField and segregates sections
     * @return the list of sections
     */
    fun prepareSection(content: ArrayList<AbstractField>): ArrayList<ArrayList<AbstractField>> {
        // Walks content once. A section-break separator closes the current section only if that
        // section already has fields, and the separator then opens the next section. For example,
        // [A, break, B] gives [[A], [break, B]], and [break, B] gives [[break, B]]. Empty content
        // gives one empty section, because the last section is added unconditionally.
        var currentSection = ArrayList<AbstractField>()
        val sections = ArrayList<ArrayList<AbstractField>>()
        val currentProject = Session.currentProject

        // Gives the first PositionField, or null. The z == null test is evaluated outside the
        // field, against the z in scope, so it does not look at the field's own z.
        val positionField = if (content.firstOrNull({ it is PositionField && z == null }) != null) content.first({ it is PositionField && z == null }) else null
        // Built once before the loop through the overload that returns a pair, whose second
        // element is the position block. It is built only when a PositionField qualified and x, y,
        // zone and a current project are all set. Every empty PositionField below is filled from
        // this same block.
        val positionBlockFromPositionField: BBPositionBlock? = if (positionField != null && x != null && y != null && zone != null && currentProject != null) {
            generatePositionThumbnail(x!!, y!!, zone!!, currentProject).second
        } else null

        // The geolocation block needs an editable GeolocationField and a null zone. A non-null
        // zone therefore selects the position path above, and a null zone selects this one. In
        // this path x and y are used later as latitude and longitude.
        val geolocationWithEditableField = if (content.firstOrNull({ it is GeolocationField && it.editable }) != null) content.first { it is GeolocationField && it.editable } else null
        val positionBlockFromGeolocationField: BBPositionBlock? = if (geolocationWithEditableField != null && x != null && y != null && zone == null && currentProject != null) {
            generatePositionGeolocationThumbnail(x!!, y!!, currentProject)
        } else null


        // Segregate between sections
        for (field in content) {
            // Only section breaks split; a plain separator just falls through and is added to the
            // current section at the end of the loop.
            if (field is SeparatorField) {
                if (field.isSectionBreak) {
                    if (currentSection.isNotEmpty()) {
                        sections.add(currentSection)
                        currentSection = ArrayList()
                    }
                }
            }

            // Populate date if new field
            if (field is DateField && !field.editable) {
                // Zero counts as unset. A non-editable date with value 0 or null is stamped with
                // the current time in milliseconds, and any other stored time is kept.
                if ((field.value != null && field.value == 0L) || field.value == null) {
                    field.value = System.currentTimeMillis()
                    field.setUpdated()
                }
            }

            // Populate geolocation if empty
            if (field is GeolocationField) {
                // Only a field with both coordinates null counts as empty; a field with one
                // coordinate set is left alone.
                if (field.x == null && field.y == null) {
                    if (!field.editable) {
                        // The callback fires at most once per view model, guarded by
                        // nonEditableGeolocationFieldNotified. Non-editable fields are not filled
                        // here; updateFormWithCurrentLocation fills them once a device location
                        // arrives.
                        if (!nonEditableGeolocationFieldNotified) {
                            onHasNonEditableGeolocationField?.invoke()
                            nonEditableGeolocationFieldNotified = true
                        }
                    }

                    // Populate the field here
                    if (field.editable && positionBlockFromGeolocationField != null) {
                        // Copies the shared block's coordinates; the same block fills every empty
                        // editable geolocation field in the form.
                        field.x = positionBlockFromGeolocationField.x
                        field.y = positionBlockFromGeolocationField.y

                        try {
                            // The block stores zone ids as a JSON array string. If parsing fails,
                            // the error is reported and the field keeps its earlier zone ids, but
                            // coordinates and caption are still set.
                            if (positionBlockFromGeolocationField.gisZoneIds != null) {
                                field.gisZoneIds = JSONArray(positionBlockFromGeolocationField.gisZoneIds).toArrayListOfStrings()
                            }
                        } catch (exc: JSONException) {
                            ErrorManager.crash(TAG, exc)
                        }

                        // The caption is the address resolved from the block's coordinates, read
                        // as a latitude/longitude pair. The !! relies on x and y having just been
                        // copied from this block.
                        field.caption = geolocationUseCase.addressFromLocation(appContext, LatLng(positionBlockFromGeolocationField.x!!, positionBlockFromGeolocationField.y!!))

                        // Attach the thumbnail
                        if (positionBlockFromGeolocationField.thumbnail != null && positionBlockFromGeolocationField.thumbnail!!.fileExists()) {
                            // The thumbnail id is attached only when the block's thumbnail file
                            // exists on disk; otherwise the field keeps whatever thumbnail id it
                            // had.
                            field.thumbnailFileId = positionBlockFromGeolocationField.thumbnail!!.guid
                        }

                        // newFormValueIndexes is keyed by formFieldId. An entry already present
                        // for this field is updated in place, so the field does not get a second
                        // entry.
                        val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == field.id }

                        if (existingFormValueIndex != null) {
                            existingFormValueIndex.x = field.x
                            existingFormValueIndex.y = field.y
                            existingFormValueIndex.caption = field.caption
                            existingFormValueIndex.thumbnailFile = positionBlockFromGeolocationField.thumbnail
                            existingFormValueIndex.setUpdated()
                        } else {
                            val formValueIndex = FormValueIndex().apply {
                                type = FormValueType.GEOLOCATION_FIELD.value
                                formFieldId = field.id
                                thumbnailFile = positionBlockFromGeolocationField.thumbnail
                                caption = field.caption
                                x = field.x
                                y = field.y
                                // Zone ids are stored back as a JSON array string built from the
                                // field's list.
                                gisZoneIds = JSONArray(field.gisZoneIds).toString()
                            }
                            newFormValueIndexes.add(formValueIndex)
                        }

                        field.setUpdated()
                    }
                }
            }
            if (field is PositionField) {
                // A position counts as empty only when both coordinates are null and zoneId is
                // null or blank.
                if (field.x == null && field.y == null && field.zoneId.isNullOrBlank()) {
                    // Populate the field here
                    if (positionBlockFromPositionField != null && currentProject != null) {
                        field.x = positionBlockFromPositionField.x
                        field.y = positionBlockFromPositionField.y
                        // If the block has no zone, zoneId and caption become empty strings rather
                        // than null.
                        field.zoneId = positionBlockFromPositionField.bbZone?.guid ?: ""
                        field.caption = positionBlockFromPositionField.bbZone?.title ?: ""

                        // Attach the thumbnail
                        if (positionBlockFromPositionField.thumbnail != null && positionBlockFromPositionField.thumbnail!!.fileExists()) {
                            field.thumbnailFileId = positionBlockFromPositionField.thumbnail!!.guid
                        }

                        val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == field.id }

                        if (existingFormValueIndex != null) {
                            existingFormValueIndex.x = field.x
                            existingFormValueIndex.y = field.y
                            existingFormValueIndex.caption = field.caption
                            existingFormValueIndex.thumbnailFile = positionBlockFromPositionField.thumbnail
                            existingFormValueIndex.setUpdated()
                        } else {
                            val formValueIndex = FormValueIndex().apply {
                                type = FormValueType.POSITION_FIELD.value
                                formFieldId = field.id
                                thumbnailFile = positionBlockFromPositionField.thumbnail
                                caption = field.caption
                                x = field.x
                                y = field.y
                                // z and ifcObjectId come from the field itself, not from the
                                // generated block.
                                z = field.z
                                ifcObjectId = field.ifcObjectId
                                zone = positionBlockFromPositionField.bbZone
                            }
                            newFormValueIndexes.add(formValueIndex)
                        }
                        field.setUpdated()
                    }
                }
            }

            // Every field is added, separators included, so a section keeps the fields in their
            // original order.
            currentSection.add(field)
        }
        // The trailing section is added even when empty, so the result is never an empty list.
        sections.add(currentSection)
        return sections
    }

    /**
     * Returns a triple: whether the form is valid, plus the section and field index of the first
     * failing field. Sections are scanned in order, then fields within each section. A null form
     * gives (false, null, null). For example, an invalid text field at index 2 of section 1 gives
     * (false, 1, 2), and fields after it are not checked.
     */
    fun validateForm(): Triple<Boolean, Int?, Int?> {
        val form = this._form.value ?: return Triple(false, null, null)
        form.forEachIndexed { sectionIdx, section ->
            section.forEachIndexed { fieldIdx, field ->
                // 0 means the field is valid
                val isValid = when (field.type) {
                    AbstractField.FormField.TYPE_SEPARATOR.value -> 0
                    AbstractField.FormField.TYPE_STATIC_IMAGE.value -> 0
                    AbstractField.FormField.TYPE_TEXT.value -> (field as TextField).validate()
                    AbstractField.FormField.TYPE_RADIO.value -> (field as RadioField).validate()
                    AbstractField.FormField.TYPE_NUMBER.value -> (field as NumberField).validate()
                    AbstractField.FormField.TYPE_CHECKBOX.value -> (field as CheckboxField).validate()
                    AbstractField.FormField.TYPE_DATE.value -> (field as DateField).validate()
                    AbstractField.FormField.TYPE_PICTURE.value -> (field as PictureField).validate()
                    AbstractField.FormField.TYPE_SIGNATURE.value -> (field as SignatureField).validate()
                    AbstractField.FormField.TYPE_FILE.value -> (field as FileField).validate()
                    AbstractField.FormField.TYPE_GEOLOCATION.value -> (field as GeolocationField).validate()
                    AbstractField.FormField.TYPE_PLAN_DRAWING.value -> (field as PlanDrawingField).validate()
                    AbstractField.FormField.TYPE_POSITION.value -> (field as PositionField).validate()
                    AbstractField.FormField.TYPE_DYNAMIC_LIST.value -> (field as DynamicListField).validate()
                    else -> -1
                }

                if (isValid != 0) {
                    // forEachIndexed is inline, so this return leaves validateForm at the first
                    // failure.
                    return Triple(false, sectionIdx, fieldIdx)
                }
            }
        }

        return Triple(true, null, null)
    }

    /**
     * Downloads a map image for the location, stores it as a file and gives its guid (or null) to the completion
     */
    private fun generateGeolocationThumbnail(location: Location, completion: (String?) -> Unit) {
        // Runs on the IO dispatcher. The completion is switched back to the main thread and
        // receives the new file's guid on success. It receives null when no map image was
        // downloaded, or when storing the row throws SQLException or EntityMalformedException.
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = geolocationUseCase.downloadMapImage(fileDownloadAPI, sharedPreferences, LatLng(location.latitude, location.longitude))
            if (bitmap == null) {
                withContext(Dispatchers.Main) {
                    completion(null)
                }
                return@launch
            }

            val bbFile = BBFile()
            bbFile.extension = "jpg"
            ImageHelper.createFileFromBitmap(bitmap, bbFile.fullFilePath, 1080)
            bbFile.projectId = Session.currentProject?.guid
            // The upload is queued before the row is stored in fileRepository.
            BulldozairWorkManager.addUploadToQueue(appContext, bbFile)

            try {
                fileRepository.create(bbFile)
                withContext(Dispatchers.Main) {
                    completion(bbFile.guid)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: EntityMalformedException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    override fun updateFormWithCurrentLocation(location: Location) {
        // Fills non-editable geolocation fields that are still empty with the device location;
        // editable ones are handled by prepareSection. The callback runs on the main thread via
        // generateGeolocationThumbnail. The form is posted even when its value is null.
        generateGeolocationThumbnail(location) { thumbnailGuid ->
            val form = _form
            val formValue = _form.value
            if (formValue != null) {
                formValue.forEach { section ->
                    section.forEachIndexed { fieldIdx, field ->
                        if (field is GeolocationField) {
                            if (!field.editable && field.x == null && field.y == null) {
                                // x holds latitude and y holds longitude, the same convention as
                                // the rest of this class.
                                field.x = location.latitude

                                field.y = location.longitude
                                field.caption = geolocationUseCase.addressFromLocation(appContext, LatLng(location.latitude, location.longitude))

                                if (thumbnailGuid != null) {
                                    field.thumbnailFileId = thumbnailGuid
                                }

                                // An existing index entry for the field is updated, but none is
                                // created here when the field has no entry yet.
                                val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == field.id }

                                // Update existing
                                if (existingFormValueIndex != null) {
                                    existingFormValueIndex.x = field.x
                                    existingFormValueIndex.y = field.y
                                    existingFormValueIndex.caption = field.caption

                                    try {
                                        // Looks up the thumbnail by the field's current
                                        // thumbnailFileId. When thumbnailGuid was null, that is
                                        // the id the field already had.
                                        existingFormValueIndex.thumbnailFile = fileRepository.findById(field.thumbnailFileId)
                                    } catch (e: SQLException) {
                                        ErrorManager.crash(TAG, e)
                                    }
                                    existingFormValueIndex.setUpdated()
                                }

                                field.setUpdated()
                                // Passes the field's index within its section, not the section
                                // index.
                                refreshNonEditableGeolocationField?.invoke(fieldIdx)
                            }
                        }
                    }
                }
            }

            form.postValue(formValue)
        }
    }

    /**
     * Replaces the whole selection of the checkbox at position in the current section. There is no
     * bounds check, and a field that is not a CheckboxField throws on the cast. The same list is
     * posted so observers re-read it.
     */
    fun setCheckBoxFieldAt(position: Int, selectedValues: ArrayList<String>) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as CheckboxField
            field.value = selectedValues
            field.setUpdated()
        }
        form.postValue(formValue)
    }

    /**
     * Toggles one value. With ["a"], toggling "b" gives ["a", "b"], and toggling "a" again gives
     * ["b"]. The value list is modified in place.
     */
    fun setCheckBoxFieldAt(position: Int, value: String) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as CheckboxField
            if (field.value.contains(value)) {
                field.value.remove(value)
            } else {
                field.value.add(value)
            }
            field.setUpdated()
        }
        form.postValue(formValue)
    }

    /**
     * Out-of-range positions and fields that are not NumberField are ignored. Nothing is posted,
     * so observers are not re-notified of this change.
     */
    fun setNumberFieldAt(position: Int, value: BigDecimal?) {
        val formValue = _form.value
        if (formValue != null) {
            if (position <= formValue[currentSectionIndex].size - 1) {
                val currentField = formValue[currentSectionIndex][position] as? NumberField
                currentField?.value = value
                currentField?.setUpdated()
            }
        }
    }

    /**
     * An out-of-range position returns before posting. A null form still posts null.
     */
    fun setRadioFieldAt(position: Int, selected: Int?) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            if (position > formValue[currentSectionIndex].size - 1) {
                return
            }
            val field = formValue[currentSectionIndex][position] as RadioField
            field.setValue(selected)
            field.setUpdated()
        }
        form.postValue(formValue)
    }

    /**
     * Clears the radio selection by setting the value to an empty string, then posts the form.
     */
    fun removeRadioFieldValueAt(position: Int) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as RadioField
            field.value = ""
            field.setUpdated()
        }
        form.postValue(formValue)
    }

    /**
     * Same guards as setNumberFieldAt: a bounds check and a safe cast, and the form is not posted.
     */
    fun setTextFieldAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            if (position <= formValue[currentSectionIndex].size - 1) {
                val currentField = formValue[currentSectionIndex][position] as? TextField
                currentField?.value = value
                currentField?.setUpdated()
            }
        }
    }

    /**
     * Does nothing unless the current user has a default signature file. In that case a clone
     * carrying that file's guid replaces the field at the same index and the form is posted.
     */
    fun setDefaultSignatureAt(position: Int) {
        val defaultSignatureFile = Session.currentUser?.defaultSignatureFile

        if (defaultSignatureFile != null) {
            val form = _form
            val formValue = _form.value
            if (formValue != null) {
                val field = formValue[currentSectionIndex][position] as SignatureField
                val fieldClone = field.clone()
                fieldClone.signatureFileId = defaultSignatureFile.guid
                fieldClone.setUpdated()
                formValue[currentSectionIndex][position] = fieldClone
            }
            form.postValue(formValue)
        }
    }

    /**
     * Stores the device's default time zone id next to the new value; a null value is stored the
     * same way.
     */
    override fun setDateDateAt(position: Int, value: Long?) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as DateField
            val fieldClone = field.clone()
            fieldClone.value = value
            fieldClone.timezone = TimeZone.getDefault().id
            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
        form.postValue(formValue)
    }

    /**
     * Changes only the caption, in place. There is no bounds check and no post.
     */
    fun setPlanDrawingCaptionAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as PlanDrawingField
            field.caption = value
            field.setUpdated()
        }
    }

    /**
     * Same as setPlanDrawingCaptionAt, for a FileField.
     */
    fun setFileCaptionAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as FileField
            field.caption = value
            field.setUpdated()
        }
    }

    /**
     * Also mirrors the caption into the field's index entry if one exists; no entry is created.
     * The form is not posted.
     */
    fun setGeolocationCaptionAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as GeolocationField
            field.caption = value

            val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == field.id }
            if (existingFormValueIndex != null) {
                existingFormValueIndex.caption = field.caption
                existingFormValueIndex.setUpdated()
            }

            field.setUpdated()
        }
    }

    /**
     * Same as setGeolocationCaptionAt, for a PositionField.
     */
    fun setPositionCaptionAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as PositionField
            field.caption = value

            val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == field.id }
            if (existingFormValueIndex != null) {
                existingFormValueIndex.caption = field.caption
                existingFormValueIndex.setUpdated()
            }

            field.setUpdated()
        }
    }

    /**
     * Guarded by a bounds check and a safe cast. The caption is mirrored into an existing index
     * entry, and the form is not posted.
     */
    fun setPictureCaptionAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            if (position <= formValue[currentSectionIndex].size - 1) {
                val currentField = formValue[currentSectionIndex][position] as? PictureField
                if (currentField != null) {
                    currentField.caption = value

                    val existingFormValueIndex = newFormValueIndexes.firstOrNull { it.formFieldId == currentField.id }
                    if (existingFormValueIndex != null) {
                        existingFormValueIndex.caption = currentField.caption
                        existingFormValueIndex.setUpdated()
                    }

                    currentField.setUpdated()
                }
            }
        }
    }

    /**
     * Bounds are checked, but the cast is not a safe one, so a field that is not a SignatureField
     * throws.
     */
    fun setSignerNameAt(position: Int, value: String) {
        val formValue = _form.value
        if (formValue != null) {
            if (position <= formValue[currentSectionIndex].size - 1) {
                val currentField = formValue[currentSectionIndex][position] as SignatureField
                currentField.signerName = value
                currentField.setUpdated()
            }
        }
    }

    /**
     * Works in two posts. First, a clone flagged processing is posted so the UI can show work in
     * progress. Then the overlay and original files are created, stored and queued for upload.
     * Finally the field is read again from the latest form value, cloned with the new file ids and
     * linked to a new index entry, and posted. Any exception in the second phase is reported, and
     * the processing clone stays in the form.
     */
    fun addPictureAt(position: Int, picture: Picture) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as PictureField
            val fieldClone = field.clone()
            fieldClone.processing = true
            formValue[currentSectionIndex][position] = fieldClone
        }
        form.postValue(formValue)

        try {
            val currentProject = Session.currentProject
            if (currentProject != null) {
                currentProject.guid?.let { projectId ->
                    val bbFile = picture.createOverlayBBFile(appContext, projectId)
                    val originalBBFile = picture.getOriginalBitmapBBFile(projectId)
                    // The original and overlay rows are stored together in one batch before their
                    // uploads are queued.
                    fileRepository.batchCreate(*arrayOf(originalBBFile, bbFile))
                    BulldozairWorkManager.addUploadToQueue(appContext, bbFile)
                    BulldozairWorkManager.addUploadToQueue(appContext, originalBBFile)

                    val latestForm = _form
                    val latestFormValue = _form.value
                    if (latestFormValue != null) {
                        val field = latestFormValue[currentSectionIndex][position] as PictureField
                        val fieldClone = field.clone()
                        fieldClone.originalFileId = originalBBFile.guid
                        fieldClone.drawnFileId = bbFile.guid
                        // The drawn and thumbnail ids both point at the overlay file; only the
                        // original id refers to the unmodified bitmap.
                        fieldClone.thumbnailFileId = bbFile.guid

                        if (!picture.description.isNullOrBlank()) {
                            fieldClone.caption = picture.description
                        }

                        if (picture.location != null) {
                            fieldClone.x = picture.location?.latitude
                            fieldClone.y = picture.location?.longitude
                        }

                        // Create form value index
                        val formValueIndex = FormValueIndex().apply {
                            type = FormValueType.PICTURE_FIELD.value
                            formFieldId = field.id
                            // The file rows are read back from the repository, so the index refers
                            // to the stored rows rather than to the local objects.
                            originalFile = fileRepository.findById(originalBBFile.guid)
                            drawnFile = fileRepository.findById(bbFile.guid)
                            thumbnailFile = fileRepository.findById(bbFile.guid)

                            if (!picture.description.isNullOrBlank()) {
                                caption = picture.description
                            }

                            if (picture.location != null) {
                                x = picture.location?.latitude
                                y = picture.location?.longitude
                            }
                        }
                        newFormValueIndexes.add(formValueIndex)

                        // The field refers back to its index entry through formValueId.
                        fieldClone.formValueId = formValueIndex.guid
                        fieldClone.setUpdated()
                        latestFormValue[currentSectionIndex][position] = fieldClone
                    }
                    latestForm.postValue(latestFormValue)
                }
            }
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Creates and stores the signature file and queues its upload. It then swaps in a clone
     * carrying the file guid, with the picture description as signer name, and posts the form.
     * Nothing happens without a current project guid, and exceptions are reported.
     */
    fun addSignatureAt(position: Int, picture: Picture) {
        try {
            val currentProject = Session.currentProject
            if (currentProject != null) {
                currentProject.guid?.let { projectId ->
                    val bbFile = picture.createSignature(appContext, projectId)
                    fileRepository.create(bbFile)
                    BulldozairWorkManager.addUploadToQueue(appContext, bbFile)
                    val form = _form
                    val formValue = _form.value
                    if (formValue != null) {
                        val field = formValue[currentSectionIndex][position] as SignatureField
                        val fieldClone = field.clone()
                        fieldClone.signatureFileId = bbFile.guid
                        fieldClone.signerName = picture.description
                        fieldClone.setUpdated()
                        formValue[currentSectionIndex][position] = fieldClone
                    }
                    form.postValue(formValue)
                }
            }
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * value is the guid of an already stored file, and fileTitle becomes the caption. No index
     * entry is made for file fields.
     */
    override fun addFileAt(position: Int, value: String, fileTitle: String) {
        val form = _form
        val formValue = _form.value
        if (formValue != null) {
            val field = formValue[currentSectionIndex][position] as FileField
            val fieldClone = field.clone()
            fieldClone.fileId = value
            fieldClone.caption = fileTitle
            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
        form.postValue(formValue)
    }

    /**
     * Swaps in a clone carrying the picked point, thumbnail, zone ids and address, and appends a
     * new index entry. If the thumbnail lookup throws SQLException or EntityMalformedException,
     * the error is reported, the field is left unchanged and nothing is posted.
     */
    fun addGeolocationAt(position: Int, latLng: LatLng, thumbnailGuid: String, address: String, geoJSONZoneIds: List<String>) {
        try {
            val form = _form
            val formValue = _form.value
            if (formValue != null) {
                val field = formValue[currentSectionIndex][position] as GeolocationField
                val fieldClone = field.clone()

                fieldClone.thumbnailFileId = thumbnailGuid
                fieldClone.x = latLng.latitude
                fieldClone.y = latLng.longitude

                try {
                    // The JSON round trip turns the incoming list into the ArrayList of strings
                    // the field holds.
                    fieldClone.gisZoneIds = JSONArray(geoJSONZoneIds).toArrayListOfStrings()
                } catch (exc: JSONException) {
                    ErrorManager.crash(TAG, exc)
                }

                fieldClone.caption = address

                // Create form value index
                val formValueIndex = FormValueIndex().apply {
                    type = FormValueType.GEOLOCATION_FIELD.value
                    formFieldId = field.id
                    thumbnailFile = fileRepository.findById(thumbnailGuid)
                    caption = address
                    x = latLng.latitude
                    y = latLng.longitude
                    gisZoneIds = JSONArray(geoJSONZoneIds).toString()
                }
                newFormValueIndexes.add(formValueIndex)

                fieldClone.setUpdated()
                formValue[currentSectionIndex][position] = fieldClone
            }
            form.postValue(formValue)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        } catch (e: EntityMalformedException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Swaps in a clone with the picked coordinates, zone and title, and appends an index entry
     * that takes z and ifcObjectId from the existing field. A null thumbnail leaves the field's
     * thumbnail id as it was. A SQLException is reported, and then nothing is posted.
     */
    override fun addPositionAt(position: Int, x: Double, y: Double, zone: BBZone, thumbnail: BBFile?, title: String) {
        try {
            val form = _form
            val formValue = _form.value
            if (formValue != null) {
                val field = formValue[currentSectionIndex][position] as PositionField
                val fieldClone = field.clone()

                if (thumbnail != null) {
                    fieldClone.thumbnailFileId = thumbnail.guid
                }
                fieldClone.x = x
                fieldClone.y = y
                fieldClone.z = fieldClone.z
                fieldClone.ifcObjectId = fieldClone.ifcObjectId
                fieldClone.zoneId = zone.guid
                fieldClone.caption = title

                // Create form value index
                val formValueIndex = FormValueIndex().apply {
                    type = FormValueType.POSITION_FIELD.value
                    formFieldId = field.id
                    this.thumbnailFile = thumbnail
                    this.caption = title
                    this.x = x
                    this.y = y
                    this.z = field.z
                    this.ifcObjectId = field.ifcObjectId
                    this.zone = zone
                }
                newFormValueIndexes.add(formValueIndex)

                fieldClone.setUpdated()
                formValue[currentSectionIndex][position] = fieldClone
            }
            form.postValue(formValue)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Runs the four-argument overload on the IO dispatcher with the current project's guid. It
     * does nothing when there is no current project or its guid is null.
     */
    fun addPlanDrawingAt(position: Int, original: BBFile, picture: Picture) {
        val currentProject = Session.currentProject
        if (currentProject != null) {
            currentProject.guid?.let { projectId ->
                viewModelScope.launch(Dispatchers.IO) {
                    addPlanDrawingAt(picture, projectId, original, position)
                }
            }
        }
    }

    /**
     * Blocks the caller until the IO work ends. It silently returns for a null form, an
     * out-of-range position or a field that is not a PictureField. It deletes the original and
     * drawn <guid>.jpg files and the rows for all three ids, clears the ids and coordinates, and
     * drops the field's index entries. It does not post.
     */
    fun deletePictureFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            if (position > formValue[currentSectionIndex].size - 1)  {
                return@runBlocking
            }
            val field = if (formValue[currentSectionIndex][position] is PictureField) formValue[currentSectionIndex][position] as PictureField else return@runBlocking

            // Cleanup
            File("${appContext.filesDir.path}${File.separator}${field.originalFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.drawnFileId}.jpg").deleteFile()

            try {
                fileRepository.deleteByIds(*arrayOf(field.originalFileId, field.drawnFileId, field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.originalFileId = ""
            fieldClone.drawnFileId = ""
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                // Removes every entry with this field id, not only the first.
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deletePictureFieldFiles that also deletes the thumbnail's jpg and
     * posts the result. A null form is posted as null. There is no bounds check here.
     */
    fun deletePictureFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }

            val field = if (formValue[currentSectionIndex][position] is PictureField) formValue[currentSectionIndex][position] as PictureField else {
                return@launch
            }

            // Cleanup
            File("${appContext.filesDir.path}${File.separator}${field.originalFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.drawnFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.thumbnailFileId}.jpg").deleteFile()

            try {
                fileRepository.deleteByIds(*arrayOf(field.originalFileId, field.drawnFileId, field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.originalFileId = ""
            fieldClone.drawnFileId = ""
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Blocks the caller until done. The file and row are kept when the field points at the user's
     * default signature, which other signatures also use through setDefaultSignatureAt. With no
     * default signature, the comparison is against null and the file is deleted. The id is cleared
     * either way, and nothing is posted.
     */
    fun deleteSignatureFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            val field = formValue[currentSectionIndex][position] as SignatureField

            val defaultSignatureFile = Session.currentUser?.defaultSignatureFile

            if (defaultSignatureFile?.guid != field.signatureFileId) {
                File("${appContext.filesDir.path}${File.separator}${field.signatureFileId}.jpg").deleteFile()

                try {
                    fileRepository.deleteByIds(*arrayOf(field.signatureFileId))
                } catch (exc: Exception) {
                    ErrorManager.crash(TAG, exc)
                }
            }

            val fieldClone = field.clone()
            fieldClone.signatureFileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deleteSignatureFieldFiles that posts the result, or null when there
     * is no form.
     */
    fun deleteSignatureFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }
            val field = formValue[currentSectionIndex][position] as SignatureField

            val defaultSignatureFile = Session.currentUser?.defaultSignatureFile

            if (defaultSignatureFile?.guid != field.signatureFileId) {
                File("${appContext.filesDir.path}${File.separator}${field.signatureFileId}.jpg").deleteFile()

                try {
                    fileRepository.deleteByIds(*arrayOf(field.signatureFileId))
                } catch (exc: Exception) {
                    ErrorManager.crash(TAG, exc)
                }
            }

            val fieldClone = field.clone()
            fieldClone.signatureFileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Blocks the caller. The stored row gives the file's relative path, so the file is deleted
     * before its row. If the lookup or deletion throws, the error is reported and the id is still
     * cleared. No index entries are touched and nothing is posted.
     */
    override fun deleteFileFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            val field = formValue[currentSectionIndex][position] as FileField

            try {
                val bbFile = fileRepository.findById(field.fileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.fileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.fileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deleteFileFieldFiles that posts the result, or null when there is no
     * form.
     */
    fun deleteFileFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }
            val field = formValue[currentSectionIndex][position] as FileField

            try {
                val bbFile = fileRepository.findById(field.fileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.fileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.fileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Blocks the caller. It deletes the thumbnail file and row, then clears coordinates and zone
     * ids. When the field has index entries they are removed; both branches leave the form in the
     * same state. Nothing is posted.
     */
    fun deleteGeolocationFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            val field = formValue[currentSectionIndex][position] as GeolocationField

            try {
                val bbFile = fileRepository.findById(field.thumbnailFileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null
            fieldClone.gisZoneIds = ArrayList()

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
                fieldClone.setUpdated()
                formValue[currentSectionIndex][position] = fieldClone
                return@runBlocking
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deleteGeolocationFieldFiles that posts the result, or null when
     * there is no form.
     */
    fun deleteGeolocationFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }
            val field = formValue[currentSectionIndex][position] as GeolocationField

            try {
                val bbFile = fileRepository.findById(field.thumbnailFileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null
            fieldClone.gisZoneIds = ArrayList()

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Like deleteGeolocationFieldFiles, but it also clears zoneId. The caption is left as it was.
     */
    override fun deletePositionFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            val field = formValue[currentSectionIndex][position] as PositionField

            try {
                val bbFile = fileRepository.findById(field.thumbnailFileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null
            fieldClone.zoneId = ""

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
                fieldClone.setUpdated()
                formValue[currentSectionIndex][position] = fieldClone
                return@runBlocking
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deletePositionFieldFiles that posts the result, or null when there
     * is no form.
     */
    fun deletePositionFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }

            val field = formValue[currentSectionIndex][position] as PositionField

            try {
                val bbFile = fileRepository.findById(field.thumbnailFileId)
                File("${appContext.filesDir.path}${File.separator}${bbFile.relativePath}").deleteFile()
                fileRepository.deleteByIds(*arrayOf(field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.thumbnailFileId = ""
            fieldClone.x = null
            fieldClone.y = null
            fieldClone.zoneId = ""

            // Delete form value index
            if (newFormValueIndexes.any { it.formFieldId == fieldClone.id }) {
                newFormValueIndexes.removeIf { it.formFieldId == fieldClone.id }
            }

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Blocks the caller. It deletes the three <guid>.jpg files and their rows and clears the ids.
     * Plan drawings have no index entries to remove here, and nothing is posted.
     */
    fun deletePlanDrawingFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val formValue = _form.value ?: return@runBlocking
            val field = formValue[currentSectionIndex][position] as PlanDrawingField

            // Cleanup
            File("${appContext.filesDir.path}${File.separator}${field.originalFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.drawnFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.thumbnailFileId}.jpg").deleteFile()

            try {
                fileRepository.deleteByIds(*arrayOf(field.originalFileId, field.drawnFileId, field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.originalFileId = ""
            fieldClone.drawnFileId = ""
            fieldClone.thumbnailFileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone
        }
    }

    /**
     * Asynchronous version of deletePlanDrawingFieldFiles that posts the result, or null when
     * there is no form.
     */
    fun deletePlanDrawingFieldFilesAndNotify(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val form = _form
            val formValue = _form.value ?: run {
                form.postValue(null)
                return@launch
            }

            val field = formValue[currentSectionIndex][position] as PlanDrawingField

            // Cleanup
            File("${appContext.filesDir.path}${File.separator}${field.originalFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.drawnFileId}.jpg").deleteFile()
            File("${appContext.filesDir.path}${File.separator}${field.thumbnailFileId}.jpg").deleteFile()

            try {
                fileRepository.deleteByIds(*arrayOf(field.originalFileId, field.drawnFileId, field.thumbnailFileId))
            } catch (exc: Exception) {
                ErrorManager.crash(TAG, exc)
            }

            val fieldClone = field.clone()
            fieldClone.originalFileId = ""
            fieldClone.drawnFileId = ""
            fieldClone.thumbnailFileId = ""

            fieldClone.setUpdated()
            formValue[currentSectionIndex][position] = fieldClone

            form.postValue(formValue)
        }
    }

    /**
     * Returns null when there is no form or no current template. Sections are flattened back into
     * one ordered list, so the JSON matches the template's field order. createdAt comes from
     * newBlockCreationDate, while updatedAt is now plus 500 ms; for example, now = 1_000 gives
     * 1_500. Every pending index entry is then pointed at the new block. A JSONException is
     * reported and yields null, with the entries left unlinked.
     */
    fun prepareFormBlock(isDraft: Boolean = false): BBFormBlock? {
        val formValue = _form.value ?: return null
        val formTemplate = currentFormTemplate ?: return null
        return try {
            // Convert the form into JSON
            val array = JSONArray()
            val flattenedForm = formValue.flatten()
            flattenedForm.forEach { array.put(it.toJson()) }
            val formUI = array.toString()

            val formBlock = BBFormBlock(
                    note = BBNote(),
                    title = formTemplate.title,
                    content = formUI,
                    formTemplateId = formTemplate.guid,
                    draft = isDraft
            )
            val currentDate = System.currentTimeMillis()
            formBlock.createdAt = newBlockCreationDate
            formBlock.updatedAt = currentDate + 500

            newFormValueIndexes.forEach {
                it.formBlock = formBlock
            }

            formBlock
        } catch (exc: JSONException) {
            ErrorManager.crash(TAG, exc)
            null
        }
    }

    /**
     * Blocking lookup on the IO dispatcher. It returns null when no guid is set or when the query
     * throws SQLException.
     */
    fun getDefaultFormTemplate(): BBFormTemplate? = defaultFormTemplateGuid?.let { formTemplateId ->
        runBlocking(Dispatchers.IO) {
            try {
                this@PunchListFormViewModel.formTemplateRepository.findById(formTemplateId)
            } catch (exc: SQLException) {
                ErrorManager.crash(TAG, exc)
                null
            }
        }
    }

    /**
     * Without a current project it returns at once and the completion is never called. Otherwise
     * the use case result is passed through on the IO coroutine, with no switch to the main thread
     * here.
     */
    fun duplicateDocument(docFolder: BBDocFolder?, doc: BBDoc, completion: (duplicatedFile: BBFile?, error: Exception?) -> Unit) {
        val currentProject = Session.currentProject ?: return

        viewModelScope.launch(Dispatchers.IO) {
            documentUseCase.duplicateDocument(docFolder, doc, currentProject) { duplicatedBBFile, error ->
                completion(duplicatedBBFile, error)
            }
        }
    }

    /**
     * The completion is never called when there is no current project or its guid is null.
     * Otherwise the duplicate is made through the two-argument overload on the IO dispatcher.
     */
    fun duplicateFile(srcBBFile: BBFile, completion: (duplicatedFile: BBFile?) -> Unit) {
        val currentProject = Session.currentProject
        if (currentProject != null) {
            currentProject.guid?.let { projectId ->
                viewModelScope.launch(Dispatchers.IO) {
                    duplicateFile(srcBBFile, projectId) { duplicatedBBFile ->
                        completion(duplicatedBBFile)
                    }
                }
            }
        }
    }

    /**
     * Callback wrapper around the overload that returns an (error, block) pair. The result is
     * delivered on the main thread, and (null, null) is delivered when there is no current
     * project.
     */
    override fun generatePositionThumbnail(x: Double, y: Double, zone: BBZone, completion: (exc: Exception?, positionBlock: BBPositionBlock?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentProject = Session.currentProject

            if (currentProject != null) {
                val (error, positionBlock) = generatePositionThumbnail(x, y, zone, currentProject)
                withContext(Dispatchers.Main) {
                    completion(error, positionBlock)
                }
            } else {
                withContext(Dispatchers.Main) {
                    completion(null, null)
                }
            }
        }
    }
}
