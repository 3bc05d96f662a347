// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk), whose served build needs a newer
// Compose than the app uses. Only the members the app calls; no messenger, no network: a login is accepted locally.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();

    private String userId;

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        userId = registration.getUserId();
        callback.onSuccess();
    }

    public void loginUnidentifiedUser(IntercomStatusCallback callback) {
        userId = null;
        callback.onSuccess();
    }

    public void logout() {
        userId = null;
    }

    public void present() {
    }

    public void displayMessageComposer(String initialMessage) {
    }
}
