/*
 * Callback contract delivering an integer result code with a Bundle of data.
 */
package com.ixrovo.bulldozair.maintenance;

import android.os.Bundle;

public interface AppReceiver {

    void onReceiveResult(int resultCode, Bundle resultData);
}
