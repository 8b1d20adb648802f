// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** Media upload/download progress type, named by the listener; no media moves in this stand-in. */
public class RtmMediaOperationProgress {
    RtmMediaOperationProgress() {
    }
}
