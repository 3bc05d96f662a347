/*
 * Passes the stored, possibly null bitmap to its callback on run.
 */
package com.ixrovo.bulldozair.geolocation

import android.graphics.Bitmap

internal class DownloadMapAction(private val completion: (Bitmap?) -> Unit, private val bitmap: Bitmap?) {

    fun run()
    {
        completion(bitmap)
    }
}
