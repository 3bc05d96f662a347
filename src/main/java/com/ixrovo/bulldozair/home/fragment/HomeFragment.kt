/*
 * Abstract base fragment for list screens that show a project's notes, plans, docs or tags, drawn
 * by the Compose HomeList inside a ComposeView. Subclasses supply the view model. onCreate reads
 * the project from arguments, onViewCreated loads data, and onResume replaces the project with the
 * host's current one. User actions in the list and breadcrumb call fragment methods, which change
 * view model state and then call refreshData. Selection and click events go to the host through
 * OnHomeFragmentListener, which is resolved in onAttach. The host drives the fragment through the
 * public callbacks and delegate methods.
 */
package com.ixrovo.bulldozair.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.data.BBArchive
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.notes.NotesListFragment
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.home.fragment.treeview.BBTreeNode
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.TimelineHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Several places branch on the concrete subclass type to choose labels and the folder mode, so a
 * new subclass gets the notes defaults unless those when blocks are extended.
 */
abstract class HomeFragment : BaseFragment() {

    /**
     * Assigned in onAttach and cleared in onDetach; null when the host neither implements the
     * interface nor is a TimelineHolder.
     */
    protected var listener: OnHomeFragmentListener? = null

    var onCloseButtonClicked : (() -> Unit) ?= null
    var onResumed : (() -> Unit) ?= null
    /**
     * Null until the Compose content first runs; setContent assigns it on each recomposition,
     * capturing that composition's coroutine scope and list state.
     */
    var scrollUp : (() -> Unit) ?= null

    protected abstract val viewModel: HomeFragmentViewModel


    var isHasSort : Boolean = true


    /**
     * Read from the view model on every access, not cached here.
     */
    val lastFolder: BBEntity?
        get() {
            return viewModel.lastFolder
        }

    /**
     * Implemented by the host activity or by the timeline fragment of a TimelineHolder host; see
     * onAttach.
     */
    interface OnHomeFragmentListener {
        fun onItemClick(countSelection: Int, isSelectMode: Boolean, entity: BBEntity, isFilterMode: Boolean)
        fun onItemLongClick(countSelection: Int, isSelectMode: Boolean)
        fun onSelectChanged(countSelection: Int, isSelectMode: Boolean, isFilterMode: Boolean, selectedItemsRestored: Boolean = false)
    }

    companion object {

        /**
         * Argument keys; onCreate reads only KEY_PROJECT and KEY_IS_TAB.
         */
        const val KEY_PROJECT = "KEY_PROJECT"
        const val KEY_IS_HAS_SORT = "IS_HAS_SORT"
        const val KEY_IS_ITEM_CLICKABLE = "IS_ITEM_CLICKABLE"
        const val KEY_IS_TAB = "IS_TAB"

        /**
         * Mode codes passed to FoldersTreeViewDialogFragment by showFoldersTreeViewDialogFragment.
         */
        const val HOME_FRAGMENT_MODE_NOTES = 0
        const val HOME_FRAGMENT_MODE_PLANS = 1
        const val HOME_FRAGMENT_MODE_DOCS = 2
        const val HOME_FRAGMENT_MODE_TAGS = 3

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            val currentProject = args.getSerializable(KEY_PROJECT)
            // The project is replaced only when the serialized value is a BBProject; a missing or
            // other value keeps the view model's current project. getBoolean gives false when
            // KEY_IS_TAB is absent.
            if (currentProject is BBProject) {
                viewModel.project = currentProject
            }
            viewModel.isTab = args.getBoolean(KEY_IS_TAB)
        }
    }

    /**
     * Order matters: the new project is set first, then reset clears the old state, so the refresh
     * loads data for the new project.
     */
    fun refreshProject(project: BBProject) {
        viewModel.project = project
        viewModel.reset()
        viewModel.refreshData()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                val coroutineScope = rememberCoroutineScope()
                val scrollState = rememberLazyListState()

                // Scrolls back to the top once the list has had time to update
                scrollUp = {
                    coroutineScope.launch {
                        // Waits 300 ms before scrolling to index 0. Each call launches its own
                        // coroutine, and leaving the composition cancels it.
                        delay(300)
                        scrollState.animateScrollToItem(0)
                    }
                }

                com.ixrovo.bulldozair.home.HomeList(

                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .fillMaxWidth(),
                    
                        scrollState = scrollState,

                    // Breadcrumb
                    hasTopBar = true,
                    onCloseButtonClicked = {
                        onCloseButtonClicked?.invoke()
                    },

                    showBreadcrumb = viewModel.folders.isNotEmpty(),
                    onHomeClicked = {
                        onBreadcrumbHomeClicked()
                    },
                    nodeSelected = viewModel.folders,
                    onNodeClicked = { item ->
                        onBreadcrumbItemClicked(item)
                    },
                    isAddFolderButtonVisible = false,
                    onAddFolderClick = {
                        onBreadcrumbAddFolderClick()
                    },
                    isDisplayButtonVisible = false,
                    displayButtonRes =
                    if(viewModel.flattenedHierarchy)
                        R.drawable.ic_baseline_grid_view_24
                    else
                        R.drawable.ic_outline_folder_24
                    ,

                    onDisplayClick = {
                        onBreadcrumbDisplayClick()
                    },

                    isSortButtonVisible = false,
                    onSortButtonClick = {
                        onBreadcrumbSortButtonClick()
                    },

                    isGroupButtonVisible = false,
                    onGroupButtonClick = {
                        onBreadcrumbGroupBtClick()
                    },

                    projectNoteStatus = viewModel.lastProjectNoteStatus,
                    selectMode = viewModel.selectMode,

                    // List
                    data = viewModel.data,

                    isHomeModel = false,

                    onItemClick = {
                        onItemClick(it)
                    },

                    onItemLongClick = {
                        viewModel.setSelectedItems(it)
                        onItemLongClick(it)
                    },

                    onSelectChanged = {
                        viewModel.setSelectedItems(it)
                        listener?.onSelectChanged(viewModel.selectedItems.size, viewModel.selectMode, false)
                    },

                    selectedItems = viewModel.selectedItems,

                    createTaskBtOnClick = { noteFolder ->
                        (activity as? HomeActivity)?.showTaskSharingFragment(noteFolder.guid)
                    },

                    onRestoreClicked = { item ->
                        onRestoreClicked(item)
                    },

                    isLoading = viewModel.stateToObserve.asFlow().collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value
                        == HomeFragmentState.LoadingState,
                    loadingLabel = when (this@HomeFragment) {
                        is NotesListFragment -> R.string.notes
                        is PlansListFragment -> R.string.zones
                        is DocsListFragment -> R.string.docs
                        is TagsListFragment -> R.string.tags
                        else -> R.string.notes
                    },

                    isDefaultList = viewModel.stateToObserve.asFlow().collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value
                            == HomeFragmentState.DefaultState,
                    defaultLabel = when (this@HomeFragment) {
                        is NotesListFragment -> R.string.home_notes_list_default_message
                        is PlansListFragment -> R.string.home_plans_list_default_message
                        is DocsListFragment -> R.string.home_docs_list_default_message
                        is TagsListFragment -> R.string.home_tags_list_default_message
                        else -> R.string.home_notes_list_default_message
                    },

                    isNoResult = viewModel.stateToObserve.asFlow().collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value
                            == HomeFragmentState.EmptyState,
                    noResultLabel = R.string.home_list_no_result_message,

                        onFetchMore = {
                            viewModel.onItemLastPage()
                        }

                )


            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created again, for example on return from the back stack, so
        // data is reloaded after that too.
        viewModel.refreshData()
    }

    override fun onResume() {
        super.onResume()

        // The host's current project overrides any project from the arguments. A TimelineActivity
        // host supplies the project of its open note. onResumed runs after the project is set.
        if(activity is HomeActivity) {
            viewModel.project = (activity as HomeActivity).project
        }
        else if(activity is TimelineActivity) {
            viewModel.project = (activity as TimelineActivity).viewModel.note.project
        }

        onResumed?.invoke()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that implements the interface is used directly. A TimelineHolder passes its
        // timelineFragment, cast to the listener type, and a null timelineFragment leaves the
        // listener null.
        listener = when (context) {
            is OnHomeFragmentListener -> context
            is TimelineHolder -> context.timelineFragment as OnHomeFragmentListener?
            else -> null
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    open fun reset() {
        viewModel.reset()
    }

    fun isFoldersBackStackEmpty(): Boolean {
        return viewModel.folders.isEmpty()
    }

    open fun onItemClick(entity: BBEntity) {}
    /**
     * Drops the deepest folder and reloads at its parent.
     */
    open fun popFoldersBackStack() {
        viewModel.removeLastFolder()
        viewModel.refreshData()
    }

    open fun onItemLongClick(entity: BBEntity) {
        // selectMode is set before the listener is notified, so the host sees select mode on.
        viewModel.selectMode = true
        listener?.onItemLongClick(viewModel.selectedItems.size, viewModel.selectMode)
    }

    fun onRestoreClicked(entity: BBEntity) {
        // The cast throws ClassCastException for entities that are not BBArchive. Only archived
        // entries are restored, and the list refreshes in the completion callback.
        val archive = entity as BBArchive
        if (archive.isArchived) {
            viewModel.restoreEntities(listOf(archive)) {
                viewModel.refreshData()
            }
        }
    }

    /**
     * Reports the size of the list passed in, not viewModel.selectedItems.
     */
    fun onSelectChanged(selectedItems: List<BBEntity>) {
        listener?.onSelectChanged(selectedItems.size, viewModel.selectMode,  false)
    }

    /**
     * For tag lists, the tag filter is cleared with the folder stack so the list returns to the
     * root.
     */
    open fun onBreadcrumbHomeClicked() {
        (viewModel as? TagsListViewModel)?.tagGuid = null
        viewModel.resetFolders()
        viewModel.refreshData()
    }

    open fun onBreadcrumbAddFolderClick() {}
    open fun onBreadcrumbDisplayClick() {}
    open fun onBreadcrumbGroupBtClick() {}

    /**
     * Clears the cached note status, then checks whether the current folder still exists after
     * sync. If it was removed, the fragment falls back to the root in the same way as
     * onBreadcrumbHomeClicked.
     */
    fun onSyncSuccess() {
        viewModel.lastProjectNoteStatus = null
            viewModel.currentFolderExists { result ->
                if(result) viewModel.refreshData()
                else {
                    (viewModel as? TagsListViewModel)?.tagGuid = null
                    viewModel.resetFolders()
                    viewModel.refreshData() }
            }

    }

    /**
     * updateFolderList decides the new folder stack from the clicked node before the reload.
     */
    open fun onBreadcrumbItemClicked(folder: BBEntity) {
        viewModel.updateFolderList(folder)
            viewModel.refreshData()


    }

    /**
     * Only a HomeActivity host shows the sort options; the flag is true only for notes lists.
     */
    fun onBreadcrumbSortButtonClick() {
        (activity as? HomeActivity)?.showSortOptionsFragment(viewModel.sort, this is NotesListFragment)
    }

    /**
     * Does nothing when detached from an activity. A project without a guid passes an empty
     * string. The chosen node goes to onMoveButtonClicked when the dialog validates.
     */
    fun showFoldersTreeViewDialogFragment(onMoveButtonClicked: ((node: BBTreeNode) -> Unit)? = null) {

        activity?.supportFragmentManager?.let {

            FoldersTreeViewDialogFragment.newInstance(
                viewModel.project?.guid ?: "",
                when (this) {
                    is NotesListFragment -> HOME_FRAGMENT_MODE_NOTES
                    is PlansListFragment -> HOME_FRAGMENT_MODE_PLANS
                    is DocsListFragment -> HOME_FRAGMENT_MODE_DOCS
                    else -> HOME_FRAGMENT_MODE_NOTES
                }
            ).apply {
                onValidateButtonClicked = {
                    onMoveButtonClicked?.invoke(it)
                }
            }.show(it, "FoldersTreeViewDialogFragment")
        }
    }

    /**
     * Each change is applied to the view model and then reloaded.
     */
    open fun sort(sort: HomeFragmentViewModel.Sort) {
        viewModel.sort(sort)
        viewModel.refreshData()
    }

    open fun group(group: HomeFragmentViewModel.Group) {
        viewModel.group(group)
        viewModel.refreshData()
    }

    fun resetFolders() {
        viewModel.resetFolders()
    }

    /**
     * Does not reload; callers must call refreshData for the new text to take effect.
     */
    fun setSearchText(searchText: String) {
        viewModel.searchText = searchText
    }

    fun refreshData() {
        viewModel.refreshData()
    }

    /**
     * Calls loadPage directly, unlike refreshData.
     */
    fun reloadPage() {
        viewModel.loadPage()
    }

    fun addFolder(folder : BBItem) {
        viewModel.addFolder(folder)
    }

    enum class DisplayType {
        FOLDERS,
        TABLE
    }

}
