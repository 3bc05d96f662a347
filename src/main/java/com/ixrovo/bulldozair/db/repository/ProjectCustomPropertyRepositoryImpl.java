/*
 * Stores project custom properties from a JSON array in the project_custom_property table, and
 * lists them by project. insertOrUpdate handles the whole array in one transaction. Each row
 * combines the base entity columns with text, string-array, integer and boolean fields, and it is
 * written only when the clean-update check allows. findByProject queries mDao, the DAO created in
 * the constructor.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.ProjectCustomProperty;
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectCustomPropertyRepositoryImpl extends BaseRepositoryImpl<ProjectCustomProperty, String>
        implements ProjectCustomPropertyRepository  {

    private static final String TAG = "ProjectNoteStatusRepository";

    /**
     * Creates mDao for ProjectCustomProperty; a SQLException is passed to ErrorManager.crash
     * instead of thrown.
     */
    public ProjectCustomPropertyRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, ProjectCustomProperty.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    /**
     * Matches on the project field only, so deleted properties are included, and no ordering is
     * applied.
     */
    @Override
    public List<ProjectCustomProperty> findByProject(String projectId) throws SQLException {
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("project", projectId);

        return mDao.queryForFieldValues(criteria);
    }

    @Override
    public void insertOrUpdate(JSONArray array,boolean cleanUpdate) {
        // An empty or null array returns before a transaction begins.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < length; i++) {

                try {
                    JSONObject temp = (JSONObject) array.get(i);
                    // Unwraps an entity key when it holds a value; when it is missing or JSON
                    // null, the element is used directly.
                    if (!temp.isNull("entity")) {
                        temp = (JSONObject) temp.get("entity");
                    }

                    // The base helper adds the shared entity columns, including the id that the
                    // clean-update lookup below reads from these values.
                    ContentValues values = getBBEntityContentValue(temp);

                    insertString(values, temp, "name");
                    insertString(values, temp, "type");
                    insertString(values, temp, "value");
                    insertStringArray(values, temp, "values_json_array", "values");
                    insertStringArray(values, temp, "choices");
                    insertString(values, temp, "unit");
                    insertString(values, temp, "project", "project_id");
                    insertInt(values, temp, "min");
                    insertInt(values, temp, "max");
                    insertInt(values, temp, "position");
                    insertBoolean(values, temp, "required");

                    ProjectCustomProperty projectCustomProperty = null;
                    // Fetches the stored property only when cleanUpdate is true; without it, every
                    // element replaces its row.
                    if (cleanUpdate) {
                        try {
                            projectCustomProperty = Bulldozair.getDatabaseHelper().getProjectCustomPropertyDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // A stored row is overwritten only when latestFromServer >= updatedAt. With
                    // 300 and 320, the stored row is left as it is; with 320 and 300, it is
                    // replaced.
                    if (!cleanUpdate || projectCustomProperty == null ||
                            projectCustomProperty.getLatestFromServer() >= projectCustomProperty.getUpdatedAt()) {
                        // CONFLICT_REPLACE removes the conflicting row and inserts a fresh one, so
                        // any column not in values is not carried over.
                        database.insertWithOnConflict("project_custom_property",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }
            }

            // Reached only if no unchecked exception escaped the loop; endTransaction then
            // commits, and otherwise it rolls back all elements.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
