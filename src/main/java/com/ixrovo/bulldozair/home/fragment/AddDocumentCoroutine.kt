/*
 * Persists a new document and its file record, queues the file for upload, marks the parent folder
 * updated, logs an analytics action and refreshes the view model, then reports success or the
 * caught exception to the completion callback on the main thread.
 */
package com.ixrovo.bulldozair.home.fragment

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addDocumentCoroutine(doc: BBDoc, viewModel: HomeFragmentViewModel, bbFile: BBFile, completion: (Exception?) -> Unit){
    // Stores what setRead returns, not the passed doc.
    val newDoc = doc.setRead()
    try {
        viewModel.fileRepository.create(bbFile)
        viewModel.documentRepository.create(newDoc)
        BulldozairWorkManager.addUploadToQueue(viewModel.appContext, bbFile)
        newDoc.parent?.let {
            it.setUpdated()
            viewModel.documentFolderRepository.update(it)
        }
        Analytics.getInstance(viewModel.appContext).track(
            viewModel.appContext,
            EventType.ACTION,
            viewModel.appContext.getString(R.string.ga_act_doc_creation)
        )
        viewModel.refreshData()

        withContext(Dispatchers.Main) {
            completion(null)
        }
    } catch (e: Exception) {
        // A failure at any step skips the later steps and is logged through ErrorManager.
        ErrorManager.crash(HomeFragmentViewModel.TAG, e)
        withContext(Dispatchers.Main) {
            completion(e)
        }
    }
}
