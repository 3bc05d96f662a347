// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk), whose served build needs a newer
// Compose than the app uses. Only the members the app calls; no messenger, no network: a login is accepted locally.
package io.intercom.android.sdk;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError intercomError);
}
