// Stands in for the app's backend (not available): the IM follow lists, aliases, the IM order
// sessions and the notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The messaging endpoints of UserApi and ImOrderApi. The IM follow lists read the follows the
 * SocialArea keeps (im-list: whom the user follows; cm-list: who follows the user), narrowed by
 * searchName; each row's userId is the user listed. An alias is kept per viewer and shows as the User's alias in every User answer the
 * viewer gets. IM order sessions (the users one has orders with) and notices are kept per user;
 * the areas that make orders and notices add them with addOrderSession and addNotice.
 */
final class MessagingArea implements Router.Area {
    /** The area's state in the Store. */
    static final class State {
        /** viewer -> (user -> alias). */
        final Map<Integer, Map<Integer, String>> aliases = new HashMap<>();
        /** user -> the users with orders in the IM order list, latest last. */
        final Map<Integer, LinkedHashMap<Integer, Long>> orderSessions = new HashMap<>();
        /** user -> the orders whose IM tips the user has read. */
        final Map<Integer, java.util.Set<String>> readOrders = new HashMap<>();
        /** user -> notices (the app's NoticeBean JSON), oldest first. */
        final Map<Integer, List<JsonObject>> notices = new HashMap<>();
    }

    /** The notice types of NoticeCountDTO, with the names the counts carry. */
    private static final String[][] TYPES = {
            {"ORDER", "Orders"}, {"SOCIAL", "Social"}, {"COMMUNITY_NOTIFY_ME", "Mentions"},
            {"COMMUNITY_COMMENT_ME", "Comments"}, {"COMMUNITY_LIKE_ME", "Likes"}, {"EMEOW", "Emeow"},
            {"SYSTEM", "System"},
    };

    /**
     * The gifts of the chat's buff sheet, paid from the buff balance (not the rooms' e-coin gifts):
     * id, name, type (COMMON, or VIP / SVIP for members), price in cents of buff.
     */
    private static final Object[][] BUFF_GIFTS = {
            {101, "Cola", "COMMON", 100}, {102, "Coffee", "COMMON", 300}, {103, "Bouquet", "COMMON", 1000},
            {104, "Trophy", "COMMON", 5200}, {111, "Star", "VIP", 500}, {112, "Diamond", "SVIP", 2000},
    };

    /** The cat's big emoji set (EMEOW), by name. */
    private static final String[] EMEOW = {"wave", "love", "sleepy", "angry", "cheer", "cry", "shy", "wow"};

    @Override
    public void register(Router r) {
        r.on("/web/user_followed/im-list", c -> followList(c, true));
        r.on("/web/user_followed/cm-list", c -> followList(c, false));
        r.on("/web/user-set/update-alias", this::updateAlias);
        r.on("/web/order-search/im-order-user-list", this::orderSessions);
        r.on("/web/order-search/im-order-del", this::deleteOrderSession);
        r.on("/web/order-search/im-user", this::orderUserIds);
        r.on("/web/new_message/v3/list", this::notices);
        r.on("/web/new_message/v3/un-read-count", this::unreadCounts);
        r.on("/web/new_message/v3/read", this::markRead);
        r.on("/web/product-search/im-list", c -> imSkills(c).getAsJsonArray("datas"));
        r.on("/web/product-search/page-im-list", this::imSkills);
        r.on("/biz_im/send_product", this::sendProduct);
        r.on("/web/order-search/im-order-list", this::imOrders);
        r.on("/web/order-message/read-wfoc", this::readOrder);
        r.on("/web/gift/list", this::buffGifts);
        r.on("/agora/check_user_in_channel", this::checkCallable);
        r.on("/web/query/user-expression", this::expressions);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    /** The alias the viewer gave the user, or null. */
    static String aliasOf(Store s, Account viewer, Account user) {
        if (viewer == null) return null;
        Map<Integer, String> m = state(s).aliases.get(viewer.id);
        return m == null ? null : m.get(user.id);
    }

    /** Puts a user in another's IM order list (and the other way round). */
    static void addOrderSession(Store s, int userId, int otherId) {
        long now = s.now();
        LinkedHashMap<Integer, Long> a = state(s).orderSessions.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        a.remove(otherId);
        a.put(otherId, now);
        LinkedHashMap<Integer, Long> b = state(s).orderSessions.computeIfAbsent(otherId, k -> new LinkedHashMap<>());
        b.remove(userId);
        b.put(userId, now);
    }

    /** Gives a user an unread notice of a NoticeCountDTO type; returns its id. */
    static int addNotice(Store s, int userId, String type, int code, String title, String content, String extras) {
        int id = s.nextId("notice");
        JsonObject n = Json.of("id", id, "bizId", String.valueOf(id), "title", title, "content", content,
                "extras", extras == null ? "{}" : extras, "createTime", s.now(), "status", 0,
                "statusDesc", "UNREAD", "type", code, "noticeType", type);
        state(s).notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(n);
        return id;
    }

    // ---- follows and aliases ----

    private Object followList(Call c, boolean following) {
        Account me = c.user();
        String search = c.str("searchName");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        if (following) {
            Map<Integer, Long> m = c.store.follows.get(me.id);
            if (m != null) {
                for (Map.Entry<Integer, Long> e : m.entrySet()) {
                    Account other = c.store.account(e.getKey());
                    if (other != null && matches(c.store, me, other, needle)) {
                        rows.add(SocialArea.follower(c.store, me, other, e.getValue(), me, true));
                    }
                }
            }
        } else {
            for (Map.Entry<Integer, LinkedHashMap<Integer, Long>> e : c.store.follows.entrySet()) {
                Long since = e.getValue().get(me.id);
                Account fan = c.store.account(e.getKey());
                if (since != null && fan != null && matches(c.store, me, fan, needle)) {
                    JsonObject row = SocialArea.follower(c.store, fan, me, since, me, false);
                    row.addProperty("userId", fan.id); // the IM lists' userId is the other user, as the app reads it
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("editTime").getAsLong(), a.get("editTime").getAsLong()));
        return Pages.page(rows, c.page());
    }

    private static boolean matches(Store s, Account me, Account who, String needle) {
        if (needle.isEmpty()) return true;
        String nick = who.nickname() == null ? "" : who.nickname().toLowerCase(Locale.ROOT);
        String alias = aliasOf(s, me, who);
        return nick.contains(needle) || (alias != null && alias.toLowerCase(Locale.ROOT).contains(needle));
    }

    /** Sets (or, blank, clears) the alias the signed-in user gives toUserId. */
    private Object updateAlias(Call c) {
        Account me = c.user();
        Account other = c.store.needAccount(c.integer("toUserId"));
        String alias = c.str("alias");
        Map<Integer, String> m = state(c.store).aliases.computeIfAbsent(me.id, k -> new HashMap<>());
        if (alias == null || alias.trim().isEmpty()) {
            m.remove(other.id);
        } else {
            if (alias.trim().length() > 20) throw ApiError.badParam("The alias can be at most 20 characters");
            m.put(other.id, alias.trim());
        }
        return null;
    }

    // ---- skills in the chat ----

    /** A skill as the chat shows it: the owner's name, the cover as img6 of productExtendImg. */
    private static JsonObject imSkill(Store s, JsonObject p) {
        JsonObject row = p.deepCopy();
        Account a = s.account(Json.integer(p, "userId"));
        if (a != null) {
            row.addProperty("userName", a.nickname());
            row.addProperty("userHeadImg", a.headImg());
        }
        String cover = Json.str(p, "cover");
        row.addProperty("productExtendImg", Json.of("img6", cover == null ? "" : cover).toString());
        return row;
    }

    /** The approved skills of userId (ProfilesArea's), or only productId of them; ps a page (ImGameDTO). */
    private JsonObject imSkills(Call c) {
        c.user();
        Integer userId = c.integer("userId");
        Integer productId = c.integer("productId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : ProfilesArea.state(c.store).products.values()) {
            if (userId == null || Json.integer(p, "userId") != userId.intValue()) continue;
            if (Json.integer(p, "auditStatus") != 1) continue;
            if (productId != null && !productId.equals(Json.integer(p, "id"))) continue;
            rows.add(imSkill(c.store, p));
        }
        return Pages.page(rows, Pages.query(c.body()));
    }

    /**
     * Sends one of the signed-in user's skills to another user (SendSkillDTO): a text message from
     * the user through the NIM stand-in whose remote extension is the skill's card (type PRODUCT,
     * IMRemoteGame's fields).
     */
    private Object sendProduct(Call c) {
        Account me = c.user();
        Account to = c.store.needAccount(c.integer("user"));
        JsonObject p = ProfilesArea.state(c.store).products.get(c.integer("skill"));
        if (p == null || Json.integer(p, "userId") != me.id) throw new ApiError(ApiError.NOT_FOUND, "This skill does not exist");
        if (c.store.blocked(to.id, me.id)) throw new ApiError(ApiError.REFUSED, "You cannot send to this user");
        if (to.accid == null) c.store.syncNim(to);
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", "PRODUCT");
        ext.put("productId", Json.integer(p, "id"));
        ext.put("serviceId", p.has("serviceId") ? Json.integer(p, "serviceId") : 0);
        ext.put("pt", Json.integer(p, "productType"));
        ext.put("name", Json.str(p, "name"));
        ext.put("productName", Json.str(p, "productName"));
        ext.put("content", Json.str(p, "content"));
        ext.put("typeClassify", Json.str(p, "typeClassify"));
        ext.put("price", p.get("price").getAsLong());
        ext.put("priceUnitDesc", Json.str(p, "priceUnitDesc"));
        com.netease.nimlib.sdk.msg.model.IMMessage m = com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(
                to.accid, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, "[" + Json.str(p, "productName") + "]");
        m.setRemoteExtension(ext);
        if (me.accid == null) c.store.syncNim(me);
        com.netease.nimlib.local.LocalNimServer.sendAs(me.accid, m);
        return m.getUuid();
    }

    // ---- buff gifts ----

    /** The buff sheet's gifts of one kind (RoomListDTO.type: COMMON, or MEMBER for VIP and SVIP), paged. */
    private Object buffGifts(Call c) {
        c.user();
        String type = c.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] g : BUFF_GIFTS) {
            boolean member = !"COMMON".equals(g[2]);
            if (type != null && !type.isEmpty() && member != "MEMBER".equals(type)) continue;
            rows.add(Json.of("id", g[0], "name", g[1], "type", g[2], "price", g[3], "buff", g[3],
                    "icon", "https://img.service.example/buff-gift/" + g[0] + ".png"));
        }
        return Pages.page(rows, c.page());
    }

    // ---- big emoji ----

    /**
     * The big emoji set of a type (CatDressDTO; EMEOW the cat's) and whether the signed-in user
     * has it: the set is unlocked by a winning draw of the cat's lottery (LevelsArea's draws).
     */
    private Object expressions(Call c) {
        Account me = c.user();
        String type = c.str("type");
        JsonArray tags = new JsonArray();
        JsonArray outputs = new JsonArray();
        if ("EMEOW".equals(type)) {
            for (String e : EMEOW) tags.add(Json.of("imageUrl", "https://img.service.example/emeow/" + e + ".gif"));
            boolean won = false;
            for (JsonObject d : LevelsArea.state(c.store).draws) won |= Json.integer(d, "userId") == me.id;
            outputs.add(Json.of("type", "EMEOW", "acquire", won));
        }
        return Json.of("expressionTag", tags, "userExpressionTagOutputs", outputs);
    }

    // ---- voice calls ----

    /** A voice call to userId can start unless that user is in a voice room (RoomsArea's state). */
    private Object checkCallable(Call c) {
        c.user();
        Account other = c.store.needAccount(c.integer("userId"));
        if (RoomsArea.state(c.store).inRoom.containsKey(other.id)) {
            throw new ApiError(ApiError.REFUSED, other.nickname() + " is in a voice room now; call later");
        }
        return null;
    }

    // ---- orders in the chat ----

    /** The status lines of an order for its buyer and seller; the buyer's of 300 takes the start time. */
    private static String[] orderDesc(int status) {
        switch (status) {
            case OrdersArea.PENDING: return new String[]{"Waiting for the e-pal to accept", "Accept or decline the order"};
            case OrdersArea.NOT_STARTED: return new String[]{"Service from %s; start it when you are ready", "Waiting for the buyer to start"};
            case OrdersArea.STARTED: return new String[]{"In service; finish it when done", "In service"};
            case OrdersArea.COMPLETED: return new String[]{"Completed", "Completed"};
            case OrdersArea.REFUNDED: return new String[]{"Refunded", "Refunded"};
            default: return new String[]{"Canceled", "Canceled"};
        }
    }

    /** An order as IMRemote.IMRemoteOrder reads it (in the chat's order list and in the IM order tips). */
    static JsonObject imOrder(Store s, JsonObject o) {
        int buyer = Json.integer(o, "buyerId");
        int status = Json.integer(o, "orderStatus");
        JsonObject p = ProfilesArea.state(s).products.get(Json.integer(o, "productId"));
        Account b = s.account(buyer);
        String cover = p == null ? null : Json.str(p, "cover");
        String[] desc = orderDesc(status);
        int num = Json.integer(o, "num");
        return Json.of("orderNo", Json.str(o, "orderNo"), "orderStatus", status,
                "evaluateStatus", o.get("evaluateStatus"), "serviceTime", o.get("serviceTime"),
                "rewardBuffPrice", o.get("rewardBuffPrice"), "buyerDesc", desc[0], "sellerDesc", desc[1],
                "applyStatus", o.get("applyStatus"), "buyerId", buyer, "buyerName", b == null ? null : b.nickname(),
                "buyerHeadImage", b == null ? null : b.headImg(), "content", p == null ? null : Json.str(p, "content"),
                "extendImg", Json.of("img7", cover == null ? "" : cover).toString(), "name", Json.str(o, "name"),
                "productName", Json.str(o, "productName"), "productTypeId", p == null ? 0 : Json.integer(p, "productType"),
                "serviceName", Json.str(o, "serviceName"), "gameCount", num, "presentNum", o.get("presentNum"),
                "price", o.get("orgPrice").getAsLong() * num, "priceReal", o.get("priceReal"), "uid700", o.get("uid700"));
    }

    /**
     * The placed orders (OrdersArea's, past unpaid) between the signed-in user and userId, either
     * buying, newest first, as IMRemote.IMRemoteOrder rows.
     */
    private Object imOrders(Call c) {
        Account me = c.user();
        Account other = c.store.needAccount(c.integer("userId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : OrdersArea.state(c.store).orders.values()) {
            int buyer = Json.integer(o, "buyerId"), seller = Json.integer(o, "sellerId");
            if (!(buyer == me.id && seller == other.id) && !(buyer == other.id && seller == me.id)) continue;
            int status = Json.integer(o, "orderStatus");
            if (status == OrdersArea.UNPAID) continue;
            rows.add(0, imOrder(c.store, o));
        }
        return rows;
    }

    /** Marks the IM tip of an order read for the signed-in user, who must be its buyer or seller. */
    private Object readOrder(Call c) {
        Account me = c.user();
        JsonObject o = OrdersArea.state(c.store).orders.get(c.str("orderNo"));
        if (o == null || (Json.integer(o, "buyerId") != me.id && Json.integer(o, "sellerId") != me.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "This order does not exist");
        }
        state(c.store).readOrders.computeIfAbsent(me.id, k -> new java.util.HashSet<>()).add(Json.str(o, "orderNo"));
        return null;
    }

    // ---- IM order sessions ----

    private List<Account> sessionUsers(Call c, Account me) {
        List<Account> users = new ArrayList<>();
        LinkedHashMap<Integer, Long> m = state(c.store).orderSessions.get(me.id);
        if (m != null) {
            List<Integer> ids = new ArrayList<>(m.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) {
                Account a = c.store.account(ids.get(i));
                if (a != null) users.add(a);
            }
        }
        return users;
    }

    /** The users of the IM order list as IMOrderBean rows, latest first, narrowed by searchName. */
    private Object orderSessions(Call c) {
        Account me = c.user();
        String search = c.str("searchName");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : sessionUsers(c, me)) {
            if (!matches(c.store, me, a, needle)) continue;
            rows.add(Json.of("userId", a.id, "name", a.nickname(), "headImg", a.headImg(),
                    "userAvatarFrame", Json.str(a.profile, "userAvatarFrame")));
        }
        return Pages.page(rows, c.page());
    }

    private Object orderUserIds(Call c) {
        Account me = c.user();
        List<JsonElement> ids = new ArrayList<>();
        for (Account a : sessionUsers(c, me)) ids.add(Json.tree(a.id));
        return Pages.page(ids, c.page());
    }

    /** Takes userId out of the signed-in user's IM order list. */
    private Object deleteOrderSession(Call c) {
        Account me = c.user();
        Integer userId = c.integer("userId");
        if (userId == null) throw ApiError.badParam("userId is required");
        LinkedHashMap<Integer, Long> m = state(c.store).orderSessions.get(me.id);
        if (m != null) m.remove(userId);
        return null;
    }

    // ---- notices ----

    private List<JsonObject> noticesOf(Call c, Account me, JsonArray types) {
        List<String> wanted = new ArrayList<>();
        if (types != null) for (JsonElement t : types) wanted.add(t.getAsString());
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = state(c.store).notices.getOrDefault(me.id, new ArrayList<>());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i);
            if (wanted.isEmpty() || wanted.contains(Json.str(n, "noticeType"))) rows.add(n);
        }
        return rows;
    }

    /** The notices of the asked types, newest first, paged (pn at the top, 10 a page by default). */
    private Object notices(Call c) {
        Account me = c.user();
        return Pages.page(noticesOf(c, me, Json.arr(c.body(), "types")), c.page());
    }

    private Object unreadCounts(Call c) {
        Account me = c.user();
        JsonArray asked = Json.arr(c.body(), "types");
        JsonArray out = new JsonArray();
        for (String[] t : TYPES) {
            if (asked != null && !asked.contains(new com.google.gson.JsonPrimitive(t[0]))) continue;
            JsonArray one = new JsonArray();
            one.add(t[0]);
            int n = 0;
            for (JsonObject notice : noticesOf(c, me, one)) if (notice.get("status").getAsInt() != 1) n++;
            out.add(Json.of("count", n, "type", t[0], "typeDesc", t[1]));
        }
        return out;
    }

    /** Marks every notice of the given types read. */
    private Object markRead(Call c) {
        Account me = c.user();
        for (JsonObject n : noticesOf(c, me, Json.arr(c.body(), "types"))) {
            n.addProperty("status", 1);
            n.addProperty("statusDesc", "READ");
        }
        return null;
    }
}
