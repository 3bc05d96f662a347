package com.ixrovo.bulldozair.home.activity

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBArchive
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocNode
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toast

class HomeActivity : BaseActivity(),
        TaskFilterFragment.TasksFiltersFragmentListener,
        FolderSharingFragment.FolderSharingFragmentListener,
        SortOptionsFragment.SortOptionsFragmentListener,
        GroupOptionsFragment.GroupOptionsFragmentListener
{

    // 0: tasks, 1: plans, 2: docs, 3: tags
    enum class Tab(val index: Int){
        /**
         * Indices are compared directly with the tab index the caller passes in, so changing a
         * value or the order changes which branch of renameSelection and moveSelection runs.
         */
        TASKS(0),
        PLANS(1),
        DOCS(2),
        TAGS(3);
    }

    // FEATURES

    fun setListMode(taskViewModel: NotesListViewModel, mode: HomeFragment.DisplayType) {
        // In FOLDERS mode the filter and grouping are replaced with defaults scoped to the current
        // project, which may be null. TABLE mode keeps whatever filter and grouping were already
        // set.
        when(mode) {
            HomeFragment.DisplayType.FOLDERS -> {
                // Flatten hierarchy deactivated in folders
                taskViewModel.flattenedHierarchy = false
                // Reset filters in folders
                taskViewModel.taskFilter = TaskFilterViewModel.TaskFilter(viewModel.project?.guid)
                taskViewModel.group(HomeFragmentViewModel.Group(viewModel.project?.guid))
            }
            HomeFragment.DisplayType.TABLE  -> taskViewModel.flattenedHierarchy = true
        }
        // Runs for both modes, after the flags above are set, so the folders rebuild under the new
        // settings.
        taskViewModel.resetFolders()
    }

    // BLOC

    fun renameSelection(currentTabIndex: Int, currentViewModel: HomeFragmentViewModel) {
        // Each tab first checks the rename permission for the current project. If access is denied
        // or nothing is selected, it returns without any message.
        when(currentTabIndex) {
            Tab.TASKS.index -> {
                viewModel.isAuthorized(Actions.RENAME_NOTE, Session.currentProject, null) {
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    // Every selected item is cast to BBArchive, so every item in a selection
                    // reaching here must implement it or the cast throws. A single archived item
                    // blocks the whole rename.
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    // The title is prefilled only when exactly one item is selected. With several
                    // items the field starts empty, and the one title typed is applied to all of
                    // them.
                    val selectedNote = if(currentViewModel.selectedItems.size == 1) {
                        currentViewModel.selectedItems[0] as? BBNote
                    } else null
                    val selectedNoteTitle = selectedNote?.title ?: ""
                    val context: Context = this
                    val inputEditText = AppCompatEditText(context)
                    inputEditText.setText(selectedNoteTitle)
                    ViewHelper.showInputAlertDialog(
                        context,
                        inputEditText,
                        R.string.rename_note,
                        { dialog, _ ->
                            (currentViewModel as NotesListViewModel).renameNotes(
                                inputEditText.text.toString().trim(),
                                currentViewModel.selectedItems.filterIsInstance<BBNote>(),
                                completionHandler = {
                                    if (it != null) toast(R.string.error_message_note_update, true)
                                    else {
                                        closeKeyboard()
                                        currentViewModel.refreshData()
                                        // Only the tasks tab leaves select mode after a successful
                                        // rename. The other tabs refresh and keep the current
                                        // selection.
                                        currentViewModel.setSelectMode(false)
                                    }

                                })
                        },
                        null
                    )
                }
            }
            // Same flow as tasks, with a zone permission, BBZone items and a PlansListViewModel.
            Tab.PLANS.index -> {
                viewModel.isAuthorized(Actions.RENAME_ZONE, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedPlan: BBZone? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBZone
                    } else null
                    val selectedPlanTitle = selectedPlan?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedPlanTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_zone, { dialog, which ->
                        (currentViewModel as PlansListViewModel).renamePlans(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBZone>(),
                            completionHandler = {
                                if(it != null) toast(R.string.error_message_zone_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }

                            }
                        )
                    }, null)
                }
            }
            Tab.DOCS.index -> {
                viewModel.isAuthorized(Actions.RENAME_DOC, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedDoc: BBDoc? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBDoc
                    } else null
                    val selectedDocTitle = selectedDoc?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedDocTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_doc, { dialog, which ->
                        (currentViewModel as DocsListViewModel).renameDocs(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBDoc>(),
                            completionHandler = {
                                if(it != null) toast(R.string.error_message_document_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }
                            }
                        )
                    }, null)
                }
            }
            Tab.TAGS.index -> {
                viewModel.isAuthorized(Actions.RENAME_TAG, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedTag: BBTag? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBTag
                    } else null
                    val selectedTagTitle = selectedTag?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedTagTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_tag, { dialog, which ->
                        (currentViewModel as TagsListViewModel).renameTags(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBTag>(),
                            completionHandler = {
                                if(it != null) toast(R.string.error_message_tag_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }
                            }
                        )
                    }, null)
                }
            }
        }
    }

    // END BLOC

    // BLOC

    fun moveSelection(currentTabIndex: Int, currentViewModel: HomeFragmentViewModel, completion: (error: Exception?) -> Unit): Boolean {
        // Returns true only when a folder picker was opened. Tasks, tags and unknown indices
        // return false, and completion is then never called.
        when(currentTabIndex) {
            Tab.TASKS.index -> {
                return false
            }
            Tab.PLANS.index -> {
                if(currentViewModel.selectedItems.isEmpty()){
                    toast(getString(R.string.move_no_plan_selected), true)
                }
                // The move runs only after a folder is picked in the dialog. It uses the selection
                // at that moment, and the view model must be a PlansListViewModel.
                showFoldersTreeViewDialogFragment(currentTabIndex) { treeNode ->
                    (currentViewModel as PlansListViewModel).onMoveSelection(
                        currentViewModel.selectedItems.filterIsInstance<BBZone>(),
                        treeNode.id
                    ) { error ->
                        if (error != null) {
                            toast(R.string.error_message_move_plan, true)
                        } else {
                            // The success message ends with the destination title, e.g. "<moved
                            // text> Folder A".
                            toast("${getString(R.string.message_plan_moved)} ${treeNode.title}")
                            currentViewModel.refreshData()
                        }
                        // Called on both success and failure, after the toast and the refresh.
                        completion(error)
                    }
                }
                return true
            }
            Tab.DOCS.index -> {
                if(currentViewModel.selectedItems.isEmpty()){
                    toast(getString(R.string.move_no_doc_selected), true)
                }
                showFoldersTreeViewDialogFragment(currentTabIndex){treeNode ->
                    (currentViewModel as DocsListViewModel).onMoveSelection(
                        currentViewModel.selectedItems.filterIsInstance<BBDocNode>(),
                        treeNode.id
                    ) { error ->
                        if (error != null) {
                            toast(R.string.error_message_move_doc, true)
                        } else {
                            toast("${getString(R.string.message_doc_moved)} ${treeNode.title}")
                            currentViewModel.refreshData()
                        }
                        completion(error)
                    }
                }
                return true
            }
            Tab.TAGS.index -> {
                return false
            }
            else -> return false
        }
    }

    // END BLOC

}
