// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** Channel attribute type, named by the channel listener; the app sets no channel attributes. */
public class RtmChannelAttribute {
    RtmChannelAttribute() {
    }
}
