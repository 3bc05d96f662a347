package com.ixrovo.bulldozair.camera

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraFragment.savePictureAndValidate(photo: Picture) {
    photo.apply {
        // The copy runs on the caller's dispatcher and finishes before the listener is notified.
        copyToBulldozairPhotoAlbum(requireContext(), guid, extension, getBitmap())
    }
    // Back on the main thread to notify the listener
    withContext(Dispatchers.Main) {
        validatePhotoEdit(photo)
    }
}
