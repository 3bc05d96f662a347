/*
 * Shortens every bbnote title longer than 990 characters with a single UPDATE on a background
 * thread, then reports the result through OnResult from that same thread.
 */
package com.ixrovo.bulldozair.sync;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixrovo.bulldozair.error.ErrorManager;

public class AsyncTrimTaskTitles extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "AsyncTrimTaskTitles";

    private final SQLiteDatabase sqliteDatabase;
    private final OnResult listener;

    public AsyncTrimTaskTitles(SQLiteDatabase sqliteDatabase, OnResult listener) {
        this.sqliteDatabase = sqliteDatabase;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // SQLite substr is 1-based, so a 1200-character title keeps characters 1 through 990,
            // exactly 990; titles of 990 or fewer are left alone.
            sqliteDatabase.execSQL("UPDATE bbnote SET title = substr(title, 1, 990) WHERE length(title) > 990;");
        } catch(SQLException e) {
            ErrorManager.crash(TAG, e);
            // Failure is reported both to ErrorManager and to the listener, and onSuccess is then
            // skipped.
            listener.onFailure();
            return null;
        }
        listener.onSuccess();
        return null;
    }

    public interface OnResult{
        void onSuccess();
        void onFailure();
    }
}
