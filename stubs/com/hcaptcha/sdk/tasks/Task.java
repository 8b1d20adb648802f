// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk); not hCaptcha's code. Written from this
// app's calls: no challenge service is reachable in this process, so every verification ends in a
// failure (never a token), reported through the failure listeners on the main looper.
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

import java.util.ArrayList;
import java.util.List;

/** A pending result: listeners added before or after it completes hear it once. */
public abstract class Task<TResult> {
    private boolean complete;
    private TResult result;
    private HCaptchaException exception;
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    protected void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener<TResult> listener : new ArrayList<>(successListeners)) {
            listener.onSuccess(result);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    protected void setException(HCaptchaException exception) {
        this.exception = exception;
        complete = true;
        for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
            listener.onFailure(exception);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
