/*
 * Lists a project's tags from the tag repository, sorted by creation date or case-insensitive
 * title, optionally paged, limited to favorites, filtered by archive state and searched by title.
 */
package com.ixrovo.bulldozair.domain

import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.utils.Utils
import java.sql.SQLException
import javax.inject.Inject

class TagUseCase @Inject constructor(val tagRepository: TagRepository) {
    companion object {
        private const val TAG = "TagUseCase"
    }
    fun getTags(
        projectGuid: String,
        sort: HomeFragmentViewModel.Sort,
        showDeleted: Boolean,
        page: Int,
        onlyFavorite: Boolean,
        searchText: String?
    ): List<BBTag> {
        // The builder is created inside the try, so a SQLException raised while adding conditions
        // or running the query ends in ErrorManager.crash and an empty list.
        try {
            val qb = tagRepository.get().queryBuilder()
            val w = qb.where()

            w.eq("project", projectGuid)

            val order = when(sort.sortOption) {
                HomeFragmentViewModel.SortOption.CREATION_DATE -> "createdAt "
                else -> "title COLLATE NOCASE "
            }
            qb.orderByRaw(order + " " + if (sort.asc) "ASC" else "DESC")

            if(page != Consts.PAGINATION_NO) {
                qb.limit(Consts.PAGINATION_LIMIT).offset(page * Consts.PAGINATION_LIMIT)
            }

            if(onlyFavorite)
                w.and().eq("isFavorite", true)

            // showDeleted only controls the archive filter; bbdeleted rows are excluded in every
            // case.
            if(!showDeleted)
                w.and().eq("isArchived", false)

            w.and().eq("bbdeleted", false)

            if(!searchText.isNullOrBlank())
                w.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchText))


            // Running the query from the Where keeps the ordering and paging set on its builder.
            return w.query()!!
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return emptyList()
    }
}
