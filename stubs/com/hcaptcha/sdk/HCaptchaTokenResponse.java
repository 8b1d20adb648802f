// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk); not hCaptcha's code. Written from this
// app's calls: no challenge service is reachable in this process, so every verification ends in a
// failure (never a token), reported through the failure listeners on the main looper.
package com.hcaptcha.sdk;

/** A solved challenge's token; this stand-in never makes one. */
public class HCaptchaTokenResponse {
    private final String tokenResult;

    HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
