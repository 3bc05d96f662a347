/*
 * Saves a drawn signature as the current user's default signature. The signature Picture is
 * prepared when the view model is created, and the caller sets projectGuid. saveAsDefaultSignature
 * then sizes the picture, turns it into a stored file, queues that file for upload and attaches it
 * to the user, all on the IO dispatcher. The outcome goes to the caller's completion on the main
 * thread, where null means success.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.sql.SQLException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignatureViewModel @Inject constructor(appContext: Application) :
    BaseViewModel(appContext) {

    /**
     * Gets a fresh random id for each view model instance, so each screen writes its own jpg under
     * the app's files directory.
     */
    var signature: Picture =
        Picture(
            UUID.randomUUID().toString(),
            "jpg",
            appContext.filesDir.path
        )

    /**
     * Must be assigned before saveAsDefaultSignature runs, because createSignature is given it.
     */
    lateinit var projectGuid: String
    var fromForms: Boolean = false

    fun saveAsDefaultSignature(
        signatureWidth: Int,
        signatureHeight: Int,
        completion: (Exception?) -> Unit
    ) {
        // With no signed-in user, nothing is launched and completion is never called.
        Session.currentUser?.let { user ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    signature.width = signatureWidth
                    signature.height = signatureHeight

                    val file = signature.createSignature(appContext, projectGuid)
                    fileRepository.create(file)
                    // The file record is stored before it is queued for upload and before the user
                    // refers to it.
                    BulldozairWorkManager.addUploadToQueue(appContext, file)

                    user.defaultSignatureFile = file
                    userRepository.update(user)
                    // Puts the updated user back into the session, so later reads see the new
                    // default signature.
                    Session.currentUser = user

                    withContext(Dispatchers.Main) { completion(null) }
                } catch (e: SQLException) {
                    // Only these two exception types are reported and passed to completion, which
                    // receives the exception itself.
                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) { completion(e) }
                } catch (e: EntityMalformedException) {
                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) { completion(e) }
                }
            }
        }
    }

    companion object {
        private val TAG: String by lazy { "SignatureViewModel" }
    }
}
