// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** A text message. Each receiver gets its own copy, stamped when the sender's call was accepted. */
public class RtmMessage {
    private final String text;
    private long serverReceivedTs;
    private boolean offlineMessage;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    /** The copy one receiver gets. */
    RtmMessage delivered(long receivedTs, boolean offline) {
        RtmMessage copy = new RtmMessage(text);
        copy.serverReceivedTs = receivedTs;
        copy.offlineMessage = offline;
        return copy;
    }
}
