/*
 * Backs a tag picker for a set of notes: loadData, on the IO dispatcher, loads the project's tags
 * once, splits the tags on those notes into selected and uncommon ones, then updates the count
 * text. Typing in search is debounced and filters the cached tags into tagState, while setChecked
 * and getNextState move each tag between Off, Indeterminate and On. noteGuids must be filled
 * before loadData, because the project comes from the first note.
 */
package com.ixrovo.bulldozair.timeline.fragment.tag

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.state.ToggleableState.Indeterminate
import androidx.compose.ui.state.ToggleableState.Off
import androidx.compose.ui.state.ToggleableState.On
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.unaccent
import com.j256.ormlite.stmt.QueryBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TagViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext) {
    /**
     * Pending debounce job from the latest setSearchText call; null until the first search.
     */
    private var searchJob: Job? = null

    // #region searchtext
    private var _searchText = mutableStateOf("")
    val searchText get() = _searchText.value
    private fun setSearchTextState(value: String) { _searchText.value = value }
    // #region searchtext  end

    // #region seletedtags
    private var _selectedTags = mutableStateOf(listOf<BBTag>())
    private fun setSelectedTags(value: List<BBTag>) { _selectedTags.value = value }
    val selectedTags get() = _selectedTags.value
    // #region seletedtags  end

    // #region uncommontags
    private var _uncommonTags = mutableStateOf(listOf<BBTag>())
    private val uncommonTags get() = _uncommonTags.value
    private fun setUncommonTags(value: List<BBTag>) { _uncommonTags.value = value }
    // #region uncommontags  end

    // #region info
    private var _infoText = mutableStateOf("")
    val infoText get() = _infoText.value
    private fun setInfoText(value: String) { _infoText.value = value }
    // #region info  end

    // #region emptystate
    private var _showEmptyState = mutableStateOf(false)
    private fun setShowEmptyState(value: Boolean) { _showEmptyState.value = value }
    val showEmptyState get() = _showEmptyState.value
    // #region emptystate  end

    var noteGuids = arrayListOf<String>()

    /**
     * Unfiltered tag cache that refreshData filters; while it is empty, loadTags runs its query
     * again.
     */
    var tags = listOf<BBTag>()

    /**
     * Holds the list the picker shows: the full cache after loading, or the search result.
     */
    private val _tagState = MutableStateFlow(listOf<BBTag>())
    var tagState : StateFlow<List<BBTag>> = _tagState

    /**
     * Cancelling the previous job means only the last keystroke in a 500 ms window reaches
     * refreshData, so typing three letters quickly filters once.
     */
    fun setSearchText(value : String) {
        setSearchTextState(value)
        searchJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }

        searchJob = viewModelScope.launch {
            delay(500)
            refreshData()
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            loadTags()
            getSelectedTags(noteGuids)
            setInfos()
        }
    }

    private fun loadTags()
    {
        // Skipping when tags is already filled keeps a second loadData from querying again; on a
        // SQLException the error is reported and tags stays empty.
        if (noteGuids.isNotEmpty() && tags.isEmpty()) {
            var project : BBProject? = null
            try {
                project = noteRepository.findById(noteGuids[0]).project
            } catch (ex : SQLException) {
                ErrorManager.crash(TAG, ex)
                return
            }

            try {
                val tagQuery : QueryBuilder<BBTag, String> = tagRepository.get().queryBuilder()
                tagQuery.orderByRaw("title COLLATE NOCASE ASC")
                // Keeps only tags of this project that are neither archived nor deleted, sorted by
                // title without regard to case.
                tagQuery.where().eq("project", project?.guid).and().eq("isArchived", false).and().eq("bbDeleted", false)
                tags = tagQuery.query()
                setShowEmptyState(tags.isEmpty())

                _tagState.value = tags
            } catch (ex : SQLException) {
                ErrorManager.crash(TAG, ex)
                return
            }
        }
    }

    /**
     * Compares the unaccented forms of title and search text as a case-insensitive substring
     * match; blank text restores the whole cache.
     */
    fun refreshData() {
        if (!searchText.isBlank()) {
            _tagState.value = tags.filter { it.title.unaccent().contains(searchText.unaccent(), ignoreCase = true) }
        } else {
            _tagState.value = tags
        }
    }

    private fun getSelectedTags(selectedGuids : List<String>) {
        // Runs only while nothing is selected yet, so repeated loads don't add tags again.
        if (selectedGuids.isNotEmpty() && selectedTags.isEmpty()) {
            // Note guids are bound as query arguments, one placeholder each
            val rawQuery =
                """
                SELECT bbtag.* FROM bbtag 
                INNER JOIN bbtagnote ON bbtagnote.tag = bbtag.id 
                WHERE bbtagnote.bbDeleted = 0 
                AND bbtagnote.note IN (${selectedGuids.joinToString { "?" }})
                """.trimIndent()
            try {
                val queryBuilder =
                    tagRepository.get().queryRaw(rawQuery, tagRepository.get().rawRowMapper, *selectedGuids.toTypedArray())
                val results = queryBuilder.results

                // The join yields one row per tag-note link, so each tag's count is the number of
                // notes carrying it, grouped by BBTag equality. With 3 notes, a tag on all 3
                // becomes selected, and a tag on 2 becomes uncommon.
                val groupedResults = results!!.toList().groupingBy { it }.eachCount()
                for ((bbTag, count) in groupedResults) {
                    if (count < selectedGuids.size) {
                        if (!uncommonTags.contains(bbTag)) {
                            setUncommonTags(uncommonTags + bbTag)
                        }
                    } else {
                        if (!selectedTags.contains(bbTag)) {
                            setSelectedTags(selectedTags + bbTag)
                        }
                    }
                }
            } catch (ex : SQLException) {
                ErrorManager.crash(TAG, ex)
                return
            }
        }
    }

    /**
     * oldState is the state before the click: On removes the tag, Off adds it, and Indeterminate
     * makes it fully selected and drops it from uncommon, so it goes to On, not Off.
     */
    fun setChecked(
        tag: BBTag,
        oldState: ToggleableState,
    ) {
        when(oldState) {
            On -> {
                if (selectedTags.contains(tag)) {
                    setSelectedTags(selectedTags - tag)
                }
            }
            Off -> {
                if (!selectedTags.contains(tag)) {
                    setSelectedTags(selectedTags + tag)
                }
            }
            Indeterminate -> {
                if (!selectedTags.contains(tag)) {
                    setSelectedTags(selectedTags + tag)
                }
                if (uncommonTags.contains(tag)) {
                    setUncommonTags(uncommonTags - tag)
                }
            }
        }
        setInfos()
    }

    /**
     * Gives the tag's current state from list membership; selected wins over uncommon.
     */
    fun getNextState(tag: BBTag): ToggleableState {
        return if (selectedTags.contains(tag)) {
            On
        } else {
            if (uncommonTags.contains(tag)) {
                Indeterminate
            } else {
                Off
            }
        }
    }

    /**
     * Tags in neither list, that is, those showing as Off.
     */
    fun getUnselectedTags() : List<BBTag> {
        return tags.filter { tag ->
            !selectedTags.contains(tag) && !uncommonTags.contains(tag)
        }
    }

    private fun setInfos() {
        // Uses the singular string only when exactly one tag is selected; 0 and 2 both take the
        // plural.
        setInfoText("${selectedTags.size} ${appContext.getString(if (selectedTags.size == 1) R.string.tag else R.string.tags)} ${appContext.getString(
            R.string.selected)}")
    }

    companion object {
        /**
         * Log tag passed to ErrorManager.crash.
         */
        private val TAG by lazy {
            "TagViewModel"
        }
    }
}
