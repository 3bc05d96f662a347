/*
 * Builds the plans list of the current project and posts loading, default, empty or result states
 * while it does so. Paging and filter fields such as page, folders, lastFolder, searchText,
 * onlyFavorite and flattenedHierarchy come from HomeFragmentViewModel and are read on each call.
 * Folder creation, moving and renaming run on the IO dispatcher and write through zoneRepository.
 * Each then calls its completion on the main thread with null or an exception.
 */
package com.ixrovo.bulldozair.home.fragment.plans

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.GeolocatedTasksListItem
import com.ixrovo.bulldozair.domain.PlanUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlansListViewModel @Inject constructor(
  appContext: Application,
  val planUseCase: PlanUseCase
) : HomeFragmentViewModel(appContext) {
  companion object {
    private val TAG: String by lazy {
      "PlansListViewModel"
    }
  }

  /**
   * Defaults to alphabetical ascending order; projectGuid is read from project once, when this
   * property is initialized.
   */
  override var sort: Sort = Sort(
    projectGuid = project?.guid,
    sortOption = SortOption.ABC,
    asc = true
  )

  override fun getAllEntitiesFromDB(): List<BBItem> {
    // Loading is posted before any query so the UI can react first; postValue is used because this
    // may run off the main thread.
    _state.postValue(HomeFragmentState.LoadingState)
    // Without a project nothing is queried: an unfiltered first page shows DefaultState, while any
    // paging or filter shows EmptyState.
    val parentGuid = project?.guid ?: run {
      if (this.page == 0 && !this.onlyFavorite && this.searchText.isEmpty()) {
        _state.postValue(HomeFragmentState.DefaultState)
      } else {
        _state.postValue(HomeFragmentState.EmptyState)
      }
      return emptyList()
    }

    // Folders
    val plans = ArrayList<BBItem>()
    // Folders appear only on the first page and only when the hierarchy is not flattened, so later
    // pages append plans alone.
    if (this.page == 0 && !this.flattenedHierarchy) {
      // Geolocated tasks entry at 1st position, for tab at root only
      if (this.isTab && this.folders.isEmpty()) {
        // In a tab at the project root (no folder opened), the geolocated entry goes first, ahead
        // of the folders.
        plans.add(
          GeolocatedTasksListItem().apply {
            this.guid = "GEOLOCATED_TASKS"
          }
        )
      }
      plans.addAll(
        planUseCase.getPlanFolders(
          projectGuid = parentGuid,
          sort = this.sort,
          showDeleted = this.showArchived,
          page = this.page,
          folderGuid = this.lastFolder?.guid,
          searchText = this.searchText
        )
      )
    }

    // Plans
    plans.addAll(
      planUseCase.getPlans(
        projectGuid = parentGuid,
        sort = this.sort,
        showDeleted = this.showArchived,
        page = this.page,
        onlyFavorite = this.onlyFavorite,
        folderGuid = if (this.flattenedHierarchy) "ALL" else this.lastFolder?.guid,
        searchText = this.searchText,
        isTab = this.isTab
      )
    )

    // The geolocated entry does not count as content: a root tab with no folders or plans yields
    // [GEOLOCATED_TASKS], posts DefaultState, and still returns that one entry.
    if (plans.filter { it.guid != "GEOLOCATED_TASKS" }.isEmpty()) {
      if (this.page == 0 && !this.onlyFavorite && this.searchText.isEmpty()) {
        _state.postValue(HomeFragmentState.DefaultState)
      } else {
        _state.postValue(HomeFragmentState.EmptyState)
      }
    } else {
      _state.postValue(HomeFragmentState.ResultState)
    }
    return plans
  }

  /**
   * Same plans query as getAllEntitiesFromDB, but it adds no folders or geolocated entry and posts
   * no state. A flattened hierarchy passes "ALL" instead of the open folder's guid.
   */
  override fun loadEntitiesForPage(): List<BBItem> {
    val parentGuid = project?.guid ?: return emptyList()
    return planUseCase.getPlans(
      projectGuid = parentGuid,
      sort = this.sort,
      showDeleted = this.showArchived,
      page = this.page,
      onlyFavorite = this.onlyFavorite,
      folderGuid = if (this.flattenedHierarchy) "ALL" else this.lastFolder?.guid,
      searchText = this.searchText,
      isTab = this.isTab
    )
  }

  /// ACTIONS

  override fun onAddFolderClick(
    project: BBProject,
    title: String,
    completion: (Exception?) -> Unit
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      // The new folder goes under the last entry of folders, the folder now open, or at the
      // project root when folders is empty.
      val parent: BBZone? = if (this@PlansListViewModel.folders.size > 0) {
        this@PlansListViewModel.folders[this@PlansListViewModel.folders.size - 1] as BBZone
      } else {
        null
      }
      try {
        if (parent != null) {
          // The parent is marked updated and saved before the child is created.
          parent.setUpdated()
          this@PlansListViewModel.zoneRepository.update(parent)
        }
        val folder = BBZone(
          title = title,
          isFolder = true,
          parent = parent,
          project = project,
        )
        this@PlansListViewModel.zoneRepository.create(folder)
        withContext(Dispatchers.Main) { completion(null) }
      } catch (e: Exception) {
        ErrorManager.crash(TAG, e)
        withContext(Dispatchers.Main) { completion(e) }
      }
    }
  }

  fun onMoveSelection(
    selected: List<BBZone>,
    folderGuid: String,
    completion: (Exception?) -> Unit
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      // Every item is checked before anything is written, so a single refusal aborts the whole
      // move with "Not authorized".
      val canUpdate = selected.map { this@PlansListViewModel.isAuthorized(action = Actions.MOVE_PLAN, project = Session.currentProject, item = it) }
      if (canUpdate.contains(false)) {
        withContext(Dispatchers.Main) { completion(Exception("Not authorized")) }
        return@launch
      }
      val planExceptions = mutableListOf<Exception>()
      // The target folder is looked up again for each plan. A failed lookup skips only that plan,
      // and the loop goes on with the rest.
      selected.forEach { plan ->
        val folder: BBZone? = try {
          this@PlansListViewModel.zoneRepository.findById(folderGuid)
        } catch (e: Exception) {
          ErrorManager.crash(TAG, e)
          planExceptions.add(e)
          return@forEach
        }
        try {
          this@PlansListViewModel.zoneRepository.update(plan.deepCopy(parent = folder))
        } catch (e: Exception) {
          ErrorManager.crash(TAG, e)
          planExceptions.add(e)
        }
      }
      // Only the first recorded exception reaches the caller; later ones are just passed to
      // ErrorManager.
      withContext(Dispatchers.Main) { completion(planExceptions.firstOrNull()) }
    }
  }

  fun renamePlans(
    title: String,
    plans: List<BBZone>,
    completion: (Exception?) -> Unit
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      val canUpdate = plans.map { this@PlansListViewModel.isAuthorized(action = Actions.RENAME_ZONE, project = Session.currentProject, item = it) }
      if (canUpdate.contains(false)) {
        withContext(Dispatchers.Main) { completion(Exception("Not authorized")) }
        return@launch
      }
      try {
        // All renamed copies go in one batchUpdate call, so the caller gets one exception for the
        // batch rather than one per plan.
        this@PlansListViewModel.zoneRepository.batchUpdate(plans.map { it.deepCopy(title = title) })
        withContext(Dispatchers.Main) { completion(null) }
      } catch (e: Exception) {
        ErrorManager.crash(TAG, e)
        withContext(Dispatchers.Main) { completion(e) }
      }
    }
  }
}
