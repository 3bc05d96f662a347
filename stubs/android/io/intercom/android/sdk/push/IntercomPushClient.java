// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk), whose served build needs a newer
// Compose than the app uses. Only the members the app calls; no messenger, no network: a login is accepted locally.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {
    public void sendTokenToIntercom(Application application, String token) {
    }

    public boolean isIntercomPush(Map<String, String> message) {
        return "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
    }
}
