/*
 * Holds the state of a geolocation form screen and runs its map work in viewModelScope. Setting
 * positionBlock or geolocationField copies coordinates into latLng, and the field also copies its
 * caption into address. downloadMapAndSave reads latLng to fetch a map image, writes it as a jpg
 * file, queues an upload and saves the file record. The other methods pass their work to
 * GeolocationUseCase and return results through caller callbacks; the two IO-dispatched methods
 * switch back to Main before calling back.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.data.geojson.GeoJsonLayer
import java.sql.SQLException
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GeolocationFragmentViewModel @Inject constructor(
    appContext: Application,
    private val fileDownloadAPI: FileDownloadAPI,
    private val geolocationUseCase: GeolocationUseCase,
) : BaseViewModel(appContext) {

    var projectGuid: String? = null
    /**
     * A null block leaves the previous latLng in place. block.x becomes the latitude and block.y
     * the longitude.
     */
    var positionBlock: BBPositionBlock? by Delegates.observable(null) { _, _, block ->
        if (block != null) {
            latLng = LatLng(block.x, block.y)
        }
    }
    /**
     * latLng and address change only when the field and both of its coordinates are non-null. A
     * field with only x set leaves both values as they were.
     */
    var geolocationField: GeolocationField? by Delegates.observable(null) { _, _, field ->
        val x = field?.x
        val y = field?.y
        if (field != null && x != null && y != null) {
            latLng = LatLng(x, y)
            address = field.caption
        }
    }
    var isReadOnly: Boolean = false
    var latLng: LatLng? = null
    var address = ""
    var generateThumbnail = true
    var addedZoneGeoJSONs = mutableMapOf<String, GeoJsonLayer>()

    fun downloadMapAndSave(zoom: Int, completion: (String?) -> Unit) {
        // The local copy gives the coroutine a fixed, smart-cast value even if the property
        // changes later.
        val latLng = latLng
        if (latLng == null) {
            completion(null)
            return
        }

        // With no coordinates the callback gets null at once, without starting a coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val image = geolocationUseCase.downloadMapImage(
                fileDownloadAPI,
                sharedPreferences,
                latLng,
                zoom,
            )

            if (image != null) {
                // The bitmap is written to the new file's path, then the upload is queued, and
                // only then is the record created in the repository.
                val bbFile = BBFile()
                bbFile.extension = "jpg"
                ImageHelper.createFileFromBitmap(image, bbFile.fullFilePath, 1080)
                bbFile.projectId = projectGuid
                BulldozairWorkManager.addUploadToQueue(appContext, bbFile)
                try {
                    fileRepository.create(bbFile)

                    withContext(Dispatchers.Main) {
                        completion.invoke(bbFile.guid)
                    }
                    // Returning here skips the null callback below, so completion runs once with
                    // the new guid.
                    return@launch
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                } catch (e: EntityMalformedException) {
                    ErrorManager.crash(TAG, e)
                }
            }

            // Reached when no image came back or saving the record threw one of the caught
            // exceptions.
            withContext(Dispatchers.Main) {
                completion.invoke(null)
            }
        }
    }

    fun getAddressAutoCompleteResults(searchText: String, completion: (List<String>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result may be null, and it is passed to the caller unchanged.
            val addresses = geolocationUseCase.getAddressAutoCompleteResults(bulldozairAPI, searchText)
            withContext(Dispatchers.Main) {
                completion(addresses)
            }
        }
    }

    fun addressFromLocation(latLng: LatLng): String {
        return geolocationUseCase.addressFromLocation(appContext, latLng)
    }

    fun getGeoJSONBBZones(completion: (List<BBZone>) -> Unit) {
        // These launches use viewModelScope's default dispatcher, not IO. Whether and where
        // completion runs is left to the use case.
        viewModelScope.launch {
            geolocationUseCase.getGeoJSONBBZones(zoneRepository, completion)
        }
    }

    fun processSelectedGeoJSONZones(selectedZones: List<BBZone>, onLoop: (zone: BBZone, jsonObject: JSONObject?) -> Unit, completion: () -> Unit) {
        viewModelScope.launch {
            geolocationUseCase.processSelectedGeoJSONZones(selectedZones, onLoop, completion)
        }
    }

    fun processSelectedGeoJSONZone(zone: BBZone, completion: (JSONObject?) -> Unit) {
        viewModelScope.launch {
            geolocationUseCase.processSelectedGeoJSONZone(zone, completion)
        }
    }

    companion object {
        private val TAG by lazy { "GeolocationFragmentViewModel" }
    }
}
