// Stands in for the app's backend (not available): room join effects (earned by giving and
// receiving gifts in rooms, worn one at a time, shown when the wearer enters a room), the start
// and end of a team room's game, the members' gifts of a room's gift panel and its emoticons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The join effects of /mobile/user_join_special/* and the team game of /mobile/room_fleet/*.
 * One effect per type: CONTRIBUTION and CHARM are earned when the user's e-coins given or received
 * over the rooms of RoomsArea reach their price, SVIP by an SVIP member; each is held 30 days from
 * then (earned again after, while the user still qualifies). A user wears at most one held effect; the rooms the user reads carry its
 * url in joinRoomSpecialUrl. A team room (type FLEET) is IN_TEAM until its owner starts the game
 * with more than one user seated: it is IN_GAME then, for the users seated (gameStartUsers), and
 * the room's RTM channel is told who they are; ending the game makes it IN_TEAM again.
 * The gift panel's second page (/mobile/gift/vip_list) holds the gifts of the VIP and SVIP
 * members, the viewer's own tier first. The emoticon picker (/mobile/emoticon/list2) offers the
 * emoji the room chat shows (/mobile/emoji/list).
 */
final class RoomEffectsArea implements Router.Area {
    /** How long an earned effect is held. */
    static final long HELD_MS = 30L * 24 * 60 * 60 * 1000;

    /** The effects: type (how it is earned), name, e-coins needed. */
    private static final Object[][] EFFECTS = {
            {"CONTRIBUTION", "Golden wings", 100}, {"CHARM", "Rose rain", 100}, {"SVIP", "Star trail", 0},
    };

    /** The members' gifts: id (apart from the room's gifts of RoomsArea), name, price in e-coins, tier. */
    private static final Object[][] VIP_GIFTS = {
            {101, "Silver car", 200, "VIP"}, {102, "Gold yacht", 1000, "VIP"},
            {201, "Star castle", 2000, "SVIP"}, {202, "Galaxy", 5000, "SVIP"},
    };

    /** The RTM user the stand-in sends a room's notices as (the app's RTM app id is empty). */
    static final String RTM_APP_ID = "";
    static final String RTM_SERVER_USER = "server";

    /** The area's state in the Store. */
    static final class State {
        /** user -> effect type -> time earned. */
        final Map<Integer, Map<String, Long>> earned = new LinkedHashMap<>();
        /** user -> the effect type worn. */
        final Map<Integer, String> worn = new LinkedHashMap<>();
    }

    @Override
    public void register(Router r) {
        r.on("/mobile/user_join_special/list", this::list);
        r.on("/mobile/user_join_special/dress_up_or_remove", this::wear);
        r.on("/mobile/room_fleet/start", c -> fleet(c, true));
        r.on("/mobile/room_fleet/end", c -> fleet(c, false));
        r.on("/mobile/gift/vip_list", this::vipGifts);
        r.on("/mobile/emoticon/list2", this::emoticons);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    private static Object[] effect(String type) {
        for (Object[] e : EFFECTS) if (type != null && e[0].equals(type)) return e;
        return null;
    }

    private static String url(Object[] e) {
        return "https://img.service.example/join_special/" + ((String) e[0]).toLowerCase() + ".webp";
    }

    /** The e-coins the user gave (contribution) or received (charm) in all rooms. */
    private static long total(Store s, int userId, boolean contribution) {
        long sum = 0;
        for (RoomsArea.Room r : RoomsArea.state(s).rooms.values()) {
            Long v = (contribution ? r.contribution : r.charm).get(userId);
            if (v != null) sum += v;
        }
        return sum;
    }

    /** The effects the user holds now (type -> time earned), earning those newly reached. */
    private static Map<String, Long> held(Store s, int userId) {
        Map<String, Long> earned = state(s).earned.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        long now = s.now();
        Map<String, Long> out = new LinkedHashMap<>();
        for (Object[] e : EFFECTS) {
            String type = (String) e[0];
            Long at = earned.get(type);
            if ((at == null || now >= at + HELD_MS) && qualifies(s, userId, type, (int) e[2])) {
                at = now;
                earned.put(type, at);
            }
            if (at != null && now < at + HELD_MS) out.put(type, at);
        }
        return out;
    }

    private static boolean qualifies(Store s, int userId, String type, int price) {
        if ("SVIP".equals(type)) return "SVIP".equals(Json.str(s.account(userId).profile, "memberType"));
        return total(s, userId, "CONTRIBUTION".equals(type)) >= price;
    }

    /** The effect the user wears, while still held; null when none. */
    private static Object[] worn(Store s, int userId) {
        String type = state(s).worn.get(userId);
        return type != null && held(s, userId).containsKey(type) ? effect(type) : null;
    }

    /** Adds to a Room JSON what depends on this area: the viewer's worn effect, a team's game state. */
    static void show(Store s, JsonObject room, Account viewer) {
        Object[] e = viewer == null ? null : worn(s, viewer.id);
        if (e != null) room.addProperty("joinRoomSpecialUrl", url(e));
        if ("FLEET".equals(Json.str(room, "type")) && !room.has("fleetStatus")) room.addProperty("fleetStatus", "IN_TEAM");
    }

    /** Every effect, as the signed-in user has it. */
    private Object list(Call c) {
        Account user = c.user();
        Map<String, Long> held = held(c.store, user.id);
        Object[] worn = worn(c.store, user.id);
        JsonArray out = new JsonArray();
        for (Object[] e : EFFECTS) {
            Long at = held.get((String) e[0]);
            String desc = "SVIP".equals(e[0]) ? "For SVIP members" : ("CONTRIBUTION".equals(e[0]) ? "Give " : "Receive ") + e[2] + " e-coins in rooms";
            out.add(Json.of("type", e[0], "name", e[1], "desc", desc,
                    "url", url(e), "expireTime", at == null ? 0L : at + HELD_MS, "isGet", at != null, "dressUpStatus", e == worn));
        }
        return out;
    }

    /** Wears a held effect (in place of the one worn), or takes off the one worn. */
    private Object wear(Call c) {
        Account user = c.user();
        Object[] e = effect(c.str("type"));
        if (e == null) throw ApiError.badParam("No such effect");
        Boolean wear = c.bool("wear");
        if (wear == null) throw ApiError.badParam("wear is required");
        State st = state(c.store);
        if (wear) {
            if (!held(c.store, user.id).containsKey((String) e[0])) throw new ApiError(ApiError.REFUSED, "This effect is not unlocked yet");
            st.worn.put(user.id, (String) e[0]);
        } else {
            st.worn.remove(user.id, (String) e[0]);
        }
        return null;
    }

    /** A room's members' gifts, the gifts of the viewer's own tier (VIP or SVIP) first, a page of them. */
    private Object vipGifts(Call c) {
        Account viewer = c.user();
        RoomsArea.room(c, c.integer("roomId"));
        String tier = Json.str(viewer.profile, "memberType");
        List<JsonObject> rows = new ArrayList<>();
        for (int own = 1; own >= 0; own--) {
            for (Object[] g : VIP_GIFTS) {
                if (g[3].equals(tier) != (own == 1)) continue;
                rows.add(Json.of("id", g[0], "name", g[1], "price", g[2], "type", g[3],
                        "desc", "For " + g[3] + " members", "icon", "https://img.service.example/gift/" + g[0] + ".png"));
            }
        }
        return Pages.page(rows, c.page());
    }

    /** The emoticons of the room chat's picker: the emoji the room chat shows, for a signed-in user. */
    private Object emoticons(Call c) {
        c.user();
        return Backend.router().find(null, "/mobile/emoji/list").handle(c);
    }

    /** The owner starts (with more than one user seated) or ends the team's game. */
    private Object fleet(Call c, boolean start) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.owned(c, user, c.integer("roomId"));
        boolean inGame = "IN_GAME".equals(Json.str(r.fields, "fleetStatus"));
        if (start == inGame) throw new ApiError(ApiError.REFUSED, start ? "The game has started already" : "The game has not started");
        if (!start) {
            r.fields.addProperty("fleetStatus", "IN_TEAM");
            r.fields.add("gameStartUsers", new JsonArray());
            return null;
        }
        List<Integer> seated = new ArrayList<>();
        for (RoomsArea.Seat seat : r.seats) if (seat.userId != 0) seated.add(seat.userId);
        if (seated.size() < 2) throw new ApiError(ApiError.REFUSED, "A game needs more than one user seated");
        JsonArray users = new JsonArray();
        JsonArray ids = new JsonArray();
        for (int id : seated) {
            users.add(String.valueOf(id));
            ids.add(id);
        }
        r.fields.addProperty("fleetStatus", "IN_GAME");
        r.fields.add("gameStartUsers", users);
        tellChannel(r.id, Json.of("messageType", 4, "orderType", 21, "content", Json.of("userIds", ids).toString()));
        return null;
    }

    /** Sends a message to the room's RTM channel as the stand-in's own RTM user, which joins it only to send. */
    private static void tellChannel(int roomId, JsonObject message) {
        RtmClient client = RtmClient.createInstance(null, RTM_APP_ID, null);
        client.login("", RTM_SERVER_USER, null);
        RtmChannel channel = client.createChannel(String.valueOf(roomId), null);
        channel.join(null);
        channel.sendMessage(client.createMessage(message.toString()), null, null);
        client.release();
    }
}
