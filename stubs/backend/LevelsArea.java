// Stands in for the app's backend (not available): levels and daily and limited tasks, avatar
// frames, the cat lottery, the cat's dress, the energy feed, rankings and the live list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The level endpoints of UserApi, CatApi, OrderApi and PromotionApi. Tasks are done from what the
 * store records today (signed in, followed someone, fed a friend's cat); each finished daily task
 * gives its experience once a day, and the experience reaches the levels. Frames are a catalogue;
 * a user owns the newcomer frame and those won, wears at most one, and the one worn is the
 * profile's userAvatarFrame. The lottery gives one free draw a day and one more for every
 * EV_PER_DRAW vitality; each draw takes its cost and gives a prize from PRIZES, skins and
 * backgrounds joining what the cat can be dressed in. Feeding a cat with a tool costs the tool's
 * vitality and gives the cat's owner its experience; the first feed of a friend's cat in a day
 * gives FEED_EV vitality. The cat's mood follows the day it was last fed; the user's level (the
 * profile's userLevel) moves up when asked to change, to the one the experience reaches, and the
 * cat's info carries the picture of the skin dressed. Rankings are read from the wallet bills;
 * live streams are kept as started.
 */
public final class LevelsArea implements Router.Area {
    static final int FREE_DRAWS_A_DAY = 1;
    static final int EV_PER_DRAW = 50;
    static final int FEED_EV = 10;

    /** One user's level state. */
    static final class Player {
        long ev;
        /** The day (yyyymmdd) the free draws were counted for, and how many were used. */
        int drawDay;
        int freeUsed;
        final Set<String> frames = new HashSet<>();
        String worn;
        /** friend -> day fed. */
        final Map<Integer, Integer> fed = new HashMap<>();
        /** "cat owner id:tool id" -> day this user fed that cat with that tool. */
        final Map<String, Integer> toolFed = new HashMap<>();
        final Set<String> skins = new HashSet<>();
        /** The skin and background dressed (null: the default one). */
        String skin;
        String background;
        /** Experience from finished daily tasks, and the day each task was last credited. */
        int exp;
        final Map<String, Integer> credited = new HashMap<>();
        /** level -> when it was reached. */
        final Map<String, Long> reached = new HashMap<>();
    }

    /** The area's state in the Store. */
    static final class State {
        final Map<Integer, Player> players = new HashMap<>();
        /** The latest draws of everyone (nickname, prize name), newest last. */
        final List<JsonObject> draws = new ArrayList<>();
        /** The live streams going on (the app's Live JSON), oldest first. */
        final List<JsonObject> lives = new ArrayList<>();
    }

    /** The feed tools: id, code, title, vitality it costs, experience it gives the cat. */
    private static final Object[][] FEED_TOOLS = {
            {1, "MILK", "Milk", 0, 5}, {2, "FISH", "Fish", 20, 15}, {3, "CAKE", "Cake", 50, 40},
    };

    /** The levels (the app's level codes, which its icons are drawn for): level, name, experience needed. */
    private static final Object[][] LEVELS = {
            {"IRON", "Iron", 0}, {"BRONZE", "Bronze", 10}, {"SILVER", "Silver", 100}, {"GOLD", "Gold", 300},
            {"PLATINUM", "Platinum", 600}, {"DIAMOND", "Diamond", 1000}, {"GRANDMASTER", "Grandmaster", 2000}, {"KING", "King", 5000},
    };

    /** The cat's dress: type, code, name; the first of each type is everyone's default. */
    private static final String[][] DRESS = {
            {"SKIN", "SKIN_DEFAULT", "Tabby"}, {"SKIN", "SKIN_ORANGE", "Orange cat skin"},
            {"BACKGROUND", "BG_DEFAULT", "Living room"}, {"BACKGROUND", "BG_GARDEN", "Garden background"},
    };

    /** The frames: medal type, name, description. */
    private static final String[][] FRAMES = {
            {"NEWCOMER", "Newcomer", "Given to every new member"},
            {"LUCKY_CAT", "Lucky cat", "Won in the cat lottery"},
            {"TOP_FAN", "Top fan", "Follow ten users"},
    };

    /** The prizes: type, prize, name, weight, EV given. */
    private static final Object[][] PRIZES = {
            {"EV", "EV_20", "20 vitality", 50, 20},
            {"SKIN", "SKIN_ORANGE", "Orange cat skin", 20, 0},
            {"BACKGROUND", "BG_GARDEN", "Garden background", 15, 0},
            {"NOTHING", "NOTHING", "Better luck next time", 15, 0},
    };

    @Override
    public void register(Router r) {
        r.on("/task/limit-task/v3/list", this::limitTasks);
        r.on("/task/get/everyday_task/list/v-2", this::everydayTasks);
        r.on("/user_medal/get_my_list", c -> frames(c, c.user(), false));
        r.on("/user_medal/get_other_list", c -> frames(c, c.store.needAccount(c.integer("userId")), true));
        r.on("/user_medal/wear_or_remove", this::wearOrRemove);
        r.on("/lottery/lottery_times_countdown", this::lotteryTimes);
        r.on("/lottery/ev_lottery_times", this::evTimes);
        r.on("/lottery/home", c -> home(c.store));
        r.on("/lottery/free", c -> draw(c, false));
        r.on("/lottery/ev", c -> draw(c, true));
        r.on("/vitality/followed/list", this::feedList);
        r.on("/vitality/feed", this::feed);
        r.on("/vitality/feed_tool/list", this::feedTools);
        r.on("/vitality/inviteFeed", this::inviteFeed);
        r.on("/web/user_level/dict", this::levels);
        r.on("/web/user_level/change", this::changeLevel);
        r.on("/cat/status", this::catStatus);
        r.on("/cat/info", this::catInfo);
        r.on("/lottery/skin", c -> dress(c, "SKIN"));
        r.on("/lottery/back_ground", c -> dress(c, "BACKGROUND"));
        r.on("/lottery/update_skin_or_background", this::wearDress);
        r.on("/web/order/get_order_top_data", this::ranking);
        r.on("/web/creator/v3/chill-live-game-list", this::lives);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    static Player player(Store s, Account a) {
        Player p = state(s).players.computeIfAbsent(a.id, k -> new Player());
        p.frames.add(FRAMES[0][0]);
        int today = day(s.now());
        if (p.drawDay != today) {
            p.drawDay = today;
            p.freeUsed = 0;
        }
        return p;
    }

    /** The free draws a user has used today (what the lottery screen's free button spends). */
    public static int freeDrawsUsed(Store s, Account a) {
        return player(s, a).freeUsed;
    }

    static int day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    // ---- tasks ----

    private int followedToday(Store s, Account me) {
        int n = 0;
        Map<Integer, Long> m = s.follows.get(me.id);
        if (m != null) for (long since : m.values()) if (day(since) == day(s.now())) n++;
        return n;
    }

    private int fedToday(Store s, Account me) {
        int n = 0;
        for (int d : player(s, me).fed.values()) if (d == day(s.now())) n++;
        return n;
    }

    private Object everydayTasks(Call c) {
        Account me = c.user();
        JsonArray list = new JsonArray();
        list.add(task("LOGIN", "Sign in today", 5, true));
        list.add(task("FOLLOWER", "Follow a user", 5, followedToday(c.store, me) > 0));
        credit(c.store, me, list);
        return list;
    }

    /** Gives the experience of each finished task once a day, and records the levels reached. */
    private static void credit(Store s, Account me, JsonArray tasks) {
        Player p = player(s, me);
        int today = day(s.now());
        for (int i = 0; i < tasks.size(); i++) {
            JsonObject t = tasks.get(i).getAsJsonObject();
            String code = t.get("taskCode").getAsString();
            if (t.get("finish").getAsBoolean() && !Integer.valueOf(today).equals(p.credited.get(code))) {
                p.credited.put(code, today);
                p.exp += t.get("experienceDesc").getAsInt();
            }
        }
        reach(s, p);
    }

    /** Records the levels the experience reaches (fed cats gain it too); answers the highest one's index. */
    private static int reach(Store s, Player p) {
        int top = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (p.exp < (Integer) LEVELS[i][2]) break;
            p.reached.putIfAbsent((String) LEVELS[i][0], s.now());
            top = i;
        }
        return top;
    }

    /** The index of a level code, 0 (the first level) when it is none of them. */
    private static int levelIndex(String level) {
        for (int i = 0; i < LEVELS.length; i++) if (LEVELS[i][0].equals(level)) return i;
        return 0;
    }

    /**
     * Moves the user's level (the profile's userLevel) up to the one the experience reaches. When it
     * went up, toast is true with the new level and what it brings, so the app shows the level-up
     * dialog once; otherwise toast is false with the level kept.
     */
    private Object changeLevel(Call c) {
        Account me = c.user();
        everydayTasks(c);
        Player p = player(c.store, me);
        int was = levelIndex(Json.str(me.profile, "userLevel"));
        int now = Math.max(was, reach(c.store, p));
        String level = (String) LEVELS[now][0];
        me.profile.addProperty("userLevel", level);
        me.profile.addProperty("userLevelExperience", p.exp);
        JsonArray toasts = new JsonArray();
        if (now == was) return Json.of("toast", false, "level", level, "content", "", "levelUpToastList", toasts);
        String name = (String) LEVELS[now][1];
        toasts.add(Json.of("imgUrl", levelImg(level), "desc", name + " reached"));
        toasts.add(Json.of("imgUrl", levelImg(level), "desc", p.exp + " experience"));
        toasts.add(now + 1 < LEVELS.length
                ? Json.of("imgUrl", levelImg((String) LEVELS[now + 1][0]), "desc", ((Integer) LEVELS[now + 1][2] - p.exp) + " more to " + LEVELS[now + 1][1])
                : Json.of("imgUrl", levelImg(level), "desc", "The highest level"));
        return Json.of("toast", true, "level", level, "content", "Your cat has grown to " + name, "levelUpToastList", toasts);
    }

    private static String levelImg(String level) {
        return "https://static.service.example/level/" + level.toLowerCase(java.util.Locale.ROOT) + ".png";
    }

    /** The levels, each with whether (and when) the user reached it. */
    private Object levels(Call c) {
        Account me = c.user();
        everydayTasks(c);
        Player p = player(c.store, me);
        reach(c.store, p);
        JsonArray list = new JsonArray();
        for (Object[] l : LEVELS) {
            Long when = p.reached.get((String) l[0]);
            list.add(Json.of("level", l[0], "levelName", l[1], "startExp", l[2], "reachLevel", when != null, "reachTime", when));
        }
        return list;
    }

    private static JsonObject task(String code, String title, int exp, boolean finish) {
        return Json.of("taskCode", code, "taskTitle", title, "experienceDesc", exp, "finish", finish, "iconUrl", "");
    }

    private Object limitTasks(Call c) {
        Account me = c.user();
        JsonArray list = new JsonArray();
        list.add(limit("FOLLOW", "Follow 3 users", followedToday(c.store, me), 3, 30, 10));
        list.add(limit("FEED", "Feed 3 friends' cats", fedToday(c.store, me), 3, 30, 10));
        return Json.of("openBl", true, "condDesc", "Finish the tasks today for bonus vitality", "taskList", list);
    }

    private static JsonObject limit(String type, String name, int done, int total, int ev, int bonus) {
        return Json.of("taskType", type, "taskName", name, "completeTotal", Math.min(done, total), "taskTotal", total,
                "taskEv", ev, "taskBonusEv", bonus, "completed", done >= total, "icon", "");
    }

    // ---- frames ----

    /** The frames of the user: every frame with whether it is owned (own list), or only the ones owned (another's list). */
    private Object frames(Call c, Account who, boolean ownedOnly) {
        Player p = player(c.store, who);
        JsonArray list = new JsonArray();
        for (String[] f : FRAMES) {
            if (ownedOnly && !p.frames.contains(f[0])) continue;
            list.add(Json.of("userId", who.id, "medalType", f[0], "name", f[1], "medalDesc", f[2],
                    "medalImg", frameImg(f[0]), "limitText", "", "isLimitTime", false,
                    "isGet", p.frames.contains(f[0]), "wearStatus", f[0].equals(p.worn), "isSelected", f[0].equals(p.worn)));
        }
        return list;
    }

    /** A frame's picture as a path on the image host, which the app puts in front (FrameAdapter, loadPublicPicture). */
    private static String frameImg(String medalType) {
        return "/frame/" + medalType.toLowerCase(java.util.Locale.ROOT) + ".png";
    }

    /** Wears an owned frame (the profile shows it) or takes the worn one off. */
    private Object wearOrRemove(Call c) {
        Account me = c.user();
        Player p = player(c.store, me);
        String type = c.need("medalType");
        Boolean wear = c.bool("wear");
        if (wear != null && wear) {
            if (!p.frames.contains(type)) throw new ApiError(ApiError.REFUSED, "You do not have this frame yet");
            p.worn = type;
            me.profile.addProperty("userAvatarFrame", frameImg(type));
        } else if (type.equals(p.worn)) {
            p.worn = null;
            me.profile.remove("userAvatarFrame");
        }
        return null;
    }

    // ---- lottery ----

    private Object lotteryTimes(Call c) {
        Account me = c.user();
        Player p = player(c.store, me);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(c.store.now());
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // The countdown (seconds) is the wait before the day's free draw opens: none while one is left.
        long countdown = p.freeUsed < FREE_DRAWS_A_DAY ? 0 : Math.max(0, end.getTimeInMillis() - c.store.now()) / 1000;
        return Json.of("countdown", countdown,
                "lotteryTimes", FREE_DRAWS_A_DAY - p.freeUsed, "balance", p.ev,
                "lotteryEvTimes", p.ev / EV_PER_DRAW, "ev", p.ev, "catLotteryHome", home(c.store));
    }

    private Object evTimes(Call c) {
        Player p = player(c.store, c.user());
        return Json.of("lotteryTimes", (int) (p.ev / EV_PER_DRAW), "vitalityNum", p.ev);
    }

    private JsonObject home(Store s) {
        JsonArray marquee = new JsonArray();
        List<JsonObject> draws = state(s).draws;
        for (int i = draws.size() - 1; i >= 0 && marquee.size() < 20; i--) marquee.add(draws.get(i));
        JsonArray prizes = new JsonArray();
        for (Object[] p : PRIZES) if (!"NOTHING".equals(p[0])) prizes.add(Json.of("prizeName", p[2], "prizeIcon", ""));
        return Json.of("lotteryResultUserList", marquee, "advertisePrizeList", prizes);
    }

    /** A draw paid with the day's free draw or with vitality; the prize is given at once. */
    private Object draw(Call c, boolean withEv) {
        Account me = c.user();
        Player p = player(c.store, me);
        boolean first = p.freeUsed == 0 && p.skins.isEmpty() && state(c.store).draws.stream()
                .noneMatch(d -> d.get("userId").getAsInt() == me.id);
        if (withEv) {
            if (p.ev < EV_PER_DRAW) throw new ApiError(ApiError.REFUSED, "Not enough vitality to draw");
            p.ev -= EV_PER_DRAW;
        } else {
            if (p.freeUsed >= FREE_DRAWS_A_DAY) throw new ApiError(ApiError.REFUSED, "No free draws left today");
            p.freeUsed++;
        }
        int total = 0;
        for (Object[] prize : PRIZES) total += (Integer) prize[3];
        int roll = c.store.random.nextInt(total);
        Object[] won = PRIZES[PRIZES.length - 1];
        for (Object[] prize : PRIZES) {
            roll -= (Integer) prize[3];
            if (roll < 0) {
                won = prize;
                break;
            }
        }
        int ev = (Integer) won[4];
        p.ev += ev;
        if ("SKIN".equals(won[0]) || "BACKGROUND".equals(won[0])) {
            p.skins.add((String) won[1]);
            p.frames.add("LUCKY_CAT");
        }
        if (!"NOTHING".equals(won[0])) {
            state(c.store).draws.add(Json.of("userId", me.id, "nickname", me.nickname(), "prizeName", won[2]));
        }
        return Json.of("prize", won[1], "type", won[0], "prizeName", won[2], "prizeIcon", "", "ev", ev,
                "exchangeEv", 0, "exchangeBuff", 0, "isFirst", first);
    }

    // ---- energy feed ----

    /**
     * The users the signed-in user follows (query.followerId set) or the users following them
     * (query.userId set), each with whether their cat can still be fed today.
     */
    private Object feedList(Call c) {
        Account me = c.user();
        Player p = player(c.store, me);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject query = Json.obj(c.body(), "query");
        List<Integer> ids = new ArrayList<>();
        if (query != null && Json.get(query, "followerId") == null && Json.get(query, "userId") != null) {
            for (Map.Entry<Integer, LinkedHashMap<Integer, Long>> e : c.store.follows.entrySet()) {
                if (e.getValue().containsKey(me.id)) ids.add(e.getKey());
            }
        } else if (c.store.follows.get(me.id) != null) {
            ids.addAll(c.store.follows.get(me.id).keySet());
        }
        {
            for (Integer id : ids) {
                Account a = c.store.account(id);
                if (a == null) continue;
                Integer fedDay = p.fed.get(a.id);
                Integer sex = Json.integer(a.profile, "sex");
                rows.add(Json.of("userId", a.id, "nickName", a.nickname(), "headImg", a.headImg(),
                        "canSteal", fedDay == null || fedDay != day(c.store.now()),
                        "onlineStatus", Json.str(a.profile, "onlineStatus"),
                        "userAvatarFrame", Json.str(a.profile, "userAvatarFrame"),
                        "userMemberType", Json.str(a.profile, "memberType"), "userSex", sex == null ? 0 : sex));
            }
        }
        return Pages.page(rows, c.page());
    }

    /**
     * Feeds a cat. With a feed tool (feedToolId): the tool costs its vitality, each tool once a day
     * per cat, and the cat's owner gains its experience; the first feed of a friend's cat in a day
     * also gives FEED_EV vitality. Without one: a followed user's cat, once a day, for FEED_EV.
     */
    private Object feed(Call c) {
        Account me = c.user();
        Account friend = c.store.needAccount(c.integer("toUserId"));
        Integer toolId = c.integer("feedToolId");
        Player p = player(c.store, me);
        int today = day(c.store.now());
        Integer fedDay = p.fed.get(friend.id);
        boolean fedFriendToday = fedDay != null && fedDay == today;
        if (toolId == null) {
            if (friend.id == me.id) throw new ApiError(ApiError.REFUSED, "You cannot feed your own cat here");
            if (fedFriendToday) throw new ApiError(ApiError.REFUSED, "You have fed this cat today");
        } else {
            Object[] tool = null;
            for (Object[] t : FEED_TOOLS) if (t[0].equals(toolId)) tool = t;
            if (tool == null) throw ApiError.badParam("Unknown feed tool " + toolId);
            String key = friend.id + ":" + toolId;
            if (Integer.valueOf(today).equals(p.toolFed.get(key))) {
                throw new ApiError(ApiError.REFUSED, "This cat has had " + tool[2] + " today");
            }
            int cost = (Integer) tool[3];
            if (p.ev < cost) throw new ApiError(ApiError.REFUSED, "Not enough vitality");
            p.ev -= cost;
            p.toolFed.put(key, today);
            player(c.store, friend).exp += (Integer) tool[4];
            if (friend.id == me.id || fedFriendToday) return null;
        }
        p.fed.put(friend.id, today);
        p.ev += FEED_EV;
        return null;
    }

    /**
     * The feed tools for userId's cat: myselfFeed when the signed-in user fed the cat that tool
     * today, feed when anyone did, with the feeder (another user before the signed-in one).
     */
    private Object feedTools(Call c) {
        Account me = c.user();
        Account owner = c.store.needAccount(c.integer("userId"));
        Player p = player(c.store, me);
        int today = day(c.store.now());
        JsonArray tools = new JsonArray();
        for (Object[] t : FEED_TOOLS) {
            String key = owner.id + ":" + t[0];
            Account by = null;
            for (Map.Entry<Integer, Player> e : state(c.store).players.entrySet()) {
                if (Integer.valueOf(today).equals(e.getValue().toolFed.get(key)) && (by == null || by.id == me.id)) {
                    by = c.store.account(e.getKey());
                }
            }
            JsonObject feeder = by == null ? null : Json.of("nickName", by.nickname(), "userHeadImg", by.headImg(), "userId", by.id);
            String member = Json.str(me.profile, "memberType");
            tools.add(Json.of("id", t[0], "code", t[1], "title", t[2], "needEvNum", t[3], "createExNum", t[4],
                    "feed", by != null, "myselfFeed", Integer.valueOf(today).equals(p.toolFed.get(key)), "feedUserMessage", feeder,
                    "picture", "https://static.service.example/feed/" + t[1].toString().toLowerCase(java.util.Locale.ROOT) + ".png",
                    "memberType", member));
        }
        return Json.of("myFeedToolConfigList", tools, "myVitality", p.ev);
    }

    /**
     * Asks a friend to feed the signed-in user's cat with a tool: the ask goes to the friend as an
     * IM message from the user, as the app's server sends it.
     */
    private Object inviteFeed(Call c) {
        Account me = c.user();
        Account friend = c.store.needAccount(c.integer("toUserId"));
        if (friend.id == me.id) throw new ApiError(ApiError.REFUSED, "Ask a friend to feed your cat");
        Integer toolId = c.integer("feedToolId");
        String tool = "something";
        for (Object[] t : FEED_TOOLS) if (t[0].equals(toolId)) tool = ((String) t[2]).toLowerCase(java.util.Locale.ROOT);
        String text = me.nickname() + " asks you to feed their cat " + tool + ".";
        com.netease.nimlib.local.LocalNimServer.sendAs(Store.accidOf(me.id),
                com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(Store.accidOf(friend.id),
                        com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, text));
        return null;
    }

    /** The vitality a user has (what feeding and the lottery spend). */
    public static long vitality(Store s, Account a) {
        return player(s, a).ev;
    }

    /** Sets a user's vitality. */
    public static void setVitality(Store s, Account a, long ev) {
        player(s, a).ev = ev;
    }

    // ---- the cat's dress ----

    /** Gives a user a skin or background (as a lottery prize does). */
    public static void giveDress(Store s, Account a, String code) {
        player(s, a).skins.add(code);
    }

    /** The skin (or background) the user's cat wears; null for the default. */
    public static String dressed(Store s, Account a, String type) {
        Player p = player(s, a);
        return "SKIN".equals(type) ? p.skin : p.background;
    }

    /** The skins (or backgrounds) the user owns: the default one and those won in the lottery. */
    private Object dress(Call c, String type) {
        Player p = player(c.store, c.user());
        String curr = "SKIN".equals(type) ? p.skin : p.background;
        JsonArray list = new JsonArray();
        int id = 0;
        for (String[] d : DRESS) {
            if (!d[0].equals(type)) continue;
            id++;
            boolean isDefault = d[1].endsWith("_DEFAULT");
            if (!isDefault && !p.skins.contains(d[1])) continue;
            String img = dressImg(d[1]);
            list.add(Json.of("code", d[1], "id", id, "name", d[2], "imgUrl", img, "imgUrlApp", img,
                    "isDefault", isDefault, "isCurr", curr == null ? isDefault : d[1].equals(curr), "type", type));
        }
        return list;
    }

    private static String dressImg(String code) {
        return "https://static.service.example/cat/" + code.toLowerCase(java.util.Locale.ROOT) + ".png";
    }

    /**
     * The user's cat on the main and me screens: the user's profile with catSkin, the picture of the
     * skin dressed (the default one until another is chosen), and the level.
     */
    private Object catInfo(Call c) {
        Account me = c.user();
        Player p = player(c.store, me);
        reach(c.store, p);
        JsonObject u = c.store.userJson(me, me);
        u.addProperty("catSkin", dressImg(p.skin == null ? DRESS[0][1] : p.skin));
        u.addProperty("userLevel", (String) LEVELS[levelIndex(Json.str(me.profile, "userLevel"))][0]);
        u.addProperty("userLevelExperience", p.exp);
        return u;
    }

    /**
     * The cat's mood (moodStatus) from the day it was last fed, by its owner or anyone else: fed
     * today HAPPY, yesterday CALM, within the week UNCOMFORTABLE, longer ago or never DISAPPOINTMENT.
     */
    private Object catStatus(Call c) {
        Account me = c.user();
        player(c.store, me);
        int last = 0;
        for (Map.Entry<Integer, Player> e : state(c.store).players.entrySet()) {
            Integer d = e.getValue().fed.get(me.id);
            if (d != null) last = Math.max(last, d);
            for (Map.Entry<String, Integer> t : e.getValue().toolFed.entrySet()) {
                if (t.getKey().startsWith(me.id + ":")) last = Math.max(last, t.getValue());
            }
        }
        long now = c.store.now(), dayMs = 24L * 3600 * 1000;
        String mood = last >= day(now) ? "HAPPY" : last >= day(now - dayMs) ? "CALM"
                : last >= day(now - 7 * dayMs) ? "UNCOMFORTABLE" : "DISAPPOINTMENT";
        return Json.of("moodStatus", mood);
    }

    /** Dresses the cat in an owned skin or background (type SKIN or BACKGROUND, prizeType the code). */
    private Object wearDress(Call c) {
        Player p = player(c.store, c.user());
        String type = c.need("type");
        String code = c.need("prizeType");
        boolean known = false;
        for (String[] d : DRESS) known |= d[0].equals(type) && d[1].equals(code);
        if (!known) throw ApiError.badParam("Unknown " + type + " " + code);
        if (!code.endsWith("_DEFAULT") && !p.skins.contains(code)) throw new ApiError(ApiError.REFUSED, "You do not own it yet");
        if ("SKIN".equals(type)) p.skin = code; else p.background = code;
        return null;
    }

    // ---- rankings ----

    /**
     * The top users, from the buff bills: types 1-2 by orders placed (ORDER bills counted), 3-4 by
     * contribution (buff spent), 5-6 by charm (buff received as gifts); odd types over the last 7
     * days, even ones over the last 30. The signed-in user's own row comes as curUserRank (rank
     * null when off the list).
     */
    private Object ranking(Call c) {
        Account me = c.user();
        int type = Integer.parseInt(c.need("type"));
        if (type < 1 || type > 6) throw ApiError.badParam("Unknown ranking type " + type);
        long from = c.store.now() - (type % 2 == 1 ? 7L : 30L) * 24 * 3600 * 1000L;
        Map<Integer, Long> sums = new HashMap<>();
        for (Map.Entry<Integer, WalletArea.Wallet> e : WalletArea.state(c.store).buff.entrySet()) {
            long sum = 0;
            for (JsonObject b : e.getValue().bills) {
                if (b.get("time").getAsLong() < from) continue;
                boolean income = "INCOME".equals(b.get("incomeType").getAsString());
                String biz = Json.str(b, "bizType");
                long amount = Long.parseLong(b.get("amount").getAsString());
                if (type <= 2 && !income && "ORDER".equals(biz)) sum += 1;
                else if (type >= 3 && type <= 4 && !income) sum += amount;
                else if (type >= 5 && income && "GIFT".equals(biz)) sum += amount;
            }
            if (sum > 0) sums.put(e.getKey(), sum);
        }
        List<Map.Entry<Integer, Long>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> b.getValue().equals(a.getValue()) ? Integer.compare(a.getKey(), b.getKey()) : Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        Integer myRank = null;
        for (int i = 0; i < order.size() && list.size() < 50; i++) {
            Account a = c.store.account(order.get(i).getKey());
            if (a == null) continue;
            list.add(rankRow(a, order.get(i).getValue(), list.size() + 1));
            if (a.id == me.id) myRank = list.size();
        }
        return Json.of("curUserRank", rankRow(me, sums.getOrDefault(me.id, 0L), myRank), "userRankList", list);
    }

    private static JsonObject rankRow(Account a, long amount, Integer rank) {
        Integer sex = Json.integer(a.profile, "sex");
        String frame = Json.str(a.profile, "userAvatarFrame");
        String member = Json.str(a.profile, "memberType");
        return Json.of("amount", amount, "headImg", a.headImg(), "userAvatarFrame", frame == null ? "" : frame,
                "nickname", a.nickname(), "memberType", member == null ? "" : member, "rank", rank,
                "sex", sex == null ? 0 : sex, "userId", a.id);
    }

    // ---- live list ----

    /** Starts a live stream of a user in a game (productTypeId); returns the Live record. */
    public static JsonObject startLive(Store s, Account a, int productId, int productTypeId, String title) {
        JsonObject live = Json.of("userId", a.id, "productId", productId, "productTypeId", productTypeId,
                "nickname", a.nickname(), "headImg", a.headImg(), "title", title,
                "thumbnailUrl", "https://static.service.example/live/" + a.id + ".png", "social", "https://live.service.example/" + a.id, "viewerCount", 0);
        state(s).lives.add(live);
        return live;
    }

    /** The live streams, newest first, of one game when productTypeId is given. */
    private Object lives(Call c) {
        Integer game = c.integer("productTypeId");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = state(c.store).lives;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject l = all.get(i);
            if (game == null || game == l.get("productTypeId").getAsInt()) rows.add(l);
        }
        return Pages.page(rows, c.page());
    }
}
