// Stands in for the app's backend (not available): all the stand-in's state, in memory.
package backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.local.LocalNimServer;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The state shared by all areas: accounts, sign-in tokens, verification codes, and the relations
 * between users (follows, blocks, visits) that a User answer reports. An area keeps its own state
 * in an object of its own class got from area(...), so each area's file holds its state; reset()
 * drops it all. Every handler runs while holding this store's lock.
 */
public final class Store {
    /** How long a verification code stays valid. */
    public static final long CODE_TTL_MS = 10 * 60 * 1000L;

    final SecureRandom random = new SecureRandom();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** purpose|key -> code sent. */
    final Map<String, Code> codes = new HashMap<>();
    /** key -> the last code sent to it, for tests. */
    final Map<String, String> lastCodes = new HashMap<>();
    /** follower -> (followed -> since). */
    public final Map<Integer, LinkedHashMap<Integer, Long>> follows = new HashMap<>();
    /** blocker -> (blocked -> since). */
    public final Map<Integer, LinkedHashMap<Integer, Long>> blocks = new HashMap<>();
    /** visited -> (visitor -> last visit), latest last. */
    public final Map<Integer, LinkedHashMap<Integer, Long>> visits = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private int nextUserId = 10001;

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    synchronized void clear() {
        accounts.clear();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        follows.clear();
        blocks.clear();
        visits.clear();
        areas.clear();
        sequences.clear();
        nextUserId = 10001;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /** The state object of an area, made on first use and dropped by reset. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> type, Supplier<T> make) {
        return (T) areas.computeIfAbsent(type, k -> make.get());
    }

    /** The next id of a named sequence (1, 2, ...), for the records an area creates. */
    public synchronized int nextId(String sequence) {
        int id = sequences.getOrDefault(sequence, 0) + 1;
        sequences.put(sequence, id);
        return id;
    }

    // ---- keys and codes ----

    /** An email lower-cased, a phone number as its digits only (area code included). */
    public static String normKey(String key) {
        if (key == null) return null;
        String k = key.trim();
        if (k.contains("@")) return k.toLowerCase(Locale.ROOT);
        String digits = k.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? k : digits;
    }

    /** Makes, keeps and returns a new 6-digit code for the purpose and key. */
    public synchronized String sendCode(String purpose, String key) {
        String k = normKey(key);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(purpose + "|" + k, new Code(code, now() + CODE_TTL_MS));
        lastCodes.put(k, code);
        return code;
    }

    /** Checks a code sent for the purpose and key; consume makes it single-use. */
    public synchronized void checkCode(String purpose, String key, String code, boolean consume) {
        String k = purpose + "|" + normKey(key);
        Code sent = codes.get(k);
        if (code == null || sent == null || sent.expires < now() || !sent.code.equals(code.trim())) {
            throw new ApiError(ApiError.WRONG_CODE, "The verification code is incorrect or has expired");
        }
        if (consume) codes.remove(k);
    }

    public synchronized String lastCode(String key) {
        return lastCodes.get(normKey(key));
    }

    // ---- accounts and tokens ----

    public synchronized Account createAccount() {
        Account a = new Account(nextUserId++, now());
        accounts.put(a.id, a);
        return a;
    }

    public synchronized Account account(int id) {
        return accounts.get(id);
    }

    /** An account or NO_ACCOUNT. */
    public Account needAccount(Integer id) {
        Account a = id == null ? null : account(id);
        if (a == null) throw new ApiError(ApiError.NO_ACCOUNT, "User not found");
        return a;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The account whose email or phone is the key, or null. */
    public synchronized Account byLoginKey(String key) {
        String k = normKey(key);
        if (k == null || k.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (k.equals(normKey(a.email)) || k.equals(normKey(a.mobile))) return a;
        }
        return null;
    }

    public synchronized void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(id -> id == a.id);
        follows.remove(a.id);
        blocks.remove(a.id);
        visits.remove(a.id);
        for (Map<Integer, Long> m : follows.values()) m.remove(a.id);
        for (Map<Integer, Long> m : blocks.values()) m.remove(a.id);
        for (Map<Integer, Long> m : visits.values()) m.remove(a.id);
    }

    /** A new sign-in token for the account. */
    public synchronized String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return token;
    }

    public synchronized Account accountOfToken(String token) {
        if (token == null) return null;
        Integer id = tokens.get(token.trim());
        return id == null ? null : accounts.get(id);
    }

    public synchronized void dropToken(String token) {
        if (token != null) tokens.remove(token.trim());
    }

    /** Ends every sign-in of the account but the token kept (null: all). */
    public synchronized void dropTokens(Account a, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue() == a.id && !e.getKey().equals(keep));
    }

    // ---- relations ----

    public boolean follows(int follower, int followed) {
        Map<Integer, Long> m = follows.get(follower);
        return m != null && m.containsKey(followed);
    }

    public boolean blocked(int blocker, int blocked) {
        Map<Integer, Long> m = blocks.get(blocker);
        return m != null && m.containsKey(blocked);
    }

    /** How many users follow the user. */
    public int fansCount(int id) {
        int n = 0;
        for (Map<Integer, Long> m : follows.values()) if (m.containsKey(id)) n++;
        return n;
    }

    public int followingCount(int id) {
        Map<Integer, Long> m = follows.get(id);
        return m == null ? 0 : m.size();
    }

    public int visitorCount(int id) {
        Map<Integer, Long> m = visits.get(id);
        return m == null ? 0 : m.size();
    }

    // ---- answers ----

    /**
     * The User JSON of an account as the viewer (null: nobody signed in) sees it: the profile plus
     * the counts, the age, and the follow and block relations to the viewer.
     */
    public synchronized JsonObject userJson(Account a, Account viewer) {
        JsonObject u = a.profile.deepCopy();
        u.addProperty("followedCount", fansCount(a.id));
        u.addProperty("followingCount", followingCount(a.id));
        u.addProperty("visitedCount", visitorCount(a.id));
        u.addProperty("age", age(Json.str(a.profile, "birthDayStr")));
        if (viewer != null && viewer.id != a.id) {
            String alias = MessagingArea.aliasOf(this, viewer, a);
            if (alias != null) u.addProperty("alias", alias);
            boolean following = follows(viewer.id, a.id);
            u.addProperty("followedStatus", following ? "FOLLOWED" : "CANCELED");
            u.addProperty("userFavorite", following);
            u.addProperty("followedEachOther", following && follows(a.id, viewer.id));
            u.addProperty("isBlock", blocked(viewer.id, a.id) ? "ENABLED" : "DISABLED");
            u.addProperty("isBlockMe", blocked(a.id, viewer.id) ? "ENABLED" : "DISABLED");
        }
        return u;
    }

    /** Full years since a "yyyy-MM-dd" birthday, 0 when none. */
    static int age(String birthday) {
        if (birthday == null || birthday.isEmpty()) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            Calendar b = Calendar.getInstance();
            b.setTime(f.parse(birthday));
            Calendar n = Calendar.getInstance();
            n.setTime(new Date());
            int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (n.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                    || (n.get(Calendar.MONTH) == b.get(Calendar.MONTH) && n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return Math.max(age, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- NIM ----

    /** "<userId>@epal": the app reads the user id back from the part before "@" (ChatMessageFragment). */
    public static String accidOf(int userId) {
        return userId + "@epal";
    }

    /** The user id of an accid made by accidOf, or -1. */
    public static int userIdOfAccid(String accid) {
        if (accid == null || !accid.endsWith("@epal")) return -1;
        try {
            return Integer.parseInt(accid.substring(0, accid.indexOf('@')));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Gives the account its NIM account (once) and writes its name and avatar to the NIM stand-in. */
    public synchronized void syncNim(Account a) {
        if (a.accid == null) {
            a.accid = accidOf(a.id);
            a.nimToken = UUID.randomUUID().toString().replace("-", "");
        }
        // the extension in the fields of the app's RecentContactUserInfo
        JsonObject ext = Json.of("userId", a.id, "uid", a.id, "memberType", str(a, "memberType"),
                "userAvatarFrame", str(a, "userAvatarFrame"), "accountType", Json.str(a.profile, "accountType"),
                "accountRuleType", str(a, "accountRuleType"), "language", str(a, "language"),
                "userLevel", str(a, "userLevel"), "onlineStatus", a.profile.has("realtimeOnlineStatus")
                        ? a.profile.get("realtimeOnlineStatus").getAsInt() : 0);
        LocalNimServer.registerUser(a.accid, a.nickname(), a.headImg(), ext.toString());
    }

    private static String str(Account a, String field) {
        String v = Json.str(a.profile, field);
        return v == null ? "" : v;
    }
}
