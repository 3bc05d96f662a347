/*
 * Shows a project's notes and folders as a Compose list inside a fragment, with state kept in
 * TimelineDrawerViewModel and item picks forwarded to the host. onCreate copies the project and
 * current task guids from the arguments into the view model. The list reads folders, entities,
 * loading flag and note status from the view model. Opening a folder pushes it onto the
 * breadcrumb; the back button clears the breadcrumb and a header click returns to that folder.
 * Each of these, and every new view, calls reset to reload the list.
 */
package com.ixrovo.bulldozair.timeline.noteDrawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.SharedWithMeListItem
import com.ixrovo.bulldozair.home.HomeList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimelineDrawerFragment : Hilt_TimelineDrawerFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while detached; calls go through a
     * safe call.
     */
    private var listener: OnTimelineDrawerFragmentListener? = null
    private val viewModel: TimelineDrawerViewModel by viewModels()

    companion object {
        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"
        private const val ARG_CURRENT_TASK_GUID = "ARG_CURRENT_TASK_GUID"

        // currentTaskGuid may be null, in which case a null string is stored and later read back
        // as null.
        fun newInstance(projectGuid: String, currentTaskGuid: String? = null): TimelineDrawerFragment {
            return TimelineDrawerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROJECT_GUID, projectGuid)
                    putString(ARG_CURRENT_TASK_GUID, currentTaskGuid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException when the bundle has no project guid, so the arguments
        // must hold one before onCreate runs; requireArguments also throws if there are no
        // arguments at all.
        viewModel.projectGuid = requireNotNull(requireArguments().getString(ARG_PROJECT_GUID) ){"projectGuid cannot be null"}
        viewModel.setCurrentTaskGuid(requireArguments().getString(ARG_CURRENT_TASK_GUID))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, so it is
            // disposed when the view is destroyed, such as on going to the back stack, while the
            // fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                HomeList(
                    editButtonVisible = false,
                    showBackIcon = viewModel.folders.isNotEmpty(),
                    onBackButtonPress = { viewModel.clearBreadcrumb()
                        viewModel.reset()
                    },
                    headerList = viewModel.folders,
                    onHeaderItemClick = { v ->
                        viewModel.backToFolder(v)
                        viewModel.reset()
                    },
                    latestNoteStatus = viewModel.lastProjectNoteStatus,
                    entities = viewModel.data,
                    lastVisitedTaskId = viewModel.currentTaskGuid,
                    onSingleItemClick = { item ->
                        when (item) {
                            is BBNoteFolder -> {
                                onFolderClicked(item)
                            }
                            is SharedWithMeListItem -> {
                                //Clicked on 'Shared with me' item
                                onFolderClicked(BBNoteFolder("SHARED_WITH_ME_FOLDER", getString(
                                    R.string.folder_text_shared_with_me), true))
                            }
                            else -> {
                                viewModel.setCurrentTaskGuid(item.guid)
                                // Writing the guid back into the arguments lets a later onCreate,
                                // such as after recreation, restore the picked task instead of the
                                // one first passed in.
                                arguments?.putString(ARG_CURRENT_TASK_GUID, item.guid)
                                listener?.onItemClick(item)
                            }
                        }
                    },
                    loading = viewModel.isLoading,
                    nextPageEnabled = { viewModel.getNextPage() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, so the list is
        // always reloaded from the first page while the view model is kept.
        viewModel.reset()
        // Also repeated on each view creation, so the status shown is refreshed whenever the view
        // comes back.
        viewModel.getLatestProjectNoteStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener makes attach throw, so this fragment can
        // only live in such a host.
        if (context is OnTimelineDrawerFragmentListener) listener = context
        else throw RuntimeException("$context must implement OnItemFragmentListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun onFolderClicked(item: BBNoteFolder) {
        viewModel.addFolder(item)
        // Reset after adding the folder so the list reloads from the first page for the folder
        // just opened.
        viewModel.reset()
    }

    /**
     * Notifies the view model of changes to a note.
     */
    fun updateNote(note: BBNote) {
        viewModel.updateNote(note)
    }

    /**
     * Interface used to receive events from [TimelineDrawerFragment].
     */
    interface OnTimelineDrawerFragmentListener {
        /**
         * Called when an item in the list is pressed.
         * @param [entity] The item pressed by the user
         */
        fun onItemClick(entity: BBEntity?)
    }
}
