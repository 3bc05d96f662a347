/*
 * Gathers map helpers: address autocompletion through the Places web service, reverse geocoding
 * with the platform Geocoder, static map snapshots decoded to bitmaps, and loading of GIS zones
 * with their GeoJSON files. The network helpers receive their API object as an argument and return
 * null after passing failures to ErrorManager. The zone methods do database and file work on the
 * IO dispatcher and deliver results to callbacks on the Main dispatcher. The GeoJSON path reads a
 * zone's file and adds a bounding box when the file has none, then hands the object on.
 */
package com.ixrovo.bulldozair.domain

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.mapType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject
import com.google.maps.android.data.geojson.GeoJsonLineString
import com.google.maps.android.data.geojson.GeoJsonParser
import com.google.maps.android.data.geojson.GeoJsonPoint
import com.google.maps.android.data.geojson.GeoJsonPolygon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.sql.SQLException
import java.util.Locale

class GeolocationUseCase {
    companion object {
        private val TAG: String by lazy { "GeolocationUseCase" }
    }

    /**
     * Returns the description text of each prediction, in response order, or null when the request
     * fails, the body is missing, the status is not successful, or any exception is thrown.
     */
    suspend fun getAddressAutoCompleteResults(bulldozairAPI: BulldozairAPI, searchText: String): List<String>? {
        try {
            val language = Locale.getDefault().language
            val country = Locale.getDefault().country
            // The search text is URL-encoded, and results are limited to the device's country only
            // when the default locale has one; otherwise the components value is left empty.
            val autoCompleteUrl =
                "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + URLEncoder.encode(searchText, "UTF-8") + "&key=YOUR_GOOGLE_MAPS_API_KEY" + "&language=" + language + "&components=" + (if (country.isNotEmpty()) "country:" + Locale.getDefault().country else "")

            val res = bulldozairAPI.getGooglePlace(autoCompleteUrl)
            return res.body()?.takeIf { res.isSuccessful }?.let { jsonRes ->
                try {
                    val response = jsonRes.getAsJsonArray("predictions")
                    val arr: MutableList<JsonObject> = ArrayList()
                    for (i in 0 until response.size()) {
                        arr.add(response[i].asJsonObject)
                    }

                    val autoPlaceDesc: MutableList<String> = ArrayList()
                    for (prediction in arr) {
                        autoPlaceDesc.add(prediction["description"].asString)
                    }

                    autoPlaceDesc
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)
                    null
                }
            }
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
            return null
        }
    }

    fun addressFromLocation(context: Context, location: LatLng): String {
        var address = ""
        try {
            val geocoder = Geocoder(context)
            var addressList: List<Address>? = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addressList == null) {
                addressList = ArrayList()
            }

            if (addressList.isNotEmpty()) {
                val i = addressList.first().maxAddressLineIndex
                if (i > 0) {
                    for (j in 0..i) {
                        address += addressList.first().getAddressLine(j)
                    }
                } else {
                    address += addressList.first().getAddressLine(0)
                }

                return address
            }

            return ""
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
            return address
        }
    }

    suspend fun downloadMapImage(
        downloadAPI: FileDownloadAPI,
        sharedPreferences: SharedPreferences,
        latLng: LatLng,
        zoom: Int = 15
    ): Bitmap? {
        // Only the normal map type maps to roadmap; every other stored type requests hybrid
        // imagery.
        val type = if (sharedPreferences.mapType == GoogleMap.MAP_TYPE_NORMAL) "roadmap" else "hybrid"
        val url =
            "https://maps.googleapis.com/maps/api/staticmap?center=" + latLng.latitude + "," + latLng.longitude + "&zoom=" + zoom + "&size=540x540&scale=2&maptype=" + type + "&key=YOUR_GOOGLE_MAPS_API_KEY"
        try {
            val response = downloadAPI.downloadFile(url)
            val bytes = response.body()
            // A null is returned for an unsuccessful response, a missing body, or any thrown
            // exception.
            return if (response.isSuccessful && bytes != null) {
                BitmapFactory.decodeStream(bytes.byteStream())
            } else {
                null
            }
        } catch (exception: Exception) {
            ErrorManager.crash(TAG, exception)
        }
        return null
    }

    /**
     * Returns without calling completion when no project is open. Otherwise completion runs on
     * Main with the project's undeleted gis zones that have a file, or with an empty list after an
     * SQLException or IOException.
     */
    suspend fun getGeoJSONBBZones(zoneRepository: ZoneRepository, completion: (List<BBZone>) -> Unit) {
        val project = Session.currentProject ?: return

        withContext(Dispatchers.IO) {
            try {
                val queryBuilder = zoneRepository.get().queryBuilder()
                val list = queryBuilder.where().eq("type", "gis").and().isNotNull("file").and()
                    .eq("project", project.guid).and().eq("bbDeleted", false).query()
                withContext(Dispatchers.Main) {
                    return@withContext completion(list)
                }
            } catch (e: SQLException) {
                withContext(Dispatchers.Main) {
                    return@withContext completion(listOf())
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    return@withContext completion(listOf())
                }
            }
        }
    }

    /**
     * Gives null for both an unreadable file and text that is not a valid JSON object, so callers
     * cannot tell the two cases apart.
     */
    private fun readJsonFile(file: File): JSONObject? {
        try {
            return JSONObject(file.readText())
        } catch (e: IOException) {
            return null
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * Zones are processed one after another. onLoop runs on Main for each zone in list order,
     * possibly with a null object, and completion runs once after the last zone.
     */
    suspend fun processSelectedGeoJSONZones(
        selectedZones: List<BBZone>,
        onLoop: (BBZone, JSONObject?) -> Unit,
        completion: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            selectedZones.forEach { zone ->
                val json = processSelectedGeoJSONZone(zone)
                withContext(Dispatchers.Main) { onLoop(zone, json) }
            }
            withContext(Dispatchers.Main) { completion() }
        }
    }

    /**
     * Calls the private single-argument overload on IO and passes its possibly null result to the
     * callback on Main.
     */
    suspend fun processSelectedGeoJSONZone(
        zone: BBZone,
        function: (JSONObject?) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val json = processSelectedGeoJSONZone(zone)
            withContext(Dispatchers.Main) { function(json) }
        }
    }

    /**
     * Returns null when the zone has no file, the file cannot be read, or a bbox is needed but no
     * supported geometry has coordinates. The bbox is written into the returned object itself.
     */
    private fun processSelectedGeoJSONZone(zone: BBZone): JSONObject? {
        val zoneFile = zone.file ?: return null
        val json = readJsonFile(zoneFile.file)
        // Adds a bounding box computed from the features when the GeoJSON has none
        if (json != null && !json.has("bbox")) {
            val builder = LatLngBounds.builder()
            var hasCoordinates = false
            val geoJsonParser = GeoJsonParser(json)
            for (feature in geoJsonParser.features) {
                // Only Point, LineString and Polygon geometries contribute. Other geometry types
                // are skipped.
                when (val geometry = feature.geometry) {
                    is GeoJsonPoint -> {
                        builder.include(geometry.coordinates)
                        hasCoordinates = true
                    }

                    is GeoJsonLineString ->
                        geometry.coordinates.forEach {
                            builder.include(it)
                            hasCoordinates = true
                        }

                    is GeoJsonPolygon ->
                        geometry.coordinates
                            .flatten().forEach {
                                builder.include(it)
                                hasCoordinates = true
                            }
                }
            }

            // LatLngBounds.Builder.build throws when no point has been included, so the empty case
            // exits here first.
            if (!hasCoordinates) {
                return null
            }

            builder.build().let {
                JSONArray().apply {
                    // Written in GeoJSON order as west, south, east, north. For example, points at
                    // lat 10, lng 20 and lat 12, lng 25 give [20, 10, 25, 12].
                    put(it.southwest.longitude)
                    put(it.southwest.latitude)
                    put(it.northeast.longitude)
                    put(it.northeast.latitude)
                }.also { array ->
                    json.put("bbox", array)
                }
            }
        }
        return json
    }
}
