/*
 * Builds a GET synchronization request whose URL is the server base plus the given path, with a
 * type query parameter of incremental or full. The init block fills the parameter map once, and
 * getUrl consumes it, appends it to the URL and saves the result.
 */
package com.ixrovo.bulldozair.network.request

import com.android.volley.Response
import com.ixrovo.bulldozair.Bulldozair
import org.json.JSONObject

class SynchronizationGetObjectRequest(url:String,  syncId: String?, syncType:String,
                                      errorListener: Response.ErrorListener,
                                      listener: Response.Listener<JSONObject>): SynchronizationRequest(Method.GET, url, syncId, null, errorListener, listener){

    private val getParams = HashMap<String, String>()

    private var url: String = Bulldozair.getServerUrl() + url

    init {
        // Only the exact string TYPE_INCREMENTAL selects incremental; any other syncType, for
        // example TYPE_FULL or a misspelling, gives full.
        val isIncrementalSync = syncType == "TYPE_INCREMENTAL"
        if (isIncrementalSync) {
            getParams["type"] = "incremental"
        } else {
            getParams["type"] = "full"
        }
    }

    override fun getUrl(): String {
        val uri = StringBuilder(url)
        var isFirst = true

        val iterator = getParams.entries.iterator()
        while (iterator.hasNext()) {
            val params = iterator.next()

            if (isFirst) {
                isFirst = false
                uri.append("?${params.key}=${params.value}")
            } else {
                uri.append("&${params.key}=${params.value}")
            }
            // Each entry is removed as it is appended, and the built URL is then stored back, so a
            // second call finds the map empty and returns the saved URL, for example
            // base/path?type=full, without adding the parameter twice.
            iterator.remove() // avoids a ConcurrentModificationException
        }

        url = uri.toString()
        return uri.toString()
    }

}
