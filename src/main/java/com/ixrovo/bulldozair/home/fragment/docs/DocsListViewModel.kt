/*
 * Lists a project's documents and document folders from the local database one page at a time, and
 * creates, moves and renames them. getAllEntitiesFromDB builds the first listing, adding folders
 * only on page 0, while loadEntitiesForPage fetches later pages of documents alone. Both read
 * state held by the base class (project, page, sort, lastFolder, showArchived, searchText). The
 * first listing also posts a HomeFragmentState for loading, results or emptiness. Write operations
 * run on Dispatchers.IO and report through a completion callback on the main thread, where null
 * means success.
 */
package com.ixrovo.bulldozair.home.fragment.docs

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBDocNode
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Utils
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocsListViewModel @Inject constructor(
    appContext: Application
): HomeFragmentViewModel(appContext) {

    /**
     * Defaults to newest first by creation date; the project guid is read once, when the view
     * model is constructed.
     */
    override var sort: Sort = Sort(
        projectGuid = project?.guid,
        sortOption = SortOption.CREATION_DATE,
        asc = false
    )

    companion object {
        private val TAG by lazy {
            "DocsListViewModel"
        }
    }

    override fun getAllEntitiesFromDB() : List<BBItem> {
        // LoadingState is posted before querying, so observers see it even when there is no
        // project.
        _state.postValue(HomeFragmentState.LoadingState)

        project?.guid?.let { guid ->
            val entities = arrayListOf<BBItem>()
            // Folders are fetched only for page 0, so they appear once, ahead of the documents,
            // capped at 50 by getDocsFolder's own limit.
            if (this@DocsListViewModel.page == 0) {
                entities.addAll(this@DocsListViewModel.getDocsFolder(projectGuid = guid,
                    sort = sort,
                    showDeleted = showArchived,
                    page = page,
                    folderGuid = lastFolder?.guid,
                    searchText = searchText))
            }
            entities.addAll(this@DocsListViewModel.getDocs(projectGuid = guid,
                sort = sort,
                showDeleted = showArchived,
                page = page,
                folderGuid = lastFolder?.guid,
                searchText = searchText))

            if (entities.isEmpty()) {
                // With no result, DefaultState is posted only on an unfiltered first page: page 0,
                // onlyFavorite false and an empty search gives DefaultState, while a search of
                // "abc" gives EmptyState.
                _state.postValue(if (this@DocsListViewModel.page == 0 && !onlyFavorite && searchText.isEmpty()) HomeFragmentState.DefaultState else HomeFragmentState.EmptyState)
            } else {
                _state.postValue(HomeFragmentState.ResultState)
            }

            return entities
        }

        // No project selected: the same state rule is applied as for an empty result.
        _state.postValue(if (this@DocsListViewModel.page == 0 && !onlyFavorite && searchText.isEmpty()) HomeFragmentState.DefaultState else HomeFragmentState.EmptyState)
        return emptyList()
    }

    /**
     * Returns only documents for the current page and posts no state; with no project it returns
     * an empty list.
     */
    override fun loadEntitiesForPage() : List<BBItem> {

        project?.guid?.let { guid ->
            return this@DocsListViewModel.getDocs(projectGuid = guid,
                sort = sort,
                showDeleted = showArchived,
                page = page,
                folderGuid = lastFolder?.guid,
                searchText = searchText)
        }

        return arrayListOf()
    }

    override fun onAddFolderClick(
        project: BBProject,
        title: String,
        completion: (exception: Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The last entry of folders is taken as the current folder; the cast assumes every
            // entry is a BBDocFolder.
            val parentDocumentFolder = if (folders.size > 0) folders[folders.size - 1] as BBDocFolder else null
            try {
                val folder = BBDocFolder(title = title)
                folder.project = project
                // The parent is marked updated and saved before the child is created.
                parentDocumentFolder?.apply {
                    folder.parent = parentDocumentFolder
                    parentDocumentFolder.setUpdated()
                    updateDocumentFolder(parentDocumentFolder)
                }
                documentFolderRepository.create(folder)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                // Any failure is reported to ErrorManager and handed to completion; nothing is
                // rethrown.
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun getDocs(projectGuid: String, sort: Sort, showDeleted: Boolean, page: Int, folderGuid: String?, searchText: String?) : List<BBDoc> {

        val queryBuilder = documentRepository.get().queryBuilder()
        val where = queryBuilder.where()

        // CREATION_DATE orders by createdAt, and every other option orders by title
        // case-insensitively, in the direction given by sort.asc.
        queryBuilder.orderByRaw(when(sort.sortOption) {
            SortOption.CREATION_DATE -> "createdAt "
            else -> "title COLLATE NOCASE "
        } + " " + if(sort.asc) "ASC" else "DESC")

        try {
            // A null folderGuid lists root documents (no parent), "ALL" lists every document in
            // the project whatever its folder, and any other value lists documents directly inside
            // that folder.
            if (folderGuid == null) {
                where.isNull("parent").and().eq("project", projectGuid)
            } else if (folderGuid == "ALL"){
                where.eq("project", projectGuid)
            } else {
                where.eq("parent", folderGuid).and().eq("project", projectGuid)
            }

            searchText?.let { searchTextNotNull ->
                if(searchTextNotNull.isNotBlank()) {
                    where.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchTextNotNull))
                }
            }

            // Pages hold 50 rows; page 2 gives offset 100, so rows 101 to 150.
            queryBuilder.limit(50L).offset(page * 50L)
            // Archived documents are left out unless showDeleted is set, while deleted ones are
            // always left out.
            if (!showDeleted) {
                where.and().eq("isArchived", false)
            }
            where.and().eq("bbdeleted", false)
            return queryBuilder.query()
        } catch (e : SQLException) {
            // A query failure is reported and yields an empty list rather than an exception.
            ErrorManager.crash(TAG, e)
            return emptyList()
        }
    }

    /**
     * Folders are always ordered by title, whatever sortOption says, and folderGuid has no "ALL"
     * case: any non-null value is matched literally against parent.
     */
    fun getDocsFolder(projectGuid: String, sort: Sort, showDeleted: Boolean, page: Int, folderGuid: String?, searchText: String?) : List<BBDocFolder> {

        val queryBuilder = documentFolderRepository.get().queryBuilder()
        val where = queryBuilder.where()

        try {
            if (folderGuid == null) {
                where.isNull("parent").and().eq("project", projectGuid).and().eq("bbDeleted", false)
            } else {
                where.eq("parent", folderGuid).and().eq("project", projectGuid).and().eq("bbDeleted", false)
            }
            queryBuilder.limit(50L).offset(page * 50L)
            queryBuilder.orderByRaw("title COLLATE NOCASE " + if(sort.asc) "ASC" else "DESC")
            searchText?.let { searchTextNotNull ->
                if(searchTextNotNull.isNotBlank()) {
                    where.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchTextNotNull))
                }
            }
            if (!showDeleted) {
                where.and().eq("isArchived", false)
            }
            return queryBuilder.query()
        } catch (e : SQLException) {
            ErrorManager.crash(TAG, e)
            return emptyList()
        }
    }

    fun onMoveSelection(selected: List<BBDocNode>, folderGuid: String, completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                for (docNode in selected) {
                    docNode.setUpdated()
                    // An empty folderGuid moves the node to the root by clearing its parent;
                    // otherwise the target folder is looked up again for each node.
                    val parent = if (folderGuid.isNotEmpty()) {
                        documentFolderRepository.findById(folderGuid)
                    } else {
                        null
                    }
                    docNode.parent = parent

                    // Documents and folders are saved through different paths; any node that is
                    // not a BBDoc is cast to BBDocFolder. A failure stops the loop, and nodes
                    // saved before it stay moved.
                    if (docNode is BBDoc) {
                        documentRepository.update(docNode)
                    } else {
                        updateDocumentFolder(docNode as BBDocFolder)
                    }
                }

                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun getBBFileFromDocNodeGuid(guid: String, completion: (file: BBFile?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The subquery selects the file column of the document whose id is guid. The outer
                // query returns the first file with that id, or null when there is none or the
                // query fails.
                val docsSubQuery = documentRepository.get().queryBuilder()
                docsSubQuery.selectColumns("file").where().eq("id", guid)

                val result = fileRepository.get()
                    .queryBuilder()
                    .where().`in`("id", docsSubQuery)
                    .queryForFirst()
                withContext(Dispatchers.Main) {
                    completion(result)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    fun renameDocs(title: String, docs: List<BBDoc>, completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every document is checked against the current project first. A single denial aborts
            // before anything is written.
            val permissions = docs.map { doc -> isAuthorized(Actions.RENAME_DOC, Session.currentProject, doc)}
            if (permissions.contains(false)) {
                withContext(Dispatchers.Main) {
                    completion(Exception("Not authorized"))
                }
                return@launch
            }

            try {
                // Each document is copied with the new title, so all of them get the same title,
                // and the copies are saved in one batch.
                val newDocs = docs.map { doc -> doc.deepCopy(title = title) }
                documentRepository.batchUpdate(newDocs)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }
}
