// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

/** Receives the events of one kind that the stand-in delivers on the main thread. */
public interface Observer<T> {
    void onEvent(T t);
}
