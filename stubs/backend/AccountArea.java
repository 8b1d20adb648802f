// Stands in for the app's backend (not available): register, log in, passwords, the own profile
// and settings, log out, delete, and the user's own NIM account.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The account endpoints of UserApi. A verification code is made and kept by the Store (tests read
 * it with Backend.lastCode); register, log-in by code and reset consume it. Log-in answers the
 * sign-in token as data; the app sends it back in header `_tk_`.
 */
final class AccountArea implements Router.Area {
    static final String REGISTER = "REGISTER_VERIFICATION_CODE";
    static final String LOGIN = "LOGIN_VERIFICATION_CODE";
    static final String RESET = "RESET_PASSWORD_ERIFICATION_CODE";
    static final String DELETE = "DEL_ACCOUNT_VERIFICATION_CODE";
    static final String BIND = "BIND_ACCOUNT_VERIFICATION_CODE";
    static final String UNBIND = "UN_BIND_ACCOUNT_VERIFICATION_CODE";
    static final int MIN_PASSWORD = 6;

    @Override
    public void register(Router r) {
        r.on("/mobile/user/register/send_verification_code", this::sendRegisterCode);
        r.on("/mobile/user/register/by_password", this::registerByPassword);
        r.on("/mobile/user/login/by_password", this::loginByPassword);
        r.on("/mobile/user/login/send_verification_code", this::sendLoginCode);
        r.on("/mobile/user/login/by_verification_code", this::loginByCode);
        r.on("/mobile/user/reset_password/send_verification_code", this::sendResetCode);
        r.on("/mobile/user/comparison_reset_password", this::compareResetCode);
        r.on("/mobile/user/reset_password", this::resetPassword);
        r.on("/web/verification-code/send-biz-lg", this::sendBizCode);
        r.on("/web/verification-code/ck-biz-lg", this::checkBizCode);
        r.on("/web/user/update_pd", this::changePassword);
        r.on("/web/login/exit", this::logout);
        r.on("/v3/web/user/del", this::deleteAccount);
        r.on("/web/user/base-info", c -> c.store.userJson(syncKeys(c.user()), c.user()));
        r.on("/mobile/user/login/by_third", this::loginByThird);
        r.on("/mobile/user/register/by_third", this::registerByThird);
        r.on("/mobile/user/bind/bind_third", this::bindThird);
        r.on("/mobile/user/login/get_twitch_user_id", this::twitchUserId);
        r.on("/web/common/ia", this::installReport);
        r.on("/web/user/bind/bind", this::bind);
        r.on("/web/user/bind/un-bind", this::unbind);
        r.on("/web/im/get/own-im-account", this::ownImAccount);
        r.on("/web/im/get/accid", this::imAccid);
        r.on("/web/user-set/edit", this::editProfile);
        r.on("/web/user-set/edit-user-head-img", this::editHeadImage);
        r.on("/web/user/complete/info", this::completeInfo);
        r.on("/web/user-search/update-info-check", this::updateInfoCheck);
        r.on("/web/user/update-email-push-enabled", c -> setSwitch(c, "emailPushEnabled", "emailPushEnabled"));
        r.on("/web/user-set/buyer-guardian-enabled", c -> setSwitch(c, "buyerGuardianEnabled", "buyerGuardianEnabled"));
        r.on("/web/user-set/seller-guardian-enabled", c -> setSwitch(c, "sellerGuardianEnabled", "sellerGuardianEnabled"));
        r.on("/web/user-set/edit-birthday-visible-enabled", c -> setSwitch(c, "birthdayVisibleEnabled", "birthdayVisibleEnabled"));
        r.on("/web/user/incognito_access", c -> setSwitch(c, "incognitoAccess", "incognitoAccess"));
        r.on("/web/user/top_list_hide_switch", c -> setSwitch(c, "enabled", "topListHideEnabled"));
    }

    // ---- register ----

    /** The key a register or log-in body names: the email for EMAIL, the phone for MOBILE. */
    private static String keyOf(Call c, String type) {
        String email = c.str("email");
        String mobile = c.str("mobile");
        if ("EMAIL".equalsIgnoreCase(type) || (type == null && notBlank(email))) {
            if (!notBlank(email) || !email.contains("@")) throw ApiError.badParam("Please enter a valid email address");
            return email.trim();
        }
        if ("MOBILE".equalsIgnoreCase(type) || (type == null && notBlank(mobile))) {
            if (!notBlank(mobile) || Store.normKey(mobile).replaceAll("[0-9]", "").length() > 0) {
                throw ApiError.badParam("Please enter a valid phone number");
            }
            return Store.normKey(mobile);
        }
        throw ApiError.badParam("registerType must be EMAIL or MOBILE");
    }

    private Object sendRegisterCode(Call c) {
        String type = c.str("registerType");
        String key = keyOf(c, type);
        if (c.store.byLoginKey(key) != null) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, key.contains("@")
                    ? "This email is already registered" : "This phone number is already registered");
        }
        c.store.sendCode(REGISTER, key);
        return null;
    }

    private Object registerByPassword(Call c) {
        String type = c.str("registerType");
        String key = keyOf(c, type);
        String password = checkPassword(c.str("password"));
        if (c.store.byLoginKey(key) != null) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, key.contains("@")
                    ? "This email is already registered" : "This phone number is already registered");
        }
        c.store.checkCode(REGISTER, key, c.str("verificationCode"), true);
        Account a = c.store.createAccount();
        if (key.contains("@")) {
            a.email = key;
            a.registerType = "EMAIL";
        } else {
            a.mobile = key;
            a.countryCallingCode = c.str("countryCallingCode");
            a.registerType = "MOBILE";
        }
        a.password = password;
        syncKeys(a);
        Boolean push = c.bool("emailPushEnabled");
        a.profile.addProperty("emailPushEnabled", push != null && push);
        return c.store.newToken(a);
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD) {
            throw ApiError.badParam("The password must have at least " + MIN_PASSWORD + " characters");
        }
        return password;
    }

    // ---- log in ----

    private Object loginByPassword(Call c) {
        String key = c.need("loginKey");
        String password = c.str("password");
        Account a = c.store.byLoginKey(key);
        if (a == null) throw new ApiError(ApiError.NO_ACCOUNT, "This account is not registered");
        if (a.password == null || !a.password.equals(password)) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "Incorrect account or password");
        }
        return c.store.newToken(a);
    }

    private Object sendLoginCode(Call c) {
        c.need("mobile");
        c.store.sendCode(LOGIN, keyOf(c, "MOBILE"));
        return null;
    }

    /** Logs in with a code sent to the phone; a phone not registered yet becomes a new account. */
    private Object loginByCode(Call c) {
        String key = keyOf(c, notBlank(c.str("mobile")) ? "MOBILE" : "EMAIL");
        c.store.checkCode(LOGIN, key, c.str("verificationCode"), true);
        Account a = c.store.byLoginKey(key);
        if (a == null) {
            a = c.store.createAccount();
            if (key.contains("@")) {
                a.email = key;
                a.registerType = "EMAIL";
            } else {
                a.mobile = key;
                a.countryCallingCode = c.str("countryCallingCode");
                a.registerType = "MOBILE";
            }
            syncKeys(a);
        }
        return c.store.newToken(a);
    }

    // ---- third-party log-in (no provider to ask: the token a sign-in stand-in hands out is the user's id there) ----

    static final String NEW_THIRD_ACCOUNT = "1";

    private static String thirdIdOf(Call c) {
        String id = c.str("thirdId");
        if (!notBlank(id)) id = c.str("thirdToken");
        if (!notBlank(id)) throw ApiError.badParam("thirdToken is required");
        return id.trim();
    }

    private static Account byThird(Store store, String type, String id) {
        for (Account a : store.accounts()) {
            if (id.equals(a.bindings.get(type))) return a;
        }
        return null;
    }

    /** Logs in the account bound to the provider's id; an id bound to none answers NEW_THIRD_ACCOUNT. */
    private Object loginByThird(Call c) {
        String type = c.need("thirdType");
        Account a = byThird(c.store, type, thirdIdOf(c));
        if (a == null) throw new ApiError(NEW_THIRD_ACCOUNT, "Go bind or create a new account");
        return c.store.newToken(a);
    }

    /** A new account signed in with the provider only (registerType THIRD). */
    private Object registerByThird(Call c) {
        String type = c.need("thirdType");
        String id = thirdIdOf(c);
        Account a = byThird(c.store, type, id);
        if (a != null) throw new ApiError(ApiError.ACCOUNT_EXISTS, "This account is already linked");
        a = c.store.createAccount();
        a.registerType = "THIRD";
        a.bindings.put(type, id);
        syncKeys(a);
        return c.store.newToken(a);
    }

    /** Binds the provider's id to an existing account, checked by its log-in key and password. */
    private Object bindThird(Call c) {
        String type = c.need("thirdType");
        String id = thirdIdOf(c);
        Account a = c.store.byLoginKey(c.need("loginKey"));
        if (a == null) throw new ApiError(ApiError.NO_ACCOUNT, "This account is not registered");
        if (a.password == null || !a.password.equals(c.str("password"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "Incorrect account or password");
        }
        Account other = byThird(c.store, type, id);
        if (other != null && other != a) throw new ApiError(ApiError.ACCOUNT_EXISTS, "This account is already linked");
        a.bindings.put(type, id);
        return c.store.newToken(a);
    }

    /**
     * The Twitch user id of the access token the Twitch sign-in page handed the app (token): with no
     * provider to ask, the token is that id, as by_third reads it, so the id bound to an account
     * later logs it in with the same token.
     */
    private Object twitchUserId(Call c) {
        String token = c.str("token");
        if (!notBlank(token)) throw ApiError.badParam("token is required");
        return token.trim();
    }

    /** The devices (their ANDROID_ID, ia) that reported the app's first open, with when it was first reported. */
    static final class Installs {
        final java.util.Map<String, Long> firstOpen = new java.util.LinkedHashMap<>();
    }

    /** Records a device's first open (ia, its ANDROID_ID); a device reporting again keeps its first time. */
    private Object installReport(Call c) {
        String ia = c.need("ia");
        c.store.area(Installs.class, Installs::new).firstOpen.putIfAbsent(ia, c.store.now());
        return null;
    }

    // ---- passwords ----

    private Object sendResetCode(Call c) {
        String key = c.need("loginKey");
        if (c.store.byLoginKey(key) == null) throw new ApiError(ApiError.NO_ACCOUNT, "This account is not registered");
        c.store.sendCode(RESET, key);
        return null;
    }

    private Object compareResetCode(Call c) {
        c.store.checkCode(RESET, c.need("loginKey"), c.str("verificationCode"), false);
        return null;
    }

    private Object resetPassword(Call c) {
        String key = c.need("loginKey");
        Account a = c.store.byLoginKey(key);
        if (a == null) throw new ApiError(ApiError.NO_ACCOUNT, "This account is not registered");
        String password = checkPassword(c.str("newPassword"));
        c.store.checkCode(RESET, key, c.str("verificationCode"), true);
        a.password = password;
        c.store.dropTokens(a, null);
        return null;
    }

    private Object changePassword(Call c) {
        Account a = c.user();
        if (a.password == null || !a.password.equals(c.str("currentPd"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "The current password is incorrect");
        }
        a.password = checkPassword(c.str("newPd"));
        c.store.dropTokens(a, c.token());
        return null;
    }

    // ---- codes for signed-in actions (bind, unbind, delete, pay) ----

    private Object sendBizCode(Call c) {
        c.user();
        String biz = c.need("bizType");
        c.store.sendCode(biz, c.need("sendKey"));
        return null;
    }

    private Object checkBizCode(Call c) {
        c.user();
        c.store.checkCode(c.need("bizType"), c.need("sendKey"), c.str("verificationCode"), false);
        return null;
    }

    private Object deleteAccount(Call c) {
        Account a = c.user();
        String media = c.str("messageMediaTypeEnum");
        String key = "MOBILE".equalsIgnoreCase(media) ? a.mobile : "EMAIL".equalsIgnoreCase(media) ? a.email : a.loginKey();
        c.store.checkCode(DELETE, key, c.str("checkCode"), true);
        c.store.deleteAccount(a);
        return null;
    }

    // ---- bindings ----

    /** Binds a phone or email (checked by a BIND code sent to it) to the signed-in account. */
    private Object bind(Call c) {
        Account a = c.user();
        String type = c.need("accountType");
        String key = c.need("accountNew");
        Account other = c.store.byLoginKey(key);
        if (other != null && other != a) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, key.contains("@")
                    ? "This email is already bound to another account" : "This phone number is already bound to another account");
        }
        c.store.checkCode(BIND, key, c.str("code"), true);
        if ("EMAIL".equalsIgnoreCase(type)) a.email = key;
        else if ("MOBILE".equalsIgnoreCase(type)) a.mobile = Store.normKey(key);
        else throw ApiError.badParam("accountType must be EMAIL or MOBILE");
        String password = c.str("password");
        if (password != null) a.password = checkPassword(password);
        syncKeys(a);
        return null;
    }

    /** Unbinds the phone or email (checked by an UN_BIND code sent to it); the one registered with stays. */
    private Object unbind(Call c) {
        Account a = c.user();
        String type = c.need("accountType");
        String key = c.need("accountNew");
        boolean email = "EMAIL".equalsIgnoreCase(type);
        String bound = email ? a.email : a.mobile;
        if (bound == null || !Store.normKey(bound).equals(Store.normKey(key))) {
            throw ApiError.badParam(email ? "This email is not bound to your account" : "This phone number is not bound to your account");
        }
        if (type.equalsIgnoreCase(a.registerType)) {
            throw new ApiError(ApiError.REFUSED, "The account you registered with cannot be unbound");
        }
        c.store.checkCode(UNBIND, key, c.str("code"), true);
        if (email) a.email = null;
        else a.mobile = null;
        syncKeys(a);
        return null;
    }

    /**
     * Writes the sign-in keys into the profile as User reads them: registerType as "E", "M" or
     * "T" (third party), the account number shown as idCard, and the first provider bound as thirdType.
     */
    static Account syncKeys(Account a) {
        a.syncKeys();
        String type = a.registerType;
        a.profile.addProperty("registerType", type == null || type.isEmpty() ? null : type.substring(0, 1).toUpperCase(Locale.ROOT));
        a.profile.addProperty("idCard", a.id);
        if (!a.bindings.isEmpty()) a.profile.addProperty("thirdType", a.bindings.keySet().iterator().next());
        return a;
    }

    private Object logout(Call c) {
        c.store.dropToken(c.token());
        return null;
    }

    // ---- NIM ----

    private Object ownImAccount(Call c) {
        Account a = c.user();
        c.store.syncNim(a);
        return Json.of("accid", a.accid, "appKey", "", "token", a.nimToken);
    }

    /** The accid of another user (made on first use, so a chat can start before they sign in). */
    private Object imAccid(Call c) {
        c.user();
        Account other = c.store.needAccount(c.integer("userId"));
        c.store.syncNim(other);
        return other.accid;
    }

    // ---- profile ----

    private Object editProfile(Call c) {
        Account a = c.user();
        applyProfile(c, a);
        return null;
    }

    private Object editHeadImage(Call c) {
        Account a = c.user();
        String head = notBlank(c.str("userHead")) ? c.str("userHead") : c.str("imgUrl");
        if (!notBlank(head)) throw ApiError.badParam("userHead is required");
        a.profile.addProperty("headImg", head.trim());
        if (a.accid != null) c.store.syncNim(a);
        return null;
    }

    /** The basic info after register (nickname, sex, birthday, ...); the profile is then complete. */
    private Object completeInfo(Call c) {
        Account a = c.user();
        applyProfile(c, a);
        a.profile.addProperty("modifyUserInfo", false);
        return Json.of("showSevenDayBulletFrame", false, "welcomeGift", 0);
    }

    /** Whether the birthday and the sex are still to be filled in. */
    private Object updateInfoCheck(Call c) {
        Account a = c.user();
        String birthday = Json.str(a.profile, "birthDayStr");
        Integer sex = Json.integer(a.profile, "sex");
        return Json.of("birthDay", birthday == null || birthday.isEmpty(), "sex", sex == null || (sex != 0 && sex != 1));
    }

    private Object setSwitch(Call c, String field, String userField) {
        Account a = c.user();
        Boolean on = c.bool(field);
        if (on == null) on = c.bool("enabled");
        if (on == null) throw ApiError.badParam(field + " is required");
        a.profile.addProperty(userField, on);
        return null;
    }

    /** Writes the BaseInfoDTO fields that are present into the profile. */
    static void applyProfile(Call c, Account a) {
        JsonObject p = a.profile;
        String nick = c.str("nickName");
        if (nick != null) {
            if (nick.trim().isEmpty()) throw ApiError.badParam("The nickname cannot be empty");
            p.addProperty("nickname", nick.trim());
        }
        String head = c.str("userHead");
        if (notBlank(head)) p.addProperty("headImg", head.trim());
        String content = c.str("userContent");
        if (content != null) p.addProperty("userContent", content);
        Integer sex = c.integer("sex");
        if (sex != null) {
            if (sex < 0 || sex > 2) throw ApiError.badParam("sex must be 0, 1 or 2");
            p.addProperty("sex", sex);
        }
        String birthday = c.str("birthDay");
        if (birthday != null) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                f.setLenient(false);
                birthday = f.format(f.parse(birthday.trim()));
            } catch (ParseException e) {
                throw ApiError.badParam("The birthday must be a date, yyyy-MM-dd");
            }
            p.addProperty("birthDayStr", birthday);
        }
        for (String flag : new String[]{"birthdayVisibleEnabled", "emailPushEnabled", "incognitoAccess",
                "buyerGuardianEnabled", "sellerGuardianEnabled"}) {
            Boolean v = c.bool(flag);
            if (v != null) p.addProperty(flag, v);
        }
        String cat = c.str("catName");
        if (cat != null) p.addProperty("catName", cat);
        JsonArray ids = Json.arr(c.body(), "languageIds");
        if (ids != null) {
            JsonArray langs = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                int id = ids.get(i).getAsInt();
                String name = DictArea.languageName(id);
                if (name == null) throw ApiError.badParam("No language has id " + id);
                langs.add(Json.of("languageId", id, "languageName", name, "pitchOn", true));
            }
            p.add("userLanguages", langs);
        }
        Integer gmtId = c.integer("gmtId");
        if (gmtId != null) {
            JsonObject gmt = DictArea.gmt(gmtId);
            if (gmt == null) throw ApiError.badParam("No time zone has id " + gmtId);
            p.addProperty("gmtId", gmtId);
            p.addProperty("gmt", Json.str(gmt, "timeZoneHour"));
            p.addProperty("gmtName", Json.str(gmt, "etimezone"));
        }
        if (a.accid != null) c.store.syncNim(a);
    }

    static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
