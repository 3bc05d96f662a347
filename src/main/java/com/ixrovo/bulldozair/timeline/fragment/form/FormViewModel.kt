/*
 * Keeps the editable state of one form attached to a note and turns it into stored form blocks.
 * prepareSection splits a flat field list into sections at section-break separators. It can also
 * pre-fill non-editable dates, geolocations and positions from the note's latest position blocks,
 * and it rebuilds dynamic-list steps. The setters and add/delete methods swap a field in the
 * current section, usually for a changed clone, keep the matching FormValueIndex in
 * newFormValueIndexes or formValueIndexes in step, and set edited. Saving flattens all sections
 * into one JSON array stored as the block content, then writes the block and its value indexes on
 * the IO dispatcher. note is lateinit and must be assigned before any method that reads it.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import android.app.Application
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.toArrayListOfStrings
import com.ixrovo.bulldozair.base.BaseFormViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListFieldValue
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStep
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepChoice
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepData
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepLevel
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
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListChoice
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListLevel
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.math.BigDecimal
import java.sql.SQLException
import java.util.TimeZone
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

/**
 * taskUseCase supplies default task invitations and the edit/delete permission check, and
 * documentUseCase performs document duplication; everything else comes from the base form view
 * model.
 */
class FormViewModel @Inject constructor(
    appContext: Application,
    private val taskUseCase: TaskUseCase,
    private val documentUseCase: DocumentUseCase
) : BaseFormViewModel(
    appContext
)
{

    // --
    // -- Public variables
    // --

    lateinit var note: BBNote
    var listDrafts = false
    /**
     * Only ever set to true in this class, including on several early-exit paths, so it records
     * that some edit was attempted rather than that a value really changed.
     */
    var edited = false


    // -- User-Created Forms
    private val _formBlocks =
        mutableStateOf<List<BBFormBlock>>(listOf())

    /**
     * Reading through the Compose state means composables that read formBlocks recompose when
     * set_formBlocks replaces the list.
     */
    val formBlocks: List<BBFormBlock>
        get() = get_formBlocks()

    private fun set_formBlocks(value: List<BBFormBlock>) {
        _formBlocks.value = value
    }

    private fun get_formBlocks(): List<BBFormBlock> {
        return _formBlocks.value
    }

    /**
     * The property formBlocks already compiles to a JVM getter named getFormBlocks(), so this
     * no-argument function needs another JVM name to avoid a signature clash.
     */
    @JvmName("getFormBlocks_2")
    fun getFormBlocks() {
        // Set before the coroutine starts, so the loading state is visible until the background
        // query has replaced the list.
        _loading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Loads every draft (draft = true) of this note that is not soft-deleted, with no
            // ordering; the result replaces the whole list.
            val formBlocks: List<BBFormBlock> =
                formBlockRepository.get().queryBuilder()
                    .where()
                    .eq("draft", true)
                    .and()
                    .eq("bbDeleted", false)
                    .and()
                    .eq("note", note.guid)
                    .query()

            // Writes the Compose state from the IO dispatcher; _loading is cleared only after the
            // new list is in place.
            set_formBlocks(formBlocks)
            _loading = false
        }
    }

    var isReadOnly = false
    /**
     * Delegated to FormBlockProperty with an initial null; null means no stored block is being
     * edited, which saveFormBlock treats as "create from the current template".
     */
    var formBlock by FormBlockProperty(null, this)
    /**
     * Value indexes already stored for the form block; new ones created during this session go to
     * newFormValueIndexes, and both lists are written together on save.
     */
    var formValueIndexes = mutableListOf<FormValueIndex>()
    /**
     * When true, saving also creates the note itself and adds the project's default task
     * invitations before the block is written.
     */
    var formFlow = false


    /**
     * Fills only non-editable geolocation fields that still have no coordinates, once a map
     * thumbnail has been generated for the location; editable fields and already-filled fields are
     * left as they are.
     */
    override fun updateFormWithCurrentLocation(location: Location) {
        this.generateGeolocationThumbnail(location) { thumbnailGuid ->
            val value = this._form.value

            // Fields are changed in place here instead of being cloned, and the index given to
            // refreshNonEditableGeolocationField is the position inside the field's own section,
            // not a section number.
            value?.forEach {
                it.forEachIndexed { index, formField ->

                    if (formField is GeolocationField
                        && !formField.editable
                        && formField.x == null
                        && formField.y == null
                    )
                    {
                        formField.x = location.latitude
                        formField.y = location.longitude
                        // The caption is the reverse-geocoded address for the same latitude and
                        // longitude stored in x and y.
                        formField.caption = this.geolocationUseCase.addressFromLocation(
                            context = this.appContext,
                            location = LatLng(
                                location.latitude,
                                location.longitude,
                            )
                        )

                        // When thumbnail generation failed the callback gets null, so the field
                        // keeps whatever thumbnailFileId it had.
                        if (thumbnailGuid != null) {
                            formField.thumbnailFileId = thumbnailGuid
                        }

                        // Looks in newFormValueIndexes first, then formValueIndexes; if neither
                        // has an entry for the field, none is created here, unlike in
                        // prepareSection.
                        val formValueIndex: FormValueIndex? =
                            this.newFormValueIndexes.firstOrNull { it.formFieldId == formField.id }
                            ?: this.formValueIndexes.firstOrNull { it.formFieldId == formField.id }

                        if (formValueIndex != null) {
                            formValueIndex.x = formField.x
                            formValueIndex.y = formField.y
                            formValueIndex.caption = formField.caption
                            // The index stores the file row itself, so it is looked up again from
                            // the field's thumbnail guid.
                            formValueIndex.thumbnailFile = fileRepository.findById(
                                formField.thumbnailFileId)
                            formValueIndex.setUpdated()
                        }

                        formField.setUpdated()
                        refreshNonEditableGeolocationField?.invoke(index)
                    }

                }
            }

            // postValue is used because this callback may run on the main thread or on the IO
            // thread, depending on whether the thumbnail was produced.
            this._form.postValue(value)

            // Set only inside the callback, so edited stays unchanged until the thumbnail attempt
            // has finished.
            this.edited = true
        }
    }

    /**
     * Groups fields into sections by starting a new one at each separator flagged as a section
     * break, keeping that separator as the first field of the new section. Example: [Text, Break,
     * Date, Break, Number] gives [[Text], [Break, Date], [Break, Number]]; a break at the very
     * start does not split, so [Break, Text] gives [[Break, Text]], and an empty list gives one
     * empty section. With fillInNonEditableFields, empty fields are also pre-filled and matching
     * value indexes are created or updated.
     */
    fun prepareSection(
        content: ArrayList<AbstractField>,
        fillInNonEditableFields: Boolean = true
    ): ArrayList<ArrayList<AbstractField>>
    {
        val sections = arrayListOf<ArrayList<AbstractField>>()
        var currentSection = arrayListOf<AbstractField>()

        var positionFieldBlock: BBPositionBlock? = null
        var positionGeolocationBlock: BBPositionBlock? = null
        var positionGeolocationThumbnailBlock: BBPositionBlock? = null

        if (fillInNonEditableFields) {
            // First initialize position blocks since they are accessed in the for loop below
            val geolocationFieldToProcess = content.firstOrNull { it is GeolocationField && it.editable }
            // A new geolocation thumbnail is built only when the view model holds a point (x, y)
            // without a zone and a current project exists; otherwise the note's latest zone-less
            // position block is used.
            if (geolocationFieldToProcess != null) {
                val x = this.x
                val y = this.y
                val currentProject: BBProject? = Session.currentProject

                if (x != null && y != null && this.zone == null && currentProject != null) {
                    positionGeolocationThumbnailBlock = this.generatePositionGeolocationThumbnail(
                        x = x,
                        y = y,
                        project = currentProject,
                    )
                }

                // Fallback applies both when the thumbnail could not be generated and when the
                // conditions above were not met.
                if (positionGeolocationThumbnailBlock == null) {
                    positionGeolocationBlock = this.getLastAddedPositionBlockGeolocation()
                }
            }

            // The predicate tests the view model's z, not the field, so when z is null any
            // PositionField triggers the lookup, and when z is set none does.
            val positionFieldToProcess = content.firstOrNull { it is PositionField && this.z == null }
            if (positionFieldToProcess != null) {
                val x = this.x
                val y = this.y
                val zone = this.zone
                // With a point and a zone, a fresh position thumbnail is generated and only the
                // block (second in the returned pair) is kept; otherwise the note's latest block
                // that has a zone is reused.
                positionFieldBlock = if (x != null && y != null && zone != null) {
                    this.generatePositionThumbnail(
                        x = x,
                        y = y,
                        zone = zone,
                        project = note.project,
                    ).second
                } else {
                    this.getLastAddedPositionBlockZone()
                }
            }
        }

        content.forEach {
            if (it is SeparatorField
                && it.isSectionBreak
                && currentSection.isNotEmpty()
            ) {
                sections.add(currentSection)
                currentSection = arrayListOf()
            }
			
			if (fillInNonEditableFields) {
				// A non-editable date with no value (0 or null) is stamped with the current time
				// and the device's time zone id, so it records when the form was opened.
				if (it is DateField && !it.editable && (it.value == 0L || it.value == null)) {
					it.value = System.currentTimeMillis()
					it.timezone = TimeZone.getDefault().id
					it.setUpdated()
				}

				if (it is GeolocationField && it.x == null && it.y == null) {

					// The nonEditableGeolocationFieldNotified flag makes this callback fire at
					// most once per view model, however many such fields or calls to
					// prepareSection there are; the host can then supply a location to
					// updateFormWithCurrentLocation.
					if (!it.editable && !this.nonEditableGeolocationFieldNotified) {
						this.onHasNonEditableGeolocationField?.invoke()
						this.nonEditableGeolocationFieldNotified = true
					}

					// Only editable fields are filled from a block; the generated thumbnail block
					// wins over the last stored one, and the !! holds because the condition
					// ensures at least one of the two is non-null.
					if (it.editable && (positionGeolocationThumbnailBlock != null || positionGeolocationBlock != null)) {
						it.x = positionGeolocationThumbnailBlock?.x ?: positionGeolocationBlock!!.x
						it.y = positionGeolocationThumbnailBlock?.y ?: positionGeolocationBlock!!.y
						// The block keeps its GIS zone ids as a JSON array string; a parse failure
						// is reported and the coordinates already set are kept.
						try {
							if (positionGeolocationThumbnailBlock != null && positionGeolocationThumbnailBlock.gisZoneIds != null) {
								it.gisZoneIds = JSONArray(positionGeolocationThumbnailBlock.gisZoneIds).toArrayListOfStrings()
							} else if (positionGeolocationBlock != null && positionGeolocationBlock.gisZoneIds != null) {
								it.gisZoneIds = JSONArray(positionGeolocationBlock.gisZoneIds).toArrayListOfStrings()
							}
						} catch (e: JSONException) {
							ErrorManager.crash(TAG, e)
						}
						it.caption = this.geolocationUseCase.addressFromLocation(
							context = this.appContext,
							location = LatLng(
								positionGeolocationThumbnailBlock?.x ?: positionGeolocationBlock!!.x,
								positionGeolocationThumbnailBlock?.y ?: positionGeolocationBlock!!.y,
							)
						)

						// The field gets a thumbnail id only when that file exists on disk, trying
						// the generated thumbnail before the last block's one.
						val thumbnail = positionGeolocationThumbnailBlock?.thumbnail
						val lastThumbnail = positionGeolocationBlock?.thumbnail
						if (thumbnail != null && thumbnail.fileExists()) {
							it.thumbnailFileId = thumbnail.guid
						} else if (lastThumbnail != null && lastThumbnail.fileExists()) {
							it.thumbnailFileId = lastThumbnail.guid
						}

						// An existing index for the field is updated; otherwise a
						// GEOLOCATION_FIELD index is queued in newFormValueIndexes, and
						// saveFormValueIndexes attaches it to the block later.
						val formValueIndex: FormValueIndex? =
							this.newFormValueIndexes.firstOrNull { index -> index.formFieldId == it.id }
								?: this.formValueIndexes.firstOrNull { index -> index.formFieldId == it.id }

						if (formValueIndex != null) {
							formValueIndex.x = it.x
							formValueIndex.y = it.y
							formValueIndex.caption = it.caption
							formValueIndex.thumbnailFile = positionGeolocationThumbnailBlock?.thumbnail
								?: positionGeolocationBlock?.thumbnail
							formValueIndex.setUpdated()
						} else {
							val newFormValueIndex = FormValueIndex().also { index ->
								index.type = FormValueIndex.FormValueType.GEOLOCATION_FIELD.value
								index.formFieldId = it.id
								index.thumbnailFile = positionGeolocationThumbnailBlock?.thumbnail
									?: positionGeolocationBlock?.thumbnail
								index.caption = it.caption
								index.x = it.x
								index.y = it.y
								// Stored as a JSON array string, the same form the blocks use for
								// gisZoneIds.
								index.gisZoneIds = JSONArray(it.gisZoneIds).toString()
							}
							this.newFormValueIndexes.add(newFormValueIndex)
						}

						it.setUpdated()
					}
				}

				if (it is PositionField) {
					// Filled only when the field has no coordinates and a blank zone id, so values
					// already chosen by the user are never overwritten.
					if (it.x == null && it.y == null && it.zoneId.isBlank() && positionFieldBlock != null) {
						it.x = positionFieldBlock.x
						it.y = positionFieldBlock.y
						// A block without a zone leaves an empty zone id and an empty caption.
						it.zoneId = positionFieldBlock.bbZone?.guid ?: ""

						it.caption = positionFieldBlock.bbZone?.title ?: ""
						val thumbnail = positionFieldBlock.thumbnail
						// The thumbnail is duplicated into the note's project so the field points
						// to its own copy; the copy is attempted even when the source file is
						// missing, but the field id is set only when it exists.
						val thumbnailFile: BBFile? = if (thumbnail != null) {
							this.duplicateFile(thumbnail, note.project, true)
						} else {
							null
						}
						if (thumbnail != null && thumbnail.fileExists()) {
							it.thumbnailFileId = thumbnailFile?.guid ?: ""
						}

						val formValueIndex: FormValueIndex? =
							this.newFormValueIndexes.firstOrNull { index -> index.formFieldId == it.id }
								?: this.formValueIndexes.firstOrNull { index -> index.formFieldId == it.id }

						if (formValueIndex != null) {
							formValueIndex.x = it.x
							formValueIndex.y = it.y
							formValueIndex.caption = it.caption
							formValueIndex.thumbnailFile = thumbnailFile
							formValueIndex.setUpdated()
						} else {
							// Unlike the geolocation case, a position index also carries z, the
							// IFC object id and the zone row itself.
							val newFormValueIndex = FormValueIndex().also { index ->
								index.type = FormValueIndex.FormValueType.POSITION_FIELD.value
								index.formFieldId = it.id
								index.thumbnailFile = thumbnailFile
								index.caption = it.caption
								index.x = it.x
								index.y = it.y
								index.z = it.z
								index.ifcObjectId = it.ifcObjectId
								index.zone = positionFieldBlock.bbZone
							}
							this.newFormValueIndexes.add(newFormValueIndex)
						}

						it.setUpdated()
					}
				}
			}

			// A dynamic list stores a JSON array with one object per chosen level; each becomes a
			// DynamicListStepLevel, optionally followed by a DynamicListStepData step for its data
			// sections.
			if (it is DynamicListField) {
				if (it.getValue().length() > 0) {
					// Starting level of the list; choices for each step are derived from it by
					// following the choices already made.
					val parentDynamicListLevel = this.getDynamicListLevel(it)

					try {
						// Example with two entries: at index 0 the steps list holds no level yet,
						// so choices are the starting level's; at index 1 choices come from the
						// nextLevel of the starting-level choice matching entry 0's title and
						// codes.
						for (index in 0 until it.getValue().length()) {
							val dynamicListFieldValue: DynamicListFieldValue = Gson().fromJson(
								it.getValue().getJSONObject(index).toString(),
								DynamicListFieldValue::class.java
							)

							// Steps are appended, not replaced, so this relies on the field's
							// steps list being empty when prepareSection runs; level is the entry
							// position even when data steps sit between level steps.
							it.steps.add(
								DynamicListStepLevel(
									level = index,
									title = dynamicListFieldValue.level,
									choices = this.getDynamicListChoices(
										parentDynamicListLevel,
										it.steps,
									).map { choice ->
										DynamicListStepChoice(
											title = choice.title,
											codes = choice.codes,
										)
									},
									value = DynamicListStepChoice(
										title = dynamicListFieldValue.title,
										codes = dynamicListFieldValue.codes,
									)
								)
							)

							if (dynamicListFieldValue.dataSections != null) {
								it.steps.add(
									DynamicListStepData(
										sections = dynamicListFieldValue.dataSections,
									)
								)
							}
						}
					} catch (e: JsonSyntaxException) {
						ErrorManager.crash(TAG, e)
					} catch (e: JSONException) {
						ErrorManager.crash(TAG, e)
					}
				}
			}

            // Every field, including the separator that opened a new section, ends up in the
            // current section.
            currentSection.add(it)

        }
        // The last section is always added, so the result always has at least one section.
        sections.add(currentSection)

        return sections
    }

    /**
     * Walks the chosen steps from the parent level; at each level step it moves to the nextLevel
     * of the choice whose title and codes equal the step's chosen value, and stays put when there
     * is no match or no nextLevel. Data steps are skipped. Example: root [A→[A1, A2], B] with
     * steps [A] gives [A1, A2]; with steps [C] it stays at root and gives [A, B]. A null level
     * gives an empty list.
     */
    private fun getDynamicListChoices(
        parentDynamicListLevel: DynamicListLevel?,
        steps: List<DynamicListStep>,
    ): List<DynamicListChoice> {
        var dynamicListLevel = parentDynamicListLevel
        // forEach returns Unit, so run is used only to read the local level after the loop has
        // updated it.
        return steps.forEach { step ->
            if (step is DynamicListStepLevel) {
                dynamicListLevel =
                    dynamicListLevel?.choices?.
                    firstOrNull {
                        it.title == step.value?.title
                        && it.codes == step.value?.codes
                    }
                    ?.nextLevel
                    ?: dynamicListLevel
            }
        }.run { dynamicListLevel }?.choices ?: listOf()
    }

    /**
     * Newest position block of the note without a zone, meaning a plain map point; null when there
     * is none or when the query fails.
     */
    private fun getLastAddedPositionBlockGeolocation(): BBPositionBlock? {
        try {
            return this.positionBlockRepository.get().queryBuilder()
                .orderBy("createdAt", false)
                .where()
                .eq("note", note.guid)
                .and()
                .isNull("bbZone")
                .queryForFirst()

        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return null
    }

    /**
     * Newest position block of the note that has a zone; null when there is none or when the query
     * fails.
     */
    private fun getLastAddedPositionBlockZone(): BBPositionBlock? {
        try {
            return this.positionBlockRepository.get().queryBuilder()
                .orderBy("createdAt", false)
                .where()
                .eq("note", note.guid)
                .and()
                .isNotNull("bbZone")
                .queryForFirst()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        return null
    }

    // --
    // -- Roles helpers
    // --

    fun getFormTemplate(formTemplateId: String, completion: (BBFormTemplate?) -> Unit) {
        // The lookup runs on IO and success is reported on the main thread; in the SQLException
        // path completion(null) is called straight from the IO coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val formTemplate = this@FormViewModel.formTemplateRepository.findById(formTemplateId)

                withContext(Dispatchers.Main) {
                    completion(formTemplate)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)

                completion(null)
            }
        }
    }

    /**
     * Resolves the current user's role in the note's project; gives null when there is no user, no
     * project guid, no project-user link, or on a query error, and always answers on the main
     * thread.
     */
    fun getProjectRole(completion: (Roles?) -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                val projectUser: BBProjectUser? =
                    Session.currentUser?.guid?.let { uuid ->
                        this@FormViewModel.note.project?.guid?.let { projectGuid ->
                            this@FormViewModel.projectUserRepository.findByUserAndProject(
                                uuid,
                                projectGuid,
                            )
                        }
                    }

                withContext(Dispatchers.Main) {
                    completion(projectUser?.let { Roles.fromRole(it.role) })
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)

                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }


    // --
    // -- CRUD operations
    // --

    fun removeFormBlock(formBlock: BBFormBlock, completion: (() -> Unit)? = null) {
        // The block is soft-removed, not deleted; getFormBlocks starts its own coroutine, so
        // completion can run before the draft list is reloaded, and on failure completion is never
        // called.
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                this@FormViewModel.formBlockRepository.softRemove(formBlock)
                this@FormViewModel.getFormBlocks()

                withContext(Dispatchers.Main) {
                    completion?.invoke()
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    // --
    // -- Fields setters
    // --
    fun setCheckBoxFieldAt(position: Int, selectedValues: ArrayList<String>) {
        // The field is replaced by a changed clone, so observers of the posted list see a new
        // object; position must be valid in the current section and must hold a CheckboxField,
        // since index and cast are unchecked.
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as CheckboxField).clone()
            newField.value = selectedValues
            newField.setUpdated()
            it[this.currentSectionIndex][position] = newField
        }

        this@FormViewModel._form.postValue(formFields)
        edited = true
    }

    /**
     * Toggles one option id: with value [a], id b gives [a, b] and id a gives [].
     */
    fun setCheckBoxFieldAt(position: Int, id: String) {
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as CheckboxField).clone()

            if (newField.value.contains(id)) newField.value.remove(id)
            else newField.value.add(id)
            newField.setUpdated()
            it[this.currentSectionIndex][position] = newField
        }

        this@FormViewModel._form.postValue(formFields)
        edited = true
    }

    /**
     * A null form still marks the form as edited, while an out-of-range position or a non-number
     * field returns without doing so. The clone replaces the entry in place and nothing is posted,
     * so observers are not notified.
     */
    fun setNumberFieldAt(position: Int, value: BigDecimal?) {
        val form = this._form.value ?: run {
            edited = true
            return
        }

        // position > size - 1 is the same as position >= size; for a section of 3 fields, position
        // 3 returns. Negative positions are not checked.
        if (position > form[this.currentSectionIndex].size - 1) {
            return
        }

        // A field of another type at that position is ignored instead of throwing.
        val field = form[this.currentSectionIndex][position] as? NumberField ?: return

        val clone = field.clone()
        clone.value = value
        clone.setUpdated()

        form[this.currentSectionIndex][position] = clone
        edited = true
    }

    fun setRadioFieldAt(position: Int, selected: Int?) {
        val formFields = this._form.value?.also { fields ->
            if (position > fields[this.currentSectionIndex].size - 1) return

            val newField = (fields[this.currentSectionIndex][position] as RadioField).clone()

            newField.setValue(selected)
            newField.setUpdated()

            fields[this.currentSectionIndex][position] = newField
        }

        this@FormViewModel._form.postValue(formFields)
        edited = true
    }

    /**
     * Clears the selection by setting the value to an empty string instead of going through
     * setValue.
     */
    fun removeRadioFieldValueAt(position: Int) {
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as RadioField).clone()

            newField.value = ""
            newField.setUpdated()

            it[this.currentSectionIndex][position] = newField
        }

        this@FormViewModel._form.postValue(formFields)
        edited = true
    }

    /**
     * Works like setNumberFieldAt: the clone replaces the entry in place without posting, and only
     * a null form sets edited on the early-exit path.
     */
    fun setTextFieldAt(position: Int, value: String) {
        val form = this._form.value ?: run {
            edited = true
            return
        }

        if (position > form[this.currentSectionIndex].size - 1) {
            return
        }

        val field = form[this.currentSectionIndex][position] as? TextField ?: return

        val clone = field.clone()
        clone.value = value
        clone.setUpdated()

        form[this.currentSectionIndex][position] = clone
        edited = true
    }


    /**
     * [BBFormBlock] CRUD operations
     */

    fun restoreFormBlock(formBlock: BBFormBlock) {
        // The restore work is handed to RestoreFormBlockAction and run on IO, with this view model
        // passed so the action can reach its state.
        this.viewModelScope.launch(Dispatchers.IO) {
            RestoreFormBlockAction(
                formBlock = formBlock,
                model = this@FormViewModel,
            ).run()
        }
    }

    @Throws(Exception::class)
    private fun saveFormValueIndexes(formBlock: BBFormBlock) {
        this.newFormValueIndexes.forEach {
            it.formBlock = formBlock
        }
        this.formValueIndexRepository.batchCreateOrUpdate(this.formValueIndexes + this.newFormValueIndexes)
    }

    /**
     * With no current block, a new non-draft block is built from currentFormTemplate; otherwise a
     * deep copy of the block is saved. Either way the content is rebuilt from the form, the block
     * and its value indexes are written, and completion gets the saved block on the main thread,
     * or null on failure.
     */
    fun saveFormBlock(completion: (BBFormBlock?) -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                val formBlock = this@FormViewModel.formBlock

                val tempFormBlock = when (formBlock) {
                    null -> {
                        // Without a block and without a template there is nothing to build, so
                        // completion(null) runs on the main thread and the coroutine ends before
                        // anything is written.
                        val formTempl = this@FormViewModel.currentFormTemplate ?: run {

                            withContext(Dispatchers.Main) {
                                completion(null)
                            }
                            return@launch
                        }

                        BBFormBlock(
                            this@FormViewModel.note,
                            formTempl.title,
                            "",
                            formTempl.guid,
                            false,
                        ).also {
                            // newBlockCreationDate is used so the block keeps the creation time
                            // chosen for the new block rather than the save time.
                            it.createdAt = this@FormViewModel.newBlockCreationDate
                        }
                    }
                    else ->
                        formBlock.deepCopy(
                            updatedAt = System.currentTimeMillis() + 500
                        )
                }

                // Set again after the when, so new and copied blocks both get now plus 500 ms;
                // saved at 1,000,000 ms, updatedAt becomes 1,000,500.
                tempFormBlock.updatedAt = System.currentTimeMillis() + 500
                val formFields = JSONArray()

                // Sections are flattened in order and each field's toJson is appended to one
                // array; forEach returns Unit, so run hands back the array. A null form throws
                // here and ends in the catch with completion(null).
                tempFormBlock.content = this@FormViewModel._form.value!!.flatten().forEach { field ->
                    formFields.put(field.toJson())
                }
                    .run { formFields }
                    .toString()

                // In the form flow the note is not stored yet, so it is created, with default
                // invitations, before the block that refers to it is written.
                if (this@FormViewModel.formFlow) {
                    this@FormViewModel.noteRepository.create(this@FormViewModel.note)
                    this@FormViewModel.taskUseCase.addDefaultProjectTaskInvitations(
                        this@FormViewModel.note.project,
                        this@FormViewModel.note,
                    )
                }
                // The block is written before its indexes so the indexes refer to a stored block;
                // a failure in either is reported and completion gets null, while earlier writes
                // stay.
                this@FormViewModel.formBlockRepository.createOrUpdate(tempFormBlock)
                this@FormViewModel.saveFormValueIndexes(tempFormBlock)

                withContext(Dispatchers.Main) {
                    completion(tempFormBlock)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)

                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * Always creates a separate draft block (draft = true), even while an existing block is being
     * edited. The name comes from the template title, then the block title, then an empty string.
     * The template id comes from the template or, failing that, the block; with neither,
     * completion(null, null) runs and nothing is written.
     */
    fun saveNewDraft(completion: (BBFormBlock?, e: Exception?) -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                val formTemplate = this@FormViewModel.currentFormTemplate
                val formBlock = this@FormViewModel.formBlock

                val name = formTemplate?.title ?: formBlock?.title ?: ""
                val formTemplateId = formTemplate?.guid ?: (
                        formBlock
                        ?: run {
                            withContext(Dispatchers.Main) {
                                completion(null, null)
                            }
                            return@launch
                        }
                ).formTemplateId

                val draft =
                    BBFormBlock(
                        this@FormViewModel.note,
                        name,
                        "",
                        formTemplateId,
                        true,
                    )

                // New drafts are stored as not deleted, so the draft query in getFormBlocks finds
                // them.
                draft.bbDeleted = false
                draft.createdAt = this@FormViewModel.newBlockCreationDate

                val formFields = JSONArray()
                draft.content =
                    this@FormViewModel._form.value!!.flatten().forEach { field ->
                        formFields.put(field.toJson())
                    }
                        .run { formFields }
                        .toString()

                if (this@FormViewModel.formFlow) {
                    this@FormViewModel.noteRepository.create(this@FormViewModel.note)

                    this@FormViewModel.taskUseCase.addDefaultProjectTaskInvitations(
                        this@FormViewModel.note.project,
                        this@FormViewModel.note,
                    )
                }
                // create is used instead of createOrUpdate, since the draft is always a new row.
                this@FormViewModel.formBlockRepository.create(draft)
                this@FormViewModel.saveFormValueIndexes(draft)

                withContext(Dispatchers.Main) {
                    completion(draft, null)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)

                withContext(Dispatchers.Main) {
                    completion(null, e)
                }
            }
        }
    }

    /**
     * Overwrites the content of the current block object itself, with no copy and no change to
     * updatedAt, and saves it. With no block, completion(null) is called at once on the caller's
     * thread.
     */
    fun updateDraft(completion: (BBFormBlock?) -> Unit) {
        val formBlock = this.formBlock

        if (formBlock == null) {
            completion(null)
            return
        }

        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                val formFields = JSONArray()

                formBlock.content = this@FormViewModel._form.value!!.flatten().forEach { field ->
                    formFields.put(field.toJson())
                }
                    .run {
                        formFields
                    }
                    .toString()

                this@FormViewModel.formBlockRepository.createOrUpdate(formBlock)
                this@FormViewModel.saveFormValueIndexes(formBlock)

                withContext(Dispatchers.Main) {
                    completion(formBlock)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)

                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }


    /**
     * Form validation
     */

    fun validateForm(): Triple<Boolean, Int?, Int?> {
        // Returns (valid, section index, field index) for the first field whose validate() result
        // is non-zero, scanning sections and fields in order; separators and static images always
        // pass, and an unknown type yields -1 and fails. Example: an invalid text field at section
        // 1, position 2 gives (false, 1, 2); a null form gives (false, null, null).
        val form = this._form.value ?: return Triple(false, null, null)
        form.forEachIndexed { sectionIndex, field ->
            field.forEachIndexed { index, abstractField ->

                val validation = when (abstractField.type) {
                    AbstractField.FormField.TYPE_TEXT.value -> (abstractField as TextField).validate()
                    AbstractField.FormField.TYPE_RADIO.value -> (abstractField as RadioField).validate()
                    AbstractField.FormField.TYPE_NUMBER.value -> (abstractField as NumberField).validate()
                    AbstractField.FormField.TYPE_CHECKBOX.value -> (abstractField as CheckboxField).validate()
                    AbstractField.FormField.TYPE_PICTURE.value -> (abstractField as PictureField).validate()
                    AbstractField.FormField.TYPE_SIGNATURE.value -> (abstractField as SignatureField).validate()
                    AbstractField.FormField.TYPE_SEPARATOR.value -> 0
                    AbstractField.FormField.TYPE_DATE.value -> (abstractField as DateField).validate()
                    AbstractField.FormField.TYPE_FILE.value -> (abstractField as FileField).validate()
                    AbstractField.FormField.TYPE_GEOLOCATION.value -> (abstractField as GeolocationField).validate()
                    AbstractField.FormField.TYPE_PLAN_DRAWING.value -> (abstractField as PlanDrawingField).validate()
                    AbstractField.FormField.TYPE_POSITION.value -> (abstractField as PositionField).validate()
                    AbstractField.FormField.TYPE_STATIC_IMAGE.value -> 0
                    AbstractField.FormField.TYPE_DYNAMIC_LIST.value -> (abstractField as DynamicListField).validate()
                    else -> -1
                }

                if (validation != 0) {
                    return Triple(false, sectionIndex, index)
                }
            }
        }

        return Triple(true, null, null)
    }

    /**
     * Pictures functions
     */

    fun addPictureAt(
        position: Int,
        picture: Picture
    ) {
        // The field is first marked as processing and posted so the UI can show progress; the
        // two-argument addPictureAt then handles the picture on IO, and edited is set before that
        // work ends.
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as PictureField).clone()
            newField.processing = true
            it[this.currentSectionIndex][position] = newField
        }
        this@FormViewModel._form.postValue(formFields)

        this@FormViewModel.viewModelScope.launch(Dispatchers.IO) {
            addPictureAt(
                picture,
                position
            )
        }

        edited = true
    }

    /**
     * Runs on the caller's thread, including the database writes. It creates the overlay file for
     * the drawing, stores both files and queues both uploads, then points the field at them, with
     * the drawn file also used as the thumbnail.
     */
    fun addPlanDrawingAt(
        position: Int,
        original: BBFile,
        picture: Picture
    ) {
        try {
            val drawnFile = picture.createOverlayBBFile(
                context = appContext,
                projectGuid = note.project.guid,
            )

            this@FormViewModel.fileRepository.batchCreate(
                *arrayOf(
                    drawnFile,
                    original
                )
            )

            BulldozairWorkManager.addUploadToQueue(
                context = this@FormViewModel.appContext,
                bbFile = drawnFile
            )

            BulldozairWorkManager.addUploadToQueue(
                context = this@FormViewModel.appContext,
                bbFile = original
            )

            val formFields = this@FormViewModel._form.value?.also {
                val newField = (it[this@FormViewModel.currentSectionIndex][position] as PlanDrawingField).clone()

                newField.originalFileId = original.guid
                newField.drawnFileId = drawnFile.guid
                newField.thumbnailFileId = drawnFile.guid

                try {
                    // The caption is the title of the zone whose mid-size file is this picture,
                    // read from the first column of the first row; with no matching row first()
                    // throws, the outer catch handles it and the form is not posted.
                    val res = this@FormViewModel.zoneRepository.get().queryBuilder()
                        .selectColumns("title")
                        .where()
                        .eq("midSizeFile", picture.guid)
                        .queryRaw().results

                    newField.caption = res.first().first() as String

                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
                newField.setUpdated()
                it[this@FormViewModel.currentSectionIndex][position] = newField

            }
            this@FormViewModel._form.postValue(formFields)

        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }

        edited = true
    }


    /**
     * Signatures functions
     */

    fun addSignatureAt(
        position: Int,
        picture: Picture
    ) {
        // All work, including the field update, happens in the two-argument addSignatureAt on IO;
        // edited is set immediately.
        this@FormViewModel.viewModelScope.launch(Dispatchers.IO) {
            addSignatureAt(
                picture,
                position
            )
        }

        edited = true
    }


    /**
     * [GeolocationField] functions
     */

    fun addGeolocationAt(position: Int, latLng: LatLng, thumbnailGuid: String, address: String, geoJSONZoneIds: List<String>) {
        try {
            val formFields = this._form.value?.also {
                val newField = (it[this.currentSectionIndex][position] as GeolocationField).clone()
                newField.thumbnailFileId = thumbnailGuid
                newField.x = latLng.latitude
                newField.y = latLng.longitude
                newField.caption = address
                newField.gisZoneIds = ArrayList(geoJSONZoneIds)

                val newFormValueIndex = FormValueIndex().also { index ->
                    index.type = FormValueIndex.FormValueType.GEOLOCATION_FIELD.value
                    index.formFieldId = newField.id
                    index.thumbnailFile = this@FormViewModel.fileRepository.findById(thumbnailGuid)
                    index.caption = address
                    index.x = latLng.latitude
                    index.y = latLng.longitude
                    index.gisZoneIds = JSONArray(geoJSONZoneIds).toString()
                }
                this@FormViewModel.newFormValueIndexes.add(newFormValueIndex)

                newField.setUpdated()
                it[this.currentSectionIndex][position] = newField
            }
            this@FormViewModel._form.postValue(formFields)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        edited = true
    }


    /**
     * [PositionField] functions
     */

    override fun addPositionAt(position: Int, x: Double, y: Double, zone: BBZone, thumbnail: BBFile?, title: String) {
        try {
            val formFields = this._form.value?.also {
                val newField = (it[this.currentSectionIndex][position] as PositionField).clone()
                if (thumbnail != null) {
                    newField.thumbnailFileId = thumbnail.guid
                }
                newField.x = x
                newField.y = y
                // Self-assignments: z and ifcObjectId are not changed by this method.
                newField.z = newField.z
                newField.ifcObjectId = newField.ifcObjectId
                newField.zoneId = zone.guid
                newField.caption = title

                val newFormValueIndex = FormValueIndex().also { index ->
                    index.type = FormValueIndex.FormValueType.POSITION_FIELD.value
                    index.formFieldId = newField.id
                    index.thumbnailFile = thumbnail
                    index.caption = title
                    index.x = x
                    index.y = y
                    index.z = newField.z
                    index.ifcObjectId = newField.ifcObjectId
                    index.zone = zone
                }
                this@FormViewModel.newFormValueIndexes.add(newFormValueIndex)

                newField.setUpdated()
                it[this.currentSectionIndex][position] = newField
            }
            this@FormViewModel._form.postValue(formFields)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        edited = true
    }


    /**
     * [SignatureField] functions
     */

    fun setDefaultSignatureAt(position: Int) {
        // When there is no user or no default signature file, the method returns before edited is
        // set.
        Session.currentUser?.defaultSignatureFile?.let {
            val formFields = this._form.value?.also { formFields ->
                val newSignatureField =
                    (formFields[this.currentSectionIndex][position] as SignatureField).clone()
                newSignatureField.signatureFileId = it.guid
                newSignatureField.setUpdated()

                formFields[this.currentSectionIndex][position] = newSignatureField

            }
            this._form.postValue(formFields)
        } ?: return

        this.edited = true
    }

    /**
     * runBlocking holds the calling thread until the clone has replaced the field, and nothing is
     * posted. The file ids and coordinates are cleared. An index created in this session is
     * dropped, while a stored one is flagged bbDeleted so that the next save writes the deletion.
     */
    fun deletePictureFieldFiles(position: Int) {

        runBlocking(Dispatchers.IO) {
            val field: PictureField
            val fields = this@FormViewModel._form.value

            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                // Same bounds rule as the setters: position >= size leaves the form untouched,
                // though edited is still set below.
                if (position > sectionFields.size - 1) {
                    return@runBlocking
                }
                field = sectionFields[position] as? PictureField ?: return@runBlocking

                val clone = field.clone()
                clone.originalFileId = ""
                clone.drawnFileId = ""
                clone.thumbnailFileId = ""
                clone.x = null
                clone.y = null

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == clone.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == clone.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == clone.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                clone.setUpdated()

                sectionFields[position] = clone
            }
        }

        this.edited = true
    }

    /**
     * Same clearing as deletePictureFieldFiles, but run in the background and followed by a post
     * so observers refresh; there is no bounds check, so the position must be valid.
     */
    fun deletePictureFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value

            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val field = sectionFields[position] as? PictureField ?: return@launch

                val clone = field.clone()
                clone.originalFileId = ""
                clone.drawnFileId = ""
                clone.thumbnailFileId = ""
                clone.x = null
                clone.y = null

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == clone.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == clone.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == clone.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                clone.setUpdated()

                sectionFields[position] = clone
            }


            this@FormViewModel._form.postValue(fields)
        }

        this.edited = true
    }

    /**
     * Only the signature file id is cleared; the signer name is kept. The caller's thread waits
     * and nothing is posted.
     */
    fun deleteSignatureFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {

                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val field = (sectionFields[position] as SignatureField).clone()

                field.signatureFileId = ""
                field.setUpdated()

                sectionFields[position] = field
            }
        }
        this.edited = true
    }

    /**
     * Background version of deleteSignatureFieldFiles that also posts the form; edited is set
     * before the coroutine runs.
     */
    fun deleteSignatureFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val field = (sectionFields[position] as SignatureField).clone()

                field.signatureFileId = ""
                field.setUpdated()

                sectionFields[position] = field
            }

            this@FormViewModel._form.postValue(fields)
        }

        this.edited = true
    }

    /**
     * Clears only the file id and keeps the caption; the caller's thread waits and nothing is
     * posted.
     */
    override fun deleteFileFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as FileField).clone()

                newField.fileId = ""
                newField.setUpdated()

                sectionFields[position] = newField
            }
        }
        this.edited = true
    }

    /**
     * Background version of deleteFileFieldFiles that also posts the form.
     */
    fun deleteFileFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as FileField).clone()

                newField.fileId = ""
                newField.setUpdated()

                sectionFields[position] = newField
            }

            this@FormViewModel._form.postValue(fields)
        }
        this.edited = true
    }

    /**
     * Clears the thumbnail, coordinates and GIS zone ids. The index is dropped when it was new in
     * this session and flagged bbDeleted when it was already stored. The caller's thread waits and
     * nothing is posted.
     */
    fun deleteGeolocationFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as GeolocationField).clone()

                newField.thumbnailFileId = ""
                newField.x = null
                newField.y = null
                newField.gisZoneIds = arrayListOf()

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == newField.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == newField.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == newField.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                newField.setUpdated()

                sectionFields[position] = newField
            }
        }

        this.edited = true
    }

    /**
     * Background version of deleteGeolocationFieldFiles that also posts the form so observers
     * refresh.
     */
    fun deleteGeolocationFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as GeolocationField).clone()

                newField.thumbnailFileId = ""
                newField.x = null
                newField.y = null
                newField.gisZoneIds = arrayListOf()

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == newField.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == newField.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == newField.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                newField.setUpdated()

                sectionFields[position] = newField
            }

            this@FormViewModel._form.postValue(fields)
        }

        this.edited = true
    }

    /**
     * Clears the thumbnail, coordinates and zone id but keeps z and the IFC object id, handling
     * the index as the other delete methods do; the caller's thread waits and nothing is posted.
     */
    override fun deletePositionFieldFiles(position: Int) {
        runBlocking(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as PositionField).clone()

                newField.thumbnailFileId = ""
                newField.x = null
                newField.y = null
                newField.zoneId = ""

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == newField.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == newField.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == newField.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                newField.setUpdated()

                sectionFields[position] = newField
            }
        }
        this.edited = true
    }

    /**
     * Background version of deletePositionFieldFiles that also posts the form.
     */
    fun deletePositionFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as PositionField).clone()

                newField.thumbnailFileId = ""
                newField.x = null
                newField.y = null
                newField.zoneId = ""

                if (this@FormViewModel.newFormValueIndexes.any { it.formFieldId == newField.id }) {
                    this@FormViewModel.newFormValueIndexes.removeIf { it.formFieldId == newField.id }
                } else {
                    this@FormViewModel.formValueIndexes.firstOrNull { it.formFieldId == newField.id }?.also {
                        it.bbDeleted = true
                        it.setUpdated()
                    }
                }

                newField.setUpdated()

                sectionFields[position] = newField
            }

            this@FormViewModel._form.postValue(fields)
        }
        this.edited = true
    }

    /**
     * Runs directly on the caller's thread, with no coroutine, and leaves value indexes untouched,
     * since plan drawings get none in this class.
     */
    fun deletePlanDrawingFieldFiles(position: Int) {
        val fields = this@FormViewModel._form.value
        if (fields != null) {
            val sectionFields = fields[this@FormViewModel.currentSectionIndex]
            val newField = (sectionFields[position] as PlanDrawingField).clone()

            newField.originalFileId = ""
            newField.drawnFileId = ""
            newField.thumbnailFileId = ""

            newField.setUpdated()

            sectionFields[position] = newField
        }

        this.edited = true

    }

    /**
     * Background version of deletePlanDrawingFieldFiles that also posts the form.
     */
    fun deletePlanDrawingFieldFilesAndNotify(position: Int) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val fields = this@FormViewModel._form.value
            if (fields != null) {
                val sectionFields = fields[this@FormViewModel.currentSectionIndex]
                val newField = (sectionFields[position] as PlanDrawingField).clone()

                newField.originalFileId = ""
                newField.drawnFileId = ""
                newField.thumbnailFileId = ""

                newField.setUpdated()

                sectionFields[position] = newField
            }

            this@FormViewModel._form.postValue(fields)
        }

        this.edited = true
    }


    /**
     * Field captions
     */

    fun setPictureCaptionAt(position: Int, value: String) {
        // The field is changed in place (no clone) and nothing is posted; a null form or a missing
        // index still sets edited, while an out-of-range position or a non-picture field returns
        // without setting it.
        val form = this._form.value ?: run {
            edited = true
            return
        }

        if (position > form[this.currentSectionIndex].size - 1) {
            return
        }

        val field = form[this.currentSectionIndex][position] as? PictureField ?: return

        field.caption = value

        field.setUpdated()

        form[this.currentSectionIndex][position] = field

        // Keeps a stored or pending index caption in step with the field, so the saved caption
        // stays searchable.
        val formValueIndex =
            this.newFormValueIndexes.firstOrNull { it.formFieldId == field.id }
                ?: this.formValueIndexes.firstOrNull { it.formFieldId == field.id }

        if (formValueIndex != null) {
            formValueIndex.caption = field.caption
            formValueIndex.setUpdated()
        } else {
            run {
                edited = true
                return
            }
        }

        edited = true
    }

    /**
     * Changes the field in place without posting; the position must hold a PlanDrawingField since
     * the cast is unchecked.
     */
    fun setPlanDrawingCaptionAt(position: Int, value: String) {
        val fields = this._form.value
        if (fields != null) {
            val sectionFields = fields[this.currentSectionIndex]
            val field = sectionFields[position] as PlanDrawingField

            field.caption = value
            field.setUpdated()

            sectionFields[position] = field
        }
        this.edited = true
    }

    /**
     * Changes the file field's caption in place without posting; the cast is unchecked.
     */
    fun setFileCaptionAt(position: Int, value: String) {
        val fields = this._form.value
        if (fields != null) {
            val sectionFields = fields[this.currentSectionIndex]
            val field = sectionFields[position] as FileField

            field.caption = value
            field.setUpdated()

            sectionFields[position] = field
        }
        this.edited = true
    }

    /**
     * Unlike the other caption setters, the field is replaced by a clone; the index is found by
     * the original field's id, which the clone shares.
     */
    fun setGeolocationCaptionAt(position: Int, value: String) {
        val fields = this._form.value

        if (fields != null) {
            val sectionFields = fields[this.currentSectionIndex]
            val field = sectionFields[position] as GeolocationField

            val newField = field.clone()

            newField.caption = value

            newField.setUpdated()

            sectionFields[position] = newField

            val formValueIndex =
                this.newFormValueIndexes.firstOrNull { it.formFieldId == field.id }
                    ?: this.formValueIndexes.firstOrNull { it.formFieldId == field.id }

            if (formValueIndex != null) {
                formValueIndex.caption = newField.caption
                formValueIndex.setUpdated()
            } else {
                run {
                    edited = true
                    return
                }
            }
        }
        this.edited = true
    }

    /**
     * Changes the position field in place and updates the matching index caption when one exists;
     * nothing is posted.
     */
    fun setPositionCaptionAt(position: Int, value: String) {
        val fields = this._form.value

        if (fields != null) {
            val sectionFields = fields[this.currentSectionIndex]
            val field = sectionFields[position] as PositionField

            field.caption = value

            field.setUpdated()

            sectionFields[position] = field

            val formValueIndex =
                this.newFormValueIndexes.firstOrNull { it.formFieldId == field.id }
                    ?: this.formValueIndexes.firstOrNull { it.formFieldId == field.id }

            if (formValueIndex != null) {
                formValueIndex.caption = field.caption
                formValueIndex.setUpdated()
            } else {
                run {
                    edited = true
                    return
                }
            }
        }
        this.edited = true
    }

    /**
     * The date is always tagged with the device's current time zone id, also when value is null.
     */
    override fun setDateDateAt(position: Int, value: Long?) {
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as DateField).clone()

            newField.value = value
            newField.timezone = TimeZone.getDefault().id

            newField.setUpdated()

            it[this.currentSectionIndex][position] = newField
        }

        this._form.postValue(formFields)
        edited = true
    }

    /**
     * value is stored as the field's file id and fileTitle as its caption.
     */
    override fun addFileAt(position: Int, value: String, fileTitle: String) {
        val formFields = this._form.value?.also {
            val newField = (it[this.currentSectionIndex][position] as FileField).clone()

            newField.fileId = value
            newField.caption = fileTitle
            newField.setUpdated()

            it[this.currentSectionIndex][position] = newField
        }

        this._form.postValue(formFields)
        edited = true
    }

    /**
     * Changes the signer name in place without posting; unlike the number and text setters, a
     * non-signature field at the position makes the cast throw.
     */
    fun setSignerNameAt(position: Int, value: String) {
        val form = this._form.value ?: run {
            edited = true
            return
        }

        if (position > form[this.currentSectionIndex].size - 1) {
            return
        }

        val field = form[this.currentSectionIndex][position] as SignatureField

        field.signerName = value

        field.setUpdated()

        edited = true
    }

    /**
     * Permission check delegated to taskUseCase for the given block.
     */
    fun canEditOrDeleteBlock(block: BBBlock): Boolean {
        return this.taskUseCase.canEditOrDeleteBlock(block)
    }

    fun duplicateDocument(
        docFolder: BBDocFolder?,
        doc: BBDoc,
        completion: (BBFile?, e: Exception?) -> Unit
    ) {
        // Runs the duplication on IO within the note's project; completion is passed to the use
        // case, which decides when and on which thread to call it.
        this.viewModelScope.launch(Dispatchers.IO) {
            this@FormViewModel.documentUseCase.duplicateDocument(
                docFolder,
                doc,
                this@FormViewModel.note.project,
                completion,
            )
        }
    }

    /**
     * Callback wrapper around the overload that returns an (error, block) pair for the note's
     * project; the result is unpacked on IO and delivered on the main thread.
     */
    override fun generatePositionThumbnail(
        x: Double,
        y: Double,
        zone: BBZone,
        completion: (Exception?, BBPositionBlock?) -> Unit
    ) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val (e: Exception?, block: BBPositionBlock?) =
                this@FormViewModel.generatePositionThumbnail(
                    x = x,
                    y = y,
                    zone = zone,
                    project = this@FormViewModel.note.project
                )

            withContext(Dispatchers.Main) {
                completion(e, block)
            }
        }
    }

    /**
     * Downloads a map image for the location, writes it as a JPEG at the new file's path, queues
     * its upload and stores the file row, then reports the file guid on the main thread. When no
     * image comes back, completion(null) is called straight from the IO coroutine; a failed row
     * write reports null on the main thread.
     */
    private fun generateGeolocationThumbnail(location: Location, completion: (String?) -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val latLng = LatLng(location.latitude, location.longitude)

            val bitmap = this@FormViewModel
                .geolocationUseCase
                .downloadMapImage(
                    downloadAPI = this@FormViewModel.fileDownloadAPI,
                    sharedPreferences = this@FormViewModel.sharedPreferences,
                    latLng = latLng,
                ) ?: run {
                completion(null)
                return@launch
            }

            val bbFile = BBFile()
            bbFile.extension = "jpg"
            ImageHelper.createFileFromBitmap(
                bitmap,
                bbFile.fullFilePath,
                1080
            )
            bbFile.projectId = this@FormViewModel.note.project.guid

            // The upload is queued before the file row is created, so a failing create still
            // leaves the upload queued while completion gets null.
            BulldozairWorkManager.addUploadToQueue(
                context = this@FormViewModel.appContext,
                bbFile = bbFile
            )

            try {
                this@FormViewModel.fileRepository.create(bbFile)
                withContext(Dispatchers.Main) {
                    completion(bbFile.guid)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }


    companion object {
        /**
         * Tag passed to ErrorManager.crash by every error path in this class.
         */
        internal val TAG: String by lazy { "FormViewModel" }
    }

}
