/*
 * Migrates the bbformtemplate table on a background thread by adding six camel-case columns and
 * copying each value from its snake_case counterpart. Adding and copying are two separate try
 * blocks, so a failure while adding columns is reported to ErrorManager but the copy step is still
 * attempted. The OnResult listener is called from the background thread, not the main thread.
 */
package com.ixrovo.bulldozair.sync;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixrovo.bulldozair.error.ErrorManager;

public class AsyncFixFormTemplatesTableTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "AsyncFixFormTemplatesTableTask";

    private final SQLiteDatabase sqliteDatabase;
    private OnResult listener;

    public AsyncFixFormTemplatesTableTask(SQLiteDatabase sqliteDatabase, OnResult listener) {
        this.sqliteDatabase = sqliteDatabase;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Each ALTER runs on its own, outside any transaction, so if one throws, the columns added
        // before it stay and the ones after it are not added.
        try {
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN updatedAt INTEGER");
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN createdAt INTEGER");
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN latestFromServer INTEGER");
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN createdBy VARCHAR");
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN updatedBy VARCHAR");
            sqliteDatabase.execSQL("ALTER TABLE bbformtemplate ADD COLUMN bbDeleted INTEGER");
        } catch(SQLException e) {
            ErrorManager.crash(TAG, e);
        }
        try {
            // If a target column is missing because its ALTER failed, this UPDATE throws and the
            // task reports failure.
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET updatedAt = updated_at;");
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET createdAt = created_at;");
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET latestFromServer = latest_from_server;");
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET createdBy = created_by;");
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET updatedBy = updated_by;");
            sqliteDatabase.execSQL("UPDATE bbformtemplate SET bbDeleted = is_deleted;");
        } catch(SQLException e) {
            ErrorManager.crash(TAG, e);
            listener.onFailure();
            return null;
        }
        // Reached only when every UPDATE succeeded, even if an earlier ALTER failed and was only
        // reported.
        listener.onSuccess();
        return null;
    }

    public interface OnResult{
        void onSuccess();
        void onFailure();
    }
}
