/*
 * Loads picture blocks and form value indexes by id and hands them back as one list of picture
 * items on the main thread. Callers fill the two id lists before calling getData. Each lookup runs
 * in its own IO coroutine, and a failure in either becomes an empty list, so completion is still
 * called.
 */
package com.ixrovo.bulldozair.picture.bottomsheet

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.ixrovo.bulldozair.picture.PictureListViewModel.PictureBlockItem
import com.ixrovo.bulldozair.picture.PictureListViewModel.PictureFieldItem
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureBottomSheetViewModel @Inject constructor(appContext: Application): BaseViewModel(appContext) {
    companion object {
        private val TAG by lazy { "PictureBottomSheetViewModel" }
    }

    var pictureBlockGuids: ArrayList<String> = ArrayList()
    var formValueIndexes: ArrayList<String> = ArrayList()

    fun getData(completion: (List<PictureListViewModel.PictureItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The second lookup is only started after this await returns, so the two queries run
            // one after the other.
            val pictureBlocks = getPictureBlocksFromGuids().await()
            // This local shadows the id list property of the same name.
            val formValueIndexes = getFormValueIndexesFromGuids().await()

            withContext(Dispatchers.Main) {
                // Blocks come first; with 2 blocks and 1 field, the result holds 3 items and the
                // field is at index 2.
                completion.invoke((pictureBlocks + formValueIndexes))
            }
        }
    }

    private fun getPictureBlocksFromGuids(): Deferred<List<PictureBlockItem>> {
        return viewModelScope.async(Dispatchers.IO) {
            try {
                pictureBlockRepository.findByIds(pictureBlockGuids).map { PictureBlockItem(it) }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                emptyList()
            }
        }
    }


    private fun getFormValueIndexesFromGuids(): Deferred<List<PictureFieldItem>> {
        return viewModelScope.async(Dispatchers.IO) {
            try {
                formValueIndexRepository.findByIds(formValueIndexes).map { PictureFieldItem(it) }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                emptyList()
            }
        }
    }

}
