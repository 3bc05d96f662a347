/*
 * Hands the validated photos to the listener when one is set.
 */
package com.ixrovo.bulldozair.camera

fun CameraFragment.notifyPhotosValidated(photos: ArrayList<Picture>) {
    if (listener != null)
        (listener as CameraFragment.OnCameraFragmentListener).onPhotosValidate(photos)
}
