// Stands in for the app's backend (not available): inside a voice room, the mic queue (queue mode,
// applications, the owner's call to the mic and the applicant's answer), the owner taking a seat
// again after reopening the room, and the owner's fans invited to the room chat.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of RoomApi's queue, apply-mic and invite calls, on the rooms RoomsArea keeps. A
 * room's queue mode is its "isQueueUp" field, read back with the room. While it is on, a user in
 * the room and off the seats applies for the mic and waits in the queue, in order of applying,
 * until they cancel, the owner refuses them, or the owner calls them to the mic; a called user
 * answers by taking the first free seat. Leaving the room leaves its queue; turning the queue off
 * empties it. Closing a room puts everyone out of it; the owner who opens it again comes back in
 * and onto a seat (position, by default seat 0, the owner's) with users_of_mic. The users a room's member invites to its chat are kept per room; the fan list shows
 * them as invited.
 */
final class RoomMicArea implements Router.Area {

    /** The area's state in the Store, per room id. */
    static final class State {
        /** The users waiting in a room's queue, in order of applying, with the time each applied. */
        final Map<Integer, LinkedHashMap<Integer, Long>> queue = new LinkedHashMap<>();
        /** The users the owner called to the mic, who have not answered yet. */
        final Map<Integer, Set<Integer>> called = new LinkedHashMap<>();
        /** The users invited to a room's chat. */
        final Map<Integer, Set<Integer>> invited = new LinkedHashMap<>();
    }

    @Override
    public void register(Router r) {
        r.on("/mobile/room/queue_up", this::queueUp);
        r.on("/mobile/room_apply_mic/list", this::queueList);
        r.on("/mobile/room_apply_mic/add", this::apply);
        r.on("/mobile/room_apply_mic/cancel", this::cancel);
        r.on("/mobile/room_apply_mic/anchor_click_mic", this::call);
        r.on("/mobile/room_apply_mic/accept_invite", this::answer);
        r.on("/mobile/room_mic/users_of_mic", this::ownerOnMic);
        r.on("/mobile/room/invite-user-chat", this::inviteToChat);
        r.on("/web/user_followed/anchor_list_following", this::fans);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    private static Set<Integer> of(Map<Integer, Set<Integer>> byRoom, RoomsArea.Room r) {
        return byRoom.computeIfAbsent(r.id, k -> new LinkedHashSet<>());
    }

    private static LinkedHashMap<Integer, Long> queueOf(State st, RoomsArea.Room r) {
        return st.queue.computeIfAbsent(r.id, k -> new LinkedHashMap<>());
    }

    static boolean queueOn(RoomsArea.Room r) {
        return Boolean.TRUE.equals(Json.bool(r.fields, "isQueueUp"));
    }

    /** The owner turns queue mode ON or OFF; off empties the queue. */
    private Object queueUp(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.owned(c, user, c.integer("id"));
        String value = c.need("isQueueUp");
        if (!value.equals("ON") && !value.equals("OFF")) throw ApiError.badParam("isQueueUp is ON or OFF");
        r.fields.addProperty("isQueueUp", value.equals("ON"));
        if (value.equals("OFF")) {
            State st = state(c.store);
            st.queue.remove(r.id);
            st.called.remove(r.id);
        }
        return null;
    }

    /** The queue of a room, first come first; createTime is when each applied. */
    private Object queueList(Call c) {
        Account viewer = c.user();
        RoomsArea.Room r = RoomsArea.room(c, c.integer("roomId"));
        JsonArray datas = new JsonArray();
        // an applicant who has left the room has left its queue
        queueOf(state(c.store), r).keySet().retainAll(r.present);
        for (Map.Entry<Integer, Long> e : queueOf(state(c.store), r).entrySet()) {
            Account a = c.store.account(e.getKey());
            if (a == null) continue;
            JsonObject u = c.store.userJson(a, viewer);
            u.addProperty("createTime", e.getValue());
            datas.add(u);
        }
        return Json.of("datas", datas, "tc", datas.size());
    }

    /** The signed-in user applies for the mic: in the room, off the seats, while the queue is on. */
    private Object apply(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.room(c, c.integer("roomId"));
        Integer userId = c.integer("userId");
        if (userId != null && userId != user.id) throw new ApiError(ApiError.REFUSED, "You can only apply for yourself");
        if (!queueOn(r)) throw new ApiError(ApiError.REFUSED, "The room does not queue for the mic");
        if (!r.present.contains(user.id)) throw new ApiError(ApiError.REFUSED, "Enter the room first");
        if (r.seatOf(user.id) >= 0) throw new ApiError(ApiError.REFUSED, "You are on the mic already");
        queueOf(state(c.store), r).putIfAbsent(user.id, c.store.now());
        return null;
    }

    /** The applicant leaves the queue, or the owner refuses them. */
    private Object cancel(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.room(c, c.integer("roomId"));
        Integer target = c.integer("userId");
        int who = target == null || target == 0 ? user.id : target;
        if (who != user.id && user.id != r.ownerId) throw new ApiError(ApiError.REFUSED, "Only the room owner can do this");
        State st = state(c.store);
        queueOf(st, r).remove(who);
        of(st.called, r).remove(who);
        return null;
    }

    /** The owner calls a user of the queue to the mic; the user answers with accept_invite. */
    private Object call(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.owned(c, user, c.integer("roomId"));
        int who = c.needInt("userId");
        State st = state(c.store);
        if (queueOf(st, r).remove(who) == null) throw new ApiError(ApiError.REFUSED, "The user is not in the queue");
        of(st.called, r).add(who);
        return null;
    }

    /** A user the owner called takes the first free seat. */
    private Object answer(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.room(c, c.integer("roomId"));
        Set<Integer> called = of(state(c.store).called, r);
        if (!called.contains(user.id)) throw new ApiError(ApiError.REFUSED, "The room owner has not called you to the mic");
        if (!r.present.contains(user.id)) throw new ApiError(ApiError.REFUSED, "Enter the room first");
        if (r.seatOf(user.id) < 0) {
            RoomsArea.Seat free = null;
            for (int i = 1; i < RoomsArea.SEATS && free == null; i++) {
                if (r.seats[i].userId == 0 && !r.seats[i].closed) free = r.seats[i];
            }
            if (free == null) throw new ApiError(ApiError.REFUSED, "No seat is free");
            free.userId = user.id;
            free.micOff = r.muted.contains(user.id);
        }
        called.remove(user.id);
        return null;
    }

    /** The owner of an open room comes back into it and onto seat position (0 when not sent). */
    private Object ownerOnMic(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.owned(c, user, c.integer("roomId"));
        if (!"ONLINE".equals(r.status)) throw new ApiError(ApiError.REFUSED, "The room is offline");
        Integer position = c.integer("position");
        int index = position == null ? 0 : position;
        if (index < 0 || index >= RoomsArea.SEATS) throw ApiError.badParam("No such seat");
        RoomsArea.Seat seat = r.seats[index];
        if (seat.closed) throw new ApiError(ApiError.REFUSED, "The seat is closed");
        if (seat.userId != 0 && seat.userId != user.id) throw new ApiError(ApiError.REFUSED, "The seat is taken");
        RoomsArea.State rooms = RoomsArea.state(c.store);
        Integer was = rooms.inRoom.get(user.id);
        if (was != null && was != r.id) throw new ApiError(ApiError.REFUSED, "You are in another room");
        r.present.add(user.id);
        rooms.inRoom.put(user.id, r.id);
        int at = r.seatOf(user.id);
        if (at != index) {
            if (at >= 0) r.seats[at].userId = 0;
            seat.userId = user.id;
            seat.micOff = false;
        }
        return null;
    }

    /** A user in the room invites users to its chat. */
    private Object inviteToChat(Call c) {
        Account user = c.user();
        RoomsArea.Room r = RoomsArea.room(c, c.integer("roomId"));
        if (!r.present.contains(user.id) && r.ownerId != user.id) throw new ApiError(ApiError.REFUSED, "Enter the room first");
        List<Integer> ids = new ArrayList<>();
        JsonElement list = Json.get(c.body(), "userIdList");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsInt());
        if (ids.isEmpty()) throw ApiError.badParam("userIdList is required");
        for (int id : ids) c.store.needAccount(id);
        of(state(c.store).invited, r).addAll(ids);
        return null;
    }

    /** The users following userId, each marked isInvite when invited to the room the caller is in. */
    private Object fans(Call c) {
        Account viewer = c.user();
        Account anchor = c.store.needAccount(c.integer("userId"));
        Integer roomId = RoomsArea.state(c.store).inRoom.get(viewer.id);
        Set<Integer> invited = roomId == null ? new LinkedHashSet<>() : state(c.store).invited.getOrDefault(roomId, new LinkedHashSet<>());
        JsonArray out = new JsonArray();
        for (Account a : c.store.accounts()) {
            if (!c.store.follows(a.id, anchor.id)) continue;
            JsonObject u = c.store.userJson(a, viewer);
            u.addProperty("isInvite", invited.contains(a.id));
            out.add(u);
        }
        return out;
    }
}
