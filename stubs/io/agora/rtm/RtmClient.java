// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An RTM client. The "service" is this process: users logged in under the same app id see each
 * other's peer messages, and channels of the same id share their members.
 */
public class RtmClient {
    // connection states and reasons passed to RtmClientListener.onConnectionStateChanged
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTING = 2;
    static final int STATE_CONNECTED = 3;
    static final int STATE_ABORTED = 5;
    static final int REASON_LOGIN = 1;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 6;
    static final int REASON_REMOTE_LOGIN = 8;

    static final Object LOCK = new Object();
    /** Logged-in clients by app id and user id. */
    private static final Map<String, RtmClient> LOGGED_IN = new HashMap<>();
    /** Joined channels by app id and channel id, in join order. */
    static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();
    /** Peer messages sent with offline messaging to users not logged in, by app id and user id. */
    private static final Map<String, List<Object[]>> OFFLINE = new HashMap<>();

    final String appId;
    final RtmClientListener listener;
    int state = STATE_DISCONNECTED;
    String userId;
    private String token;
    private boolean released;
    /** Channels created by this client and not released, by channel id. */
    final Map<String, RtmChannel> channels = new HashMap<>();

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * Empties the service, as for a new process: no user logged in, no channel joined, no peer
     * message waiting. The clients and channels of before are dropped without events.
     */
    public static void reset() {
        synchronized (LOCK) {
            for (RtmClient client : LOGGED_IN.values()) {
                client.state = STATE_DISCONNECTED;
            }
            for (List<RtmChannel> members : JOINED.values()) {
                for (RtmChannel channel : members) {
                    channel.joined = false;
                }
            }
            LOGGED_IN.clear();
            JOINED.clear();
            OFFLINE.clear();
        }
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(appId, listener);
    }

    String key(String id) {
        return appId + "\n" + id;
    }

    static boolean validId(String id) {
        return id != null && !id.trim().isEmpty() && id.length() <= 64;
    }

    /** Runs r on the main looper, after the caller's current work, in posting order. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void succeed(final ResultCallback<T> callback) {
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    static void fail(final ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            final ErrorInfo info = new ErrorInfo(code, description);
            post(() -> callback.onFailure(info));
        }
    }

    void notifyState(final int newState, final int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(newState, reason));
        }
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient displaced;
        List<Object[]> queued;
        synchronized (LOCK) {
            if (released) {
                fail(callback, 101, "client released");
                return;
            }
            if (state != STATE_DISCONNECTED) {
                fail(callback, 8, "already logged in");
                return;
            }
            if (!validId(userId)) {
                fail(callback, 3, "invalid user id");
                return;
            }
            // The same user logging in from another client aborts that client's connection.
            displaced = LOGGED_IN.get(key(userId));
            if (displaced != null) {
                displaced.dropConnection();
                displaced.state = STATE_ABORTED;
            }
            this.userId = userId;
            this.token = token;
            state = STATE_CONNECTED;
            LOGGED_IN.put(key(userId), this);
            queued = OFFLINE.remove(key(userId));
        }
        if (displaced != null) {
            displaced.notifyState(STATE_ABORTED, REASON_REMOTE_LOGIN);
        }
        notifyState(STATE_CONNECTING, REASON_LOGIN);
        notifyState(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
        succeed(callback);
        if (queued != null) {
            for (Object[] q : queued) {
                deliverPeer((RtmMessage) q[0], (String) q[1]);
            }
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (state == STATE_DISCONNECTED) {
                fail(callback, 102, "not logged in");
                return;
            }
            dropConnection();
            state = STATE_DISCONNECTED;
        }
        notifyState(STATE_DISCONNECTED, REASON_LOGOUT);
        succeed(callback);
    }

    /** Leaves every joined channel and gives up the user id. Called holding LOCK. */
    private void dropConnection() {
        for (RtmChannel channel : new ArrayList<>(channels.values())) {
            channel.leaveLocked();
        }
        if (userId != null && LOGGED_IN.get(key(userId)) == this) {
            LOGGED_IN.remove(key(userId));
        }
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                fail(callback, 102, "not logged in");
                return;
            }
            if (token == null || token.isEmpty()) {
                fail(callback, 2, "invalid token");
                return;
            }
            this.token = token;
        }
        succeed(callback);
    }

    /** Returns null for an invalid id, or when this client already holds a channel of that id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        synchronized (LOCK) {
            if (released || !validId(channelId) || channels.containsKey(channelId)) {
                return null;
            }
            RtmChannel channel = new RtmChannel(this, channelId, listener);
            channels.put(channelId, channel);
            return channel;
        }
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        RtmClient peer;
        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            if (state != STATE_CONNECTED) {
                fail(callback, 102, "not logged in");
                return;
            }
            if (!validId(peerId)) {
                fail(callback, 6, "invalid user id");
                return;
            }
            if (message == null || message.getText() == null) {
                fail(callback, 7, "invalid message");
                return;
            }
            peer = LOGGED_IN.get(key(peerId));
            if (peer == null) {
                if (options != null && options.enableOfflineMessaging) {
                    List<Object[]> queue = OFFLINE.get(key(peerId));
                    if (queue == null) {
                        queue = new ArrayList<>();
                        OFFLINE.put(key(peerId), queue);
                    }
                    queue.add(new Object[]{message.delivered(now, true), userId});
                    fail(callback, 4, "peer offline, message cached");
                } else {
                    fail(callback, 3, "peer unreachable");
                }
                return;
            }
        }
        peer.deliverPeer(message.delivered(now, false), userId);
        succeed(callback);
    }

    private void deliverPeer(final RtmMessage message, final String fromUserId) {
        if (listener != null) {
            post(() -> listener.onMessageReceived(message, fromUserId));
        }
    }

    public void release() {
        synchronized (LOCK) {
            if (state != STATE_DISCONNECTED) {
                dropConnection();
                state = STATE_DISCONNECTED;
            }
            released = true;
            channels.clear();
        }
    }
}
