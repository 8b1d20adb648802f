// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk); not hCaptcha's code. Written from this
// app's calls: no challenge service is reachable in this process, so every verification ends in a
// failure (never a token), reported through the failure listeners on the main looper.
package com.hcaptcha.sdk;

public enum HCaptchaError {
    NETWORK_ERROR(7, "No internet connection");

    private final int errorId;
    private final String message;

    HCaptchaError(int errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }
}
