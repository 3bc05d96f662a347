/*
 * Holds the state behind a project's tag picker: search text, loaded tags, a loading flag and the
 * selected tag guids, all in Compose state so readers recompose on change. setSearchText restarts
 * a delayed job that calls getTags. getTags asks TagUseCase, on the IO dispatcher, for the session
 * project's non-deleted tags, sorted alphabetically ascending and filtered by that text. Selection
 * is separate from loading.
 */
package com.ixrovo.bulldozair.punchlist.tags

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.domain.TagUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.session.Session
import dagger.hilt.android.lifecycle.HiltViewModel
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class PunchListTagViewModel @Inject constructor(
  appContext: Application,
  val tagUseCase: TagUseCase,
) : BaseViewModel(appContext) {
    /**
     * This is the pending delayed reload, replaced on each setSearchText call.
     */
    private var searchJob: Job? = null

    private var _searchText by mutableStateOf("")
    val searchText: String
        get() = _searchText

    private var _tags by mutableStateOf(listOf<BBTag>())
    val tags: List<BBTag>
        get() = _tags

    var loadingTags by mutableStateOf(false)
        private set

    var selectedTagGuids by mutableStateOf(listOf<String>())
        private set

    fun getTags() {
        // The flag is raised before the project checks. If there is no current project or the
        // project has no guid, the elvis branch lowers it again.
        loadingTags = true
        Session.currentProject?.let { currentProject ->
            currentProject.guid?.let { projectGuid ->
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // This snapshot lets the later comparison detect text typed while the
                        // query was running.
                        val query = searchText
                        val result = tagUseCase.getTags(
                            projectGuid = projectGuid,
                            sort = HomeFragmentViewModel.Sort(
                                projectGuid = projectGuid,
                                sortOption = HomeFragmentViewModel.SortOption.ABC,
                                asc = true
                            ),
                            showDeleted = false,
                            page = Consts.PAGINATION_NO,
                            onlyFavorite = false,
                            searchText = query
                        )
                        // Results for text that has since changed are dropped.
                        if (query == searchText) {
                            _tags = result
                        }
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    } finally {
                        // This runs even when the result is dropped or an SQLException was
                        // reported.
                        loadingTags = false
                    }
                }
            }
        } ?: run { loadingTags = false }
    }

    fun setSearchText(searchText: String) {
        _searchText = searchText
        // Cancelling only stops a job still waiting in its delay. Once getTags has started, its
        // query runs in viewModelScope, not in this job, and the text check drops its stale
        // result.
        searchJob?.let {
            if (!it.isCompleted) {
                searchJob?.cancel()
            }
        }
        // Debounce: reload the tags only once typing has paused
        searchJob = viewModelScope.launch {
            // Keys typed 200ms apart reset the wait, so a single query runs for the final text
            // 500ms after the last key.
            delay(500)
            getTags()
        }
    }

    /**
     * This toggles one guid: ["a","b"] with "a" gives ["b"], and with "c" gives ["a","b","c"]. A
     * fresh list is assigned so the state change is observed.
     */
    fun setSelectedTags(tagGuid: String) {
        val newList = selectedTagGuids.toMutableList()
        if (newList.contains(tagGuid)) {
            newList.remove(tagGuid)
        } else {
            newList.add(tagGuid)
        }
        selectedTagGuids = newList.toList()
    }

    /**
     * This replaces the selection as given, without removing duplicates.
     */
    fun setSelectedTags(tagGuids: List<String>) {
        selectedTagGuids = tagGuids
    }

    companion object {
        /**
         * The simple class name serves as the label passed to ErrorManager.
         */
        private val TAG by lazy { PunchListTagViewModel::class.java.simpleName }
    }
}
