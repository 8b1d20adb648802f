// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

import java.util.List;

/** Channel events: members coming and going, the member count and channel messages. */
public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember);

    void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
