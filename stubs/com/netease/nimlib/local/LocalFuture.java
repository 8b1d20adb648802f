// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/** A result that is set once; the callback gets it on the main thread, whichever comes first. */
final class LocalFuture<T> implements InvocationFuture<T> {
    private RequestCallback<? super T> callback;
    private boolean done;
    private int code;
    private T value;
    private Throwable error;

    static <T> LocalFuture<T> succeeded(T value) {
        LocalFuture<T> future = new LocalFuture<>();
        future.succeed(value);
        return future;
    }

    static <T> LocalFuture<T> failed(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.fail(code);
        return future;
    }

    void succeed(T value) {
        finish(ResponseCode.RES_SUCCESS, value, null);
    }

    void fail(int code) {
        finish(code, null, null);
    }

    void raise(Throwable error) {
        finish(ResponseCode.RES_EXCEPTION, null, error);
    }

    private synchronized void finish(int code, T value, Throwable error) {
        if (done) {
            return;
        }
        this.done = true;
        this.code = code;
        this.value = value;
        this.error = error;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<? super T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<? super T> target = callback;
        if (target == null) {
            return;
        }
        callback = null;
        final int code = this.code;
        final T value = this.value;
        final Throwable error = this.error;
        Main.post(() -> {
            if (error != null) {
                target.onException(error);
            } else if (code == ResponseCode.RES_SUCCESS) {
                target.onSuccess(value);
            } else {
                target.onFailed(code);
            }
        });
    }
}
