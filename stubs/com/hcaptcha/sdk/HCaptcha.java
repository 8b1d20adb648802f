// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk); not hCaptcha's code. Written from this
// app's calls: no challenge service is reachable in this process, so every verification ends in a
// failure (never a token), reported through the failure listeners on the main looper.
package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hcaptcha.sdk.tasks.Task;

/** A verification client; its result is that of the last verifyWithHCaptcha. */
public final class HCaptcha extends Task<HCaptchaTokenResponse> {
    private final Activity activity;

    private HCaptcha(Activity activity) {
        this.activity = activity;
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha(activity);
    }

    /** The challenge page cannot be loaded here, so this fails with NETWORK_ERROR once the caller's code has run. */
    public HCaptcha verifyWithHCaptcha(HCaptchaConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> setException(new HCaptchaException(HCaptchaError.NETWORK_ERROR)));
        return this;
    }
}
