// Stands in for the app's backend (not available): wallets, bills, charge products and orders,
// coupons, and subscription plans and privileges.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay endpoints of WalletApi and UserApi. Each user has a buff wallet and an e-coin wallet,
 * each with its bills (Transation rows); amounts are in hundredths, as the app shows them. A
 * charge order is kept unpaid: the stand-in verifies no store receipt, so a receipt upload is kept
 * and answers an error, and nothing is credited. Coupons are kept per user and listed by
 * cardStatus, an unused one past its time turning expired; nobody holds a subscription. A skill
 * scan prize offered to a user (offerScanBuff, told by the push SKILL_SCAN_BUFF_NEW) waits until
 * the user claims it, which credits its buff once.
 */
public final class WalletArea implements Router.Area {
    /** A charge order, kept as made: never paid here. */
    static final class ChargeOrder {
        final String tradeNo;
        final int userId;
        final String productId;
        final long createTime;
        String status = "UNPAID";

        ChargeOrder(String tradeNo, int userId, String productId, long createTime) {
            this.tradeNo = tradeNo;
            this.userId = userId;
            this.productId = productId;
            this.createTime = createTime;
        }
    }

    /** One wallet: balance, income and the bills, oldest first. */
    static final class Wallet {
        long balance;
        long income;
        final List<JsonObject> bills = new ArrayList<>();
    }

    /** The area's state in the Store. */
    static final class State {
        final Map<Integer, Wallet> buff = new HashMap<>();
        final Map<Integer, Wallet> ecoin = new HashMap<>();
        final Map<String, ChargeOrder> orders = new HashMap<>();
        /** userId -> coupons (the app's Coupon JSON). */
        final Map<Integer, List<JsonObject>> coupons = new HashMap<>();
        /** The receipts uploaded (the ValidateTransactionDTO JSON), each refused. */
        final List<JsonObject> receipts = new ArrayList<>();
        /** userId -> the buff of the skill scan prizes offered and not claimed yet (hundredths). */
        final Map<Integer, Long> scanBuffs = new HashMap<>();
    }

    /** The charge products offered: product id, amount charged (buff) and amount paid (cents). */
    private static final Object[][] PRODUCTS = {
            {"buff_100", 100, 99}, {"buff_500", 500, 499}, {"buff_1000", 1000, 999}, {"buff_5000", 5000, 4999},
    };

    /**
     * The subscription plans: member type, period (the app's SUB_MONTH, SUB_SEASON, SUB_YEAR), product
     * id, amount paid, amount charged; each member type's monthly, quarterly and yearly plan, in that
     * order, as the subscribe screen reads them.
     */
    private static final Object[][] PLANS = {
            {"VIP", "SUB_MONTH", "vip_month", 999, 999}, {"VIP", "SUB_SEASON", "vip_quarter", 2699, 2997},
            {"VIP", "SUB_YEAR", "vip_year", 9599, 11988},
            {"SVIP", "SUB_MONTH", "svip_month", 1999, 1999}, {"SVIP", "SUB_SEASON", "svip_quarter", 5399, 5997},
            {"SVIP", "SUB_YEAR", "svip_year", 19199, 23988},
    };

    @Override
    public void register(Router r) {
        r.on("/web/pay/account/wallet", c -> wallet(c, false));
        r.on("/web/wallet/get", c -> wallet(c, false));
        r.on("/web/pay/account_ecoin/wallet", c -> wallet(c, true));
        r.on("/api/pay/account/bill_list_summary", c -> bills(c, false));
        r.on("/api/pay/account_ecoin/bill_list_summary", c -> bills(c, true));
        r.on("/web/pay/trade/product_list", this::products);
        r.on("/web/pay/trade/create_order", this::createOrder);
        r.on("/web/pay/appStore/uploadGoogleReceipt", this::receipt);
        r.on("/web/pay/webhooks/google", this::receipt);
        r.on("/web/pay/appStore/getUserSubscription", c -> {
            c.user();
            return null; // no store subscription is held: the app reads null data as none
        });
        r.on("/web/user_card/list", this::coupons);
        r.on("/web/pay/trade/subscription_product_list", this::plans);
        r.on("/web/v2/user-member/user-member-sub-privilege-info", this::privileges);
        r.on("/web/pay/trade/confirmSkillScanBuff", this::confirmScanBuff);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    private static Wallet walletOf(Store s, int userId, boolean ecoin) {
        State st = state(s);
        return (ecoin ? st.ecoin : st.buff).computeIfAbsent(userId, k -> new Wallet());
    }

    /** Adds a bill to a user's wallet and moves its balance (income adds, outcome takes). */
    public static void addBill(Store s, int userId, boolean ecoin, String bizType, String item, long amount, boolean income) {
        Wallet w = walletOf(s, userId, ecoin);
        if (!income && w.balance < amount) throw new ApiError(ApiError.REFUSED, "Your balance is not enough");
        w.balance += income ? amount : -amount;
        if (income) w.income += amount;
        JsonObject b = new JsonObject();
        b.addProperty("tradeNo", "T" + s.nextId("bill"));
        b.addProperty("bizType", bizType);
        b.addProperty("item", item);
        b.addProperty("amount", String.valueOf(amount));
        b.addProperty("payment", ecoin ? "ECOIN" : "BUFF");
        b.addProperty("time", s.now());
        b.addProperty("incomeType", income ? "INCOME" : "OUTCOME");
        w.bills.add(b);
    }

    private Object wallet(Call c, boolean ecoin) {
        Wallet w = walletOf(c.store, c.user().id, ecoin);
        return Json.of("balance", w.balance, "income", w.income);
    }

    /**
     * The bills between startTime and endTime (epoch seconds, inclusive; 0: open), newest first,
     * with the totals. A bill's time is in milliseconds.
     */
    private Object bills(Call c, boolean ecoin) {
        Wallet w = walletOf(c.store, c.user().id, ecoin);
        Long from = c.body().has("startTime") ? c.body().get("startTime").getAsLong() : 0L;
        Long to = c.body().has("endTime") ? c.body().get("endTime").getAsLong() : 0L;
        List<JsonObject> rows = new ArrayList<>();
        long in = 0;
        long out = 0;
        for (int i = w.bills.size() - 1; i >= 0; i--) {
            JsonObject b = w.bills.get(i);
            long t = b.get("time").getAsLong() / 1000L;
            if ((from > 0 && t < from) || (to > 0 && t > to)) continue;
            rows.add(b);
            long amount = Long.parseLong(b.get("amount").getAsString());
            if ("INCOME".equals(b.get("incomeType").getAsString())) in += amount; else out += amount;
        }
        return Json.of("incomeTotal", in, "outcomeTotal", out, "pageList", Pages.page(rows, c.page()));
    }

    private Object products(Call c) {
        JsonArray list = new JsonArray();
        for (Object[] p : PRODUCTS) {
            // Both in hundredths, as the app's amounts are (10000 is 100.00 buff, 99 is $0.99).
            list.add(Json.of("productId", p[0], "chargeAmount", String.valueOf((Integer) p[1] * 100),
                    "payAmount", String.valueOf(p[2])));
        }
        return list;
    }

    /** Makes an unpaid charge order for a listed product (none named: the first). */
    private Object createOrder(Call c) {
        Account me = c.user();
        String productId = c.str("productId");
        if (productId == null || productId.isEmpty()) productId = (String) PRODUCTS[0][0];
        boolean known = false;
        for (Object[] p : PRODUCTS) known |= p[0].equals(productId);
        if (!known) throw ApiError.badParam("Unknown product " + productId);
        String tradeNo = "C" + c.store.nextId("charge");
        state(c.store).orders.put(tradeNo, new ChargeOrder(tradeNo, me.id, productId, c.store.now()));
        return Json.of("tradeNo", tradeNo);
    }

    /**
     * A store receipt for a charge or a subscription. The stand-in has no store to verify it with,
     * so the purchase stays unpaid and the app gets the error.
     */
    private Object receipt(Call c) {
        c.user();
        state(c.store).receipts.add(c.body());
        throw new ApiError(ApiError.REFUSED, "The payment could not be verified; nothing was charged");
    }

    /** When a coupon expires: effectiveTime is how long it is valid from its issuanceTime, as the app adds them. */
    private static long expiry(JsonObject coupon) {
        return coupon.get("issuanceTime").getAsLong() + coupon.get("effectiveTime").getAsLong();
    }

    /** The user's coupons in the asked cardStatus, soonest to expire last (DESC by EXP_TIME). */
    private Object coupons(Call c) {
        Account me = c.user();
        String status = c.need("cardStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : state(c.store).coupons.getOrDefault(me.id, new ArrayList<>())) {
            String s = Json.str(o, "cardStatus");
            if ("UNUSED".equals(s) && o.get("effectiveTime").getAsLong() > 0 && expiry(o) < c.store.now()) {
                o.addProperty("cardStatus", "EXPIRED");
                s = "EXPIRED";
            }
            if (status.equalsIgnoreCase(s)) rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(expiry(b), expiry(a)));
        JsonObject page = Pages.page(rows, c.page());
        page.addProperty("sortType", "DESC");
        page.addProperty("sortField", "EXP_TIME");
        return page;
    }

    /**
     * Gives a user a coupon worth price hundredths off an order, issued at issuanceTime and valid
     * for effectiveTime ms after it (the records the coupon list reads); returns its id.
     */
    public static int addCoupon(Store s, int userId, String name, String type, long price, long issuanceTime, long effectiveTime) {
        int id = s.nextId("coupon");
        JsonObject o = Json.of("id", id, "cardName", name, "cardType", type, "cardPrice", price,
                "cardUseDesc", String.format(java.util.Locale.US, "%d.%02d off", price / 100, price % 100),
                "cardStatus", "UNUSED", "effectiveTime", effectiveTime, "issuanceTime", issuanceTime);
        state(s).coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(o);
        return id;
    }

    /**
     * Offers a user the prize of a skill scan (buff in hundredths): kept until claimed, and told to
     * the user's app by the push SKILL_SCAN_BUFF_NEW, as the server does when a shared skill is scanned.
     */
    public static void offerScanBuff(Store s, int userId, long amount) {
        state(s).scanBuffs.merge(userId, amount, Long::sum);
        Backend.push(userId, "/user/topic/common", "{\"eventType\":\"SKILL_SCAN_BUFF_NEW\"}");
    }

    /** Claims the skill scan prizes offered: their buff goes to the wallet as one bill; none offered is refused. */
    private Object confirmScanBuff(Call c) {
        Account me = c.user();
        Long amount = state(c.store).scanBuffs.remove(me.id);
        if (amount == null) throw new ApiError(ApiError.REFUSED, "There is no prize to claim");
        addBill(c.store, me.id, false, "SKILL_SCAN", "Skill scan prize", amount, true);
        return null;
    }

    /** The buff balance of a user's wallet (hundredths). */
    public static long buffBalance(Store s, int userId) {
        return walletOf(s, userId, false).balance;
    }

    /** The receipts uploaded so far, all refused: what the app sent, oldest first. */
    public static List<JsonObject> receipts(Store s) {
        return new ArrayList<>(state(s).receipts);
    }

    /** The charge orders made by a user, all unpaid. */
    public static List<String> orderStatuses(Store s, int userId) {
        List<String> out = new ArrayList<>();
        for (ChargeOrder o : state(s).orders.values()) if (o.userId == userId) out.add(o.productId + ":" + o.status);
        return out;
    }

    private Object plans(Call c) {
        JsonArray vip = new JsonArray();
        JsonArray svip = new JsonArray();
        for (Object[] p : PLANS) {
            int pay = (Integer) p[3];
            int charge = (Integer) p[4];
            String discount = charge > pay ? String.valueOf(100 - pay * 100 / charge) : "0";
            JsonObject o = Json.of("memberType", p[0], "period", p[1], "productId", p[2], "payAmount", pay,
                    "chargeAmount", charge, "discount", discount, "isChecked", false);
            ("VIP".equals(p[0]) ? vip : svip).add(o);
        }
        return Json.of("VIP", vip, "SVIP", svip);
    }

    /** No subscriptions are held: each membership's card unheld, and the rules of what each gives. */
    private Object privileges(Call c) {
        c.user();
        JsonArray rules = new JsonArray();
        String[][] kinds = {{"Identity", "VIP_BADGE", "Member badge"}, {"Identity", "SVIP_BADGE", "Premium badge"},
                {"Discount", "VIP_DISCOUNT", "Member discount"}, {"Discount", "SVIP_DISCOUNT", "Premium discount"}};
        Map<String, JsonArray> byType = new java.util.LinkedHashMap<>();
        for (String[] k : kinds) {
            JsonObject child = Json.of("childType", k[1], "childTypeName", k[2], "childTypeDesc", k[2],
                    "vipType", k[1].startsWith("SVIP") ? "SVIP" : "VIP", "memberType", k[1].startsWith("SVIP") ? "SVIP" : "VIP",
                    "isExclusivePrivilegeFlag", k[1].startsWith("SVIP"));
            JsonArray row = new JsonArray();
            row.add(child);
            byType.computeIfAbsent(k[0], t -> new JsonArray()).add(row);
        }
        for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
            rules.add(Json.of("privilegeTypeName", e.getKey(), "childPrivilegeList", e.getValue()));
        }
        // One card a membership, VIP then SVIP, as the screens read them: memberType empty while
        // not held (here always), the monthly plan's product and price (hundredths), the buffs it
        // gives a month, and how many privileges it brings (SVIP holds VIP's too).
        int vipCount = 0;
        for (String[] k : kinds) if (!k[1].startsWith("SVIP")) vipCount++;
        JsonArray cards = new JsonArray();
        for (Object[] p : PLANS) {
            if (!"SUB_MONTH".equals(p[1])) continue;
            boolean svip = "SVIP".equals(p[0]);
            cards.add(Json.of("productId", p[2], "memberType", null, "priceType", "SUB_MONTH", "subSourceType", null,
                    "subStatus", null, "endTime", 0, "isGiveVip", false, "giveBuff", (Integer) p[4] / 100,
                    "memberTypeBuff", p[3], "memberTypePrivilegeNum", svip ? kinds.length : vipCount,
                    "memberTypeLowerPrivilegeNum", svip ? vipCount : 0));
        }
        return Json.of("userVipSubs", cards, "userVipPrivilegeRules", rules);
    }
}
