// Stands in for the app's backend (not available): follows, visitors, the blacklist, and user
// detail and search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The relations between users, kept in Store.follows, Store.blocks and Store.visits so that every
 * User answer reports its counts and the viewer's follow and block state. Lists are newest first
 * and paged as the app's Pageable.
 */
final class SocialArea implements Router.Area {
    @Override
    public void register(Router r) {
        r.on("/web/user_followed/follow_or_cancel", this::followOrCancel);
        r.on("/web/user_followed/list", this::followList);
        r.on("/web/user_followed/is_followed_each_other", this::followedEachOther);
        r.on("/web/user_visited/add", this::addVisit);
        r.on("/web/user_visited/list", this::visitorList);
        r.on("/web/user_black/add", this::block);
        r.on("/web/user_black/list", this::blockList);
        r.on("/web/user-search/info-to-detail", this::detail);
        r.on("/web/user/searchGameAndUser", this::search);
    }

    // ---- follows ----

    /** The signed-in user follows (status FOLLOWED) or stops following (CANCELED) userId. */
    private Object followOrCancel(Call c) {
        Account me = c.user();
        Integer followerId = c.integer("followerId");
        if (followerId != null && followerId != 0 && followerId != me.id) {
            throw new ApiError(ApiError.REFUSED, "You can only change whom you follow yourself");
        }
        Account other = c.store.needAccount(c.integer("userId"));
        String status = c.need("status");
        if ("FOLLOWED".equalsIgnoreCase(status)) {
            if (other.id == me.id) throw new ApiError(ApiError.REFUSED, "You cannot follow yourself");
            if (c.store.blocked(other.id, me.id) || c.store.blocked(me.id, other.id)) {
                throw new ApiError(ApiError.REFUSED, "You cannot follow this user");
            }
            boolean already = c.store.follows(me.id, other.id);
            c.store.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(other.id, c.store.now());
            if (!already) {
                // the followed user gets a social notice (type 301) naming the new follower
                MessagingArea.addNotice(c.store, other.id, "SOCIAL", 301, "New follower",
                        me.nickname() + " followed you", Json.of("userId", me.id, "sendUserName", me.nickname(),
                                "sendUserHeadImage", me.headImg() == null ? "" : me.headImg()).toString());
            }
        } else if ("CANCELED".equalsIgnoreCase(status)) {
            Map<Integer, Long> mine = c.store.follows.get(me.id);
            if (mine != null) mine.remove(other.id);
        } else {
            throw ApiError.badParam("status must be FOLLOWED or CANCELED");
        }
        return null;
    }

    /**
     * query.followerId: the users that one follows; query.userId: that user's followers (fans).
     * Neither: the signed-in user's followings.
     */
    private Object followList(Call c) {
        Account viewer = c.viewer();
        JsonObject q = Json.obj(c.body(), "query");
        Integer followerId = Json.integer(q, "followerId");
        Integer userId = Json.integer(q, "userId");
        List<JsonObject> rows = new ArrayList<>();
        if (userId != null) {
            Account followed = c.store.needAccount(userId);
            for (Map.Entry<Integer, LinkedHashMap<Integer, Long>> e : c.store.follows.entrySet()) {
                Long since = e.getValue().get(followed.id);
                Account fan = c.store.account(e.getKey());
                if (since != null && fan != null) rows.add(follower(c.store, fan, followed, since, viewer, false));
            }
        } else {
            Account fan = followerId != null ? c.store.needAccount(followerId) : c.user();
            Map<Integer, Long> m = c.store.follows.get(fan.id);
            if (m != null) {
                for (Map.Entry<Integer, Long> e : m.entrySet()) {
                    Account followed = c.store.account(e.getKey());
                    if (followed != null) rows.add(follower(c.store, fan, followed, e.getValue(), viewer, true));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("editTime").getAsLong(), a.get("editTime").getAsLong()));
        return Pages.page(rows, c.page());
    }

    /** One Follower row: both sides, and the one listed (followed or fan) as nickName/headImage. */
    static JsonObject follower(Store s, Account fan, Account followed, long since, Account viewer, boolean listFollowed) {
        JsonObject o = new JsonObject();
        o.addProperty("editTime", since);
        o.addProperty("userId", followed.id);
        o.addProperty("userNickname", followed.nickname());
        o.addProperty("userHeadImg", followed.headImg());
        o.addProperty("userMemberType", Json.str(followed.profile, "memberType"));
        o.addProperty("userFollowedCount", s.fansCount(followed.id));
        o.addProperty("userFollowingCount", s.followingCount(followed.id));
        o.addProperty("currentFollowedUserStatus", status(s, viewer, followed));
        o.addProperty("followerId", fan.id);
        o.addProperty("followerNickname", fan.nickname());
        o.addProperty("followerHeadImg", fan.headImg());
        o.addProperty("followerMemberType", Json.str(fan.profile, "memberType"));
        o.addProperty("followerAvatarFrame", Json.str(fan.profile, "userAvatarFrame"));
        o.addProperty("followerFollowedCount", s.fansCount(fan.id));
        o.addProperty("followerFollowingCount", s.followingCount(fan.id));
        o.addProperty("currentFollowedFollowerStatus", status(s, viewer, fan));
        listed(o, s, listFollowed ? followed : fan, viewer);
        return o;
    }

    /** The fields that describe the listed user whatever the list. */
    private static void listed(JsonObject o, Store s, Account who, Account viewer) {
        o.addProperty("nickName", who.nickname());
        o.addProperty("headImage", who.headImg());
        o.addProperty("memberType", Json.str(who.profile, "memberType"));
        o.addProperty("userAvatarFrame", Json.str(who.profile, "userAvatarFrame"));
        o.addProperty("onlineStatus", Json.str(who.profile, "onlineStatus"));
        o.addProperty("followedStatus", status(s, viewer, who));
    }

    private static String status(Store s, Account viewer, Account who) {
        return viewer != null && s.follows(viewer.id, who.id) ? "FOLLOWED" : "CANCELED";
    }

    private Object followedEachOther(Call c) {
        Account me = c.user();
        Account other = c.store.needAccount(c.integer("userId"));
        return c.store.follows(me.id, other.id) && c.store.follows(other.id, me.id);
    }

    // ---- visitors ----

    /** The signed-in user visits userId's page (not recorded for oneself or with incognito access on). */
    private Object addVisit(Call c) {
        Account me = c.user();
        Account other = c.store.needAccount(c.integer("userId"));
        Boolean incognito = Json.bool(me.profile, "incognitoAccess");
        if (other.id != me.id && (incognito == null || !incognito)) {
            LinkedHashMap<Integer, Long> m = c.store.visits.computeIfAbsent(other.id, k -> new LinkedHashMap<>());
            m.remove(me.id);
            m.put(me.id, c.store.now());
        }
        return null;
    }

    /** The visitors of query.userId (default: the signed-in user), latest first. */
    private Object visitorList(Call c) {
        Account viewer = c.user();
        JsonObject q = Json.obj(c.body(), "query");
        Integer userId = Json.integer(q, "userId");
        Account visited = userId != null ? c.store.needAccount(userId) : viewer;
        List<JsonObject> rows = new ArrayList<>();
        Map<Integer, Long> m = c.store.visits.get(visited.id);
        if (m != null) {
            for (Map.Entry<Integer, Long> e : m.entrySet()) {
                Account v = c.store.account(e.getKey());
                if (v == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("editTime", e.getValue());
                o.addProperty("userId", visited.id);
                o.addProperty("visitorId", v.id);
                o.addProperty("visitorNickname", v.nickname());
                o.addProperty("visitorHeadImg", v.headImg());
                o.addProperty("visitorFollowedCount", c.store.fansCount(v.id));
                o.addProperty("visitorFollowingCount", c.store.followingCount(v.id));
                o.addProperty("currentFollowedVisitorStatus", status(c.store, viewer, v));
                listed(o, c.store, v, viewer);
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("editTime").getAsLong(), a.get("editTime").getAsLong()));
        return Pages.page(rows, c.page());
    }

    // ---- blacklist ----

    /** status ENABLED blocks targetUserId (and ends the follows both ways); DISABLED unblocks. */
    private Object block(Call c) {
        Account me = c.user();
        Account other = c.store.needAccount(c.integer("targetUserId"));
        String status = c.need("status");
        if ("ENABLED".equalsIgnoreCase(status)) {
            if (other.id == me.id) throw new ApiError(ApiError.REFUSED, "You cannot block yourself");
            c.store.blocks.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(other.id, c.store.now());
            Map<Integer, Long> mine = c.store.follows.get(me.id);
            if (mine != null) mine.remove(other.id);
            Map<Integer, Long> theirs = c.store.follows.get(other.id);
            if (theirs != null) theirs.remove(me.id);
        } else if ("DISABLED".equalsIgnoreCase(status)) {
            Map<Integer, Long> mine = c.store.blocks.get(me.id);
            if (mine != null) mine.remove(other.id);
        } else {
            throw ApiError.badParam("status must be ENABLED or DISABLED");
        }
        return null;
    }

    private Object blockList(Call c) {
        Account me = c.user();
        List<JsonObject> rows = new ArrayList<>();
        Map<Integer, Long> m = c.store.blocks.get(me.id);
        if (m != null) {
            List<Integer> ids = new ArrayList<>(m.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) {
                Account a = c.store.account(ids.get(i));
                if (a != null) rows.add(c.store.userJson(a, me));
            }
        }
        return Pages.page(rows, c.page());
    }

    // ---- detail and search ----

    private Object detail(Call c) {
        Account a = c.store.needAccount(c.integer("userId"));
        JsonObject u = c.store.userJson(a, c.viewer());
        u.add("products", ProfilesArea.userSkills(c.store, a));
        return u;
    }

    /**
     * Users whose nickname holds the text, or whose id it is; no one who blocked the viewer. Games
     * (productTypeOutputs) are listed by the area that keeps games; none are kept here.
     */
    private Object search(Call c) {
        Account viewer = c.viewer();
        String text = c.str("content");
        JsonArray users = new JsonArray();
        if (text != null && !text.trim().isEmpty()) {
            String t = text.trim().toLowerCase(Locale.ROOT);
            for (Account a : c.store.accounts()) {
                if (viewer != null && c.store.blocked(a.id, viewer.id)) continue;
                String nick = a.nickname() == null ? "" : a.nickname().toLowerCase(Locale.ROOT);
                if (nick.contains(t) || String.valueOf(a.id).equals(t)) users.add(c.store.userJson(a, viewer));
            }
        }
        return Json.of("productTypeOutputs", MainSettingsArea.gamesMatching(c.store, text), "searchUserOutputs", users);
    }
}
