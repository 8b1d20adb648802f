// Stands in for the app's backend (not available): daily and limited tasks, avatar frames, the
// cat lottery and the energy feed.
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
 * The level endpoints of UserApi and CatApi. Tasks are done from what the store records today
 * (signed in, followed someone, fed a friend's cat). Frames are a catalogue; a user owns the
 * newcomer frame and those won, wears at most one, and the one worn is the profile's
 * userAvatarFrame. The lottery gives one free draw a day and one more for every EV_PER_DRAW
 * vitality; each draw takes its cost and gives a prize from PRIZES. Feeding a followed user's
 * cat gives vitality once a day per friend.
 */
final class LevelsArea implements Router.Area {
    static final int FREE_DRAWS_A_DAY = 1;
    static final int EV_PER_DRAW = 100;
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
        final Set<String> skins = new HashSet<>();
    }

    /** The area's state in the Store. */
    static final class State {
        final Map<Integer, Player> players = new HashMap<>();
        /** The latest draws of everyone (nickname, prize name), newest last. */
        final List<JsonObject> draws = new ArrayList<>();
    }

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
        r.on("/user_medal/get_my_list", c -> frames(c, c.user()));
        r.on("/user_medal/get_other_list", c -> frames(c, c.store.needAccount(c.integer("userId"))));
        r.on("/user_medal/wear_or_remove", this::wearOrRemove);
        r.on("/lottery/lottery_times_countdown", this::lotteryTimes);
        r.on("/lottery/ev_lottery_times", this::evTimes);
        r.on("/lottery/home", c -> home(c.store));
        r.on("/lottery/free", c -> draw(c, false));
        r.on("/lottery/ev", c -> draw(c, true));
        r.on("/vitality/followed/list", this::feedList);
        r.on("/vitality/feed", this::feed);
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

    private Object frames(Call c, Account who) {
        Player p = player(c.store, who);
        JsonArray list = new JsonArray();
        for (String[] f : FRAMES) {
            list.add(Json.of("userId", who.id, "medalType", f[0], "name", f[1], "medalDesc", f[2],
                    "medalImg", frameImg(f[0]), "limitText", "", "isLimitTime", false,
                    "isGet", p.frames.contains(f[0]), "wearStatus", f[0].equals(p.worn), "isSelected", f[0].equals(p.worn)));
        }
        return list;
    }

    private static String frameImg(String medalType) {
        return "https://static.service.example/frame/" + medalType.toLowerCase(java.util.Locale.ROOT) + ".png";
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
        return Json.of("countdown", Math.max(0, end.getTimeInMillis() - c.store.now()) / 1000,
                "lotteryTimes", FREE_DRAWS_A_DAY - p.freeUsed, "balance", p.ev,
                "lotteryEvTimes", p.ev / EV_PER_DRAW, "ev", p.ev, "catLotteryHome", home(c.store));
    }

    private Object evTimes(Call c) {
        Player p = player(c.store, c.user());
        return Json.of("lotteryTimes", FREE_DRAWS_A_DAY - p.freeUsed + (int) (p.ev / EV_PER_DRAW), "vitalityNum", p.ev);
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

    /** The users the signed-in user follows, each with whether their cat can still be fed today. */
    private Object feedList(Call c) {
        Account me = c.user();
        Player p = player(c.store, me);
        List<JsonObject> rows = new ArrayList<>();
        LinkedHashMap<Integer, Long> m = c.store.follows.get(me.id);
        if (m != null) {
            for (Integer id : m.keySet()) {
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

    /** Feeds a followed user's cat: once a day per friend, giving FEED_EV vitality. */
    private Object feed(Call c) {
        Account me = c.user();
        Account friend = c.store.needAccount(c.integer("toUserId"));
        if (friend.id == me.id) throw new ApiError(ApiError.REFUSED, "You cannot feed your own cat here");
        Player p = player(c.store, me);
        Integer fedDay = p.fed.get(friend.id);
        if (fedDay != null && fedDay == day(c.store.now())) {
            throw new ApiError(ApiError.REFUSED, "You have fed this cat today");
        }
        p.fed.put(friend.id, day(c.store.now()));
        p.ev += FEED_EV;
        return null;
    }
}
