/*
 * Lists a project's plans and plan folders as BBZone rows by building ORMLite queries on the zone
 * repository's DAO. Both methods follow the same path: pick a sort column and direction, apply
 * optional paging, add a clause placing rows in a folder, then narrow by search text, favorite and
 * archive flags. A SQLException is passed to ErrorManager.crash and the caller gets an empty list.
 */
package com.ixrovo.bulldozair.domain

import android.content.SharedPreferences
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.stmt.SelectArg
import java.sql.SQLException
import javax.inject.Inject

class PlanUseCase @Inject constructor(val zoneRepository: ZoneRepository,
                                      val sharedPreferences: SharedPreferences) {
    companion object {
        private const val TAG = "PlanUseCase"
    }
    fun getPlans(
        projectGuid: String,
        sort: HomeFragmentViewModel.Sort,
        showDeleted: Boolean,
        page: Int,
        onlyFavorite: Boolean,
        folderGuid: String?,
        searchText: String?,
        isTab: Boolean
    ): List<BBZone> {

        val qb = zoneRepository.get().queryBuilder()
        val w = qb.where()

        // Only CREATION_DATE sorts by createdAt; every other option sorts by title ignoring case.
        val order = when (sort.sortOption) {
            HomeFragmentViewModel.SortOption.CREATION_DATE -> "createdAt "
            else -> "title COLLATE NOCASE "
        }

        qb.orderByRaw(order + " " + if (sort.asc) "ASC" else "DESC")

        try {
            // Pages are zero-based: with a limit of 20, page 2 skips 40 rows and returns rows 41
            // to 60, while PAGINATION_NO returns every match.
            if(page != Consts.PAGINATION_NO) {
                qb.limit(Consts.PAGINATION_LIMIT)
                qb.offset(page * Consts.PAGINATION_LIMIT)
            }

            // GIS plans are only listed on tablets with the GeoJSON feature flag enabled
            when(folderGuid) {
                // A null folder lists only root-level plans, the literal "ALL" lists plans in any
                // folder, and any other value is bound as the parent folder's guid; values go
                // through SelectArg placeholders rather than into the SQL text.
                null -> w.raw("parent IS NULL AND (file IS NOT NULL OR (zoneFileExtension = 'ifc' AND offlineBimFile IS NOT NULL)) AND project = ? AND zoneFileExtension != 'ifc' " + if (sharedPreferences.geoJSONFeatureFlagEnabled && isTab) "" else "AND type != 'gis'",
                    SelectArg(SqlType.STRING, projectGuid)
                )
                "ALL" -> w.raw("(file IS NOT NULL OR (zoneFileExtension = 'ifc' AND offlineBimFile IS NOT NULL)) AND project = ? AND zoneFileExtension != 'ifc' " + if (sharedPreferences.geoJSONFeatureFlagEnabled && isTab) "" else "AND type != 'gis'",
                    SelectArg(SqlType.STRING, projectGuid)
                )
                else -> w.raw("parent = ? AND (file IS NOT NULL OR (zoneFileExtension = 'ifc' AND offlineBimFile IS NOT NULL)) AND project = ? AND zoneFileExtension != 'ifc' " + if (sharedPreferences.geoJSONFeatureFlagEnabled && isTab) "" else "AND type != 'gis'",
                    SelectArg(SqlType.STRING, folderGuid),
                    SelectArg(SqlType.STRING, projectGuid)
                )
            }

            // Each later filter is joined with AND to the folder clause, so it can only narrow the
            // result.
            if(!searchText.isNullOrBlank())
                w.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchText))


            if(onlyFavorite)
                w.and().eq("isFavorite", true)

            // Hiding deleted plans excludes both archived and bbDeleted rows.
            if(!showDeleted) {
                w.and().eq("isArchived", false)
                w.and().eq("bbDeleted", false)
            }

            // query() is asserted non-null; rows come back in the order and page set above.
            return qb.query()!!
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return emptyList()
        }
    }

    fun getPlanFolders(
        projectGuid: String,
        sort: HomeFragmentViewModel.Sort,
        showDeleted: Boolean,
        page: Int,
        folderGuid: String?,
        searchText: String?
    ): List<BBZone> {

        val qb = zoneRepository.get().queryBuilder()
        val w = qb.where()

        val order = when(sort.sortOption) {
            HomeFragmentViewModel.SortOption.CREATION_DATE -> "createdAt "
            else -> "title COLLATE NOCASE "
        }
        // No extra space is added here; the order string's trailing space alone separates the
        // column from the direction.
        qb.orderByRaw(order + if (sort.asc) "ASC" else "DESC")

        try {
            if(page != Consts.PAGINATION_NO) {
                qb.limit(Consts.PAGINATION_LIMIT)
                qb.offset(page * Consts.PAGINATION_LIMIT)
            }

            // Folders require isFolder and always exclude bbDeleted rows; a non-null folderGuid is
            // always matched as the parent, with no "ALL" case.
            if (folderGuid == null) {
                w.isNull("parent").and().eq("isFolder", true).and().eq("project", projectGuid).and().eq("bbDeleted", false)
            } else {
                w.eq("parent", folderGuid).and().eq("isFolder", true).and().eq("project", projectGuid).and().eq("bbDeleted", false)
            }

            if(!searchText.isNullOrBlank())
                w.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchText))


            // So showDeleted set to true only brings archived folders back.
            if(!showDeleted) {
                w.and().eq("isArchived", false)
                w.and().eq("bbDeleted", false)
            }
            return qb.query()!!
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return emptyList()
        }
    }
}
