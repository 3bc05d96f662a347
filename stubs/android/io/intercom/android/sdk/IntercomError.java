// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk), whose served build needs a newer
// Compose than the app uses. Only the members the app calls; no messenger, no network: a login is accepted locally.
package io.intercom.android.sdk;

public class IntercomError {
    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IntercomError(errorCode=" + errorCode + ", errorMessage=" + errorMessage + ")";
    }
}
