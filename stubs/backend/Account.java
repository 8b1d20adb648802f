// Stands in for the app's backend (not available): one registered user as the stand-in keeps it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A user: the sign-in keys and password, the NIM account, and the profile in the field names of
 * the app's User entity (userId, nickname, headImg, sex, birthDayStr, gmtId, userLanguages, ...).
 * Counts and relations to the viewer are not kept here; Store.userJson adds them.
 */
public final class Account {
    public final int id;
    public String email;
    public String mobile;
    public String countryCallingCode;
    public String password;
    public String registerType;
    public final long createTime;
    /** Third-party bindings: thirdType -> thirdId. */
    public final Map<String, String> bindings = new LinkedHashMap<>();
    /** The NIM account (accid) and its token, made on the first own-im-account call. */
    public String accid;
    public String nimToken;
    /** The stored profile, User's JSON fields. */
    public final JsonObject profile = new JsonObject();

    Account(int id, long createTime) {
        this.id = id;
        this.createTime = createTime;
        profile.addProperty("userId", id);
        profile.addProperty("id", id);
        profile.addProperty("nickname", "user" + id);
        profile.addProperty("headImg", "");
        profile.addProperty("sex", 2);
        profile.addProperty("birthDayStr", "");
        profile.addProperty("birthdayVisibleEnabled", true);
        profile.addProperty("emailPushEnabled", false);
        profile.addProperty("accountStatus", 1);
        profile.addProperty("authStatus", 0);
        profile.addProperty("realtimeOnlineStatus", 1);
        profile.addProperty("onlineStatus", "ONLINE");
        profile.addProperty("modifyUserInfo", true);
        profile.addProperty("userContent", "");
        profile.add("userLanguages", new JsonArray());
        profile.addProperty("createTime", createTime);
        profile.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(createTime)));
    }

    /** The key the user signs in with: the email, else the phone. */
    public String loginKey() {
        return email != null ? email : mobile;
    }

    public String nickname() {
        return Json.str(profile, "nickname");
    }

    public String headImg() {
        return Json.str(profile, "headImg");
    }

    /** Writes the sign-in keys into the profile (account, email, mobile, registerType). */
    void syncKeys() {
        profile.addProperty("account", loginKey());
        profile.addProperty("email", email);
        profile.addProperty("mobile", mobile);
        profile.addProperty("registerType", registerType);
    }
}
