/*
 * Records each app event twice: once in Firebase Analytics and once as a row in a local StatsEvent
 * table. A single lazily created instance holds both clients in static fields. Every track call
 * first reads the device UUID from the private BulldozAIRFile preferences and does nothing when
 * none is stored.
 */
package com.ixrovo.bulldozair.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixrovo.bulldozair.data.StatsEvent;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.StatsEventRepositoryImpl;
import com.ixrovo.bulldozair.error.EntityMalformedException;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.sql.SQLException;

public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance = null;
    private static StatsEventRepositoryImpl statsEventRepository;
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The lock is taken only while no instance exists, and the inner check stops a thread that
     * waited on the lock from building a second one. Only the first caller's context is used.
     */
    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics(context);
                }
            }
        }
        return instance;
    }

    private Analytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        statsEventRepository = new StatsEventRepositoryImpl(DatabaseManager.getInstance(context).getConnectionSource());
    }

    private static String deviceId;

    public void track(Context context, EventType type) {
        track(context, type, null);
    }

    public void track(Context context, EventType type, String value) {
        deviceId = SharedPreferencesExtKt.getDeviceUUID(context.getSharedPreferences("BulldozAIRFile", Context.MODE_PRIVATE));
        if (deviceId == null) return;

        Log.d(TAG, type + " " + value);

        Bundle bundle = new Bundle();
        // Firebase gets only the value, as the item name of a view-item event; the type reaches
        // just the log and the local row.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        try {
            // This runs after the Firebase call, so a failed insert still leaves the Firebase
            // event sent.
            statsEventRepository.create(new StatsEvent(type.toString(), deviceId, value));
        } catch (SQLException | EntityMalformedException e) {
            ErrorManager.crash(TAG, e);
        }
    }
}
