/*
 * Relays results from FileDeletionService to an AppReceiver. The Handler passed in decides which
 * thread onReceiveResult runs on, and results are dropped when no AppReceiver is given.
 */
package com.ixrovo.bulldozair.services.file;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class FileDeletionServiceResultReceiver extends ResultReceiver {
    private final AppReceiver appReceiver;

    public FileDeletionServiceResultReceiver(Handler handler, AppReceiver appReceiver) {
        super(handler);
        this.appReceiver = appReceiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (appReceiver != null) {
            appReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface AppReceiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
