/*
 * Attaches a signature image to the SignatureField at position in the current form section. It
 * stores the signature file, queues it for upload and writes back an updated clone of the field
 * through _form.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.sql.SQLException

internal suspend fun FormViewModel.addSignatureAt(
    picture: Picture,
    position: Int
) {
    // Only SQLException and EntityMalformedException are caught; any other exception reaches the
    // caller.
    try {
        /*
         * create the signature BBFile from image data, save it
         * and add it to the upload queue
         */
        val signatureFile = picture.createSignature(
            appContext, note.project.guid)

        fileRepository.create(signatureFile)

        BulldozairWorkManager.addUploadToQueue(appContext, signatureFile)

        /*
         * update the SignatureField and
         * put it back in the list
         */
        _form.postValue(_form.value?.apply {
            (this[currentSectionIndex] as ArrayList<Any?>)
                .apply {
                    // The cast fails if the item at position is not a SignatureField.
                    val field = (this[position] as SignatureField).clone()
                    field.signatureFileId = signatureFile.guid
                    // Unlike a picture caption, the signer name is set even when the description
                    // is blank.
                    field.signerName = picture.description
                    field.setUpdated()

                    this[position] = field
                }
        })
    } catch (e: SQLException) {
        ErrorManager.crash(FormViewModel.TAG, e)
    } catch (e: EntityMalformedException) {
        ErrorManager.crash(FormViewModel.TAG, e)
    }
}
