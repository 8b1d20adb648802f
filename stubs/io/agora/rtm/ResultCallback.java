// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** Result of an asynchronous RTM call. */
public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
