// Stands in for the app's backend (not available): the dictionaries the start path reads
// (languages, time zones, message keywords) and the app version check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Fixed reference lists, the same for every user: LanguageApi's /dict/language (Language: id,
 * name), UserApi's dict/gmt_list (Gmt: id, timeZoneHour, etimezone, select), AppApi's
 * /dict/keyword (MsgKeyword: type PAY/SOCIAL/PORN, key, rule as a regular expression), and
 * web/app_version_v2/get, which compares the app's version with LATEST_VERSION; and UserApi's
 * /dict/place_by_lat_lon, which finds the country of a point (lat, lon) in PLACES and keeps it as
 * the user's country (the profile's location line).
 */
final class DictArea implements Router.Area {
    /** The newest app version the stand-in knows; an app at or above it has no update. */
    static final String LATEST_VERSION = "4.9.0";

    private static final String[] LANGUAGES = {
            "English", "Chinese", "Spanish", "Portuguese", "French", "German", "Japanese", "Korean",
            "Russian", "Arabic", "Indonesian", "Vietnamese", "Thai", "Filipino", "Turkish", "Italian",
    };

    /** UTC offset and a place keeping it. */
    private static final String[][] GMTS = {
            {"GMT-11:00", "Pago Pago"}, {"GMT-10:00", "Honolulu"}, {"GMT-09:00", "Anchorage"},
            {"GMT-08:00", "Los Angeles"}, {"GMT-07:00", "Denver"}, {"GMT-06:00", "Chicago"},
            {"GMT-05:00", "New York"}, {"GMT-04:00", "Santiago"}, {"GMT-03:00", "Sao Paulo"},
            {"GMT-02:00", "South Georgia"}, {"GMT-01:00", "Azores"}, {"GMT+00:00", "London"},
            {"GMT+01:00", "Paris"}, {"GMT+02:00", "Cairo"}, {"GMT+03:00", "Moscow"},
            {"GMT+04:00", "Dubai"}, {"GMT+05:00", "Karachi"}, {"GMT+05:30", "Kolkata"},
            {"GMT+06:00", "Dhaka"}, {"GMT+07:00", "Bangkok"}, {"GMT+08:00", "Singapore"},
            {"GMT+09:00", "Tokyo"}, {"GMT+10:00", "Sydney"}, {"GMT+11:00", "Noumea"},
            {"GMT+12:00", "Auckland"},
    };

    /** type, key, rule. */
    private static final String[][] KEYWORDS = {
            {"PAY", "paypal", "(?i)pay\\s*pal"},
            {"PAY", "venmo", "(?i)venmo"},
            {"PAY", "cashapp", "(?i)cash\\s*app"},
            {"PAY", "zelle", "(?i)zelle"},
            {"SOCIAL", "whatsapp", "(?i)whats\\s*app"},
            {"SOCIAL", "telegram", "(?i)telegram"},
            {"SOCIAL", "snapchat", "(?i)snap\\s*chat"},
            {"SOCIAL", "instagram", "(?i)instagram"},
            {"PORN", "nude", "(?i)\\bnudes?\\b"},
            {"PORN", "porn", "(?i)porn"},
    };

    /** Countries as boxes: name, south, north, west, east (degrees); the first box holding a point names its country. */
    private static final Object[][] PLACES = {
            {"United States", 24.5, 49.4, -125.0, -66.9}, {"Canada", 41.7, 83.1, -141.0, -52.6},
            {"Mexico", 14.5, 32.7, -118.4, -86.7}, {"Brazil", -33.8, 5.3, -74.0, -34.8},
            {"United Kingdom", 49.9, 60.9, -8.6, 1.8}, {"France", 41.3, 51.1, -5.2, 9.6},
            {"Germany", 47.3, 55.1, 5.9, 15.0}, {"Spain", 36.0, 43.8, -9.3, 3.3},
            {"Japan", 24.0, 45.6, 122.9, 146.0}, {"Philippines", 4.6, 21.1, 116.9, 126.6},
            {"India", 6.7, 35.5, 68.1, 97.4}, {"Australia", -43.7, -10.6, 113.3, 153.6},
    };

    @Override
    public void register(Router r) {
        r.on("/dict/language", c -> languages());
        r.on("/dict/gmt_list", c -> gmts());
        r.on("/dict/keyword", c -> keywords());
        r.on("/web/app_version_v2/get", this::checkVersion);
        r.on("/dict/place_by_lat_lon", this::placeByLatLon);
    }

    /** The country of the point (lat, lon), saved as the signed-in user's; a point in none of PLACES is refused. */
    private Object placeByLatLon(Call c) {
        Account me = c.user();
        com.google.gson.JsonElement lat = Json.get(c.body(), "lat");
        com.google.gson.JsonElement lon = Json.get(c.body(), "lon");
        if (lat == null || lon == null) throw ApiError.badParam("lat and lon are required");
        double y = lat.getAsDouble();
        double x = lon.getAsDouble();
        for (Object[] p : PLACES) {
            if (y >= (Double) p[1] && y <= (Double) p[2] && x >= (Double) p[3] && x <= (Double) p[4]) {
                me.profile.addProperty("country", (String) p[0]);
                return Json.of("country", p[0]);
            }
        }
        throw new ApiError(ApiError.REFUSED, "No known place at " + y + ", " + x);
    }

    static JsonArray languages() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < LANGUAGES.length; i++) {
            out.add(Json.of("id", i + 1, "name", LANGUAGES[i]));
        }
        return out;
    }

    static String languageName(int id) {
        return id >= 1 && id <= LANGUAGES.length ? LANGUAGES[id - 1] : null;
    }

    static JsonArray gmts() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < GMTS.length; i++) {
            out.add(gmt(i + 1));
        }
        return out;
    }

    static JsonObject gmt(int id) {
        if (id < 1 || id > GMTS.length) return null;
        String[] g = GMTS[id - 1];
        return Json.of("select", false, "id", id, "timeZoneHour", g[0], "etimezone", "(" + g[0] + ") " + g[1]);
    }

    static JsonArray keywords() {
        JsonArray out = new JsonArray();
        for (String[] k : KEYWORDS) {
            out.add(Json.of("type", k[0], "key", k[1], "rule", k[2]));
        }
        return out;
    }

    private Object checkVersion(Call c) {
        String appId = c.str("appId");
        String version = c.str("appVersion");
        boolean newer = version != null && compare(version, LATEST_VERSION) < 0;
        JsonObject out = Json.of("appId", appId, "appVersion", LATEST_VERSION, "hasNewVersion", newer,
                "isForceUpdate", false);
        if (newer) {
            out.addProperty("title", "Version " + LATEST_VERSION);
            out.addProperty("description", "A new version is available.");
        }
        return out;
    }

    /** Compares dotted versions number by number ("4.10.0" > "4.9.1"). */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("[^0-9].*$", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
