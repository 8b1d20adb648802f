// Stands in for the app's backend (not available): its push channel, STOMP over a WebSocket.
package backend;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * The STOMP server that the app's StompClient connects to. The HTTP stand-in answers the app's
 * WebSocket path (/app_ws/...) with a redirect here. CONNECT carries the sign-in token in header
 * "_tk_" (an unknown token gets an ERROR frame and the socket closes); SUBSCRIBE and UNSUBSCRIBE
 * keep each socket's destinations by subscription id; send(...) delivers a MESSAGE to every
 * subscription of a user to a destination.
 */
final class Push extends WebSocketServer {
    /** Per socket: the signed-in user id and subscription id -> destination. */
    private static final class Session {
        int userId;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    }

    private final Store store;
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong messageIds = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);

    Push(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setDaemon(true);
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        sessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = sessions.get(conn);
        if (session == null || text.trim().isEmpty()) return; // a heart-beat
        String[] head = text.substring(0, Math.max(text.indexOf("\n\n"), 0)).replaceFirst("^[\r\n]+", "").split("\n");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < head.length; i++) {
            int colon = head[i].indexOf(':');
            if (colon > 0) headers.putIfAbsent(head[i].substring(0, colon), head[i].substring(colon + 1).trim());
        }
        switch (head[0].trim()) {
            case "CONNECT":
            case "STOMP":
                Account account = store.accountOfToken(headers.get("_tk_"));
                if (account == null) {
                    conn.send("ERROR\nmessage:login expired\n\n\u0000");
                    conn.close();
                    return;
                }
                session.userId = account.id;
                conn.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                break;
            case "SUBSCRIBE":
                session.subscriptions.put(headers.get("id"), headers.get("destination"));
                break;
            case "UNSUBSCRIBE":
                session.subscriptions.remove(headers.get("id"));
                break;
            case "DISCONNECT":
                conn.close();
                break;
            default:
                conn.send("ERROR\nmessage:unknown frame " + head[0].trim() + "\n\n\u0000");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("backend push: " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Starts the server and waits until it listens. */
    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    /** True when the user has a subscription to the destination. */
    boolean subscribed(int userId, String destination) {
        for (Session s : sessions.values()) {
            if (s.userId == userId && s.subscriptions.containsValue(destination)) return true;
        }
        return false;
    }

    /** Sends body as a MESSAGE to each of the user's subscriptions to destination; returns how many. */
    int send(int userId, String destination, String body) {
        int sent = 0;
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            if (e.getValue().userId != userId) continue;
            for (Map.Entry<String, String> sub : e.getValue().subscriptions.entrySet()) {
                if (!destination.equals(sub.getValue())) continue;
                e.getKey().send("MESSAGE\nsubscription:" + sub.getKey() + "\nmessage-id:" + messageIds.incrementAndGet()
                        + "\ndestination:" + destination + "\ncontent-type:application/json\n\n" + body + "\u0000");
                sent++;
            }
        }
        return sent;
    }
}
