// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk), whose served build needs a newer
// Compose than the app uses. Only the members the app calls; no messenger, no network: a login is accepted locally.
package io.intercom.android.sdk.identity;

public class Registration {
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
