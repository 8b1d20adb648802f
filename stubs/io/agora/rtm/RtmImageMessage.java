// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** Image message type, named by the listeners; this stand-in sends text messages only. */
public abstract class RtmImageMessage extends RtmMessage {
    RtmImageMessage() {
        super(null);
    }
}
