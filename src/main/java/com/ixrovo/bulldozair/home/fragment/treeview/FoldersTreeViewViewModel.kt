package com.ixrovo.bulldozair.home.fragment.treeview

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FoldersTreeViewViewModel @Inject constructor(override val appContext: Application) :
    BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { "FoldersTreeViewViewModel" }
    }

    var fragmentMode: Int = 0

    var isPunchListFolderSelector: Boolean = false
    var taskFolderGuid: String? = null // to set on Punch List mode
    lateinit var projectGuid: String


    private var _data by mutableStateOf(emptyList<BBTreeNode>())
    private val folders = arrayListOf<BBTreeNode>()
    private var _selectedNode by mutableStateOf<BBTreeNode?>(null)

    // With this param we store the hierarchy of the folder that
    // "contains the task" we want to edit
    // we use 'reversed' because only in this way we create the full hierarchy
    // Ex: we have to set Yellow 3 and its parent are Yellow 2 and Yellow
    // If we do not use the 'reverse' we do NOT open Yellow and Yellow 2
    var selectedFolderHierarchy = mutableListOf<BBNoteFolder>()

    val data: List<BBTreeNode>
        get() = _data

    val selectedNode: BBTreeNode?
        get() = _selectedNode

    // function to set when user click in one folder
    fun setSelectNode(node: BBTreeNode) {
        _selectedNode = node
    }

    fun loadData() {
        // Ensure we do NOT reload the data to preserve the state of the treeview
        if (folders.isNotEmpty()) return

        // Other case we do it in background thread
        viewModelScope.launch(Dispatchers.IO) {
            // In Punch List mode, preselect the folder of the task and open its hierarchy
            if (isPunchListFolderSelector && taskFolderGuid != null) {

                // With this we can obtain the data from the folder that contains
                // the task we want to edit
                val taskFolder = getTaskFolder(taskFolderGuid!!)
                // If the folder is not found, nothing is preselected and no folder is opened.
                if (taskFolder != null) {
                    // Set the selected node VALUE!!
                    setSelectNode(
                        BBTreeNode(
                            taskFolder.guid,
                            taskFolder.title
                        )
                    )

                    // This function get the full hierarchy for this task
                    getFullHierarchy(taskFolder)
                    // Here we reverse it
                    selectedFolderHierarchy.reverse()
                }
            }

            // Then we create the root folder to concatenate folders
            val nodes = folders
            // With the ROOT row at level 0, top-level folders sit at level 1; without it they
            // start at 0. ROOT gets no children, so the others are listed flat after it.
            val level = if (!isPunchListFolderSelector) {
                nodes.add(BBTreeNode("ROOT", appContext.getString(R.string.root), 0, true))
                1
            } else {
                0
            }

            // And the rest of them
            nodes += getFolders().map { folder ->
                BBTreeNode(folder.guid, folder.title, level)
            }.onEach { findChildren(it) }

            // _data and folders are the same list here; later toggles replace _data, while folders
            // keeps only the top level and blocks a reload.
            _data = folders


            // The list runs outermost folder first after the reverse, so each call finds its node
            // already inserted by the previous one. The task folder itself is also in the list, so
            // it is opened too.
            selectedFolderHierarchy.forEach { folder ->
                onArrowClicked(folder.guid)
            }
        }
    }

    private fun findChildren(treeNode: BBTreeNode) {
        // Builds the whole subtree eagerly, with one query per folder.
        treeNode.children += getFolders(treeNode.id)
            .map { folder ->
                BBTreeNode(folder.guid, folder.title, treeNode.level + 1)
            }
            .onEach { findChildren(it) }
    }

    fun onArrowClicked(nodeId: String) {
        // Placeholder for the toggled node; if no node in data has nodeId, it stays this empty-id
        // node and the open-or-close step below runs on it.
        var changedNode = BBTreeNode("", "")
        _data = data.map {
            if (it.id == nodeId)
                it.copy(isOpened = !it.isOpened).also { t -> changedNode = t }
            else
                it
        }

        if (changedNode.isOpened)
            _data = data.toMutableList().apply {
                // indexOf finds the copy just put in the list, so the children are inserted right
                // after their parent. Example: data [A, B] and opening A with children [A1, A2]
                // gives [A, A1, A2, B].
                addAll(data.indexOf(changedNode) + 1, changedNode.children)
            }
        else
            removeAndClose(changedNode)
    }

    private fun removeAndClose(treeNode: BBTreeNode) {
        // Recursing before removing drops grandchildren first, so the whole subtree leaves the
        // flat list whether or not the child was open.
        treeNode.children.forEach { child ->
            if (child.children.isNotEmpty()) removeAndClose(child)

            // _data is a Compose state; it is replaced with a new list rather than mutated so the
            // change is observed.
            _data = data.toMutableList().apply { removeIf { it.id ==  child.id} }
        }
    }

    // Based on the mode of the treeview
    private fun getFolders(folderGuid: String? = null) = when (fragmentMode) {
        HomeFragment.HOME_FRAGMENT_MODE_NOTES -> getNotesFolder(folderGuid)
        HomeFragment.HOME_FRAGMENT_MODE_PLANS -> getPlansFolder(folderGuid)
        HomeFragment.HOME_FRAGMENT_MODE_DOCS -> getDocsFolder(folderGuid)
        else -> getNotesFolder()
    }


    private fun getNotesFolder(folderGuid: String? = null): List<BBNoteFolder> {
        // First query to get the folder
        val queryBuilder = noteFolderRepository.get().queryBuilder()
        val where = queryBuilder.where()
        queryBuilder.orderByRaw("updatedAt DESC")
        var folderResult: List<BBNoteFolder> = emptyList()
        try {
            where.eq("project", projectGuid)
            if (folderGuid != null)
                where.and().eq("note_folder_parent_id", folderGuid)
            else
                where.and().isNull("note_folder_parent_id")
            where.and().eq("isArchived", false)
            folderResult = where.query()
        } catch (e: SQLException) {
            // On a query error the crash is reported and an empty list is returned, so the level
            // shows no folders.
            ErrorManager.crash(TAG, e)
        }
        return folderResult
    }

    private fun getPlansFolder(folderGuid: String? = null): List<BBZone> {
        val queryBuilder = zoneRepository.get().queryBuilder()
        val where = queryBuilder.where()
        queryBuilder.orderByRaw("updatedAt DESC")
        var folderResult: List<BBZone> = emptyList()
        try {
            when (folderGuid) {
                // Only zones whose file is null are listed.
                null -> where.isNull("parent").and().isNull("file").and().eq("project", projectGuid)
                    .and().eq("bbDeleted", false)
                else -> where.eq("parent", folderGuid)
                    .and().isNull("file").and().eq("project", projectGuid).and()
                    .eq("bbDeleted", false)
            }
            where.and().eq("isArchived", false)
            folderResult = where.query()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        return folderResult
    }

    private fun getDocsFolder(folderGuid: String? = null): List<BBDocFolder> {
        val queryBuilder = documentFolderRepository.get().queryBuilder()
        val where = queryBuilder.where()
        var folderResult: List<BBDocFolder> = emptyList()
        try {
            if (folderGuid != null) {
                where.eq("parent", folderGuid)
                    .and().eq("project", projectGuid).and().eq("bbDeleted", false)
            } else {
                where.isNull("parent").and().eq("project", projectGuid).and()
                    .eq("bbDeleted", false)
            }
            queryBuilder.orderByRaw("updatedAt DESC")
            where.and().eq("isArchived", false)
            folderResult = queryBuilder.query()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return folderResult
    }

    fun getTaskFolder(id: String): BBNoteFolder? {
        var folder: BBNoteFolder? = null

        try {
            folder = noteFolderRepository.findById(id)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }

        return folder
    }

    // Here we collect this folder and the entire chain of its parents
    // (ex: red -> red 1) so they can be opened in the treeview
    fun getFullHierarchy(noteFolder: BBNoteFolder) {
        // Adds the folder, then its parents nearest first, e.g. [Yellow 3, Yellow 2, Yellow].
        selectedFolderHierarchy.add(noteFolder)
        getParentFolder(noteFolder)
    }

    // Recursive method to get the parent
    fun getParentFolder(noteFolder: BBNoteFolder): BBNoteFolder? {
        var noteFolderParent = noteFolder.noteFolderParent
        if (noteFolderParent != null) {
            selectedFolderHierarchy.add(noteFolderParent)
            noteFolderParent = getParentFolder(noteFolderParent)
        }

        return noteFolderParent
    }
}
