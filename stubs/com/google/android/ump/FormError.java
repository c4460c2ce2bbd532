// Stand-in for the User Messaging Platform (not served by any registry here): called members only.
// Consent updates succeed with "not required", so ads may be requested; a test may set another
// status with setConsentStatus.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
