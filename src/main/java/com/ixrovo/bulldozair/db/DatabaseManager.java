/*
 * Holds one process-wide ORMLite helper. The first getInstance call fetches it through
 * OpenHelperManager, and every later caller shares that helper and its connection source.
 */
package com.ixrovo.bulldozair.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;

public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        // The application context keeps the long-lived singleton from holding on to an activity.
        helper = OpenHelperManager.getHelper(context.getApplicationContext(), DatabaseHelper.class);
    }

    /**
     * Synchronized so that racing first calls build only one instance. After that, the context
     * argument is ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    public ConnectionSource getConnectionSource() {
        return helper.getConnectionSource();
    }
}
