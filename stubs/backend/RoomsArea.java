// Stands in for the app's backend (not available): voice rooms: the room list, a room's own
// record (create, update, info, password, online state), its seats, users, mutes, blacklist and
// kicks, gifts and the boards they feed, backgrounds, and the voice/RTM tokens.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The endpoints of RoomApi and TokenApi (the chatroom host). A user owns at most one room; its
 * record keeps what the owner saved. A room with a password is locked to others until they send
 * the password's MD5 to check_room_passwd. A user is in a room from reading its detail (when not
 * blacklisted or kicked) until user_leaves_room; seat 0 is the owner's, the others are taken with
 * users_on_mic. Free gifts add their price to the room's contribution (per sender) and charm (per
 * receiver).
 */
final class RoomsArea implements Router.Area {
    /** How many seats a room has; seat 0 is the owner's. */
    static final int SEATS = 5;
    /** The room size of a page of the room lists. */
    static final int PAGE = 20;

    /** One seat: the user on it (0: empty), closed, microphone off. */
    static final class Seat {
        int userId;
        boolean closed;
        boolean micOff;
    }

    /** A room: the fields as saved, and who is in it. */
    static final class Room {
        final int id;
        final int ownerId;
        final JsonObject fields = new JsonObject();
        /** MD5 (lower-case hex) of the password, or null: no password. */
        String passwordMd5;
        String status = "ONLINE";
        long startTime;
        final Seat[] seats = new Seat[SEATS];
        /** Users in the room, in order of entry. */
        final Set<Integer> present = new LinkedHashSet<>();
        /** Users let in by the password. */
        final Set<Integer> admitted = new LinkedHashSet<>();
        final Set<Integer> black = new LinkedHashSet<>();
        final Set<Integer> kicked = new LinkedHashSet<>();
        final Set<Integer> muted = new LinkedHashSet<>();
        /** sender -> e-coins given in the room. */
        final Map<Integer, Long> contribution = new LinkedHashMap<>();
        /** receiver -> e-coins received in the room. */
        final Map<Integer, Long> charm = new LinkedHashMap<>();

        Room(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
            for (int i = 0; i < SEATS; i++) seats[i] = new Seat();
        }

        int seatOf(int userId) {
            for (int i = 0; i < SEATS; i++) if (seats[i].userId == userId) return i;
            return -1;
        }
    }

    /** The area's state in the Store. */
    static final class State {
        final Map<Integer, Room> rooms = new LinkedHashMap<>();
        /** The room each user is in. */
        final Map<Integer, Integer> inRoom = new LinkedHashMap<>();
        /** The voice calls reported as ended: uid, otherId, channelId, callDurationMs, time. */
        final List<JsonObject> calls = new ArrayList<>();
        /** The guardian invitations sent: from, to, time. */
        final List<JsonObject> guardianInvites = new ArrayList<>();
    }

    /** The gifts sold in rooms: id, name, price in e-coins. */
    private static final Object[][] GIFTS = {
            {1, "Rose", 1}, {2, "Heart", 10}, {3, "Crown", 100}, {4, "Rocket", 500},
    };

    /** The room backgrounds offered: id, name. */
    private static final Object[][] BACKGROUNDS = {
            {1, "Night"}, {2, "Ocean"}, {3, "Forest"}, {4, "Neon"},
    };

    /** The emoji of the room chat. */
    private static final String[] EMOJIS = {"smile", "laugh", "cry", "clap", "heart"};

    @Override
    public void register(Router r) {
        r.on("/mobile/room_fleet/list", this::list);
        r.on("/mobile/room/save", this::save);
        r.on("/mobile/room/update", this::update);
        r.on("/mobile/room/update_room_info", this::updateInfo);
        r.on("/mobile/room/detail", this::detail);
        r.on("/mobile/room/check_room_passwd", this::checkPassword);
        r.on("/mobile/room/check_open_room_number", c -> {
            c.user();
            return null;
        });
        r.on("/mobile/room/on_off_line", this::onOffLine);
        r.on("/mobile/room/query_room_mic_info", this::seats);
        r.on("/mobile/room_mic/users_on_mic", this::takeSeat);
        r.on("/mobile/room_mic/users_down_mic", this::leaveSeat);
        r.on("/mobile/room_mic/mic_turn_on_close", c -> toggleSeat(c, false));
        r.on("/mobile/room_mic/microphone_turn_on_close", c -> toggleSeat(c, true));
        r.on("/mobile/room_mic/user_leaves_room", this::leave);
        r.on("/mobile/room_user/list", this::users);
        r.on("/mobile/room_black/list", c -> listOf(c, room(c, roomIdOf(c)).black));
        r.on("/mobile/room_black/pull_black", c -> manage(c, "black", true));
        r.on("/mobile/room_black/move_out_black", c -> manage(c, "black", false));
        r.on("/mobile/room_mute/list", c -> listOf(c, room(c, roomIdOf(c)).muted));
        r.on("/mobile/room_mute/move_out_mute", c -> manage(c, "mute", false));
        r.on("/mobile/room_kick/kick", c -> manage(c, "kick", true));
        r.on("/mobile/background/list", this::backgrounds);
        r.on("/mobile/emoji/list", this::emojis);
        r.on("/mobile/gift/list", this::gifts);
        r.on("/mobile/room_user/check_reward_user", this::rewardUsers);
        r.on("/user_gift/reward_free_gift", this::reward);
        r.on("/room_contribution/get_room_contribution_info", c -> board(c, true));
        r.on("/room_charm/get_room_charm_info", c -> board(c, false));
        r.on("/agora/gen_rtm_token", this::token);
        r.on("/agora/gen_rtc_token", this::token);
        r.on("/voice_record/send_im_message", this::callEnded);
        r.on("/web/user_guardian_knight/weekly_monthly_list", this::knights);
        r.on("/web/user_guardian_knight/merchant_guardian_ranking", this::guardianRanking);
        r.on("/web/user_guardian_knight/send/message", this::inviteGuardian);
        r.on("/agora/check_user_in_voice_and_chat", c -> {
            c.user();
            return null;
        });
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    static Room room(Call c, Integer id) {
        Room r = id == null ? null : state(c.store).rooms.get(id);
        if (r == null) throw new ApiError(ApiError.BAD_PARAM, "The room does not exist");
        return r;
    }

    /** The room a body names, by roomId, else id. */
    private static Integer roomIdOf(Call c) {
        Integer id = c.integer("roomId");
        return id != null ? id : c.integer("id");
    }

    static Room owned(Call c, Account user, Integer id) {
        Room r = room(c, id);
        if (r.ownerId != user.id) throw new ApiError(ApiError.REFUSED, "Only the room owner can do this");
        return r;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Room JSON as the viewer sees it. */
    static JsonObject json(Store s, Room r, Account viewer) {
        JsonObject o = r.fields.deepCopy();
        Account owner = s.account(r.ownerId);
        o.addProperty("id", r.id);
        o.addProperty("userRoomId", r.id);
        o.addProperty("userId", r.ownerId);
        o.addProperty("status", r.status);
        o.addProperty("startTime", r.startTime);
        o.addProperty("onlineNum", r.present.size());
        int onMic = 0;
        for (Seat seat : r.seats) if (seat.userId != 0) onMic++;
        o.addProperty("onlineMicNum", onMic);
        if (owner != null) {
            o.addProperty("nickname", owner.nickname());
            o.addProperty("headImg", owner.headImg());
        }
        long contribution = 0;
        for (long v : r.contribution.values()) contribution += v;
        o.addProperty("contribution", contribution);
        // the room's cover images, as the app parses them (the stand-in's games have none)
        if (!o.has("extendImg")) o.addProperty("extendImg", "{\"img7\":\"\",\"img9\":\"\"}");
        boolean own = viewer != null && viewer.id == r.ownerId;
        if (!own) o.remove("password");
        o.addProperty("isLock", r.passwordMd5 != null && !own && (viewer == null || !r.admitted.contains(viewer.id)));
        o.addProperty("isBlack", viewer != null && r.black.contains(viewer.id));
        o.addProperty("isKick", viewer != null && r.kicked.contains(viewer.id));
        RoomEffectsArea.show(s, o, viewer);
        return o;
    }

    /** The open rooms of a type (all when none), newest first. */
    private Object list(Call c) {
        Account viewer = c.viewer();
        String type = c.str("type");
        List<JsonObject> rows = new ArrayList<>();
        List<Room> rooms = new ArrayList<>(state(c.store).rooms.values());
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Room r = rooms.get(i);
            if (!"ONLINE".equals(r.status)) continue;
            if (type != null && !type.isEmpty() && !type.equals(Json.str(r.fields, "type"))
                    && !type.equals(Json.str(r.fields, "typeClassify"))) continue;
            if (viewer != null && c.store.blocked(r.ownerId, viewer.id)) continue;
            rows.add(json(c.store, r, viewer));
        }
        JsonObject page = c.body().has("page") && c.body().get("page").isJsonObject() ? c.body().getAsJsonObject("page") : new JsonObject();
        int pn = Math.max(1, Json.integer(page, "pn") == null ? 1 : Json.integer(page, "pn"));
        int ps = Json.integer(page, "ps") == null || Json.integer(page, "ps") <= 0 ? PAGE : Json.integer(page, "ps");
        return pageOf(rows, pn, ps);
    }

    private static JsonObject pageOf(List<? extends JsonElement> rows, int pn, int ps) {
        JsonArray datas = new JsonArray();
        for (int i = (pn - 1) * ps; i < Math.min(rows.size(), pn * ps); i++) datas.add(rows.get(i));
        return Json.of("pn", pn, "ps", ps, "tc", rows.size(), "datas", datas);
    }

    /** The fields of a RoomDTO that a room keeps. */
    private static final String[] ROOM_FIELDS = {
            "name", "type", "cover", "background", "backgroundId", "regionId", "regionName", "roleId", "roleName",
            "fromLevelId", "fromLevelName", "toLevelId", "toLevelName", "productId", "productName", "rule",
            "topic", "teamNum", "platform", "platformName",
    };

    private static void apply(Room r, JsonObject body) {
        for (String f : ROOM_FIELDS) {
            JsonElement v = Json.get(body, f);
            if (v != null) r.fields.add(f, v.deepCopy());
        }
        // Both forms send type FLEET: the lifestyle form sends topics, the game form a game.
        if (body.has("topic")) r.fields.addProperty("typeClassify", "ENTERTAINMENT");
        else if (body.has("productId") || !r.fields.has("typeClassify")) r.fields.addProperty("typeClassify", "GAME");
        if (body.has("password") || body.has("pwdEncryption")) {
            String plain = Json.str(body, "password");
            String md5 = Json.str(body, "pwdEncryption");
            if (plain != null && !plain.isEmpty()) {
                r.fields.addProperty("password", plain);
                r.passwordMd5 = md5(plain);
            } else if (md5 != null && !md5.isEmpty()) {
                r.fields.remove("password");
                r.passwordMd5 = md5.toLowerCase();
            } else {
                r.fields.remove("password");
                r.passwordMd5 = null;
            }
            r.admitted.clear();
        } else if (body.has("id")) {
            // a save without either field makes the room public again
            r.fields.remove("password");
            r.passwordMd5 = null;
        }
    }

    /** Creates the user's room; a user holding one already updates it instead. */
    private Object save(Call c) {
        Account user = c.user();
        String name = c.need("name");
        State st = state(c.store);
        for (Room r : st.rooms.values()) {
            if (r.ownerId == user.id) {
                apply(r, c.body());
                r.status = "ONLINE";
                return json(c.store, r, user);
            }
        }
        Room r = new Room(c.store.nextId("room") + 1000, user.id);
        r.fields.addProperty("name", name);
        apply(r, c.body());
        r.startTime = c.store.now();
        r.seats[0].userId = user.id;
        st.rooms.put(r.id, r);
        return json(c.store, r, user);
    }

    private Object update(Call c) {
        Account user = c.user();
        Room r = owned(c, user, c.integer("id"));
        if (c.body().has("name")) c.need("name");
        apply(r, c.body());
        return null;
    }

    private Object updateInfo(Call c) {
        Account user = c.user();
        Room r = owned(c, user, c.integer("roomId"));
        r.fields.addProperty("rule", c.str("rule") == null ? "" : c.str("rule"));
        return null;
    }

    /** The room; reading it from inside the room (not black, not kicked, not locked) enters it. */
    private Object detail(Call c) {
        Account viewer = c.viewer();
        Room r = room(c, roomIdOf(c));
        JsonObject o = json(c.store, r, viewer);
        if (viewer != null && "ONLINE".equals(r.status) && !o.get("isBlack").getAsBoolean()
                && !o.get("isKick").getAsBoolean() && !o.get("isLock").getAsBoolean()) {
            State st = state(c.store);
            Integer was = st.inRoom.get(viewer.id);
            if (was != null && was != r.id) leaveRoom(st, st.rooms.get(was), viewer.id);
            r.present.add(viewer.id);
            st.inRoom.put(viewer.id, r.id);
            if (viewer.id == r.ownerId && r.seats[0].userId == 0) r.seats[0].userId = viewer.id;
            o.addProperty("onlineNum", r.present.size());
        }
        return o;
    }

    private Object checkPassword(Call c) {
        Account user = c.user();
        Room r = room(c, c.integer("id"));
        String sent = c.str("password");
        if (r.passwordMd5 != null && (sent == null || !r.passwordMd5.equalsIgnoreCase(sent.trim()))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "The room password is incorrect");
        }
        r.admitted.add(user.id);
        return null;
    }

    /** The owner opens or closes the room; closing empties it. */
    private Object onOffLine(Call c) {
        Account user = c.user();
        Room r = owned(c, user, roomIdOf(c));
        String status = c.str("status");
        boolean open = status == null ? !"ONLINE".equals(r.status) : !status.equalsIgnoreCase("OFFLINE") && !status.equalsIgnoreCase("CLOSE");
        r.status = open ? "ONLINE" : "OFFLINE";
        if (open) {
            r.startTime = c.store.now();
        } else {
            State st = state(c.store);
            for (Integer id : new ArrayList<>(r.present)) leaveRoom(st, r, id);
        }
        return Json.of("startTime", r.startTime);
    }

    private Object seats(Call c) {
        Room r = room(c, roomIdOf(c));
        JsonArray out = new JsonArray();
        for (Seat seat : r.seats) {
            JsonObject o = Json.of("userId", seat.userId, "isClosed", seat.closed, "isClosedMic", seat.micOff);
            Account a = seat.userId == 0 ? null : c.store.account(seat.userId);
            if (a != null) {
                o.addProperty("nickname", a.nickname());
                o.addProperty("headImg", a.headImg());
            }
            out.add(o);
        }
        return out;
    }

    private Object takeSeat(Call c) {
        Account user = c.user();
        Room r = room(c, roomIdOf(c));
        int index = c.needInt("index");
        if (index < 0 || index >= SEATS) throw ApiError.badParam("No such seat");
        if (!r.present.contains(user.id)) throw new ApiError(ApiError.REFUSED, "Enter the room first");
        if (index == 0 && user.id != r.ownerId) throw new ApiError(ApiError.REFUSED, "This seat is the owner's");
        Seat seat = r.seats[index];
        if (seat.closed) throw new ApiError(ApiError.REFUSED, "The seat is closed");
        if (seat.userId != 0 && seat.userId != user.id) throw new ApiError(ApiError.REFUSED, "The seat is taken");
        int was = r.seatOf(user.id);
        if (was >= 0) r.seats[was].userId = 0;
        seat.userId = user.id;
        seat.micOff = r.muted.contains(user.id);
        return null;
    }

    /** Leaves one's seat, or (the owner) takes a user off theirs. */
    private Object leaveSeat(Call c) {
        Account user = c.user();
        Room r = room(c, roomIdOf(c));
        Integer target = c.integer("userId");
        int who = target == null || target == 0 ? user.id : target;
        if (who != user.id && user.id != r.ownerId) throw new ApiError(ApiError.REFUSED, "Only the room owner can do this");
        int at = r.seatOf(who);
        if (at >= 0) r.seats[at].userId = 0;
        return null;
    }

    /** The owner closes or opens a seat, or turns a seat's microphone off or on. */
    private Object toggleSeat(Call c, boolean mic) {
        Account user = c.user();
        Room r = room(c, roomIdOf(c));
        int index = c.needInt("index");
        if (index < 0 || index >= SEATS) throw ApiError.badParam("No such seat");
        Seat seat = r.seats[index];
        if (user.id != r.ownerId && !(mic && seat.userId == user.id)) {
            throw new ApiError(ApiError.REFUSED, "Only the room owner can do this");
        }
        if (mic) {
            seat.micOff = !seat.micOff;
        } else {
            seat.closed = !seat.closed;
            if (seat.closed) seat.userId = 0;
        }
        return null;
    }

    private static void leaveRoom(State st, Room r, int userId) {
        if (r == null) return;
        r.present.remove(userId);
        int at = r.seatOf(userId);
        if (at > 0 || (at == 0 && userId != r.ownerId)) r.seats[at].userId = 0;
        st.inRoom.remove(userId, r.id);
    }

    private Object leave(Call c) {
        Account user = c.user();
        State st = state(c.store);
        Integer id = roomIdOf(c);
        leaveRoom(st, id == null ? null : st.rooms.get(id), user.id);
        return null;
    }

    /** The users in a room (by roomId or userRoomId), but those in filterUserIds. */
    private Object users(Call c) {
        Account viewer = c.viewer();
        Integer id = roomIdOf(c);
        if (id == null) id = c.integer("userRoomId");
        Room r = room(c, id);
        Set<Integer> skip = new LinkedHashSet<>();
        JsonElement filter = Json.get(c.body(), "filterUserIds");
        if (filter != null && filter.isJsonArray()) for (JsonElement e : filter.getAsJsonArray()) skip.add(e.getAsInt());
        Set<Integer> ids = new LinkedHashSet<>(r.present);
        ids.removeAll(skip);
        return listOf(c, ids, viewer);
    }

    private static Object listOf(Call c, Set<Integer> ids) {
        return listOf(c, ids, c.viewer());
    }

    private static Object listOf(Call c, Set<Integer> ids, Account viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : ids) {
            Account a = c.store.account(id);
            if (a != null) rows.add(c.store.userJson(a, viewer));
        }
        Pages.Query q = c.page();
        return pageOf(rows, q.pn, q.ps);
    }

    /** The owner blacklists (which also puts out), kicks, or lifts a blacklist or mute. */
    private Object manage(Call c, String what, boolean add) {
        Account user = c.user();
        // kick and pull_black name roomId and userId; the move_out calls name only the user, as id
        Integer roomId = c.integer("roomId");
        Room r = owned(c, user, roomId != null ? roomId : roomOfOwner(c, user));
        Integer target = c.integer("userId");
        if (target == null) target = c.integer("id");
        if (target == null || c.store.account(target) == null) throw new ApiError(ApiError.NO_ACCOUNT, "User not found");
        if (target == r.ownerId) throw new ApiError(ApiError.REFUSED, "The room owner cannot be managed");
        Set<Integer> set = what.equals("black") ? r.black : what.equals("kick") ? r.kicked : r.muted;
        if (add) {
            set.add(target);
            leaveRoom(state(c.store), r, target);
        } else {
            set.remove(target);
        }
        return null;
    }

    /** The room the owner holds, for bodies that name only the user. */
    private static Integer roomOfOwner(Call c, Account owner) {
        for (Room r : state(c.store).rooms.values()) if (r.ownerId == owner.id) return r.id;
        return null;
    }

    private Object backgrounds(Call c) {
        Account viewer = c.viewer();
        Integer selected = null;
        if (viewer != null) {
            Integer own = roomOfOwner(c, viewer);
            if (own != null) selected = Json.integer(state(c.store).rooms.get(own).fields, "backgroundId");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] b : BACKGROUNDS) {
            rows.add(Json.of("id", b[0], "name", b[1], "imgUrl", "https://img.service.example/room/bg" + b[0] + ".png",
                    "select", selected != null && selected.equals(b[0])));
        }
        Pages.Query q = c.page();
        return pageOf(rows, q.pn, q.ps);
    }

    private Object emojis(Call c) {
        JsonArray out = new JsonArray();
        for (String e : EMOJIS) {
            out.add(Json.of("type", e, "staticUrl", "https://img.service.example/emoji/" + e + ".png",
                    "dynamicUrl", "https://img.service.example/emoji/" + e + ".gif"));
        }
        return out;
    }

    private Object gifts(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] g : GIFTS) {
            rows.add(Json.of("id", g[0], "name", g[1], "price", g[2],
                    "type", "GIFT", "icon", "https://img.service.example/gift/" + g[0] + ".png"));
        }
        Pages.Query q = c.page();
        return pageOf(rows, q.pn, Math.max(q.ps, GIFTS.length));
    }

    /** Of the users named in userIdList, those still in the room, in the order named. */
    private Object rewardUsers(Call c) {
        c.user();
        Room r = room(c, roomIdOf(c));
        JsonArray out = new JsonArray();
        JsonElement ids = Json.get(c.body(), "userIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) if (r.present.contains(e.getAsInt())) out.add(e.getAsInt());
        }
        return Json.of("userIdList", out);
    }

    /** Sends a free gift to users in the room. */
    private Object reward(Call c) {
        Account user = c.user();
        Room r = room(c, roomIdOf(c));
        Integer giftId = c.integer("giftId");
        Object[] gift = null;
        for (Object[] g : GIFTS) if (giftId != null && g[0].equals(giftId)) gift = g;
        if (gift == null) throw ApiError.badParam("No such gift");
        int num = c.integer("num") == null ? 1 : Math.max(1, c.integer("num"));
        List<Integer> to = new ArrayList<>();
        JsonElement ids = Json.get(c.body(), "toUserIdList");
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) to.add(e.getAsInt());
        if (to.isEmpty()) throw ApiError.badParam("toUserIdList is required");
        // a free gift costs the sender nothing; it counts at its price on the boards
        long each = (long) (int) gift[2] * num;
        for (int id : to) {
            c.store.needAccount(id);
            r.charm.merge(id, each, Long::sum);
        }
        r.contribution.merge(user.id, each * to.size(), Long::sum);
        return null;
    }

    /** The room's contribution (senders) or charm (receivers) board, highest first, with the viewer's place. */
    private Object board(Call c, boolean contribution) {
        Account viewer = c.user();
        Room r = room(c, roomIdOf(c));
        String field = contribution ? "contribution" : "charm";
        List<Map.Entry<Integer, Long>> rows = new ArrayList<>((contribution ? r.contribution : r.charm).entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        JsonObject mine = Json.of("nickname", viewer.nickname(), "headImg", viewer.headImg(), "curUserRank", 0);
        mine.addProperty(contribution ? "curUserContribution" : "curUserCharm", 0);
        for (Map.Entry<Integer, Long> e : rows) {
            Account a = c.store.account(e.getKey());
            if (a == null) continue;
            list.add(Json.of("userId", a.id, "nickname", a.nickname(), "headImg", a.headImg(), field, e.getValue()));
            if (a.id == viewer.id) {
                mine.addProperty("curUserRank", list.size());
                mine.addProperty(contribution ? "curUserContribution" : "curUserCharm", e.getValue());
            }
        }
        JsonObject out = Json.of("countdown", 0, "curUserInfo", mine,
                contribution ? "roomUserContributionList" : "roomUserCharmList", list);
        if (list.size() > 0) out.add("roomTopUserInfo", list.get(0));
        return out;
    }

    /** Keeps an ended voice call between the signed-in user and the other one. */
    private Object callEnded(Call c) {
        Account user = c.user();
        int uid = c.needInt("uid");
        int other = c.needInt("otherId");
        if (uid != user.id && other != user.id) throw new ApiError(ApiError.REFUSED, "Not a call of yours");
        c.store.needAccount(uid);
        c.store.needAccount(other);
        state(c.store).calls.add(Json.of("uid", uid, "otherId", other, "channelId", c.str("channelId"),
                "callDurationMs", c.body().has("callDurationMs") ? c.body().get("callDurationMs").getAsLong() : 0L,
                "time", c.store.now()));
        return null;
    }

    /** A token for the voice or message channel: unique per request, kept nowhere else. */
    private Object token(Call c) {
        c.user();
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- guardians and knights ----

    /**
     * The guard value each buyer gave each seller over the last 7 days (types 1 and 3) or 30 days
     * (2 and 4): what the buyer paid for the orders OrdersArea keeps (paid, not refunded) plus the
     * tips on them. buyer -> seller -> value.
     */
    static Map<Integer, Map<Integer, Long>> guard(Store s, int type) {
        long since = s.now() - (type == 1 || type == 3 ? 7L : 30L) * 24 * 60 * 60 * 1000;
        Map<Integer, Map<Integer, Long>> out = new LinkedHashMap<>();
        for (JsonObject o : OrdersArea.state(s).orders.values()) {
            if (o.get("payStatus").getAsInt() != 20 || o.get("createTime").getAsLong() < since) continue;
            long v = o.get("priceReal").getAsLong() + o.get("rewardBuffPrice").getAsLong();
            out.computeIfAbsent(o.get("buyerId").getAsInt(), k -> new LinkedHashMap<>())
                    .merge(o.get("sellerId").getAsInt(), v, Long::sum);
        }
        return out;
    }

    /** Users with their values, highest first, as KnightBean rows ranked from 1; knights: how many guard each. */
    private static List<JsonObject> knightRows(Store s, Map<Integer, Long> values, Map<Integer, Integer> knights) {
        List<Map.Entry<Integer, Long>> rows = new ArrayList<>(values.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : rows) {
            Account a = s.account(e.getKey());
            if (a == null) continue;
            out.add(knightRow(a, out.size() + 1, e.getValue(), knights == null ? 0 : knights.getOrDefault(a.id, 0)));
        }
        return out;
    }

    private static JsonObject knightRow(Account a, int rank, long value, int knights) {
        return Json.of("userId", a.id, "nickname", a.nickname(), "headImg", a.headImg(),
                "memberType", Json.str(a.profile, "memberType"), "rank", rank, "monthRank", rank,
                "guardTotalNum", value, "guardTotalMonthNum", value, "guardianKnightNum", knights,
                "buyerGuardianEnabled", true);
    }

    /** The sellers ranked by the guard value they received, with how many buyers guard each. */
    private static List<JsonObject> sellerRanking(Store s, int type) {
        Map<Integer, Long> values = new LinkedHashMap<>();
        Map<Integer, Integer> knights = new LinkedHashMap<>();
        for (Map<Integer, Long> bySeller : guard(s, type).values()) {
            for (Map.Entry<Integer, Long> e : bySeller.entrySet()) {
                values.merge(e.getKey(), e.getValue(), Long::sum);
                knights.merge(e.getKey(), 1, Integer::sum);
            }
        }
        return knightRows(s, values, knights);
    }

    /** The place of a user in rows (0: not in them). */
    private static int rankOf(List<JsonObject> rows, int userId) {
        for (JsonObject o : rows) if (o.get("userId").getAsInt() == userId) return o.get("rank").getAsInt();
        return 0;
    }

    /** A ranking as a KnightBean: the page asked for, the viewer's own row, and the e-pal's place among sellers. */
    private static JsonObject knightBean(Call c, List<JsonObject> rows, Account viewer, int epalRank) {
        JsonObject mine = knightRow(viewer, 0, 0, 0);
        for (JsonObject o : rows) if (o.get("userId").getAsInt() == viewer.id) mine = o;
        return Json.of("curEPalKnightRank", epalRank, "curUserKnightRank", mine,
                "userGuardianKnightRankList", Pages.page(rows, c.page()).get("datas"));
    }

    /** The buyers guarding the e-pal userId, ranked by the guard value they gave that e-pal. */
    private Object knights(Call c) {
        Account viewer = c.user();
        Account epal = c.store.needAccount(c.integer("userId"));
        int type = c.needInt("type");
        Map<Integer, Long> values = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : guard(c.store, type).entrySet()) {
            Long v = e.getValue().get(epal.id);
            if (v != null) values.put(e.getKey(), v);
        }
        return knightBean(c, knightRows(c.store, values, null), viewer, rankOf(sellerRanking(c.store, type), epal.id));
    }

    /** The e-pals ranked by the guard value they received. */
    private Object guardianRanking(Call c) {
        Account viewer = c.user();
        List<JsonObject> rows = sellerRanking(c.store, c.needInt("type"));
        return knightBean(c, rows, viewer, rankOf(rows, viewer.id));
    }

    /** Keeps an invitation from the signed-in user to userId to become a guardian knight. */
    private Object inviteGuardian(Call c) {
        Account me = c.user();
        Account to = c.store.needAccount(c.integer("userId"));
        state(c.store).guardianInvites.add(Json.of("from", me.id, "to", to.id, "time", c.store.now()));
        return null;
    }
}
