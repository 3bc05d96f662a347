/*
 * Suspending wrapper that only calls startCamera on the fragment.
 */
package com.ixrovo.bulldozair.camera

suspend fun CameraFragment.startCameraOnPermission() {
    startCamera()
}
