/*
 * Turns device orientation readings into a Rotation and writes it to the camera fragment's
 * screenRotation holder.
 */
package com.ixrovo.bulldozair.camera

import android.content.Context
import android.view.OrientationEventListener

import com.ixrovo.bulldozair.utils.Rotation

class CameraOrientationListener(
    private val fragment: CameraFragment,
    context: Context
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // Skips readings where the device lies flat or the angle cannot be determined.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
        val rotation: Rotation = Rotation.fromDegreesToRotation(orientation)
        // Writes only when the rotation changes, so small sensor changes that map to the same
        // rotation cause no write.
        if (fragment.screenRotation.value != rotation) {
            fragment.screenRotation.value = rotation
        }
    }
}
