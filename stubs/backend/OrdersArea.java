// Stands in for the app's backend (not available): orders of e-pals' skills, their payment from the
// wallet balance, status, ratings and tips; promo codes; and the games, game dictionaries and skills
// that becoming an e-pal sets up.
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
 * The endpoints of OrderApi, SkillApi's game and skill calls, the promo code and online status
 * calls of UserApi, and ContentCheckApi's text check.
 *
 * An order is made unpaid (100) by the buyer on a service of another user's skill; the price is the
 * service's price times the rounds, less a coupon of the buyer (WalletArea's) and a promo code.
 * Paying takes the price from the buyer's buff balance in WalletArea (another payment type is a
 * store purchase, which the stand-in cannot take: the order stays unpaid). Then the seller accepts
 * (200 -> 300), the buyer starts (400) and finishes (500, the seller is credited in e-coins), and
 * the buyer rates it. Cancelling refunds what was paid; a refund asked after the service waits for
 * the seller (applyStatus 10, agreed: 800, refused: 30). An order left unpaid past PAY_MS is
 * cancelled (600), one left pending past STATE_MS expires (700, uid700 -1), when next read. Each
 * status of a paid order is told to both users by an IM tip (imTip); latest_status counts the tips
 * a user has not read, and the merchant level info tells a seller's grade and orders served.
 *
 * A skill saved through the game setting steps waits for review (auditStatus 0); the stand-in has
 * no reviewer, so it stays pending unless a test approves it with approve(). Skills are kept in
 * ProfilesArea's state, so the profile and search lists show them too.
 */
final class OrdersArea implements Router.Area {
    static final int UNPAID = 100;
    static final int PENDING = 200;
    static final int NOT_STARTED = 300;
    static final int STARTED = 400;
    static final int COMPLETED = 500;
    static final int CANCELED_UNPAID = 600;
    static final int CANCELED = 700;
    static final int REFUNDED = 800;
    static final int BUYER = 10;
    static final int SELLER = 20;
    /** How long an unpaid order, a pending one, and the later states run before they time out. */
    static final long PAY_MS = 15 * 60 * 1000L;
    static final long STATE_MS = 24 * 60 * 60 * 1000L;

    /** The area's state in the Store. */
    static final class State {
        /** orderNo -> the Order JSON plus buyerId, productId, serviceId, couponId. */
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        /** code -> the PromoCode JSON. */
        final Map<String, JsonObject> promoCodes = new HashMap<>();
        /** key -> a skill's voice introduction as uploaded. */
        final Map<String, byte[]> sounds = new HashMap<>();
    }

    /** The games, the one catalog of the stand-in: id, name, type, and which dictionaries it has (level, server, platform, role, style). */
    static final Object[][] GAMES = {
            {1, "League of Legends", "GAME", 1, 1, 0, 1, 1},
            {2, "Valorant", "GAME", 1, 1, 0, 1, 0},
            {3, "Minecraft", "GAME", 0, 0, 1, 0, 1},
            {4, "Custom", "GAME", 0, 0, 0, 0, 0},
            {5, "Just Chatting", "ENTERTAINMENT", 0, 0, 0, 0, 0},
    };

    /** The path of the games' cover, one plain placeholder image (stubs/backend/game_cover.png) that the stand-in serves. */
    private static final String COVER_PATH = "/games/cover.png";

    /** The cover of every game of the catalog. */
    static String cover() {
        return Backend.url() + COVER_PATH;
    }

    /** A game's extendImg JSON: the cover under each size the app reads (img6, img7, img9). */
    static String extendImg() {
        return Json.of("img6", cover(), "img7", cover(), "img9", cover()).toString();
    }

    private static Object coverImage(Call c) {
        try {
            return new Raw(200, "image/png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs", "backend", "game_cover.png")));
        } catch (java.io.IOException e) {
            return new Raw(404, "text/plain", new byte[0]);
        }
    }

    /** The dictionary entries each game with that dictionary has: type, code, name. */
    static final String[][] DICTS = {
            {"LEVEL", "IRON", "Iron"}, {"LEVEL", "GOLD", "Gold"}, {"LEVEL", "DIAMOND", "Diamond"},
            {"LARGE_AREA", "NA", "North America"}, {"LARGE_AREA", "EU", "Europe"}, {"LARGE_AREA", "ASIA", "Asia"},
            {"ROLE", "TOP", "Top"}, {"ROLE", "MID", "Mid"}, {"ROLE", "SUPPORT", "Support"},
            {"STYLE", "FUN", "Fun"}, {"STYLE", "CARRY", "Carry"},
    };

    private static final String[][] PLATFORMS = {{"PC", "PC"}, {"PS", "PlayStation"}, {"XBOX", "Xbox"}};

    private static final String[][] UNITS = {{"UNIT_1", "Game"}, {"UNIT_2", "Half hour"}, {"UNIT_3", "Hour"}};

    private static final String[] COMMENT_TAGS = {"Friendly", "Skilled", "Patient", "Funny", "On time"};

    /** The most skills one user may hold. */
    static final int MAX_SKILLS = 5;

    @Override
    public void register(Router r) {
        r.on("/web/order/add", this::addOrder);
        r.on("/web/pay/cashier/checkout", this::checkout);
        r.on("/web/order/list", this::listOrders);
        r.on("/web/order/detail", this::detail);
        r.on("/web/order/wait-pay-cancel", this::cancel);
        r.on("/web/order/wait-orders-cancel", this::cancel);
        r.on("/web/order/receipt", this::accept);
        r.on("/web/order/accept", this::accept);
        r.on("/web/order/start-service", this::start);
        r.on("/web/order/complete-service", this::complete);
        r.on("/web/order/refund", this::askRefund);
        r.on("/web/order/agree-refund", c -> answerRefund(c, true));
        r.on("/web/order/refuse-refund", c -> answerRefund(c, false));
        r.on("/web/order/seller-refund", this::sellerRefund);
        r.on("/web/order/evaluate-comment/v-2", this::comment);
        r.on("/web/order/comment_user", this::commentUser);
        r.on("/web/product_comment/tag/list", c -> commentTags());
        r.on("/web/community_order/add", this::tip);
        r.on("/web/promo/detail", this::promoCode);
        r.on("/web/user/query/online-punishment-status", this::onlineStatus);
        r.on("oss.service.example", "/sig-web/check_text", this::checkText);
        r.on("/oss-web/upload-sound", this::uploadSound);
        r.on("/oss-web/sound", this::sound);
        r.on(COVER_PATH, OrdersArea::coverImage);

        r.on("/web/product-type/apply-list-sort", c -> games(c, false));
        r.on("/dict/list", this::dicts);
        r.on("/dict/product/unit", c -> units());
        r.on("/web/product-set/add", c -> saveSkill(c, false));
        r.on("/web/product-set/edit", c -> saveSkill(c, true));
        r.on("/web/product/list-self", this::selfSkills);
        r.on("/web/product/detail", c -> skill(c, false));
        r.on("/web/product/detail-self", c -> skill(c, true));
        r.on("/web/product/auth-process", this::authProcess);
        r.on("/web/product/check_product_count", this::productCount);
        r.on("/web/user-search/query-quality-merchant-list", this::qualityMerchants);
        r.on("/web/order/latest_status", this::latestStatus);
        r.on("/web/v2/user-member/member-user-merchant-level-info", this::merchantLevelInfo);
    }

    /** The state, with the unpaid and pending orders past their time cancelled first (lazily, as they are read). */
    static State state(Store s) {
        State st = s.area(State.class, State::new);
        for (JsonObject o : st.orders.values()) {
            int status = o.get("orderStatus").getAsInt();
            if ((status != UNPAID && status != PENDING) || s.now() < o.get("stateTime").getAsLong() + (status == UNPAID ? PAY_MS : STATE_MS)) continue;
            if (status == UNPAID) o.addProperty("payStatus", 0); else o.addProperty("uid700", -1);
            refund(s, o);
            move(s, o, status == UNPAID ? CANCELED_UNPAID : CANCELED);
        }
        return st;
    }

    /** productId -> the Skill JSON: the skills ProfilesArea keeps, which profiles and search list too. */
    static Map<Integer, JsonObject> products(Store s) {
        return ProfilesArea.state(s).products;
    }

    // ---- skills ----

    /**
     * Adds a skill of the user for a game with services of the given names and prices (cents of
     * buff), approved, and returns it: the skill another user orders in a test.
     */
    static JsonObject addSkill(Store s, Account user, int gameId, Object... namesAndPrices) {
        JsonObject game = game(gameId);
        JsonObject p = Json.of("id", s.nextId("product"), "userId", user.id, "userName", user.nickname(),
                "userHeadImg", user.headImg(), "name", "", "productName", Json.str(game, "name"),
                "productType", gameId, "typeClassify", Json.str(game, "typeClassify"), "priceUnit", "UNIT_1",
                "auditStatus", 1, "serviceList", new JsonArray());
        user.profile.addProperty("authStatus", 2); // an approved skill makes its owner an e-pal
        for (int i = 0; i + 1 < namesAndPrices.length; i += 2) {
            p.getAsJsonArray("serviceList").add(Json.of("id", s.nextId("service"), "serviceName", namesAndPrices[i],
                    "price", namesAndPrices[i + 1], "priceUnit", "UNIT_1", "priceUnitDesc", unitDesc("UNIT_1")));
        }
        firstService(p);
        products(s).put(p.get("id").getAsInt(), p);
        return p;
    }

    /** The skill's own price, its unit and service are its first service's, the one an order picks by default. */
    private static void firstService(JsonObject p) {
        JsonObject first = p.getAsJsonArray("serviceList").get(0).getAsJsonObject();
        p.addProperty("price", first.get("price").getAsLong());
        p.addProperty("priceUnitDesc", Json.str(first, "priceUnitDesc"));
        p.addProperty("serviceId", first.get("id").getAsInt());
        p.addProperty("serviceName", Json.str(first, "serviceName"));
    }

    /** Approves a pending skill, as the reviewer would. */
    static void approve(Store s, int productId) {
        products(s).get(productId).addProperty("auditStatus", 1);
        s.account(products(s).get(productId).get("userId").getAsInt()).profile.addProperty("authStatus", 2);
    }

    /** A promo code worth amount cents of buff off an order. */
    static void addPromoCode(Store s, String code, long amount) {
        state(s).promoCodes.put(code.toUpperCase(Locale.ROOT), Json.of("amount", amount, "promoType", "AMOUNT", "code", code));
    }

    private static JsonObject game(int id) {
        for (Object[] g : GAMES) {
            if ((Integer) g[0] == id) {
                JsonArray platforms = new JsonArray();
                if ((Integer) g[5] > 0) {
                    for (String[] p : PLATFORMS) platforms.add(Json.of("code", p[0], "name", p[1]));
                }
                return Json.of("id", g[0], "name", g[1], "typeClassify", g[2], "levelStatus", g[3],
                        "largeAreaStatus", g[4], "platformStatus", g[5], "roleStatus", g[6], "styleStatus", g[7],
                        "platform", platforms.toString(), "platformClassification", "NORMAL", "orders", 0, "extendImg", extendImg(),
                        "content", g[1] + " with an e-pal");
            }
        }
        throw ApiError.badParam("Unknown game " + id);
    }

    private static List<JsonObject> skillsOf(Store s, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products(s).values()) {
            if (p.get("userId").getAsInt() == userId) out.add(p);
        }
        return out;
    }

    /**
     * All games, or (online) those the user has a skill of; applied is the review status of the
     * user's skill of the game (0 pending, 1 approved, 2 refused), -1 with none.
     */
    private Object games(Call c, boolean online) {
        Account me = c.user();
        JsonArray out = new JsonArray();
        for (Object[] g : GAMES) {
            int applied = -1;
            for (JsonObject p : skillsOf(c.store, me.id)) {
                if (p.get("productType").getAsInt() == (Integer) g[0]) applied = p.get("auditStatus").getAsInt();
            }
            if (online && applied == -1) continue;
            JsonObject game = game((Integer) g[0]);
            game.addProperty("applied", applied);
            out.add(game);
        }
        return out;
    }

    /** The entries of a game's dictionaries of one type (all types when none is named). */
    private Object dicts(Call c) {
        JsonObject game = game(c.needInt("productType"));
        String type = c.str("type");
        JsonArray out = new JsonArray();
        for (String[] d : DICTS) {
            if (type != null && !type.isEmpty() && !type.equals(d[0])) continue;
            String status = d[0].equals("LEVEL") ? "levelStatus" : d[0].equals("LARGE_AREA") ? "largeAreaStatus"
                    : d[0].equals("ROLE") ? "roleStatus" : "styleStatus";
            if (game.get(status).getAsInt() == 0) continue;
            out.add(Json.of("code", d[1], "name", d[2], "desc", d[2], "dft", false));
        }
        return out;
    }

    private static Object units() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < UNITS.length; i++) {
            out.add(Json.of("code", UNITS[i][0], "name", UNITS[i][1], "desc", UNITS[i][1], "dft", i == 0));
        }
        return out;
    }

    private static String dictName(String type, String code) {
        for (String[] d : DICTS) if (d[0].equals(type) && d[1].equals(code)) return d[2];
        return null;
    }

    /** The names of comma-joined codes of a dictionary. */
    private static JsonArray dictNames(String type, String codes) {
        JsonArray out = new JsonArray();
        if (codes == null) return out;
        for (String code : codes.split(",")) {
            String name = dictName(type, code.trim());
            if (name != null) out.add(name);
        }
        return out;
    }

    /**
     * Adds (a game the user has no skill of yet, under MAX_SKILLS) or edits (one of the user's
     * skills) a skill from a SkillDTO. Either way it goes (back) to review.
     */
    private Object saveSkill(Call c, boolean edit) {
        Account me = c.user();
        JsonObject b = c.body();
        JsonObject game = game(c.needInt("productType"));
        List<JsonObject> mine = skillsOf(c.store, me.id);
        JsonObject p;
        if (edit) {
            p = products(c.store).get(c.needInt("productId"));
            if (p == null || p.get("userId").getAsInt() != me.id) throw ApiError.badParam("This skill is not yours");
        } else {
            for (JsonObject o : mine) {
                if (o.get("productType").getAsInt() == game.get("id").getAsInt()) {
                    throw new ApiError(ApiError.REFUSED, "You already have a skill for " + Json.str(game, "name"));
                }
            }
            if (mine.size() >= MAX_SKILLS) throw new ApiError(ApiError.REFUSED, "You cannot add more skills");
            p = Json.of("id", c.store.nextId("product"), "userId", me.id, "productType", game.get("id"),
                    "productName", Json.str(game, "name"), "typeClassify", Json.str(game, "typeClassify"),
                    "serviceList", new JsonArray());
        }
        JsonArray services = Json.arr(b, "serviceList");
        if (services == null || services.size() == 0) throw ApiError.badParam("Add at least one service");
        JsonArray kept = new JsonArray();
        for (JsonElement e : services) {
            JsonObject s = e.getAsJsonObject();
            String name = Json.str(s, "serviceName");
            Integer price = Json.integer(s, "price");
            if (name == null || name.trim().isEmpty() || price == null || price < 0) {
                throw ApiError.badParam("Each service needs a name and a price");
            }
            Integer id = Json.integer(s, "id");
            String unit = Json.str(s, "priceUnit") == null ? "UNIT_1" : Json.str(s, "priceUnit");
            kept.add(Json.of("id", id != null && id > 0 ? id : c.store.nextId("service"), "serviceName", name.trim(),
                    "price", price, "priceUnit", unit, "priceUnitDesc", unitDesc(unit)));
        }
        for (String f : new String[]{"name", "cover", "skill", "skillType", "skillShare", "introduction", "introductionText",
                "introductionSpeech", "receiptTime", "levelCode", "levelName", "regionCode", "priceUnit"}) {
            String v = Json.str(b, f);
            if (v != null) p.addProperty(f, v); else p.remove(f);
        }
        if (p.has("levelCode") && !p.has("levelName")) p.addProperty("levelName", dictName("LEVEL", Json.str(p, "levelCode")));
        p.add("regionName", Json.arr(b, "regionNames") != null ? Json.arr(b, "regionNames") : dictNames("LARGE_AREA", Json.str(b, "regionCode")));
        p.addProperty("roleCode", Json.str(b, "role"));
        p.add("roleName", dictNames("ROLE", Json.str(b, "role")));
        p.addProperty("styleCode", Json.str(b, "style"));
        p.add("styleName", dictNames("STYLE", Json.str(b, "style")));
        p.add("platform", Json.arr(b, "platform") == null ? new JsonArray() : Json.arr(b, "platform"));
        p.add("serviceList", kept);
        firstService(p);
        p.addProperty("userName", me.nickname());
        p.addProperty("userHeadImg", me.headImg());
        p.addProperty("auditStatus", 0);
        products(c.store).put(p.get("id").getAsInt(), p);
        return null;
    }

    private Object selfSkills(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : skillsOf(c.store, c.user().id)) out.add(p);
        return out;
    }

    private Object skill(Call c, boolean self) {
        JsonObject p = products(c.store).get(c.integer("productId"));
        if (p == null || (self && p.get("userId").getAsInt() != c.user().id)) {
            throw new ApiError(ApiError.NOT_FOUND, "This skill does not exist");
        }
        if (!p.has("serviceId")) firstService(p);
        return p;
    }

    /** 0: no skill yet; 1: the latest skill waits for review; 2: approved; 3: refused. */
    private Object authProcess(Call c) {
        List<JsonObject> mine = skillsOf(c.store, c.user().id);
        if (mine.isEmpty()) return Json.of("authStatus", 0);
        JsonObject last = mine.get(mine.size() - 1);
        int audit = last.get("auditStatus").getAsInt();
        return Json.of("authStatus", audit == 1 ? 2 : audit == 2 ? 3 : 1, "productName", Json.str(last, "productName"),
                "auditRemark", Json.str(last, "auditRemark"));
    }

    private Object productCount(Call c) {
        return Json.of("canApplyCount", Math.max(0, MAX_SKILLS - skillsOf(c.store, c.user().id).size()));
    }

    /** The users with an approved skill, most orders served first. */
    private Object qualityMerchants(Call c) {
        c.user();
        Map<Integer, Integer> served = new LinkedHashMap<>();
        for (JsonObject p : products(c.store).values()) {
            if (p.get("auditStatus").getAsInt() == 1) served.putIfAbsent(p.get("userId").getAsInt(), 0);
        }
        for (JsonObject o : state(c.store).orders.values()) {
            served.computeIfPresent(o.get("sellerId").getAsInt(), (k, n) -> o.get("orderStatus").getAsInt() == COMPLETED ? n + 1 : n);
        }
        List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(served.entrySet());
        rows.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Integer> e : rows) {
            Account a = c.store.account(e.getKey());
            if (a == null) continue;
            out.add(Json.of("userId", a.id, "nickname", a.nickname(), "headImg", a.headImg(), "memberType",
                    Json.str(a.profile, "memberType"), "merchantLevel", Json.str(a.profile, "merchantLevel"),
                    "userAvatarFrame", Json.str(a.profile, "userAvatarFrame"), "recommendNum", e.getValue(), "score", 5));
        }
        return out;
    }

    // ---- orders ----

    private Object addOrder(Call c) {
        Account me = c.user();
        JsonObject product = products(c.store).get(c.integer("productId"));
        if (product == null) throw new ApiError(ApiError.NOT_FOUND, "This skill does not exist");
        Account seller = c.store.needAccount(product.get("userId").getAsInt());
        if (seller.id == me.id) throw new ApiError(ApiError.REFUSED, "You cannot order your own skill");
        if (c.store.blocked(seller.id, me.id) || c.store.blocked(me.id, seller.id)) {
            throw new ApiError(ApiError.REFUSED, "You cannot order from this user");
        }
        JsonObject service = null;
        for (JsonElement e : product.getAsJsonArray("serviceList")) {
            if (e.getAsJsonObject().get("id").getAsInt() == c.needInt("serviceId")) service = e.getAsJsonObject();
        }
        if (service == null) throw ApiError.badParam("This service does not exist");
        int num = c.integer("num") == null ? 1 : c.integer("num");
        if (num < 1) throw ApiError.badParam("num must be at least 1");
        long orgPrice = service.get("price").getAsLong();
        long total = orgPrice * num;
        JsonObject coupon = null;
        Integer couponId = c.integer("couponId");
        if (couponId != null && couponId > 0) {
            for (JsonObject o : WalletArea.state(c.store).coupons.getOrDefault(me.id, new ArrayList<>())) {
                if (o.get("id").getAsInt() == couponId) coupon = o;
            }
            if (coupon == null || !"UNUSED".equals(Json.str(coupon, "cardStatus"))) {
                throw new ApiError(ApiError.REFUSED, "This coupon cannot be used");
            }
            total -= coupon.get("cardPrice").getAsLong();
            coupon.addProperty("cardStatus", "USED");
        }
        long promo = 0;
        String promoCode = c.str("promoCode");
        if (promoCode != null && !promoCode.isEmpty()) {
            JsonObject code = state(c.store).promoCodes.get(promoCode.toUpperCase(Locale.ROOT));
            if (code == null) throw new ApiError(ApiError.REFUSED, "This promo code is not valid");
            promo = Math.min(code.get("amount").getAsLong(), Math.max(total, 0));
            total -= promo;
        }
        Integer friendId = c.integer("friendId");
        if (friendId != null && friendId > 0) c.store.needAccount(friendId);
        long now = c.store.now();
        int n = c.store.nextId("order");
        String orderNo = String.format(Locale.ROOT, "E%tY%<tm%<td%05d", new java.util.Date(now), n);
        JsonObject o = Json.of("orderNo", orderNo, "tradeNo", "P" + n, "buyerId", me.id, "sellerId", seller.id,
                "productId", product.get("id"), "serviceId", service.get("id"), "name", Json.str(product, "name"),
                "productName", Json.str(product, "productName"), "serviceName", Json.str(service, "serviceName"),
                "num", num, "presentNum", 0, "orgPrice", orgPrice, "priceReal", Math.max(total, 0), "promo", promo,
                "priceUnitDesc", unitDesc(Json.str(service, "priceUnit")), "rewardBuffPrice", 0, "payStatus", 10,
                "applyStatus", 0, "evaluateStatus", 0, "createTime", now, "serviceTime", now, "stateTime", now,
                "orderStatus", UNPAID);
        if (coupon != null) o.addProperty("couponId", couponId);
        if (friendId != null && friendId > 0) o.addProperty("friendId", friendId);
        state(c.store).orders.put(orderNo, o);
        if (o.get("priceReal").getAsLong() == 0) paid(c.store, o);
        MessagingArea.addOrderSession(c.store, me.id, seller.id);
        return view(c.store, o);
    }

    /** The name of a price unit (UNITS), as the app shows it after the price. */
    static String unitDesc(String unit) {
        for (String[] u : UNITS) if (u[0].equals(unit)) return u[1];
        return UNITS[0][1];
    }

    private static void paid(Store s, JsonObject o) {
        o.addProperty("payStatus", 20);
        move(s, o, PENDING);
    }

    private static void move(Store s, JsonObject o, int status) {
        o.addProperty("orderStatus", status);
        o.addProperty("stateTime", s.now());
        if (status != CANCELED_UNPAID) imTip(s, o);
    }

    /** Whether the order's latest IM tip went from the seller to the buyer (else from the buyer to the seller). */
    private static boolean tipBySeller(Store s, JsonObject o) {
        int status = o.get("orderStatus").getAsInt();
        return status == NOT_STARTED || status == REFUNDED
                || (status == CANCELED && Json.integer(o, "uid700") != o.get("buyerId").getAsInt());
    }

    /**
     * The IM tip of a paid order's new status, as the app's server sends it: a text message between
     * buyer and seller whose remote extension is the order (IMRemote.IMRemoteOrder) typed "200" for
     * a new order (the seller's order float) and "300" for a later status; it is sent by the buyer,
     * or by the seller where the seller moved it (accepted, refunded, cancelled by the seller or expired).
     */
    private static void imTip(Store s, JsonObject o) {
        int status = o.get("orderStatus").getAsInt();
        Account buyer = s.needAccount(o.get("buyerId").getAsInt());
        Account seller = s.needAccount(o.get("sellerId").getAsInt());
        boolean bySeller = tipBySeller(s, o);
        // A new tip is unread by the user it goes to, though an earlier tip of the order was read.
        java.util.Set<String> read = MessagingArea.state(s).readOrders.get(bySeller ? buyer.id : seller.id);
        if (read != null) read.remove(Json.str(o, "orderNo"));
        Map<String, Object> ext = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : MessagingArea.imOrder(s, o).entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            com.google.gson.JsonPrimitive v = e.getValue().getAsJsonPrimitive();
            ext.put(e.getKey(), v.isNumber() ? (Object) v.getAsLong() : v.getAsString());
        }
        ext.put("type", status == PENDING ? "200" : "300");
        if (buyer.accid == null) s.syncNim(buyer);
        if (seller.accid == null) s.syncNim(seller);
        com.netease.nimlib.sdk.msg.model.IMMessage m = com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(
                (bySeller ? buyer : seller).accid, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, "[" + Json.str(o, "productName") + "]");
        m.setRemoteExtension(ext);
        com.netease.nimlib.local.LocalNimServer.sendAs((bySeller ? seller : buyer).accid, m);
    }

    /**
     * The user's unread order tips, as buyer and as seller: the orders whose latest IM tip went to
     * the user and that the user has not read since (MessagingArea's readOrders, read-wfoc); and
     * the status of the user's latest order and the user's side in it (userType 10 or 20), 0 and
     * "" with none.
     */
    private Object latestStatus(Call c) {
        Account me = c.user();
        java.util.Set<String> read = MessagingArea.state(c.store).readOrders.getOrDefault(me.id, new java.util.HashSet<>());
        int buyerUnread = 0;
        int sellerUnread = 0;
        JsonObject latest = null;
        for (JsonObject o : state(c.store).orders.values()) {
            boolean buyer = isBuyer(o, me);
            if (!buyer && o.get("sellerId").getAsInt() != me.id) continue;
            if (latest == null || o.get("stateTime").getAsLong() >= latest.get("stateTime").getAsLong()) latest = o;
            int status = o.get("orderStatus").getAsInt();
            if (status == UNPAID || status == CANCELED_UNPAID || read.contains(Json.str(o, "orderNo"))) continue;
            if (buyer && tipBySeller(c.store, o)) buyerUnread++;
            if (!buyer && !tipBySeller(c.store, o)) sellerUnread++;
        }
        return Json.of("buyerMessageUnReadCount", buyerUnread, "sellerMessageUnReadCount", sellerUnread,
                "orderStatus", latest == null ? 0 : latest.get("orderStatus").getAsInt(),
                "orderType", latest == null ? "" : String.valueOf(isBuyer(latest, me) ? BUYER : SELLER));
    }

    /**
     * The user's membership (the profile's memberType, null unless held) and a line on the user as
     * a seller: the merchant grade ProfilesArea gives the user's points (merchants-integral) and
     * the orders served (completed, as seller); for a user with no approved skill, how to get one.
     */
    private Object merchantLevelInfo(Call c) {
        Account me = c.user();
        boolean seller = false;
        for (JsonObject p : skillsOf(c.store, me.id)) seller |= p.get("auditStatus").getAsInt() == 1;
        String desc;
        if (!seller) {
            desc = "Become an e-pal to get a merchant level";
        } else {
            JsonObject points = (JsonObject) Json.tree(Backend.router().find(null, "/web/merchant/merchants-integral").handle(c));
            String grade = Json.str(points, "grade");
            for (JsonElement g : points.getAsJsonArray("merchantGradeCredits")) {
                if (Json.str(g.getAsJsonObject(), "gradeCode").equals(grade)) grade = Json.str(g.getAsJsonObject(), "gradeStr");
            }
            int served = 0;
            for (JsonObject o : state(c.store).orders.values()) {
                if (o.get("sellerId").getAsInt() == me.id && o.get("orderStatus").getAsInt() == COMPLETED) served++;
            }
            desc = grade + " \u00b7 " + served + (served == 1 ? " order served" : " orders served");
        }
        return Json.of("memberType", Json.str(me.profile, "memberType"), "desc", desc);
    }

    /** Pays an order (by its tradeNo) from the buyer's buff balance; answers what was paid. */
    private Object checkout(Call c) {
        Account me = c.user();
        JsonObject o = null;
        for (JsonObject x : state(c.store).orders.values()) if (Json.str(x, "tradeNo").equals(c.str("tradeNo"))) o = x;
        if (o == null || o.get("buyerId").getAsInt() != me.id) throw new ApiError(ApiError.NOT_FOUND, "This order does not exist");
        need(o, UNPAID);
        if (!"BALANCE".equals(c.str("paymentType"))) {
            throw new ApiError(ApiError.REFUSED, "The payment could not be verified; nothing was charged");
        }
        WalletArea.addBill(c.store, me.id, false, "PRODUCT_ORDER", Json.str(o, "productName"), o.get("priceReal").getAsLong(), false);
        paid(c.store, o);
        return Json.of("tradeNo", Json.str(o, "tradeNo"), "orderNo", Json.str(o, "orderNo"), "payStatus", o.get("payStatus"));
    }

    /** The order as the app reads it: the two users' names and the time left in its state. */
    private static JsonObject view(Store s, JsonObject o) {
        JsonObject v = o.deepCopy();
        Account buyer = s.account(o.get("buyerId").getAsInt());
        Account seller = s.account(o.get("sellerId").getAsInt());
        if (buyer != null) {
            v.addProperty("buyerName", buyer.nickname());
            v.addProperty("buyerHeadImage", buyer.headImg());
            v.addProperty("buyerMerchantLevel", Json.str(buyer.profile, "merchantLevel"));
        }
        if (seller != null) {
            v.addProperty("sellerName", seller.nickname());
            v.addProperty("sellerHeadImage", seller.headImg());
            v.addProperty("sellerMerchantLevel", Json.str(seller.profile, "merchantLevel"));
        }
        int status = o.get("orderStatus").getAsInt();
        long left = Math.max(0, o.get("stateTime").getAsLong() + (status == UNPAID ? PAY_MS : STATE_MS) - s.now());
        String field = status == UNPAID ? "countDownMs" : status == PENDING ? "countWaitMs" : status == NOT_STARTED
                ? "countInServiceMs" : status == STARTED ? "countStayCompleteMs" : o.get("applyStatus").getAsInt() == 10 ? "countApplyMs" : null;
        if (field != null) v.addProperty(field, left);
        return v;
    }

    /** The signed-in user's orders as buyer (userType 10) or seller (20), newest first, 20 a page. */
    private Object listOrders(Call c) {
        Account me = c.user();
        boolean seller = c.integer("userType") != null && c.integer("userType") == SELLER;
        List<Integer> statuses = new ArrayList<>();
        JsonArray given = Json.arr(c.body(), "orderStatusList");
        if (given != null) for (JsonElement e : given) statuses.add(e.getAsInt());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : state(c.store).orders.values()) {
            if (o.get(seller ? "sellerId" : "buyerId").getAsInt() != me.id) continue;
            if (!statuses.isEmpty() && !statuses.contains(o.get("orderStatus").getAsInt())) continue;
            rows.add(0, view(c.store, o));
        }
        Integer pn = c.integer("pageNum");
        return Pages.page(rows, new Pages.Query(pn == null || pn < 1 ? 1 : pn, 20, null, null));
    }

    /** The order named by orderNo, which the signed-in user bought or sells. */
    private static JsonObject order(Call c, Account me) {
        JsonObject o = state(c.store).orders.get(c.need("orderNo"));
        if (o == null || (o.get("buyerId").getAsInt() != me.id && o.get("sellerId").getAsInt() != me.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "This order does not exist");
        }
        return o;
    }

    private static boolean isBuyer(JsonObject o, Account me) {
        return o.get("buyerId").getAsInt() == me.id;
    }

    private static void need(JsonObject o, int status) {
        if (o.get("orderStatus").getAsInt() != status) {
            throw new ApiError(ApiError.REFUSED, "The order's status has changed, please refresh");
        }
    }

    private static void needSide(JsonObject o, Account me, boolean buyer) {
        if (isBuyer(o, me) != buyer) throw new ApiError(ApiError.REFUSED, "Only the " + (buyer ? "buyer" : "seller") + " can do this");
    }

    private Object detail(Call c) {
        return view(c.store, order(c, c.user()));
    }

    /** Gives the buyer back what was paid (and the coupon used). */
    private static void refund(Store s, JsonObject o) {
        if (o.get("payStatus").getAsInt() == 20 && o.get("priceReal").getAsLong() > 0) {
            WalletArea.addBill(s, o.get("buyerId").getAsInt(), false, "ORDER_REFUND", Json.str(o, "productName"),
                    o.get("priceReal").getAsLong(), true);
        }
        o.addProperty("payStatus", 30);
        if (o.has("couponId")) {
            for (JsonObject k : WalletArea.state(s).coupons.getOrDefault(o.get("buyerId").getAsInt(), new ArrayList<>())) {
                if (k.get("id").getAsInt() == o.get("couponId").getAsInt()) k.addProperty("cardStatus", "UNUSED");
            }
        }
    }

    /** An unpaid order is cancelled by its buyer; a paid one waiting for the seller by either side, refunded. */
    private Object cancel(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        int status = o.get("orderStatus").getAsInt();
        if (status == UNPAID) {
            needSide(o, me, true);
            move(c.store, o, CANCELED_UNPAID);
            o.addProperty("payStatus", 0);
            refund(c.store, o);
        } else if (status == PENDING) {
            refund(c.store, o);
            o.addProperty("uid700", me.id);
            move(c.store, o, CANCELED);
        } else {
            throw new ApiError(ApiError.REFUSED, "This order can no longer be cancelled");
        }
        return null;
    }

    private Object accept(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, false);
        need(o, PENDING);
        move(c.store, o, NOT_STARTED);
        return null;
    }

    private Object start(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, true);
        need(o, NOT_STARTED);
        o.addProperty("serviceTime", c.store.now());
        move(c.store, o, STARTED);
        return null;
    }

    /** The buyer ends the service: the seller is paid in e-coins and the order opens for rating. */
    private Object complete(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, true);
        need(o, STARTED);
        move(c.store, o, COMPLETED);
        o.addProperty("evaluateStatus", 10);
        long price = o.get("priceReal").getAsLong();
        if (price > 0) {
            WalletArea.addBill(c.store, o.get("sellerId").getAsInt(), true, "PRODUCT_ORDER", Json.str(o, "productName"), price, true);
        }
        JsonObject product = products(c.store).get(o.get("productId").getAsInt());
        if (product != null) product.addProperty("serveNum", (product.has("serveNum") ? product.get("serveNum").getAsInt() : 0) + 1);
        return null;
    }

    private Object askRefund(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, true);
        need(o, COMPLETED);
        if (o.get("applyStatus").getAsInt() != 0) throw new ApiError(ApiError.REFUSED, "A refund was already asked for");
        o.addProperty("applyStatus", 10);
        o.addProperty("stateTime", c.store.now());
        return null;
    }

    /** The seller agrees to a refund asked (the e-coins earned go back) or refuses it. */
    private Object answerRefund(Call c, boolean agree) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, false);
        need(o, COMPLETED);
        if (o.get("applyStatus").getAsInt() != 10) throw new ApiError(ApiError.REFUSED, "No refund is asked for");
        if (agree) {
            refundAfterService(c.store, o);
        } else {
            o.addProperty("applyStatus", 30);
            o.addProperty("applyStatusDesc", "Refund refused");
        }
        return null;
    }

    private static void refundAfterService(Store s, JsonObject o) {
        long price = o.get("priceReal").getAsLong();
        if (o.get("orderStatus").getAsInt() == COMPLETED && price > 0) {
            WalletArea.addBill(s, o.get("sellerId").getAsInt(), true, "ORDER_REFUND", Json.str(o, "productName"), price, false);
        }
        refund(s, o);
        o.addProperty("applyStatus", 20);
        o.addProperty("applyStatusDesc", "Refunded");
        move(s, o, REFUNDED);
    }

    /** The seller gives the money back of a started or completed order. */
    private Object sellerRefund(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, false);
        int status = o.get("orderStatus").getAsInt();
        if (status != STARTED && status != COMPLETED) throw new ApiError(ApiError.REFUSED, "This order cannot be refunded");
        refundAfterService(c.store, o);
        return null;
    }

    /** The buyer rates a completed order once; the rating counts on the skill. */
    private Object comment(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, true);
        if (o.get("orderStatus").getAsInt() != COMPLETED || o.get("evaluateStatus").getAsInt() != 10) {
            throw new ApiError(ApiError.REFUSED, "This order cannot be rated");
        }
        String content = c.str("content");
        String[] scores = {"responsesInTimeScore", "friendlyScore", "technicalMeritScore", "experiencePleasureScore"};
        JsonObject comment = Json.of("userName", me.nickname(), "headImage", me.headImg(), "memberType",
                Json.str(me.profile, "memberType"), "createTime", c.store.now(), "content", content == null ? "" : content,
                "imgs", c.str("imgs") == null ? "" : c.str("imgs"));
        float sum = 0;
        for (String f : scores) {
            float v = c.body().has(f) ? c.body().get(f).getAsFloat() : 5f;
            if (v < 0 || v > 5) throw ApiError.badParam(f + " must be 0 to 5");
            comment.addProperty(f, v);
            sum += v;
        }
        comment.addProperty("score", Math.round(sum / scores.length * 10) / 10f);
        JsonArray images = new JsonArray();
        for (String img : Json.str(comment, "imgs").split(",")) if (!img.trim().isEmpty()) images.add(img.trim());
        comment.add("images", images);
        JsonArray tags = new JsonArray();
        JsonArray tagIds = Json.arr(c.body(), "tagIds");
        if (tagIds != null) {
            for (JsonElement id : tagIds) {
                int i = id.getAsInt();
                if (i < 1 || i > COMMENT_TAGS.length) throw ApiError.badParam("Unknown tag " + i);
                tags.add(Json.of("tagName", COMMENT_TAGS[i - 1], "tagCount", 1));
            }
        }
        comment.add("tags", tags);
        if ("ENABLED".equals(c.str("anonymity"))) comment.addProperty("userName", "Anonymous");
        o.add("comment", comment);
        o.addProperty("evaluateStatus", 20);
        JsonObject product = products(c.store).get(o.get("productId").getAsInt());
        if (product != null) {
            int n = product.has("commentCount") ? product.get("commentCount").getAsInt() : 0;
            float avg = product.has("score") ? product.get("score").getAsFloat() : 0f;
            product.addProperty("commentCount", n + 1);
            product.addProperty("score", (avg * n + comment.get("score").getAsFloat()) / (n + 1));
        }
        return Json.of("rewarded", false);
    }

    /** The seller rates the buyer of a completed order once. */
    private Object commentUser(Call c) {
        Account me = c.user();
        JsonObject o = order(c, me);
        needSide(o, me, false);
        need(o, COMPLETED);
        if (o.has("userComment")) throw new ApiError(ApiError.REFUSED, "You already rated this user");
        JsonArray images = Json.arr(c.body(), "images");
        o.add("userComment", Json.of("userName", me.nickname(), "headImage", me.headImg(), "createTime", c.store.now(),
                "score", c.body().has("score") ? c.body().get("score").getAsFloat() : 5f, "content", c.need("content"),
                "images", images == null ? new JsonArray() : images, "imgs", ""));
        return null;
    }

    private static Object commentTags() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < COMMENT_TAGS.length; i++) out.add(Json.of("id", i + 1, "name", COMMENT_TAGS[i], "status", "ENABLED"));
        return out;
    }

    /** The buyer tips the seller of a completed order from the buff balance. */
    private Object tip(Call c) {
        Account me = c.user();
        JsonObject o = state(c.store).orders.get(c.need("productOrderNo"));
        if (o == null || !isBuyer(o, me)) throw new ApiError(ApiError.NOT_FOUND, "This order does not exist");
        need(o, COMPLETED);
        int price = c.needInt("price");
        if (price <= 0) throw ApiError.badParam("price must be more than 0");
        WalletArea.addBill(c.store, me.id, false, "ORDER_TIP", Json.str(o, "productName"), price, false);
        WalletArea.addBill(c.store, o.get("sellerId").getAsInt(), true, "ORDER_TIP", Json.str(o, "productName"), price, true);
        o.addProperty("rewardBuffPrice", o.get("rewardBuffPrice").getAsLong() + price);
        return Json.of("tradeNo", "T" + c.store.nextId("tip"), "orderNo", Json.str(o, "orderNo"), "countDownMs", 0);
    }

    private Object promoCode(Call c) {
        c.user();
        JsonObject code = state(c.store).promoCodes.get(c.need("code").toUpperCase(Locale.ROOT));
        if (code == null) throw new ApiError(ApiError.REFUSED, "This promo code is not valid");
        return code;
    }

    private Object onlineStatus(Call c) {
        c.user();
        Account a = c.store.needAccount(c.integer("userId"));
        String punishment = Json.str(a.profile, "punishmentStatus");
        return Json.of("onlineStatus", Json.str(a.profile, "onlineStatus"), "punishmentStatus", punishment == null ? "OFF" : punishment);
    }

    /** Keeps the recorded voice introduction (the file part of the multipart body); answers its URL. */
    private Object uploadSound(Call c) {
        Account me = c.user();
        String type = c.contentType;
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw ApiError.badParam("No sound was sent");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int head = text.indexOf("\r\n\r\n", Math.max(0, text.indexOf(boundary)));
        int end = head < 0 ? -1 : text.indexOf("\r\n" + boundary, head + 4);
        if (end <= head + 4) throw ApiError.badParam("No sound was sent");
        String key = me.id + "-" + c.store.nextId("sound");
        state(c.store).sounds.put(key, text.substring(head + 4, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return Backend.url() + "/oss-web/sound?key=" + key;
    }

    private Object sound(Call c) {
        String key = c.query == null ? null : c.query.replaceFirst("^.*key=([^&]*).*$", "$1");
        byte[] data = key == null ? null : state(c.store).sounds.get(key);
        if (data == null) return new Raw(404, "text/plain", new byte[0]);
        return new Raw(200, "audio/mp4", data);
    }

    /** Refuses a text that holds one of the message keywords (DictArea's) of the PORN type. */
    private Object checkText(Call c) {
        String text = c.str("content");
        for (JsonElement e : DictArea.keywords()) {
            JsonObject k = e.getAsJsonObject();
            if ("PORN".equals(Json.str(k, "type")) && text != null && java.util.regex.Pattern.compile(Json.str(k, "rule")).matcher(text).find()) {
                throw new ApiError(ApiError.REFUSED, "Your text holds words that are not allowed");
            }
        }
        return null;
    }
}
