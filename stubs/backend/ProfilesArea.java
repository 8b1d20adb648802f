// Stands in for the app's backend (not available): e-pal skills as profiles and promotions read
// them, honors, promotions (discounts, free orders, buy-get, links), merchant points and shop
// scores, and creator channel links.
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
 * The endpoints of PromotionApi and the merchant and honor ones of MerchantApi and SkillApi.
 * A skill (product) is one of the skills OrdersArea keeps: its user's, with its services and
 * prices. A promotion is made on one service of one of the signed-in user's skills, and a service
 * takes at most one promotion of a family (the promotions, or the "out" link promotions).
 * Merchant points are the sum of the user's weekly point records; the grade is the band the sum
 * falls in.
 */
public final class ProfilesArea implements Router.Area {
    /** The area's state in the Store. */
    static final class State {
        /** productId -> the Skill JSON: every user's skills, the ones the become-an-e-pal steps make (OrdersArea.products). */
        final Map<Integer, JsonObject> products = new LinkedHashMap<>();
        /** promotion id -> the Promotions JSON, plus userId and "out" for the link family. */
        final Map<Integer, JsonObject> promotions = new LinkedHashMap<>();
        /** userId -> the time of the last promotion added. */
        final Map<Integer, Long> lastPromotion = new HashMap<>();
        /** userId -> weekly point records (HistoryPoint JSON), oldest first. */
        final Map<Integer, List<JsonObject>> points = new HashMap<>();
        /** userId -> honors (Honor JSON). */
        final Map<Integer, List<JsonObject>> honors = new HashMap<>();
        /** userId -> favourite game ids, in the order added. */
        final Map<Integer, java.util.LinkedHashSet<Integer>> favorites = new HashMap<>();
        /** buyer userId -> (game id -> the buyer's match request), see saveMatchRequest. */
        final Map<Integer, Map<Integer, JsonObject>> matchRequests = new LinkedHashMap<>();
        /** userId -> the linked creator channel token. */
        final Map<Integer, String> creators = new HashMap<>();
        /** The advertisements (HomeBannerAdvertisement JSON plus the position they show in), in the order added. */
        final List<JsonObject> advertisements = new ArrayList<>();
    }

    /** The app's codes for a disabled account and a deleted skill (ApiErrorCode ACCOUNT_FROZEN, SKILL_DELETED). */
    static final String ACCOUNT_FROZEN = "10010158";
    static final String SKILL_DELETED = "10014001";

    /** The discount kinds and the amounts (the share of the price paid) each offers. */
    private static final Object[][] DISCOUNTS = {
            {"DISCOUNT", new double[]{0.95, 0.9, 0.85, 0.8, 0.75, 0.7}},
            {"VIP_DISCOUNT", new double[]{0.95, 0.9, 0.85}},
            {"SVIP_DISCOUNT", new double[]{0.9, 0.85, 0.8}},
            {"FREE_ORDER", new double[]{}},
            {"BUYER_GIFT", new double[]{}},
    };

    /** The merchant grades: code, name, first and last score of the band, the privilege it unlocks. */
    private static final Object[][] GRADES = {
            {"EPAL1", "ePal 1", 0, 99, "Listed in search"}, {"EPAL2", "ePal 2", 100, 299, "Listed in recommendations"},
            {"EPAL3", "ePal 3", 300, 599, "Shown on the home page"}, {"ESTAR1", "eStar 1", 600, 999, "Featured in the game list"},
            {"ESTAR2", "eStar 2", 1000, Integer.MAX_VALUE, "Featured on the home banner"},
    };

    /** How points are earned. */
    private static final String[][] RULES = {
            {"Each completed order", "+10"}, {"Each five-star comment", "+5"},
            {"Each refunded order", "-10"}, {"Each complaint upheld", "-20"},
    };

    /**
     * The games offered, with OrdersArea's ids and names (the app bundles the same list as
     * assets/game.json): id, name, kind.
     */

    /** How many e-pals may take up one match request. */
    private static final int MATCH_CHATS = 5;

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    @Override
    public void register(Router r) {
        r.on("/web/product-type/list-by-user-online-games", this::onlineGames);
        r.on("/web/user_favorite/user-favorite-game", this::favoriteGames);
        r.on("/web/user_favorite/add_or_del_v2", this::updateFavorites);
        r.on("/web/product-search/honor", this::honors);
        r.on("/web/product-search/legends-top-user-list", this::legends);
        r.on("/merchant/coach_apply/enable_product", c -> coachGames());
        r.on("/web/product-search/list", this::searchSkills);
        r.on("/web/product-search/post-list", this::searchSkills);
        r.on("/web/product-search/fast-entry-list", this::searchSkills);
        r.on("/web/promotions/dict_list", c -> dict());
        r.on("/web/product/no_add_promotions_list/v2", c -> freeSkills(c, false));
        r.on("/web/product/out_no_add_promotions_list/v2", c -> freeSkills(c, true));
        r.on("/web/promotions/add", c -> addPromotion(c, false));
        r.on("/web/out_promotions/add", c -> addPromotion(c, true));
        r.on("/web/promotions/update", this::updatePromotion);
        r.on("/web/promotions/update_status", c -> updateStatus(c, false));
        r.on("/web/out_promotions/update_status", c -> updateStatus(c, true));
        r.on("/web/promotions/list", this::listPromotions);
        r.on("/web/out_promotions/get_list", this::listOutPromotions);
        r.on("/web/promotions/last_time", this::lastTime);
        r.on("/web/merchant/merchants-integral", this::merchantPoints);
        r.on("/web/merchant/business-overview", this::businessOverview);
        r.on("/web/merchant/business-overview/graph", this::businessGraph);
        r.on("/web/merchant/merchant-points-rules", c -> rules());
        r.on("/web/merchant_level/history_list", this::historyPoints);
        r.on("/web/shop_score/list", this::shopScore);
        r.on("/web/shop_score/detail", this::shopScoreDetail);
        r.on("/web/creator/certification-status-v2", this::creatorStatus);
        r.on("/web/creator/certification_v2", this::applyCreator);
        r.on("/web/creator/remove_certification", this::removeCreator);
        r.on("/web/creator/get_twitch_extend_content", c -> twitchContent());
        r.on("/web/creator/get_reward_data", this::myRewardRank);
        r.on("/web/creator/get_reward_list", this::rewardRanks);
        r.on("/web/matchRequest/save", this::saveMatchRequest);
        r.on("/web/matchRequest/get", this::getMatchRequest);
        r.on("/web/matchRequest/list", this::listMatchRecords);
        r.on("/web/matchRequest/check", this::checkMatchRequest);
        r.on("/web/customer_management/potential_customers", this::potentialCustomers);
        r.on("/web/customer_management/old_customers", this::oldCustomers);
        r.on("/web/customer_management/guardian_knight", this::guardians);
        r.on("/web/product/view/detail", this::viewSkill);
        r.on("/web/home/random-similar-recommend", this::recommendSkills);
        r.on("/web/gg/list", this::advertisements);
        r.on("/web/banner/list", c -> Pages.page(new ArrayList<JsonObject>(), c.page()));
        r.on("/web/product_comment/list", c -> comments(c, "productId"));
        r.on("/web/user_comment/list", c -> comments(c, "sellerId"));
        r.on("community.service.example", "/product_type/by-type/list", c -> meetGames());
        r.on("community.service.example", "/product_type/attr_list", c -> meetAttrs(c.needInt("gameTypeId")));
        r.on("community.service.example", "/product_type/query_user_server_level_info", this::roomGameCards);
        r.on("community.example", "/user/meets/game/info/save_or_update", this::saveMeetCard);
    }

    // ---- games and skills ----

    private static JsonObject game(Object[] g) {
        JsonObject game = Json.of("id", g[0], "name", g[1], "typeClassify", g[2], "extendImg", OrdersArea.extendImg(), "cover", OrdersArea.cover());
        if ((Integer) g[0] == 5) game.addProperty("platformClassification", "CUSTOM");
        return game;
    }

    /** A user's favourite game ids, in the order added. */
    public static List<Integer> favorites(Store s, Account user) {
        return new ArrayList<>(state(s).favorites.getOrDefault(user.id, new java.util.LinkedHashSet<>()));
    }

    /** The signed-in user's favourite games, in the order added. */
    private Object favoriteGames(Call c) {
        Account me = c.user();
        JsonArray out = new JsonArray();
        for (Integer id : state(c.store).favorites.getOrDefault(me.id, new java.util.LinkedHashSet<>())) {
            for (Object[] g : OrdersArea.GAMES) {
                if (!g[0].equals(id)) continue;
                JsonObject game = game(g);
                game.addProperty("userFavorite", true);
                out.add(game);
            }
        }
        return out;
    }

    /** ADD or DEL the games productTypeIds ("1,2") names to or from the user's favourites. */
    private Object updateFavorites(Call c) {
        Account me = c.user();
        String opt = c.str("optType") == null ? "ADD" : c.str("optType");
        java.util.LinkedHashSet<Integer> mine = state(c.store).favorites.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>());
        for (String part : c.need("productTypeIds").split(",")) {
            int id;
            try {
                id = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badParam("productTypeIds must be game ids");
            }
            boolean known = false;
            for (Object[] g : OrdersArea.GAMES) known |= g[0].equals(id);
            if (!known) throw ApiError.badParam("Unknown game " + id);
            if ("DEL".equals(opt)) mine.remove(id); else if ("ADD".equals(opt)) mine.add(id);
            else throw ApiError.badParam("optType must be ADD or DEL");
        }
        return null;
    }

    /** The games, each with how many skills are offered in it (orders) and whether the viewer offers one. */
    private Object onlineGames(Call c) {
        Account viewer = c.viewer();
        JsonArray out = new JsonArray();
        for (Object[] g : OrdersArea.GAMES) {
            int count = 0;
            boolean mine = false;
            for (JsonObject p : state(c.store).products.values()) {
                if (!g[0].equals(Json.integer(p, "productType"))) continue;
                count++;
                if (viewer != null && Json.integer(p, "userId") == viewer.id) mine = true;
            }
            JsonObject game = game(g);
            game.addProperty("orders", count);
            game.addProperty("applied", mine ? 1 : 0);
            out.add(game);
        }
        return out;
    }

    /**
     * Adds a skill of the user with services of the given names and prices (cents of buff),
     * returning its JSON. The become-an-e-pal steps make skills; tests may call this directly.
     */
    public static JsonObject addProduct(Store s, Account user, int productType, String productName, Object... servicesAndPrices) {
        State st = state(s);
        int id = s.nextId("product");
        JsonArray services = new JsonArray();
        long first = 0;
        for (int i = 0; i + 1 < servicesAndPrices.length; i += 2) {
            long price = ((Number) servicesAndPrices[i + 1]).longValue();
            if (i == 0) first = price;
            services.add(Json.of("id", s.nextId("service"), "serviceName", servicesAndPrices[i], "price", price,
                    "priceUnit", "UNIT_1", "priceUnitDesc", OrdersArea.unitDesc("UNIT_1")));
        }
        JsonObject p = Json.of("id", id, "userId", user.id, "userName", user.nickname(), "userHeadImg", user.headImg(),
                "name", "", "productName", productName, "productType", productType, "price", first,
                "priceUnit", "UNIT_1", "priceUnitDesc", OrdersArea.unitDesc("UNIT_1"), "auditStatus", 1, "serviceList", services);
        st.products.put(id, p);
        return p;
    }

    /** The user's promotions of both families, oldest first. */
    public static List<JsonObject> promotions(Store s, Account user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : state(s).promotions.values()) if (Json.integer(p, "userId") == user.id) out.add(p);
        return out;
    }

    /** The user's skills as a profile lists them (User.products), oldest first. */
    public static JsonArray userSkills(Store s, Account user) {
        JsonArray out = new JsonArray();
        for (JsonObject p : state(s).products.values()) {
            if (Json.integer(p, "userId") != user.id) continue;
            String cover = Json.str(p, "cover");
            out.add(Json.of("productId", Json.integer(p, "id"), "name", Json.str(p, "name"),
                    "productName", Json.str(p, "productName"), "productTypeId", Json.integer(p, "productType"),
                    "price", p.get("price").getAsLong(), "priceUnit", Json.str(p, "priceUnit"),
                    "priceUnitDesc", Json.str(p, "priceUnitDesc") == null ? "" : Json.str(p, "priceUnitDesc"),
                    "img1", cover == null ? "" : cover, "img2", ""));
        }
        return out;
    }

    /**
     * The skills matching the query (game, owner, name, sex, a promotion kind, a fast entry:
     * FREE_EPAL with a free order, FOLLOW_EPAL of users the viewer follows, NEW_EPAL newest
     * first; creator true: of streamers only), with their owners' names, as a plain list of the page asked.
     */
    private Object searchSkills(Call c) {
        Account viewer = c.viewer();
        JsonObject q = c.body();
        State st = state(c.store);
        Integer type = Json.integer(q, "productTypeId");
        Integer owner = Json.integer(q, "userId");
        String name = Json.str(q, "searchName");
        String sex = Json.str(q, "sex");
        String entry = Json.str(q, "fastEntryType");
        String discount = Json.str(q, "discountType");
        if ("FREE_EPAL".equals(entry) || Boolean.TRUE.equals(Json.bool(q, "forYouFreeOrder"))) discount = "FREE_ORDER";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.products.values()) {
            int uid = Json.integer(p, "userId");
            Account a = c.store.account(uid);
            if (a == null || (viewer != null && c.store.blocked(uid, viewer.id))) continue;
            if (type != null && type != 0 && !type.equals(Json.integer(p, "productType"))) continue;
            if (owner != null && owner != 0 && owner != uid) continue;
            if (name != null && !name.trim().isEmpty() && !(name(p) + " " + a.nickname()).toLowerCase(Locale.ROOT)
                    .contains(name.trim().toLowerCase(Locale.ROOT))) continue;
            if (sex != null && !sex.isEmpty() && !sex.equals(Json.str(a.profile, "sex"))) continue;
            if ("FOLLOW_EPAL".equals(entry) && (viewer == null || !c.store.follows(viewer.id, uid))) continue;
            if (Boolean.TRUE.equals(Json.bool(q, "creator")) && !Boolean.TRUE.equals(Json.bool(a.profile, "creator"))) continue;
            if (discount != null && !discount.isEmpty() && !hasPromotion(st, Json.integer(p, "id"), discount)) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("userName", a.nickname());
            row.addProperty("userHeadImg", a.headImg());
            row.addProperty("sex", Json.integer(a.profile, "sex"));
            rows.add(0, row);
        }
        Integer pn = Json.integer(q, "pn");
        Integer ps = Json.integer(q, "ps");
        JsonArray out = new JsonArray();
        Pages.page(rows, new Pages.Query(pn == null || pn < 1 ? 1 : pn, ps == null || ps < 1 ? 20 : ps, null, null))
                .getAsJsonArray("datas").forEach(out::add);
        return out;
    }

    /**
     * Whether a skill shows to the viewer (null when signed out): approved, not taken off line by
     * its owner, the owner's account not disabled (accountStatus 0), and neither user blocking the
     * other.
     */
    private static boolean viewable(Store s, JsonObject p, Account viewer) {
        Account owner = s.account(Json.integer(p, "userId"));
        if (owner == null || Integer.valueOf(0).equals(Json.integer(owner.profile, "accountStatus"))) return false;
        if (!Integer.valueOf(1).equals(Json.integer(p, "auditStatus")) || Integer.valueOf(0).equals(Json.integer(p, "status"))) return false;
        return viewer == null || !(s.blocked(owner.id, viewer.id) || s.blocked(viewer.id, owner.id));
    }

    /** Whether the viewer may see the skill productId; a skill that is gone or a disabled owner answers the app's error code. */
    private Object viewSkill(Call c) {
        JsonObject p = state(c.store).products.get(c.needInt("productId"));
        Account owner = p == null ? null : c.store.account(Json.integer(p, "userId"));
        if (owner == null) throw new ApiError(SKILL_DELETED, "Page does not exist or has been deleted");
        if (Integer.valueOf(0).equals(Json.integer(owner.profile, "accountStatus"))) {
            throw new ApiError(ACCOUNT_FROZEN, "Account has been disabled");
        }
        return viewable(c.store, p, c.viewer());
    }

    /**
     * Skills like the one shown (excludeProductId), in random order: the viewable skills of the same
     * game (productTypeId) of other sellers, of the sex asked (0 or 1; any other value takes all),
     * online ones only when realtimeOnlineStatus is 1, as a plain list of the page asked.
     */
    private Object recommendSkills(Call c) {
        Account viewer = c.viewer();
        State st = state(c.store);
        int exclude = c.needInt("excludeProductId");
        int type = c.needInt("productTypeId");
        JsonObject shown = st.products.get(exclude);
        Integer seller = shown == null ? null : Json.integer(shown, "userId");
        Integer sex = c.integer("sex");
        boolean online = Integer.valueOf(1).equals(c.integer("realtimeOnlineStatus"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.products.values()) {
            Integer uid = Json.integer(p, "userId");
            if (Json.integer(p, "id") == exclude || uid.equals(seller) || type != Json.integer(p, "productType")) continue;
            if (!viewable(c.store, p, viewer)) continue;
            Account a = c.store.account(uid);
            if ((Integer.valueOf(0).equals(sex) || Integer.valueOf(1).equals(sex)) && !sex.equals(Json.integer(a.profile, "sex"))) continue;
            if (online && !Integer.valueOf(1).equals(Json.integer(a.profile, "realtimeOnlineStatus"))) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("userName", a.nickname());
            row.addProperty("userHeadImg", a.headImg());
            row.addProperty("sex", Json.integer(a.profile, "sex"));
            row.addProperty("realtimeOnlineStatus", Json.integer(a.profile, "realtimeOnlineStatus"));
            row.addProperty("onlineStatus", Json.str(a.profile, "onlineStatus"));
            row.addProperty("merchantLevel", Json.str(a.profile, "merchantLevel"));
            rows.add(row);
        }
        java.util.Collections.shuffle(rows, c.store.random);
        JsonArray out = new JsonArray();
        Pages.page(rows, c.page()).getAsJsonArray("datas").forEach(out::add);
        return out;
    }

    /** Adds an advertisement shown in a position ("MOBILE_HOME_PAGE" is the e-pal tab's banner); tests call this. */
    public static JsonObject addAdvertisement(Store s, String position, String name, String icon, String jumpLink) {
        JsonObject ad = Json.of("id", s.nextId("advertisement"), "name", name, "icon", icon, "jumpLink", jumpLink,
                "status", true, "position", position);
        state(s).advertisements.add(ad);
        return ad;
    }

    /** The advertisements of the position asked, in the order added, as a plain list of the page asked. */
    private Object advertisements(Call c) {
        String position = c.need("position");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : state(c.store).advertisements) {
            if (!position.equals(Json.str(ad, "position"))) continue;
            JsonObject row = ad.deepCopy();
            row.remove("position");
            rows.add(row);
        }
        JsonArray out = new JsonArray();
        Pages.page(rows, c.page()).getAsJsonArray("datas").forEach(out::add);
        return out;
    }

    private static boolean hasPromotion(State st, int productId, String type) {
        for (JsonObject p : st.promotions.values()) {
            if (Json.integer(p, "bizId") == productId && type.equals(Json.str(p, "discountType"))
                    && "ONLINE".equals(Json.str(p, "status"))) return true;
        }
        return false;
    }

    private Object honors(Call c) {
        Account a = c.store.needAccount(c.integer("userId"));
        List<JsonObject> list = state(c.store).honors.get(a.id);
        JsonArray out = new JsonArray();
        if (list != null) list.forEach(out::add);
        return out;
    }

    /**
     * The legends (users whose profile says legends; the stand-in has no way to become one), each
     * with their first approved skill and their latest honor as the tag.
     */
    private Object legends(Call c) {
        JsonArray out = new JsonArray();
        for (Account a : c.store.accounts()) {
            if (!Boolean.TRUE.equals(Json.bool(a.profile, "legends"))) continue;
            for (JsonObject p : OrdersArea.products(c.store).values()) {
                if (p.get("userId").getAsInt() != a.id || p.get("auditStatus").getAsInt() != 1) continue;
                List<JsonObject> honors = state(c.store).honors.getOrDefault(a.id, new ArrayList<>());
                out.add(Json.of("userId", a.id, "nickname", a.nickname(), "headImg", a.headImg(), "productId", p.get("id"),
                        "productTypeName", meetGame(p.get("productType").getAsInt())[1], "img4", OrdersArea.cover(), "img9", "",
                        "tag", honors.isEmpty() ? "" : Json.str(honors.get(honors.size() - 1), "name")));
                break;
            }
        }
        return out;
    }

    /** The games one can stand as a legend in: the catalogue's games (not lifestyle ones). */
    private static Object coachGames() {
        JsonArray out = new JsonArray();
        for (Object[] g : OrdersArea.GAMES) {
            if ("GAME".equals(g[2])) out.add(Json.of("productTypeId", g[0], "productTypeName", g[1], "productTypeExtendImg", OrdersArea.extendImg()));
        }
        return out;
    }

    // ---- promotions ----

    private Object dict() {
        JsonArray out = new JsonArray();
        for (Object[] d : DISCOUNTS) {
            JsonArray offs = new JsonArray();
            for (double off : (double[]) d[1]) offs.add(off);
            out.add(Json.of("discountType", d[0], "offList", offs));
        }
        return out;
    }

    /** The promotion of one family on a service, or null. */
    private static JsonObject promotionOf(State st, int serviceId, boolean out) {
        for (JsonObject p : st.promotions.values()) {
            if (Json.integer(p, "serviceId") == serviceId && Json.bool(p, "out") == out) return p;
        }
        return null;
    }

    /** The signed-in user's skills, each service marked setDiscount when it has a promotion. */
    private Object freeSkills(Call c, boolean out) {
        Account me = c.user();
        State st = state(c.store);
        JsonArray list = new JsonArray();
        for (JsonObject p : st.products.values()) {
            if (Json.integer(p, "userId") != me.id) continue;
            JsonArray services = new JsonArray();
            boolean all = true;
            for (JsonElement e : Json.arr(p, "serviceList")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                JsonObject promo = promotionOf(st, Json.integer(s, "id"), out);
                s.addProperty("setDiscount", promo != null);
                if (promo != null) {
                    s.addProperty("discountType", Json.str(promo, "discountType"));
                    s.addProperty("discountAmount", promo.get("discountAmount").getAsDouble());
                    s.addProperty("discountPrice", promo.get("discountPrice").getAsLong());
                } else {
                    all = false;
                }
                services.add(s);
            }
            list.add(Json.of("id", Json.integer(p, "id"), "name", Json.str(p, "name"),
                    "productName", Json.str(p, "productName"), "productTypeId", Json.integer(p, "productType"),
                    "setDiscount", all, "serviceOutputs", services));
        }
        return list;
    }

    private static boolean known(String type) {
        for (Object[] d : DISCOUNTS) if (d[0].equals(type)) return true;
        return false;
    }

    /** The amount asked, which must be one the kind offers. */
    private static double amount(String type, String given) {
        double amount;
        try {
            amount = Double.parseDouble(given == null ? "" : given.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badParam("discountAmount is required");
        }
        for (Object[] d : DISCOUNTS) {
            if (!d[0].equals(type)) continue;
            for (double off : (double[]) d[1]) if (Math.abs(off - amount) < 1e-9) return off;
        }
        throw ApiError.badParam("This discount is not offered for " + type);
    }

    private static String status(Call c) {
        String status = c.need("status");
        if (!"ONLINE".equals(status) && !"OFFLINE".equals(status)) throw ApiError.badParam("status must be ONLINE or OFFLINE");
        return status;
    }

    /** Sets the kind's terms on a promotion: the amount and discounted price, the free-order count, the gift. */
    private static void terms(Call c, JsonObject promo, String type) {
        long price = promo.get("originalPrice").getAsLong();
        if ("FREE_ORDER".equals(type)) {
            Integer count = c.integer("useCount");
            if (count == null || count < 1) throw ApiError.badParam("useCount must be at least 1");
            promo.addProperty("discountAmount", 0.0);
            promo.addProperty("discountPrice", 0L);
            promo.addProperty("freeOrderMax", (long) count);
        } else if ("BUYER_GIFT".equals(type)) {
            String num = c.need("discountNum");
            if (!num.matches("\\d+-\\d+")) throw ApiError.badParam("discountNum must be \"buy-get\"");
            promo.addProperty("discountNum", num);
            promo.addProperty("discountAmount", 0.0);
            promo.addProperty("discountPrice", price);
        } else if (Json.bool(promo, "out")) {
            // A link promotion takes any rate the editor offers, between 0 and 1.
            double amount;
            try {
                amount = Double.parseDouble(c.need("discountAmount"));
            } catch (NumberFormatException e) {
                throw ApiError.badParam("discountAmount is required");
            }
            if (amount <= 0 || amount >= 1) throw ApiError.badParam("discountAmount must be between 0 and 1");
            promo.addProperty("discountAmount", amount);
            promo.addProperty("discountPrice", (long) (price * amount));
        } else {
            double amount = amount(type, c.str("discountAmount"));
            promo.addProperty("discountAmount", amount);
            promo.addProperty("discountPrice", (long) (price * amount));
        }
    }

    private Object addPromotion(Call c, boolean out) {
        Account me = c.user();
        State st = state(c.store);
        String type = c.need("discountType");
        if (!known(type)) throw ApiError.badParam("Unknown discountType " + type);
        String status = status(c);
        JsonObject product = st.products.get(c.integer("bizId"));
        if (product == null || Json.integer(product, "userId") != me.id) {
            throw new ApiError(ApiError.REFUSED, "You can only promote your own skills");
        }
        Integer serviceId = c.integer("serviceId");
        JsonObject service = null;
        for (JsonElement e : Json.arr(product, "serviceList")) {
            if (serviceId != null && Json.integer(e.getAsJsonObject(), "id").equals(serviceId)) service = e.getAsJsonObject();
        }
        if (service == null) throw ApiError.badParam("serviceId is not a service of this skill");
        if (promotionOf(st, serviceId, out) != null) {
            throw new ApiError(ApiError.REFUSED, "This service already has a promotion");
        }
        int id = c.store.nextId("promotion");
        JsonObject promo = Json.of("id", id, "userId", me.id, "out", out, "bizId", Json.integer(product, "id"),
                "bizType", "PRODUCT", "code", out ? "P" + me.id + "-" + id : null, "discountType", type,
                "status", status, "originalPrice", service.get("price").getAsLong(), "freeOrderMax", 0L,
                "freeOrderUse", 0L, "freeOrderExpTime", 0L, "productAudit", Json.integer(product, "auditStatus"),
                "productName", name(product), "priceUnitDesc", Json.str(service, "priceUnitDesc"),
                "productStatus", 1, "serviceId", serviceId, "serviceName", Json.str(service, "serviceName"),
                "createTime", c.store.now());
        terms(c, promo, type);
        st.promotions.put(id, promo);
        st.lastPromotion.put(me.id, c.store.now());
        return String.valueOf(id);
    }

    private static String name(JsonObject product) {
        String name = Json.str(product, "name");
        return name == null || name.trim().isEmpty() ? Json.str(product, "productName") : name;
    }

    private static JsonObject own(Call c, Account me, boolean out) {
        JsonObject promo = state(c.store).promotions.get(c.integer("id"));
        if (promo == null || Json.integer(promo, "userId") != me.id || Json.bool(promo, "out") != out) {
            throw new ApiError(ApiError.NOT_FOUND, "This promotion does not exist");
        }
        return promo;
    }

    /** Changes the terms and status of one of the user's promotions; its kind and service stay. */
    private Object updatePromotion(Call c) {
        Account me = c.user();
        JsonObject promo = own(c, me, false);
        String type = c.need("discountType");
        if (!known(type)) throw ApiError.badParam("Unknown discountType " + type);
        String status = status(c);
        terms(c, promo, type);
        promo.addProperty("discountType", type);
        promo.addProperty("status", status);
        return String.valueOf(Json.integer(promo, "id"));
    }

    /** ONLINE, OFFLINE, or DISABLED (ended: dropped from the lists, its service free again). */
    private Object updateStatus(Call c, boolean out) {
        Account me = c.user();
        JsonObject promo = own(c, me, out);
        String status = c.need("status");
        if ("DISABLED".equals(status)) {
            state(c.store).promotions.remove(Json.integer(promo, "id"));
        } else if ("ONLINE".equals(status) || "OFFLINE".equals(status)) {
            promo.addProperty("status", status);
        } else {
            throw ApiError.badParam("status must be ONLINE, OFFLINE or DISABLED");
        }
        return status;
    }

    private static JsonObject listAnswer(List<JsonObject> rows, Pages.Query q) {
        JsonObject page = Pages.page(rows, q);
        return Json.of("datas", page.get("datas"), "pageSize", q.ps, "pn", q.pn, "tv", rows.size());
    }

    /** The user's promotions of the kinds asked (all kinds when none), newest first. */
    private Object listPromotions(Call c) {
        Account me = c.user();
        JsonArray kinds = Json.arr(c.body(), "discountTypeList");
        List<String> wanted = new ArrayList<>();
        if (kinds != null) kinds.forEach(k -> wanted.add(k.getAsString().toUpperCase(Locale.ROOT)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : state(c.store).promotions.values()) {
            if (Json.integer(p, "userId") != me.id || Json.bool(p, "out")) continue;
            if (!wanted.isEmpty() && !wanted.contains(Json.str(p, "discountType"))) continue;
            rows.add(0, p);
        }
        return listAnswer(rows, c.page());
    }

    private Object listOutPromotions(Call c) {
        Account me = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : state(c.store).promotions.values()) {
            if (Json.integer(p, "userId") == me.id && Json.bool(p, "out")) rows.add(0, p);
        }
        return listAnswer(rows, new Pages.Query(1, Math.max(rows.size(), 1), null, null));
    }

    /**
     * The seconds left before the user may add a free order again (the app counts them down): until
     * the latest freeOrderExpTime of the user's promotions, none once it has passed. No free order
     * of the stand-in goes unanswered, so none is disabled and freeOrderExpTime stays 0.
     */
    private Object lastTime(Call c) {
        Account me = c.user();
        long until = 0;
        for (JsonObject p : state(c.store).promotions.values()) {
            if (Json.integer(p, "userId") == me.id) until = Math.max(until, p.get("freeOrderExpTime").getAsLong());
        }
        return Math.max(0, until - c.store.now()) / 1000;
    }

    // ---- merchant points ----

    /** Adds a week's points to the user's record (orders and comments earn them). */
    public static void addPoints(Store s, Account user, int year, int week, String startTime, String endTime, long score) {
        state(s).points.computeIfAbsent(user.id, k -> new ArrayList<>())
                .add(Json.of("year", year, "week", week, "startTime", startTime, "endTime", endTime, "score", score));
    }

    private static long totalPoints(State st, int userId) {
        long total = 0;
        for (JsonObject p : st.points.getOrDefault(userId, new ArrayList<>())) total += p.get("score").getAsLong();
        return Math.max(total, 0);
    }

    private Object merchantPoints(Call c) {
        Account me = c.user();
        long points = totalPoints(state(c.store), me.id);
        JsonArray grades = new JsonArray();
        String grade = (String) GRADES[0][0];
        int index = 0;
        for (int i = 0; i < GRADES.length; i++) {
            Object[] g = GRADES[i];
            grades.add(Json.of("gradeCode", g[0], "gradeStr", g[1], "startScore", g[2], "endScore", g[3],
                    "privilege", g[4]));
            if (points >= (Integer) g[2]) {
                grade = (String) g[0];
                index = i;
            }
        }
        return Json.of("grade", grade, "canAccess", index + 1, "merchantGradeCredits", grades,
                "points", points, "privilegeCount", GRADES.length);
    }

    private Object rules() {
        JsonArray out = new JsonArray();
        for (String[] r : RULES) out.add(Json.of("rulesDesc", r[0], "score", r[1]));
        return out;
    }

    /** The user's weekly records, latest first. */
    private Object historyPoints(Call c) {
        Account me = c.user();
        JsonArray out = new JsonArray();
        List<JsonObject> list = state(c.store).points.getOrDefault(me.id, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    // ---- shop score ----

    /**
     * The shop's score by sale stage, each stage made of groups of items. What the stand-in
     * holds scores: the skills' covers and introductions, the profile's introduction and
     * languages, and the promotions; the order and chat measures (speeds, comments, buyers) are
     * kept by no area here and score 0.
     */
    private JsonArray stages(Call c, Account me) {
        State st = state(c.store);
        int skills = 0;
        int covers = 0;
        int intros = 0;
        for (JsonObject p : st.products.values()) {
            if (Json.integer(p, "userId") != me.id) continue;
            skills++;
            if (!blank(Json.str(p, "cover"))) covers++;
            if (!blank(Json.str(p, "introduction"))) intros++;
        }
        int discounts = 0;
        int free = 0;
        for (JsonObject p : st.promotions.values()) {
            if (Json.integer(p, "userId") != me.id) continue;
            if ("FREE_ORDER".equals(Json.str(p, "discountType"))) free++; else discounts++;
        }
        JsonArray languages = Json.arr(me.profile, "userLanguages");
        JsonArray stages = new JsonArray();
        stages.add(group("PRE_SALE",
                group("BASIC_SETTING",
                        item("PRODUCT_COVER", skills > 0 && covers == skills ? 10 : 0, 10),
                        item("PRODUCT_RICH", skills > 0 && intros == skills ? 10 : 0, 10),
                        item("PERSONAL_INTRO", blank(Json.str(me.profile, "userContent")) ? 0 : 5, 5),
                        item("LANGUAGE", languages == null || languages.size() == 0 ? 0 : 5, 5)),
                group("PUBLICITY_EXPOSURE",
                        item("OTHER_DISCOUNT", discounts > 0 ? 10 : 0, 10),
                        item("FIRST_ORDER_FREE", free > 0 ? 10 : 0, 10))));
        stages.add(group("IN_SALE",
                group("RESPOND_IN_TIME", item("ORDER_SPEED", 0, 10), item("REPLY_SPEED", 0, 10))));
        stages.add(group("AFTER_SALE",
                group("SERVICE_RATING", item("SERVICE_COMMENT", 0, 10)),
                group("CLIENT_RELATIONS", item("NEW_BUYER_BUY", 0, 5), item("OLD_BUYER_BUY", 0, 5))));
        return stages;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject item(String type, int score, int total) {
        return Json.of("type", type, "score", score, "total", total);
    }

    private static JsonObject group(String type, JsonObject... items) {
        JsonArray list = new JsonArray();
        int score = 0;
        int total = 0;
        for (JsonObject i : items) {
            list.add(i);
            score += i.get("score").getAsInt();
            total += i.get("total").getAsInt();
        }
        return Json.of("type", type, "score", score, "total", total, "list", list);
    }

    private Object shopScore(Call c) {
        Account me = c.user();
        JsonArray stages = stages(c, me);
        int score = 0;
        int total = 0;
        for (JsonElement s : stages) {
            score += s.getAsJsonObject().get("score").getAsInt();
            total += s.getAsJsonObject().get("total").getAsInt();
        }
        return Json.of("score", score, "total", total, "list", stages);
    }

    private Object shopScoreDetail(Call c) {
        Account me = c.user();
        String type = c.need("shopSaleType");
        for (JsonElement s : stages(c, me)) {
            if (type.equals(Json.str(s.getAsJsonObject(), "type"))) return Json.arr(s.getAsJsonObject(), "list");
        }
        throw ApiError.badParam("Unknown shopSaleType " + type);
    }

    // ---- creator ----

    /** "CERTIFIED" once a channel is linked, else empty (the app offers to link one). */
    private Object creatorStatus(Call c) {
        Account me = c.user();
        return state(c.store).creators.containsKey(me.id) ? "CERTIFIED" : "";
    }

    private Object applyCreator(Call c) {
        Account me = c.user();
        String token = c.need("token");
        State st = state(c.store);
        for (Map.Entry<Integer, String> e : st.creators.entrySet()) {
            if (e.getValue().equals(token) && e.getKey() != me.id) {
                throw new ApiError(ApiError.REFUSED, "This channel is linked to another account");
            }
        }
        st.creators.put(me.id, token);
        me.profile.addProperty("creator", true);
        return "CERTIFIED";
    }

    private Object removeCreator(Call c) {
        Account me = c.user();
        if (state(c.store).creators.remove(me.id) == null) {
            throw new ApiError(ApiError.REFUSED, "No channel is linked");
        }
        me.profile.addProperty("creator", false);
        return "";
    }

    /** What the creator screen tells e-pals and other users about the channel extension. */
    private Object twitchContent() {
        return Json.of(
                "epalContent", Json.of("title", "Show your skills on stream", "subTitle", "For e-pals",
                        "content", "Viewers can order your skills from the panel under your stream.",
                        "installNote", "Link your channel, then install the extension on your channel page.",
                        "mobileImg", ""),
                "noEpalContent", Json.of("title", "Reward your viewers", "subTitle", "For creators",
                        "content", "Viewers who join through your channel count toward your monthly rewards.",
                        "installNote", "Link your channel, then install the extension on your channel page.",
                        "mobileImg", ""));
    }

    /** The linked creators ranked by their fans, most first. */
    private static List<JsonObject> ranks(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (Integer id : state(c.store).creators.keySet()) {
            Account a = c.store.account(id);
            if (a == null) continue;
            rows.add(Json.of("userId", a.id, "headImg", a.headImg(), "userAvatarFrame", Json.str(a.profile, "userAvatarFrame"),
                    "memberType", Json.str(a.profile, "memberType"), "nickname", a.nickname(),
                    "num", c.store.fansCount(a.id), "thresholdNum", 10, "rewardItem", "buff", "rewardItemNum", "100"));
        }
        rows.sort((x, y) -> Integer.compare(y.get("num").getAsInt(), x.get("num").getAsInt()));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    private Object rewardRanks(Call c) {
        c.user();
        return Pages.page(ranks(c), c.page());
    }

    /** The user's rank this month (0 when no channel is linked) and the seconds left in the month. */
    private Object myRewardRank(Call c) {
        Account me = c.user();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        String month = new java.text.SimpleDateFormat("yyyy-MM", Locale.US).format(cal.getTime());
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
        cal.add(java.util.Calendar.MONTH, 1);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        JsonObject out = Json.of("headImg", me.headImg(), "month", month,
                "countdown", (cal.getTimeInMillis() - c.store.now()) / 1000, "rank", 0, "num", c.store.fansCount(me.id));
        for (JsonObject r : ranks(c)) {
            if (Json.integer(r, "userId") == me.id) out.addProperty("rank", Json.integer(r, "rank"));
        }
        return out;
    }

    // ---- customers ----

    private static Object customers(Call c, List<JsonObject> rows) {
        c.user();
        return Pages.page(rows, c.page());
    }

    /** A Customer row of the user v: what the row says of them, their orders and guard value, and its time. */
    private static JsonObject customer(Account v, String desc, String productDesc, String productName, long guard, int orders, long time) {
        return Json.of("userId", v.id, "nickname", v.nickname(), "headImg", v.headImg(),
                "memberType", Json.str(v.profile, "memberType"), "onlineStatus", Json.str(v.profile, "onlineStatus"),
                "sex", Json.integer(v.profile, "sex"), "desc", desc, "completeProductDesc", productDesc,
                "productName", productName, "guardTotalNum", guard, "totalCompleteOrders", String.valueOf(orders), "userLevel", "",
                "userAvatarFrame", Json.str(v.profile, "userAvatarFrame"), "receiveTime", time,
                "editTime", time, "birthdayWishes", false);
    }

    /** The users who visited the signed-in user's profile, latest first. */
    private Object potentialCustomers(Call c) {
        Account me = c.user();
        List<JsonObject> rows = new ArrayList<>();
        Map<Integer, Long> visits = c.store.visits.get(me.id);
        if (visits != null) {
            for (Map.Entry<Integer, Long> e : visits.entrySet()) {
                Account v = c.store.account(e.getKey());
                if (v == null) continue;
                rows.add(0, customer(v, "Visited your profile", "", "", 0, 0, e.getValue()));
            }
        }
        return customers(c, rows);
    }

    /** The buyers of the signed-in seller's completed orders (OrdersArea's), by their last one, latest first. */
    private Object oldCustomers(Call c) {
        Account me = c.user();
        Map<Integer, JsonObject> last = new HashMap<>();
        Map<Integer, Integer> count = new HashMap<>();
        for (JsonObject o : OrdersArea.state(c.store).orders.values()) {
            if (o.get("sellerId").getAsInt() != me.id || o.get("orderStatus").getAsInt() != OrdersArea.COMPLETED) continue;
            int buyer = o.get("buyerId").getAsInt();
            count.merge(buyer, 1, Integer::sum);
            JsonObject l = last.get(buyer);
            if (l == null || l.get("stateTime").getAsLong() <= o.get("stateTime").getAsLong()) last.put(buyer, o);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : last.values()) {
            Account v = c.store.account(o.get("buyerId").getAsInt());
            if (v == null) continue;
            String product = Json.str(o, "productName");
            rows.add(customer(v, "", "Completed " + product, product, 0, count.get(v.id), o.get("stateTime").getAsLong()));
        }
        rows.sort((a, b) -> Long.compare(b.get("receiveTime").getAsLong(), a.get("receiveTime").getAsLong()));
        return customers(c, rows);
    }

    /** The buyers guarding the signed-in seller this week (RoomsArea's guard values), highest first. */
    private Object guardians(Call c) {
        Account me = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : RoomsArea.guard(c.store, 1).entrySet()) {
            Long v = e.getValue().get(me.id);
            Account a = c.store.account(e.getKey());
            if (v != null && a != null) rows.add(customer(a, "", "", "", v, 0, c.store.now()));
        }
        rows.sort((a, b) -> Long.compare(b.get("guardTotalNum").getAsLong(), a.get("guardTotalNum").getAsLong()));
        return customers(c, rows);
    }

    // ---- matching ----

    /** The user's latest request for each game (productTypeId -> the EpalMatchCondition JSON and its record fields). */
    private static Map<Integer, JsonObject> requestsOf(State st, int userId) {
        return st.matchRequests.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Saves the signed-in user's request to be matched with e-pals of one game; it replaces the last one for that game. */
    private Object saveMatchRequest(Call c) {
        Account me = c.user();
        JsonObject body = c.body();
        int game = c.needInt("productTypeId");
        boolean known = false;
        for (Object[] g : OrdersArea.GAMES) known |= g[0].equals(game);
        if (!known) throw ApiError.badParam("Unknown game " + game);
        JsonElement begin = Json.get(body, "priceBegin");
        JsonElement end = Json.get(body, "priceEnd");
        if (begin == null || end == null || begin.getAsDouble() < 0 || begin.getAsDouble() > end.getAsDouble()) {
            throw ApiError.badParam("The price range is not valid");
        }
        String content = Json.str(body, "content");
        if (content != null && content.length() > 100) throw ApiError.badParam("The remark is longer than 100 characters");
        JsonObject request = body.deepCopy();
        request.addProperty("id", c.store.nextId("matchRequest"));
        request.addProperty("userId", me.id);
        request.addProperty("createTime", c.store.now());
        request.add("chatIds", new JsonArray());
        requestsOf(state(c.store), me.id).put(game, request);
        return null;
    }

    /** The signed-in user's request for gameTypeId, or null when none was saved. */
    private Object getMatchRequest(Call c) {
        Account me = c.user();
        JsonObject request = requestsOf(state(c.store), me.id).get(c.needInt("gameTypeId"));
        if (request == null) return null;
        JsonObject out = request.deepCopy();
        for (String f : new String[]{"id", "userId", "createTime", "chatIds"}) out.remove(f);
        return out;
    }

    /** The e-pal's skill in the game, or null. */
    private static JsonObject skillIn(State st, int userId, int game) {
        for (JsonObject p : st.products.values()) {
            if (Json.integer(p, "userId") == userId && Json.integer(p, "productType") == game) return p;
        }
        return null;
    }

    /** Whether the request's sex condition takes an e-pal of this sex (0 male, 1 female): none set takes all. */
    private static boolean sexFits(JsonObject request, Integer sex) {
        boolean male = Boolean.TRUE.equals(Json.bool(request, "male"));
        boolean female = Boolean.TRUE.equals(Json.bool(request, "female"));
        if (!male && !female) return true;
        return (male && Integer.valueOf(0).equals(sex)) || (female && Integer.valueOf(1).equals(sex));
    }

    /**
     * The requests the signed-in e-pal can answer, newest first: other users' requests for a game
     * the e-pal offers a skill in, whose sex condition fits, not full, between users who have not
     * blocked each other. cardId is the e-pal's skill in that game.
     */
    private Object listMatchRecords(Call c) {
        Account me = c.user();
        State st = state(c.store);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, JsonObject>> e : st.matchRequests.entrySet()) {
            Account buyer = c.store.account(e.getKey());
            if (buyer == null || buyer.id == me.id || c.store.blocked(buyer.id, me.id) || c.store.blocked(me.id, buyer.id)) continue;
            for (JsonObject request : e.getValue().values()) {
                int game = Json.integer(request, "productTypeId");
                JsonObject skill = skillIn(st, me.id, game);
                JsonArray chats = Json.arr(request, "chatIds");
                if (skill == null || !sexFits(request, Json.integer(me.profile, "sex")) || chats.size() >= MATCH_CHATS) continue;
                JsonObject row = request.deepCopy();
                row.addProperty("cardId", String.valueOf(Json.integer(skill, "id")));
                row.addProperty("chatIds", chats.toString());
                row.addProperty("chatFull", false);
                row.addProperty("nickname", buyer.nickname());
                row.addProperty("headImg", buyer.headImg());
                row.addProperty("sex", Json.integer(buyer.profile, "sex"));
                row.addProperty("memberType", Json.str(buyer.profile, "memberType"));
                row.addProperty("userAvatarFrame", Json.str(buyer.profile, "userAvatarFrame"));
                row.addProperty("regTime", buyer.createTime);
                row.addProperty("lastUpdateTime", request.get("createTime").getAsLong());
                row.addProperty("languagesJson", String.valueOf(Json.arr(request, "languages")));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The e-pal takes up a request with one of their skills: true while it has room, the e-pal counted once. */
    private Object checkMatchRequest(Call c) {
        Account me = c.user();
        State st = state(c.store);
        int id = c.needInt("id");
        JsonObject product = st.products.get(c.integer("cardId"));
        if (product == null || Json.integer(product, "userId") != me.id) {
            throw new ApiError(ApiError.REFUSED, "You can only answer with your own skill");
        }
        for (Map<Integer, JsonObject> mine : st.matchRequests.values()) {
            for (JsonObject request : mine.values()) {
                if (Json.integer(request, "id") != id) continue;
                JsonArray chats = Json.arr(request, "chatIds");
                for (JsonElement e : chats) if (e.getAsInt() == me.id) return true;
                if (chats.size() >= MATCH_CHATS) return false;
                chats.add(me.id);
                return true;
            }
        }
        return false;
    }

    // ---- business overview ----

    /** The start of today and of this week (Sunday), local time. */
    private static long[] dayAndWeekStart(long now) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();
        cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY);
        return new long[]{day, cal.getTimeInMillis()};
    }

    /** The signed-in seller's completed orders (OrdersArea's), each as {time it was completed, amount paid}. */
    private static List<long[]> completed(Call c, Account me) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject o : OrdersArea.state(c.store).orders.values()) {
            if (o.get("sellerId").getAsInt() != me.id || o.get("orderStatus").getAsInt() != OrdersArea.COMPLETED) continue;
            out.add(new long[]{o.get("stateTime").getAsLong(), o.get("priceReal").getAsLong()});
        }
        return out;
    }

    /** The change from the period before, as "+25%" or "-10%"; "-" when the period before had none. */
    private static String change(long now, long before) {
        if (before == 0) return "-";
        long pct = Math.round((now - before) * 100.0 / before);
        return (pct >= 0 ? "+" : "") + pct + "%";
    }

    /** Income and orders today, this week and in all, against the day and week before. */
    private Object businessOverview(Call c) {
        Account me = c.user();
        long[] starts = dayAndWeekStart(c.store.now());
        long dayMs = 24 * 60 * 60 * 1000L;
        long[] sums = new long[10];
        for (long[] o : completed(c, me)) {
            sums[0] += o[1];
            sums[1]++;
            if (o[0] >= starts[0]) { sums[2] += o[1]; sums[3]++; }
            if (o[0] >= starts[0] - dayMs && o[0] < starts[0]) { sums[4] += o[1]; sums[5]++; }
            if (o[0] >= starts[1]) { sums[6] += o[1]; sums[7]++; }
            if (o[0] >= starts[1] - 7 * dayMs && o[0] < starts[1]) { sums[8] += o[1]; sums[9]++; }
        }
        String code = sums[7] >= 10 ? "GREAT" : sums[7] >= 3 ? "GOOD" : sums[7] >= 1 ? "NORMAL" : "UNDERWHELMING";
        String text = code.charAt(0) + code.substring(1).toLowerCase(Locale.ROOT);
        return Json.of("dayIncome", sums[2], "dayOrder", sums[3], "dayPercentage", change(sums[2], sums[4]),
                "weekIncome", sums[6], "weekOrder", sums[7], "weekPercentage", change(sums[6], sums[8]),
                "totalIncome", sums[0], "totalOrder", sums[1], "totalPercentage", change(sums[6], sums[8]),
                "businessCircumstanceCode", code, "businessCircumstance", text);
    }

    /** This week's orders and income by day, Sunday first; days still to come are marked isNull. */
    private Object businessGraph(Call c) {
        Account me = c.user();
        long now = c.store.now();
        long weekStart = dayAndWeekStart(now)[1];
        long dayMs = 24 * 60 * 60 * 1000L;
        long[] orders = new long[7];
        long[] income = new long[7];
        for (long[] o : completed(c, me)) {
            if (o[0] < weekStart) continue;
            int d = (int) Math.min(6, (o[0] - weekStart) / dayMs);
            orders[d]++;
            income[d] += o[1];
        }
        return Json.of("orderStatistic", chart(orders, weekStart, now), "buffStatistic", chart(income, weekStart, now));
    }

    private static JsonObject chart(long[] values, long weekStart, long now) {
        JsonArray list = new JsonArray();
        long max = 0;
        long min = Long.MAX_VALUE;
        for (int d = 0; d < 7; d++) {
            list.add(Json.of("count", values[d], "isNull", weekStart + d * 24 * 60 * 60 * 1000L > now));
            max = Math.max(max, values[d]);
            min = Math.min(min, values[d]);
        }
        return Json.of("dataList", list, "maxCount", max, "minCount", min);
    }

    // ---- comments ----

    /** The buyers' ratings that OrdersArea keeps on the orders of one skill (productId) or one seller (userId), newest first. */
    private static Object comments(Call c, String field) {
        int id = c.needInt("productId".equals(field) ? "productId" : "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : OrdersArea.state(c.store).orders.values()) {
            if (o.has("comment") && o.get(field).getAsInt() == id) out.add(o.getAsJsonObject("comment"));
        }
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Pages.page(out, c.page());
    }

    // ---- meet game cards ----

    /** The meet dictionary kinds: OrdersArea.DICTS type, the GAMES column that turns it on, the card's id and name fields. */
    private static final Object[][] MEET_KINDS = {
            {"LARGE_AREA", 4, "serverDictId", "serverName"}, {"LEVEL", 3, "levelDictId", "levelName"},
            {"ROLE", 6, "roleDictId", "roleName"}, {"STYLE", 7, "gameStyleDictId", "gameStyleName"},
    };

    /** The games a meet card can be made for, split into games and lifestyle ones. */
    private static Object meetGames() {
        JsonArray games = new JsonArray(), lifestyle = new JsonArray();
        for (Object[] g : OrdersArea.GAMES) ("ENTERTAINMENT".equals(g[2]) ? lifestyle : games).add(game(g));
        return Json.of("gameList", games, "entertainmentList", lifestyle);
    }

    private static Object[] meetGame(int id) {
        for (Object[] g : OrdersArea.GAMES) if ((Integer) g[0] == id) return g;
        throw new ApiError(ApiError.NOT_FOUND, "No such game");
    }

    /** A game's meet rows: which are asked, and the entries of each (id is the entry's place in OrdersArea.DICTS, plus one). */
    private static JsonObject meetAttrs(int gameId) {
        Object[] g = meetGame(gameId);
        JsonObject out = Json.of("gameTagRequired", false);
        String[] required = {"serverRequired", "levelRequired", "roleRequired", "gameStyleRequired"};
        String[] lists = {"serverList", "levelList", "roleList", "styleList"};
        for (int k = 0; k < MEET_KINDS.length; k++) {
            boolean on = (Integer) g[(Integer) MEET_KINDS[k][1]] > 0;
            out.addProperty(required[k], on);
            if (!on) continue;
            JsonArray list = new JsonArray();
            for (int i = 0; i < OrdersArea.DICTS.length; i++) {
                String[] d = OrdersArea.DICTS[i];
                if (d[0].equals(MEET_KINDS[k][0])) {
                    list.add(Json.of("id", i + 1, "nameEn", d[2], "code", d[1], "type", d[0], "productTypeId", gameId));
                }
            }
            out.add(lists[k], list);
        }
        return out;
    }

    /**
     * Saves a card from a MeetProductDTO: the one of that id (the user's), else the user's card of
     * that game, else a new one. Every row the game asks must be filled, with an entry of its kind.
     * The cards are MainSettingsArea's (its card manager lists and deletes them).
     */
    private Object saveMeetCard(Call c) {
        Account me = c.user();
        Object[] g = meetGame(c.needInt("gameTypeDictId"));
        List<JsonObject> cards = MainSettingsArea.cardsOf(c.store, me);
        Integer id = c.integer("id");
        JsonObject card = null;
        for (JsonObject o : cards) {
            if (id != null && id != 0 ? o.get("id").getAsInt() == id : o.get("gameTypeDictId").getAsInt() == (Integer) g[0]) card = o;
        }
        if (card == null && id != null && id != 0) throw new ApiError(ApiError.NOT_FOUND, "No such game card");
        JsonObject next = Json.of("typeClassify", g[2], "tagName", new JsonArray(), "tagCode", new JsonArray());
        for (Object[] k : MEET_KINDS) {
            if ((Integer) g[(Integer) k[1]] == 0) continue;
            Integer dict = c.integer((String) k[2]);
            if (dict == null || dict < 1 || dict > OrdersArea.DICTS.length || !OrdersArea.DICTS[dict - 1][0].equals(k[0])) {
                throw new ApiError(ApiError.BAD_PARAM, "Please choose the " + ((String) k[3]).replace("Name", ""));
            }
            next.addProperty((String) k[2], dict);
            next.addProperty((String) k[3], OrdersArea.DICTS[dict - 1][2]);
        }
        if (card == null) card = MainSettingsArea.addCard(c.store, me, (Integer) g[0], (String) g[1]);
        for (Map.Entry<String, JsonElement> e : next.entrySet()) card.add(e.getKey(), e.getValue());
        return null;
    }

    /** The cards of the listed users for one game, in the order of the list. */
    private Object roomGameCards(Call c) {
        int gameId = c.needInt("gameId");
        JsonArray out = new JsonArray();
        JsonArray users = Json.arr(c.body(), "list");
        if (users == null) return out;
        for (JsonElement u : users) {
            Account a = c.store.account(u.getAsInt());
            if (a == null) continue;
            for (JsonObject o : MainSettingsArea.cardsOf(c.store, a)) {
                if (o.get("gameTypeDictId").getAsInt() == gameId) out.add(o);
            }
        }
        return out;
    }
}
