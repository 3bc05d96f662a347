/*
 * Lists either the tags of the current project or, once tagGuid is set, the notes filed under that
 * tag, and reports progress through state values. getAllEntitiesFromDB posts LoadingState, pulls
 * one page through loadEntitiesForPage, then picks a state from the result and the active filters.
 * renameTags checks each tag's permission on the IO dispatcher, does one batch update, and calls
 * back on the main thread.
 */
package com.ixrovo.bulldozair.home.fragment.tags

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.domain.TagUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagsListViewModel @Inject constructor(
    appContext: Application,
    val tagUseCase: TagUseCase
) : HomeFragmentViewModel(appContext) {

    companion object {
        private val TAG: String by lazy { TagsListViewModel::class.java.simpleName }
    }

    /**
     * When null, the list shows tags; when set, it shows notes carrying this tag, and the tag is
     * registered as the current folder.
     */
    var tagGuid: String? = null

    /**
     * Page index for the note query, used instead of page; it is reset to 0 whenever the tag list
     * is loaded.
     */
    internal var taskPage: Int = 0

    override var sort: Sort = Sort(
        projectGuid = project?.guid,
        sortOption = SortOption.ABC,
        asc = false
    )

    override fun getAllEntitiesFromDB(): List<BBItem> {
        _state.postValue(HomeFragmentState.LoadingState)
        val entities = arrayListOf<BBItem>()
        project?.guid?.let {
            entities.addAll(loadEntitiesForPage())
            if (entities.isEmpty()) {
                // DefaultState only when nothing came back on the first page with no favorite
                // filter and no search text; otherwise EmptyState. For example, page 2 with no
                // rows, or page 0 with a search term, gives EmptyState.
                if (page == 0 && !onlyFavorite && searchText.isEmpty()) {
                    _state.postValue(HomeFragmentState.DefaultState)
                } else {
                    _state.postValue(HomeFragmentState.EmptyState)
                }
            } else {
                _state.postValue(HomeFragmentState.ResultState)
            }
            return entities
        } ?: run {
            if (page == 0 && !onlyFavorite && searchText.isEmpty()) {
                _state.postValue(HomeFragmentState.DefaultState)
            } else {
                _state.postValue(HomeFragmentState.EmptyState)
            }
            return emptyList()
        }
    }

    override fun loadEntitiesForPage(): List<BBItem> {
        project?.guid?.let {
            val parentTagGuid = this.tagGuid
            if (parentTagGuid == null)  {
                taskPage = 0
                return tagUseCase.getTags(it, sort, showArchived, page, onlyFavorite, searchText)
            } else {
                val tagGuids = arrayListOf<String>()
                tagGuids.add(0, parentTagGuid)
                // Register the parent tag as the current folder
                if(folders.isEmpty()){
                    try {
                        this.addFolder(this.tagRepository.findById(parentTagGuid)!!)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
                // Matches notes having any tag in tagGuids (OR), which holds only the parent tag,
                // so this returns the notes under that one tag.
                return getNotes(
                    it,
                    tagGuids,
                    Operator.OR,
                    null,
                    null,
                    null,
                    null,
                    "ALL",
                    this.sort,
                    showArchived,
                    null,
                    taskPage,
                    onlyFavorite,
                    searchText,
                    0,
                    null,
                    null,
                )
            }
        } ?: run {
            return emptyList()
        }
    }

    fun renameTags(title: String, tags: List<BBTag>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A single unauthorized tag aborts the whole rename, so no tag is changed and
            // completion gets the error.
            var canContinue = true
            tags.forEach { tag ->
                if(!this@TagsListViewModel.isAuthorized(Actions.RENAME_TAG, Session.currentProject, tag)){
                    canContinue =false
                }
            }
            if (!canContinue) {
                withContext(Dispatchers.Main) {
                    completion(Exception("Not authorized"))
                }
                return@launch
            }
            try {
                // Every tag is written as a copy carrying the new title, all in one batch call;
                // any failure is reported to ErrorManager and passed to completion.
                this@TagsListViewModel.tagRepository.batchUpdate(
                    tags.map {
                        it.deepCopy(
                            title = title
                        )
                    }
                )
                withContext(Dispatchers.Main){
                    completion(null)
                }
            } catch (exception: Exception) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main){
                    completion(exception)
                }
            }
        }
    }

    /**
     * Left empty, so adding a folder from this list has no effect.
     */
    override fun onAddFolderClick(
        project: BBProject,
        title: String,
        completion: (Exception?) -> Unit
    ) { }

}
