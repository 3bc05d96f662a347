/*
 * Attaches a captured picture to the PictureField at position in the current form section. It
 * stores an original file and an overlay file, queues both for upload, then writes back an updated
 * clone of the field and records a new FormValueIndex in newFormValueIndexes.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.workers.BulldozairWorkManager

internal suspend fun FormViewModel.addPictureAt(
    picture: Picture,
    position: Int
) {
    // Any exception is caught below, so nothing is posted after a failed step; files already
    // stored are not removed here.
    try {
        /*
         * create BBFiles from image data and save them
         * to the device and add them to the upload queue
         */
        val thumbnailFile = picture.createOverlayBBFile(
            appContext, note.project.guid)
        val originalFile = picture.getOriginalBitmapBBFile(
            note.project.guid)

        // Both files are stored before the findById calls below, so those lookups find these
        // records.
        fileRepository.batchCreate(
            *arrayOf(originalFile, thumbnailFile))

        BulldozairWorkManager.addUploadToQueue(appContext, thumbnailFile)
        BulldozairWorkManager.addUploadToQueue(appContext, originalFile)

        /*
         * update the PictureField, create its FormValueIndex
         * and put the field back in the list
         */
        _form.postValue(_form.value?.apply {
            (this[currentSectionIndex] as ArrayList<Any?>)
                .apply {
                    // Only this section's list is mutated in place; the field itself is replaced
                    // by a modified clone. If _form.value is null, null is posted.
                    val field = (this[position] as PictureField).clone()

                    field.originalFileId = originalFile.guid
                    // The overlay file serves as both the drawn file and the thumbnail file, here
                    // and in the index.
                    field.drawnFileId = thumbnailFile.guid
                    field.thumbnailFileId = thumbnailFile.guid

                    // A blank description like "  " keeps any existing caption.
                    if (picture.description.isNotBlank()) {
                        field.caption = picture.description
                    }
                    if (picture.location != null) {
                        // Latitude goes to x and longitude to y, in both the field and the index.
                        field.x = picture.location?.latitude
                        field.y = picture.location?.longitude
                    }

                    val index = FormValueIndex()
                    index.type = FormValueIndex.FormValueType.PICTURE_FIELD.value
                    index.formFieldId = field.id
                    index.originalFile = fileRepository.findById(originalFile.guid)
                    index.drawnFile = fileRepository.findById(thumbnailFile.guid)
                    index.thumbnailFile = fileRepository.findById(thumbnailFile.guid)
                    if (picture.description.isNotBlank()) index.caption = picture.description
                    if (picture.location != null) {
                        index.x = picture.location?.latitude
                        index.y = picture.location?.longitude
                    }
                    newFormValueIndexes.add(index)
                    // Links the field to its new index; the index is only collected here, not
                    // stored.
                    field.formValueId = index.guid

                    field.setUpdated()

                    this[position] = field
                }
        })
    } catch (e: Exception) {
        ErrorManager.crash(FormViewModel.TAG, e)
    }
}
