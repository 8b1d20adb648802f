// Stands in for the app's backend (not available): the game catalog that search reads, the
// user reports of the report screen, and the settings screens' IM auto-reply and switches.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * UserApi's web/product-type/before_search_product_type_list (the games offered before a search,
 * the games with most skills first, from the one catalog in OrdersArea) and the games part of web/user/searchGameAndUser (gamesMatching, called by
 * SocialArea); ReportApi's dict/enum_list (the report types) and web/user_report/add, which keeps
 * each report of the signed-in user; MerchantApi's IM auto-reply setting; UserApi's e-pal and
 * customer recommendation switches (notification settings), kept in the user's profile; the
 * server maintenance window AppApi's getServerUpdateInfo reads; SkillApi's skill profile (score
 * and orders served), a skill's on/off-line status and the custom names given in a game;
 * MerchantApi's match setting (the message and the skills open to matching); the game cards
 * the card manager lists and deletes (TopicApi's user/meets/game/info/card/page, MeetApi's del);
 * the OSS bucket addresses the main screen loads (ContentCheckApi's getOssAddress) and the store
 * review invitation it asks for (UserApi's user/user_event_record/shop_evaluation); the online
 * status the me tab switches (UserApi's web/user-set/online-status-switching) and a creator's live
 * sync switch of the privacy screen (web/creator/set_live_is_sync), both kept in the profile;
 * MerchantApi's web/merchant/personal/home-page, the me tab's seller block, from the orders,
 * points and shop score the other areas keep.
 */
public final class MainSettingsArea implements Router.Area {
    /** Most screenshots a report may carry (the report screen offers five). */
    static final int MAX_SCREENSHOTS = 5;

    /** The catalog: id, name, typeClassify, orders. */

    /** code, name. */
    private static final String[][] REPORT_TYPES = {
            {"BUG", "Bug"}, {"SUGGESTION", "Suggestion"}, {"PAYMENT", "Payment"}, {"ACCOUNT", "Account"},
            {"OTHER", "Other"},
    };

    /** A report as received. */
    public static final class Report {
        public final int id;
        public final int userId;
        public final String type;
        public final String title;
        public final String description;
        public final String contact;
        public final List<String> screenshots;
        public final long createTime;

        Report(int id, int userId, String type, String title, String description, String contact,
               List<String> screenshots, long createTime) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.description = description;
            this.contact = contact;
            this.screenshots = screenshots;
            this.createTime = createTime;
        }
    }

    /** The IM auto-reply fields (RenreTroSetting): per status an enabled flag and a message. */
    private static final String[] AUTO_REPLY_FIELDS = {
            "onLineEnabled", "onLineMessage", "offLineEnabled", "offLineMessage",
            "inTheGameEnabled", "inTheGameMessage", "restingEnabled", "restingMessage",
    };

    /** Longest auto-reply message (the editor counts to 200). */
    static final int MAX_AUTO_REPLY = 200;

    /** The match message a user gets until one is written. */
    static final String MATCH_DEFAULT = "Hi! I'm ready to play, let's go.";

    /** A user's match setting: the reply and the skills closed to matching. */
    static final class MatchSetting {
        String type = "system";
        String content = MATCH_DEFAULT;
        final java.util.Set<Integer> closed = new java.util.HashSet<>();
    }

    /** The area's state in the Store. */
    static final class State {
        final List<Report> reports = new ArrayList<>();
        /** The announced server maintenance (ServerUpdateInfo: startTime, endTime, desc), or null. */
        JsonObject serverUpdate;
        /** userId -> the auto-reply setting (RenreTroSetting JSON). */
        final Map<Integer, JsonObject> autoReplies = new HashMap<>();
        /** userId -> the match setting. */
        final Map<Integer, MatchSetting> matches = new HashMap<>();
        /** userId -> the user's game cards (UserMeetsGameInfo JSON), oldest first. */
        final Map<Integer, List<JsonObject>> cards = new HashMap<>();
        /** userId -> when the store review invitation was given. */
        final Map<Integer, Long> shopEvaluations = new HashMap<>();
    }

    /** The buckets OssAddress names, each read from the base the stand-in serves OSS objects at. */
    private static final String[] OSS_BUCKETS = {
            "egirl", "egirl-community", "egirl-egirl", "egirl-sound", "egirl-static", "egirl-video",
            "egirl-product", "egirl-discuss",
    };

    @Override
    public void register(Router r) {
        r.on("/web/product-type/before_search_product_type_list", c -> hotGames(c.store));
        r.on("/dict/enum_list", c -> reportTypes());
        r.on("/web/user_report/add", this::addReport);
        r.on("/web/user-set/query/im-auto-message", this::autoReply);
        r.on("/web/user-set/im-auto-reply", this::updateAutoReply);
        r.on("/web/server_update/info", c -> {
            JsonObject window = state(c.store).serverUpdate;
            return window == null ? null : window.deepCopy();
        });
        r.on("/web/user-set/epals-recommend-enabled", c -> setProfileFlag(c, "epalsRecommendEnabled"));
        r.on("/web/user-set/customer-recommend-enabled", c -> setProfileFlag(c, "customerRecommendEnabled"));
        r.on("/web/product/profile/list", this::skillProfile);
        r.on("/web/product-set/product-status", this::skillStatus);
        r.on("/web/product/search_custom_product", this::customNames);
        r.on("/v3.3/web/match_epal/list_product_match_status", this::matchSetting);
        r.on("/v3.3/web/match_epal/update_product_status", this::updateMatchSetting);
        r.on("/user/meets/game/info/card/page", this::cardPage);
        r.on("/user/meets/game/info/del", this::deleteCard);
        r.on("oss.service.example", "/oss/address", this::ossAddress);
        r.on("/user/user_event_record/shop_evaluation", this::shopEvaluation);
        r.on("/web/user-set/online-status-switching", this::switchOnlineStatus);
        r.on("/web/creator/set_live_is_sync", this::liveSync);
        r.on("/web/merchant/personal/home-page", this::merchantHome);
    }

    /** Another area's answer to the same call (the signed-in user's), as the app would read it. */
    private static JsonElement answer(Call c, String path) {
        return Json.tree(Backend.router().find(null, path).handle(c));
    }

    /**
     * The me tab's seller block (MerchantBasic), for a user with an approved skill: today's income
     * and orders (ProfilesArea's business overview); the grade of the merchant points and the
     * latest week's points; the games (approved skills, their average score, the orders served,
     * the five-star comments, the user's topics); the shop (the grade, or COACH for a coach, with
     * its privilege, the shop score); the setup guide (the shop's basic settings done); the
     * marketing red dot while the seller has made no promotion.
     */
    private Object merchantHome(Call c) {
        Account me = c.user();
        java.util.Set<Integer> games = new java.util.HashSet<>();
        float scores = 0;
        int rated = 0;
        for (JsonObject p : OrdersArea.products(c.store).values()) {
            if (p.get("userId").getAsInt() != me.id || p.get("auditStatus").getAsInt() != 1) continue;
            games.add(p.get("productType").getAsInt());
            if (p.has("score")) {
                scores += p.get("score").getAsFloat();
                rated++;
            }
        }
        if (games.isEmpty()) throw new ApiError(ApiError.REFUSED, "Become an e-pal to open your shop");
        int served = 0;
        int recommend = 0;
        for (JsonObject o : OrdersArea.state(c.store).orders.values()) {
            if (o.get("sellerId").getAsInt() != me.id || o.get("orderStatus").getAsInt() != OrdersArea.COMPLETED) continue;
            served++;
            if (o.has("comment") && o.getAsJsonObject("comment").get("score").getAsFloat() >= 5f) recommend++;
        }
        int topics = 0;
        for (CommunityArea.Topic t : CommunityArea.state(c.store).topics.values()) if (t.creatorId == me.id) topics++;

        JsonObject overview = answer(c, "/web/merchant/business-overview").getAsJsonObject();
        JsonObject points = answer(c, "/web/merchant/merchants-integral").getAsJsonObject();
        JsonArray weeks = answer(c, "/web/merchant_level/history_list").getAsJsonArray();
        JsonObject shop = answer(c, "/web/shop_score/list").getAsJsonObject();
        String grade = Json.str(points, "grade");
        String privilege = "";
        for (JsonElement g : points.getAsJsonArray("merchantGradeCredits")) {
            if (Json.str(g.getAsJsonObject(), "gradeCode").equals(grade)) privilege = Json.str(g.getAsJsonObject(), "privilege");
        }
        int done = 0;
        int steps = 0;
        for (JsonElement stage : shop.getAsJsonArray("list")) {
            for (JsonElement group : stage.getAsJsonObject().getAsJsonArray("list")) {
                if (!"BASIC_SETTING".equals(Json.str(group.getAsJsonObject(), "type"))) continue;
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
                    steps++;
                    if (item.getAsJsonObject().get("score").getAsInt() == item.getAsJsonObject().get("total").getAsInt()) done++;
                }
            }
        }
        boolean coach = Boolean.TRUE.equals(Json.bool(me.profile, "coach"));
        return Json.of(
                "businessGuide", Json.of("completeNum", done, "total", steps, "showGuide", done < steps),
                "businessOverview", Json.of("dayIncome", overview.get("dayIncome"), "dayOrderNum", overview.get("dayOrder"),
                        "percentage", overview.get("dayPercentage")),
                "marketingCampaignRedDot", !ProfilesArea.state(c.store).lastPromotion.containsKey(me.id),
                "merchantPoints", Json.of("grade", grade, "privilege", points.get("canAccess"),
                        "weekPoints", weeks.size() == 0 ? 0 : weeks.get(0).getAsJsonObject().get("score").getAsLong()),
                "myGames", Json.of("gamesCount", games.size(), "recommend", recommend, "served", served,
                        "score", rated == 0 ? 0f : scores / rated, "topics", topics),
                "myShop", Json.of("merchantLevel", coach ? "COACH" : grade, "merchantLevelDesc", privilege,
                        "shopDesc", shop.get("score").getAsInt() + " of " + shop.get("total").getAsInt() + " shop points",
                        "privilegeCount", points.get("canAccess"), "score", shop.get("score"), "coach", coach,
                        "creator", ProfilesArea.state(c.store).creators.containsKey(me.id)));
    }

    /** The statuses a user may choose (Presence.onlineStatus). */
    private static final List<String> ONLINE_STATUSES = List.of("ONLINE", "OFFLINE", "IN_THE_GAME", "RESTING");

    /** The signed-in user's chosen online status, kept in the profile the user info answers. */
    private Object switchOnlineStatus(Call c) {
        Account a = c.user();
        String status = c.need("onlineStatus");
        if (!ONLINE_STATUSES.contains(status)) throw ApiError.badParam("Unknown status " + status);
        a.profile.addProperty("onlineStatus", status);
        return null;
    }

    /**
     * Whether a creator's live streams are synced to the profile (User.liveIsSync); only for a
     * creator, a user with a linked channel (ProfilesArea's creators).
     */
    private Object liveSync(Call c) {
        Account a = c.user();
        Boolean on = c.bool("isSync");
        if (on == null) throw ApiError.badParam("isSync is required");
        if (!ProfilesArea.state(c.store).creators.containsKey(a.id)) {
            throw new ApiError(ApiError.REFUSED, "Link your channel to become a creator first");
        }
        a.profile.addProperty("liveIsSync", on);
        return null;
    }

    /**
     * Where each bucket's objects are read from: the stand-in itself, which serves the objects put
     * to it (CommunityArea) at its own URL by key, so a base plus "/" plus a key finds the object.
     */
    private Object ossAddress(Call c) {
        c.user();
        JsonObject out = new JsonObject();
        for (String bucket : OSS_BUCKETS) out.addProperty(bucket, Backend.url());
        return out;
    }

    /**
     * Whether to invite the user to review their store (the main screen then offers the store's
     * score page): true once for a user who keeps a store (an approved skill), the invitation then
     * recorded; false after that and for a user with no store.
     */
    private Object shopEvaluation(Call c) {
        Account me = c.user();
        boolean store = false;
        for (JsonObject p : OrdersArea.products(c.store).values()) {
            if (p.get("userId").getAsInt() == me.id && p.get("auditStatus").getAsInt() == 1) store = true;
        }
        if (!store || state(c.store).shopEvaluations.containsKey(me.id)) return false;
        state(c.store).shopEvaluations.put(me.id, c.store.now());
        return true;
    }

    /** The user's game cards, oldest first, a page at a time. */
    private Object cardPage(Call c) {
        Account me = c.user();
        List<JsonObject> mine = state(c.store).cards.getOrDefault(me.id, new ArrayList<>());
        return Pages.page(mine, Pages.query(c.body()));
    }

    /** Deletes one of the user's game cards. */
    private Object deleteCard(Call c) {
        Account me = c.user();
        int id = c.needInt("id");
        List<JsonObject> mine = state(c.store).cards.getOrDefault(me.id, new ArrayList<>());
        if (!mine.removeIf(card -> card.get("id").getAsInt() == id)) {
            throw new ApiError(ApiError.NOT_FOUND, "This game card does not exist");
        }
        return null;
    }

    /**
     * Adds a game card (UserMeetsGameInfo) of the user for a game, as the game setting screen saves
     * one (ProfilesArea's card save answers through it), and returns it.
     */
    public static JsonObject addCard(Store store, Account user, int gameTypeDictId, String gameTypeName) {
        synchronized (store) {
            JsonObject card = Json.of("id", store.nextId("gameCard"), "gameTypeDictId", gameTypeDictId,
                    "gameTypeName", gameTypeName, "gameImg", OrdersArea.cover(), "isSelect", false);
            state(store).cards.computeIfAbsent(user.id, k -> new ArrayList<>()).add(card);
            return card;
        }
    }

    /** The user's game cards (for tests). */
    public static List<JsonObject> cardsOf(Store store, Account user) {
        synchronized (store) {
            return new ArrayList<>(state(store).cards.getOrDefault(user.id, new ArrayList<>()));
        }
    }

    /** The user's match setting: the reply (system default or the user's text) and each approved skill, open unless closed. */
    private Object matchSetting(Call c) {
        Account me = c.user();
        MatchSetting m = state(c.store).matches.computeIfAbsent(me.id, k -> new MatchSetting());
        JsonArray pms = new JsonArray();
        for (JsonObject p : OrdersArea.products(c.store).values()) {
            if (p.get("userId").getAsInt() != me.id || p.get("auditStatus").getAsInt() != 1) continue;
            int id = p.get("id").getAsInt();
            pms.add(Json.of("id", id, "isOpenMatch", !m.closed.contains(id), "productExtendImg", "",
                    "productName", Json.str(p, "productName"), "productTypeId", p.get("productType").getAsInt()));
        }
        return Json.of("listPms", pms, "settOut", Json.of("content", m.content, "settType", m.type,
                "systemDefault", MATCH_DEFAULT, "userId", me.id));
    }

    /** Saves the reply and, of the user's skills sent (allProductIds), closes those not open (productIds). */
    private Object updateMatchSetting(Call c) {
        Account me = c.user();
        JsonObject b = c.body();
        JsonObject sett = b.has("settReq") && b.get("settReq").isJsonObject() ? b.getAsJsonObject("settReq") : new JsonObject();
        String type = Json.str(sett, "settType");
        if (!"system".equals(type) && !"setting".equals(type)) throw ApiError.badParam("Unknown settType " + type);
        String content = "system".equals(type) ? MATCH_DEFAULT : Json.str(sett, "content");
        if (content == null || content.trim().isEmpty()) throw ApiError.badParam("Write the match message");
        List<Integer> all = ids(b, "allProductIds");
        List<Integer> open = ids(b, "productIds");
        for (Integer id : all) {
            JsonObject p = OrdersArea.products(c.store).get(id);
            if (p == null || p.get("userId").getAsInt() != me.id) throw ApiError.badParam("This skill is not yours");
        }
        MatchSetting m = state(c.store).matches.computeIfAbsent(me.id, k -> new MatchSetting());
        m.type = type;
        m.content = content.trim();
        for (Integer id : all) if (open.contains(id)) m.closed.remove(id); else m.closed.add(id);
        return null;
    }

    private static List<Integer> ids(JsonObject body, String field) {
        List<Integer> out = new ArrayList<>();
        JsonArray given = Json.arr(body, field);
        if (given != null) for (JsonElement e : given) out.add(Integer.parseInt(e.getAsString().trim()));
        return out;
    }

    /** A user's skills together: the average score of the rated ones and the orders served. */
    private Object skillProfile(Call c) {
        c.user();
        int userId = c.needInt("userId");
        float scores = 0;
        int rated = 0;
        int served = 0;
        for (JsonObject p : OrdersArea.products(c.store).values()) {
            if (p.get("userId").getAsInt() != userId) continue;
            if (p.has("score")) {
                scores += p.get("score").getAsFloat();
                rated++;
            }
            if (p.has("serveNum")) served += p.get("serveNum").getAsInt();
        }
        return Json.of("avgScore", rated == 0 ? 0f : scores / rated, "serveNum", String.valueOf(served));
    }

    /** Takes the user's own skill on line (1) or off line (0). */
    private Object skillStatus(Call c) {
        Account me = c.user();
        JsonObject p = OrdersArea.products(c.store).get(c.needInt("productId"));
        if (p == null || p.get("userId").getAsInt() != me.id) throw ApiError.badParam("This skill is not yours");
        int status = c.needInt("status");
        if (status != 0 && status != 1) throw ApiError.badParam("Unknown status " + status);
        p.addProperty("status", status);
        return null;
    }

    /** The custom names of the approved skills of a game holding the text (any case), each once. */
    private Object customNames(Call c) {
        c.user();
        int game = c.needInt("productTypeId");
        String t = c.need("searchName").trim().toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (JsonObject p : OrdersArea.products(c.store).values()) {
            String name = Json.str(p, "name");
            if (p.get("productType").getAsInt() != game || p.get("auditStatus").getAsInt() != 1 || name == null) continue;
            if (!name.isEmpty() && name.toLowerCase(Locale.ROOT).contains(t) && !names.contains(name)) names.add(name);
        }
        JsonArray out = new JsonArray();
        names.forEach(out::add);
        return out;
    }

    private static State state(Store store) {
        return store.area(State.class, State::new);
    }

    /** A Game JSON of the catalog row (cover in extendImg, as the app reads it), with its skill count. */
    private static JsonObject game(Object[] row, int orders) {
        JsonObject g = Json.of("id", row[0], "name", row[1], "typeClassify", row[2], "orders", orders);
        g.addProperty("extendImg", OrdersArea.extendImg());
        return g;
    }

    /** How many skills are offered in each game, by game id. */
    private static Map<Integer, Integer> skillCounts(Store store) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonObject p : OrdersArea.products(store).values()) counts.merge(Json.integer(p, "productType"), 1, Integer::sum);
        return counts;
    }

    /** The catalog, the games with most skills first. */
    static JsonArray hotGames(Store store) {
        Map<Integer, Integer> counts = skillCounts(store);
        List<Object[]> rows = new ArrayList<>(List.of(OrdersArea.GAMES));
        rows.sort((a, b) -> Integer.compare(counts.getOrDefault(b[0], 0), counts.getOrDefault(a[0], 0)));
        JsonArray out = new JsonArray();
        for (Object[] row : rows) out.add(game(row, counts.getOrDefault(row[0], 0)));
        return out;
    }

    /** The games whose name holds the text (any case); none for a blank text. */
    static JsonArray gamesMatching(Store store, String text) {
        JsonArray out = new JsonArray();
        if (text == null || text.trim().isEmpty()) return out;
        String t = text.trim().toLowerCase(Locale.ROOT);
        Map<Integer, Integer> counts = skillCounts(store);
        for (Object[] row : OrdersArea.GAMES) {
            if (((String) row[1]).toLowerCase(Locale.ROOT).contains(t)) out.add(game(row, counts.getOrDefault(row[0], 0)));
        }
        return out;
    }

    static JsonObject reportTypes() {
        JsonArray types = new JsonArray();
        for (String[] t : REPORT_TYPES) types.add(Json.of("code", t[0], "name", t[1]));
        return Json.of("reportTypeList", types);
    }

    private static boolean knownType(String code) {
        for (String[] t : REPORT_TYPES) if (t[0].equals(code)) return true;
        return false;
    }

    /** Keeps the report of the signed-in user: a known type, title, description and contact. */
    private Object addReport(Call c) {
        Account me = c.user();
        String type = c.need("type");
        if (!knownType(type)) throw ApiError.badParam("Unknown report type " + type);
        String title = c.need("title");
        String description = c.need("description");
        String contact = c.need("contact");
        List<String> shots = new ArrayList<>();
        JsonArray given = Json.arr(c.body(), "screenshots");
        if (given != null) for (JsonElement e : given) shots.add(e.getAsString());
        if (shots.size() > MAX_SCREENSHOTS) throw ApiError.badParam("At most " + MAX_SCREENSHOTS + " screenshots");
        State s = state(c.store);
        s.reports.add(new Report(c.store.nextId("report"), me.id, type, title, description, contact, shots,
                c.store.now()));
        return null;
    }

    /** The reports received from the user, oldest first (not reachable over HTTP; for tests). */
    public static List<Report> reportsOf(Store store, int userId) {
        List<Report> out = new ArrayList<>();
        synchronized (store) {
            for (Report r : state(store).reports) if (r.userId == userId) out.add(r);
        }
        return out;
    }

    /** The user's auto-reply setting: every status off with no message until one is saved. */
    private static JsonObject autoReplyOf(Store store, Account a) {
        return state(store).autoReplies.computeIfAbsent(a.id, k -> {
            JsonObject o = new JsonObject();
            for (int i = 0; i < AUTO_REPLY_FIELDS.length; i += 2) {
                o.addProperty(AUTO_REPLY_FIELDS[i], false);
                o.addProperty(AUTO_REPLY_FIELDS[i + 1], "");
            }
            return o;
        });
    }

    private Object autoReply(Call c) {
        return autoReplyOf(c.store, c.user()).deepCopy();
    }

    /** Saves the fields given (a null or absent field stays as it is). */
    private Object updateAutoReply(Call c) {
        JsonObject setting = autoReplyOf(c.store, c.user());
        JsonObject body = c.body();
        JsonObject changes = new JsonObject();
        for (int i = 0; i < AUTO_REPLY_FIELDS.length; i += 2) {
            Boolean on = Json.bool(body, AUTO_REPLY_FIELDS[i]);
            if (on != null) changes.addProperty(AUTO_REPLY_FIELDS[i], on);
            String message = Json.str(body, AUTO_REPLY_FIELDS[i + 1]);
            if (message != null) {
                if (message.length() > MAX_AUTO_REPLY) {
                    throw ApiError.badParam("An auto-reply holds at most " + MAX_AUTO_REPLY + " characters");
                }
                changes.addProperty(AUTO_REPLY_FIELDS[i + 1], message);
            }
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) setting.add(e.getKey(), e.getValue());
        return null;
    }

    /** A notification switch of the signed-in user, kept in the profile that User answers carry. */
    private Object setProfileFlag(Call c, String field) {
        Account a = c.user();
        Boolean on = c.bool(field);
        if (on == null) throw ApiError.badParam(field + " is required");
        a.profile.addProperty(field, on);
        return null;
    }

    /**
     * Announces a server maintenance from start to end (epoch ms) with its text, as the operators
     * would (not reachable over HTTP).
     */
    public static void announceServerUpdate(Store store, long start, long end, String desc) {
        synchronized (store) {
            state(store).serverUpdate = Json.of("startTime", start, "endTime", end, "desc", desc);
        }
    }
}
