/*
 * Writes one map position onto picture records in three stores: picture block rows, form value
 * index rows, and the JSON content of the form blocks those indices point to. A caller sets
 * pictureBlockGuids, formValueIndices and latLng, then calls updatePictures. It runs the three
 * updates on IO threads, one after another, because each async is only created after the previous
 * one has been awaited. Each update catches SQLException, reports it through ErrorManager and
 * returns it instead of throwing, so the completion callback always runs on the main thread.
 */
package com.ixrovo.bulldozair.picture.editPosition

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.gms.maps.model.LatLng
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class EditPositionViewModel @Inject constructor(appContext: Application) :
    BaseViewModel(appContext) {

    /**
     * Ids matched against the picture block "id" column; the properties must be set before
     * updatePictures runs, since the coroutines read them later.
     */
    var pictureBlockGuids: List<String> = emptyList()
    var formValueIndices: List<String> = emptyList()
    /**
     * A null latLng writes null into every coordinate column and picture field touched below.
     */
    var latLng: LatLng? = null

    fun updatePictures(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val pictureBlockException = updatePictureBlocks().await()
            val formValueIndexException = updateFormValueIndices().await()
            val formBlockException = updateFormBlockContent().await()
            // Report the first error encountered, if any
            withContext(Dispatchers.Main) {
                // Example: if only the form block update failed, the first two values are null, so
                // the elvis chain passes the third exception; if all succeeded, completion gets
                // null.
                completion(pictureBlockException ?: formValueIndexException ?: formBlockException)
            }
        }
    }

    private fun updatePictureBlocks(): Deferred<Exception?> {
        return viewModelScope.async(Dispatchers.IO) {
            return@async try {
                val updateBuilder = pictureBlockRepository.get().updateBuilder()
                updateBuilder.where().`in`("id", pictureBlockGuids)
                updateBuilder.updateColumnValue("latitude", latLng?.latitude)
                updateBuilder.updateColumnValue("longitude", latLng?.longitude)
                updateBuilder.updateColumnValue("updatedAt", System.currentTimeMillis())
                updateBuilder.updateColumnValue("updatedBy", Session.currentUser)
                updateBuilder.update()
                null
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                e
            }
        }
    }

    private fun updateFormValueIndices(): Deferred<Exception?> {
        return viewModelScope.async(Dispatchers.IO) {
            return@async try {
                val updateBuilder = formValueIndexRepository.get().updateBuilder()
                updateBuilder.where().`in`("id", formValueIndices)
                // Latitude goes into "x" and longitude into "y", the same mapping used for
                // PictureField at the form block step.
                updateBuilder.updateColumnValue("x", latLng?.latitude)
                updateBuilder.updateColumnValue("y", latLng?.longitude)
                updateBuilder.updateColumnValue("updatedAt", System.currentTimeMillis())
                updateBuilder.updateColumnValue("updatedBy", Session.currentUser)
                updateBuilder.update()
                null
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                e
            }
        }
    }

    private fun updateFormBlockContent(): Deferred<Exception?> {
        return viewModelScope.async(Dispatchers.IO) {
            return@async try {
                formValueIndices.forEach {
                    // Runs one lookup per index id, then loads its form block, so cost grows with
                    // the number of indices.
                    val index = formValueIndexRepository.findById(it)
                    // Indices without a form block guid, or whose block is not found, are skipped:
                    // return@forEach moves to the next index rather than ending the coroutine.
                    val formBlock = index.formBlock.guid?.let { guid ->
                        formBlockRepository.findById(guid)
                    } ?: return@forEach

                    val formBlockContent = Utils.jsonStringToListOfFields(formBlock.content)

                    formBlockContent.forEach { field ->
                        if (field is PictureField && field.id == index.formFieldId) {
                            field.x = latLng?.latitude
                            field.y = latLng?.longitude
                            field.updatedAt = System.currentTimeMillis()
                        }
                    }

                    val formBlockFieldList = formBlockContent.map { it.toJson() }

                    val formBlockContentStringList = JSONArray()

                    formBlockFieldList.forEach { json ->
                        formBlockContentStringList.put(json)
                    }

                    // The block's whole content is replaced by a JSON array built from every
                    // field's toJson, then saved with one update call per block.
                    formBlock.content = formBlockContentStringList.toString()
                    formBlockRepository.update(formBlock)
                }
                null
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                e
            }
        }
    }

    companion object {
        private val TAG by lazy { "EditPositionViewModel" }
    }
}
