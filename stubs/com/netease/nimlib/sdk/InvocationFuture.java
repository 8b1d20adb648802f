// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

/** The pending result of an asynchronous call; the callback is called once the result is there. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<? super T> callback);
}
