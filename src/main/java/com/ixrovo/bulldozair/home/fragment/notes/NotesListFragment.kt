/*
 * Shows a project's notes as a list that can be browsed folder by folder or shown flat as a table.
 * The fragment turns clicks on the breadcrumb, sort and group controls into calls on
 * NotesListViewModel. It then refreshes the data or scrolls back to the top. setListMode is the
 * single switch between the two displays: it sets the view model's flattened-hierarchy flag and
 * always clears the folder stack. Any grouping other than NO_GROUPING is always paired with table
 * mode.
 */
package com.ixrovo.bulldozair.home.fragment.notes

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.timeline.TimelineActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotesListFragment : Hilt_NotesListFragment() {

    override val viewModel: NotesListViewModel by viewModels()

    companion object {

        // The project and the tab flag go into the fragment arguments, so they survive when the
        // fragment is recreated.
        fun newInstance(project: BBProject, isTab: Boolean = true) =
                NotesListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("KEY_PROJECT", project)
                        putBoolean("IS_TAB", isTab)
                    }
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A grouping that is already active when the view is created forces the flat table view.
        if (viewModel.group.groupOption != HomeFragmentViewModel.GroupOption.NO_GROUPING)
            setListMode(HomeFragment.DisplayType.TABLE)
    }

    override fun onItemLongClick(entity: BBEntity) {
        // Long presses do nothing in a TimelineActivity host or on a folder. Every other case
        // falls through to the base behaviour.
        if (activity is TimelineActivity || entity is BBNoteFolder) {
            return
        }

        super.onItemLongClick(entity)
    }

    override fun onItemClick(entity: BBEntity) {
        // If no listener is set, the click is dropped.
        listener?.onItemClick(viewModel.selectedItems.size, viewModel.selectMode, entity, false)
    }

    override fun onBreadcrumbGroupBtClick() {
        (activity as? HomeActivity)?.showGroupOptionsFragment(viewModel.group)
    }

    override fun popFoldersBackStack() {
        // Popping the last folder and then refreshing shows the parent level's contents.
        viewModel.removeLastFolder()
        viewModel.refreshData()
    }

    override fun onBreadcrumbItemClicked(folder: BBEntity) {
        super.onBreadcrumbItemClicked(folder)
    }

    override fun onBreadcrumbAddFolderClick() {
        // With no project, the button does nothing at all, not even the base handling.
        val project = viewModel.project ?: return
        super.onBreadcrumbAddFolderClick()

        val text = EditText(activity)
        ViewHelper.showInputAlertDialog(
                activity,
                text,
                R.string.list_new_folder,
                { _, _ ->
                    ViewHelper.closeKeyboard(activity, text)
                    // The typed text is passed as-is, even when empty. A failure shows a toast,
                    // and only success refreshes the list.
                    viewModel.onAddFolderClick(project, text.text.toString()) { e: Exception? ->
                        if (e != null)
                            toast(R.string.error_message_note_folder_create, false)
                        else
                            viewModel.refreshData()
                    }
                },
                null)
    }

    override fun onBreadcrumbDisplayClick() {
        // Toggles the display: a flattened list switches to folders, and a folder view switches to
        // table.
        setListMode(if (viewModel.flattenedHierarchy) HomeFragment.DisplayType.FOLDERS else HomeFragment.DisplayType.TABLE)

        viewModel.refreshData()
        scrollUp?.invoke()
    }

    override fun sort(sort: HomeFragmentViewModel.Sort) {
        super.sort(sort)

        scrollUp?.invoke()
    }

    override fun group(group: HomeFragmentViewModel.Group) {
        // Table mode is set first, so the folder stack is already cleared when the base class
        // applies the new grouping.
        if (group.groupOption != HomeFragmentViewModel.GroupOption.NO_GROUPING)
            setListMode(HomeFragment.DisplayType.TABLE)

        super.group(group)
        scrollUp?.invoke()
    }

    fun setListMode(mode: HomeFragment.DisplayType) {
        when (mode) {
            HomeFragment.DisplayType.FOLDERS -> {
                viewModel.setFlattenedHierarchy(false)
                // Folder mode discards the current filter and grouping and replaces them with
                // fresh ones keyed by the project guid, which is null if there is no project.
                viewModel.taskFilter = TaskFilterViewModel.TaskFilter(viewModel.project?.guid)
                viewModel.group(HomeFragmentViewModel.Group(viewModel.project?.guid))
            }
            HomeFragment.DisplayType.TABLE -> {
                viewModel.setFlattenedHierarchy(true)
            }
        }
        // Runs in both modes, so every display switch starts again at the top folder level.
        viewModel.resetFolders()
    }
}
