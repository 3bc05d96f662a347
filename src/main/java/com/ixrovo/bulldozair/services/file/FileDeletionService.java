/*
 * Runs file deletion as a foreground IntentService. onCreate holds a partial wake lock and posts
 * an indeterminate progress notification. onHandleIntent then runs FileDeletionRoutine
 * synchronously on the worker thread for the project ids in the intent, and onDestroy releases the
 * lock. Progress turns the notification into a determinate bar, and the result goes back to the
 * caller as a status code through the optional ResultReceiver.
 */
package com.ixrovo.bulldozair.services.file;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;

import androidx.core.app.NotificationCompat;
import com.ixrovo.bulldozair.Bulldozair;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl;

import java.util.ArrayList;

public class FileDeletionService extends IntentService {

    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_FAILED = 2;

    private ResultReceiver receiver;

    private PowerManager.WakeLock wakeLock;

    private NotificationCompat.Builder notificationBuilder;

    public FileDeletionService() {
        super("FileDeletionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Bulldozair : WAKE_LOCK");
        // The lock expires on its own after 600000 ms, ten minutes, even if deletion is still
        // running.
        wakeLock.acquire(600000);
        notificationBuilder = new NotificationCompat.Builder(this, Bulldozair.FILE_DELETION_SERVICE_CHANNEL_ID)
                .setContentTitle(getString(R.string.maintenance_notification_title))
                .setContentText(getString(R.string.were_cleaning_the_database))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setSmallIcon(R.drawable.ic_bulldozair)
                .setProgress(0, 0, true);
        // Every progress update reuses id 1, so each rebuilt notification replaces this one.
        startForeground(1, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        ArrayList<String> projectsIds = intent.getStringArrayListExtra("projectsIds");

        // Both outcomes send this same empty bundle; only the result code tells them apart.
        Bundle bundle = new Bundle();

        new FileDeletionRoutine(new FileDeletionRoutine.FileDeletionCallback() {
            @Override
            public void onFileDeletionCompleted(FileDeletionRoutine.FileDeletionResult fileDeletionResult) {
                switch (fileDeletionResult) {
                    case FAIL:
                        // The receiver extra may be absent, so each branch checks it before
                        // sending.
                        if (receiver != null) receiver.send(STATUS_FAILED, bundle);
                        break;
                    case SUCCESS:
                        if (receiver != null) receiver.send(STATUS_COMPLETED, bundle);
                        break;
                }
            }

            @Override
            public void onFileDeletionProgress(int max, int progress) {
                notificationBuilder.setProgress(max, progress, false);
                startForeground(1, notificationBuilder.build());
            }
        }).start(projectsIds, new FileRepositoryImpl(DatabaseManager.getInstance(this).getConnectionSource()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lock taken in onCreate so it is not held beyond the service's lifetime.
        wakeLock.release();
    }
}
