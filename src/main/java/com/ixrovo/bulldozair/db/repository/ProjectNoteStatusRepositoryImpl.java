/*
 * Reads and writes project note statuses in the bbprojectnotestatus table. The query methods all
 * go through mDao, which the constructor creates. Three of them leave out rows whose bbDeleted
 * flag is true and use the position field for order: the sorted lists, the first status at
 * position 0, and the last status by highest position. findByProject returns every row for a
 * project. insertOrUpdate loads statuses from a JSON array in one transaction, keeping a stored
 * row that changed after its last server value when a clean update is requested.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBProjectNoteStatus;
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectNoteStatusRepositoryImpl extends BaseRepositoryImpl<BBProjectNoteStatus, String>
        implements ProjectNoteStatusRepository {

    private static final String TAG = "ProjectNoteStatusRepository";

    /**
     * Builds the DAO for all queries below; a SQLException is sent to ErrorManager.crash rather
     * than thrown.
     */
    public ProjectNoteStatusRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBProjectNoteStatus.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    /**
     * Returns the project's statuses that are not deleted, sorted by position from lowest to
     * highest.
     */
    @Override
    public List<BBProjectNoteStatus> getProjectNoteStatuses(String projectId) throws SQLException {
        return mDao.queryBuilder().orderBy("position", true)
                .where().eq("project", projectId)
                .and().eq("bbDeleted", false)
                .query();
    }

    /**
     * Filters by an id list instead of a project, still leaving out deleted rows and sorting by
     * ascending position.
     */
    @Override
    public List<BBProjectNoteStatus> getProjectNoteStatuses(List<String> ids) throws SQLException {
        QueryBuilder<BBProjectNoteStatus, String> queryBuilder = mDao.queryBuilder();

        queryBuilder.where()
                .in("id", ids)
                .and().eq("bbDeleted", false);

        return queryBuilder.orderBy("position", true).query();
    }

    /**
     * Requires a position of exactly 0, so a project whose lowest remaining status sits at
     * position 1 gets null here. queryForFirst also returns null when nothing matches.
     */
    @Override
    public BBProjectNoteStatus getFirstProjectNoteStatus(String projectId) throws SQLException {
        QueryBuilder<BBProjectNoteStatus, String> queryBuilder = mDao.queryBuilder();

        queryBuilder
                .where().eq("project", projectId)
                .and().eq("position", 0)
                .and().eq("bbDeleted", false);

        return queryBuilder.orderBy("position", true).queryForFirst();
    }

    /**
     * Sorts by descending position and takes the first row, so for positions 0, 1 and 4 it returns
     * the status at 4; it returns null when the project has no status that is not deleted.
     */
    @Override
    public BBProjectNoteStatus getLastProjectNoteStatus(String projectId) throws SQLException {
        QueryBuilder<BBProjectNoteStatus, String> queryBuilder = mDao.queryBuilder();

        queryBuilder
                .where().eq("project", projectId)
                .and().eq("bbDeleted", false);

        return queryBuilder.orderBy("position", false).queryForFirst();
    }

    /**
     * Unlike getProjectNoteStatuses, this matches on the project field alone, so deleted statuses
     * are included and no order is set.
     */
    @Override
    public List<BBProjectNoteStatus> findByProject(String projectId) throws SQLException {
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("project", projectId);

        return mDao.queryForFieldValues(criteria);
    }

    @Override
    public void insertOrUpdate(JSONArray array,boolean cleanUpdate) {
        // Null or empty input returns without opening a transaction.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < length; i++) {

                try {
                    JSONObject entityJson = (JSONObject) array.get(i);
                    // A missing or JSON-null entity key means the element is the entity itself.
                    if (!entityJson.isNull("entity")) {
                        entityJson = (JSONObject) entityJson.get("entity");
                    }

                    // Starts from the shared entity columns, including the id used by the
                    // clean-update lookup, then adds color, title, position, the three boolean
                    // flags and the project.
                    ContentValues values = getBBEntityContentValue(entityJson);

                    insertString(values, entityJson, "color", "color");
                    insertString(values, entityJson, "title", "title");
                    insertInt(values, entityJson, "position", "position");
                    insertBoolean(values, entityJson, "isAlreadyAllowed", "is_already_allowed");
                    insertBoolean(values, entityJson, "allowNoteCreator", "allow_note_creator");
                    insertBoolean(values, entityJson, "allowNoteAssignees", "allow_note_assignees");
                    insertString(values, entityJson, "project", "project_id");

                    BBProjectNoteStatus projectNoteStatus = null;
                    // The stored status is read only for a clean update; otherwise every element
                    // overwrites.
                    if (cleanUpdate) {
                        try {
                            projectNoteStatus = Bulldozair.getDatabaseHelper().getProjectNoteStatusDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // Skips the element when the stored row's updatedAt is later than its
                    // latestFromServer. For example, 40 against 55 keeps the stored status, while
                    // 55 against 55 replaces it.
                    if (!cleanUpdate || projectNoteStatus == null ||
                            projectNoteStatus.getLatestFromServer() >= projectNoteStatus.getUpdatedAt()) {
                        // CONFLICT_REPLACE deletes the old row before inserting, so columns not in
                        // values are not kept.
                        database.insertWithOnConflict("bbprojectnotestatus",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }
            }

            // Commits only after all elements are handled; an unchecked exception skips this call,
            // and endTransaction then rolls back the batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
