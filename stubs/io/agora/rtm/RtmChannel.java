// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of one client. Joined channels of the same id (and app id) are the members: a message
 * sent to the channel reaches every other member's listener, and joins and leaves are announced to
 * them with the new member count.
 */
public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    boolean joined;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    private List<RtmChannel> members() {
        String key = client.key(channelId);
        List<RtmChannel> members = RtmClient.JOINED.get(key);
        if (members == null) {
            members = new ArrayList<>();
            RtmClient.JOINED.put(key, members);
        }
        return members;
    }

    private RtmChannelMember self() {
        return new RtmChannelMember(client.userId, channelId);
    }

    public void join(ResultCallback<Void> callback) {
        final List<RtmChannel> others;
        final int count;
        synchronized (RtmClient.LOCK) {
            if (released) {
                RtmClient.fail(callback, 101, "channel released");
                return;
            }
            if (client.state != RtmClient.STATE_CONNECTED) {
                RtmClient.fail(callback, 102, "not logged in");
                return;
            }
            if (joined) {
                RtmClient.fail(callback, 6, "already joined");
                return;
            }
            List<RtmChannel> members = members();
            others = new ArrayList<>(members);
            members.add(this);
            count = members.size();
            joined = true;
        }
        RtmClient.succeed(callback);
        final RtmChannelMember me = self();
        for (final RtmChannel other : others) {
            other.post(l -> {
                l.onMemberJoined(me);
                l.onMemberCountUpdated(count);
            });
        }
        post(l -> l.onMemberCountUpdated(count));
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (!joined) {
                RtmClient.fail(callback, 3, "not in channel");
                return;
            }
            leaveLocked();
        }
        RtmClient.succeed(callback);
    }

    /** Leaves and tells the remaining members. Called holding LOCK. */
    void leaveLocked() {
        if (!joined) {
            return;
        }
        joined = false;
        List<RtmChannel> members = members();
        members.remove(this);
        final int count = members.size();
        if (members.isEmpty()) {
            RtmClient.JOINED.remove(client.key(channelId));
        }
        final RtmChannelMember me = self();
        for (final RtmChannel other : members) {
            other.post(l -> {
                l.onMemberLeft(me);
                l.onMemberCountUpdated(count);
            });
        }
    }

    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        final List<RtmChannel> others;
        synchronized (RtmClient.LOCK) {
            if (!joined) {
                RtmClient.fail(callback, 1, "not in channel");
                return;
            }
            if (message == null || message.getText() == null) {
                RtmClient.fail(callback, 4, "invalid message");
                return;
            }
            others = new ArrayList<>(members());
            others.remove(this);
        }
        long now = System.currentTimeMillis();
        final RtmChannelMember me = self();
        for (RtmChannel other : others) {
            final RtmMessage copy = message.delivered(now, false);
            other.post(l -> l.onMessageReceived(copy, me));
        }
        RtmClient.succeed(callback);
    }

    /** Leaves if still joined; the client may then create a channel of this id again. */
    public void release() {
        synchronized (RtmClient.LOCK) {
            leaveLocked();
            released = true;
            if (client.channels.get(channelId) == this) {
                client.channels.remove(channelId);
            }
        }
    }

    private interface Event {
        void on(RtmChannelListener listener);
    }

    private void post(final Event event) {
        if (listener != null) {
            RtmClient.post(() -> event.on(listener));
        }
    }
}
