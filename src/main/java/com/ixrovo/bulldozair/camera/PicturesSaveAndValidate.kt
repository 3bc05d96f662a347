package com.ixrovo.bulldozair.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraFragment.savePicturesAndValidate(photos: ArrayList<Picture>) {
    // Every copy finishes before the single notification; a copy that throws stops the remaining
    // copies and the notification.
    photos.forEach {
        it.copyToBulldozairPhotoAlbum(requireContext(), it.guid, it.extension, it.getBitmap())
    }
    // Back on the main thread to notify the listener
    withContext(Dispatchers.Main) {
        notifyPhotosValidated(photos)
    }
}
