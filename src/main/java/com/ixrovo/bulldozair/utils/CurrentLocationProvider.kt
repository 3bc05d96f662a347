/*
 * Streams high-accuracy fused location updates to one map location listener and caches the latest
 * fix in lastKnownLocation. activate stores the listener and gets the fused client. Only if fine
 * or coarse location permission is granted does it request updates, with this object as the
 * callback and the caller's looper. deactivate removes those updates and drops the listener. Each
 * result is forwarded to the listener before it is cached.
 */
package com.ixrovo.bulldozair.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener

class CurrentLocationProvider : LocationCallback() {
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    var lastKnownLocation: Location? = null
    private var listener: OnLocationChangedListener? = null

    fun activate(context: Context, listener: OnLocationChangedListener) {
        this.listener = listener
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

        // Without either permission this returns quietly: the listener stays stored but no updates
        // are requested.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Targets an update about every 10 seconds and accepts them as often as every 5 seconds.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .setMinUpdateIntervalMillis(5000)
                .build()

        fusedLocationProviderClient.requestLocationUpdates(locationRequest, this, Looper.myLooper())

    }

    fun deactivate() {
        // Guards a deactivate with no earlier activate, where reading the lateinit client would
        // throw.
        if (this::fusedLocationProviderClient.isInitialized) {
            fusedLocationProviderClient.removeLocationUpdates(this)
        }

        listener = null
    }

    /*
     * LocationCallback
     * */

    override fun onLocationResult(result: LocationResult) {
        // A result with no last location is ignored.
        val location = result.lastLocation ?: return
        listener?.onLocationChanged(location)
        lastKnownLocation = location
    }
}
