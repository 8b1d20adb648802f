/*
 * Maps the server's error code strings to enum constants, each paired with a short English
 * description that is empty for several codes.
 */
package app.api;

/**
 * 后台API错误代码
 */
public enum ApiErrorCode {
    NEW_THIRD_ACCOUNT("1", "Go bind or create a new account"),
    SUPER_LIKE_LIMIT("1002120", "The super like num is limit"),
    VALIDATE_CODE("-999", ""),
    ALREADY_FEED("1003", ""),
    ENERGY_NOT_ENOUGH("1001", ""),
    OPEN_ROOM_VIP("1002192", ""),
    IM_BLOCKED("1001014", ""),
    ACCOUNT_FROZEN("10010158", "Account has been disabled"),
    TOPIC_NOT_EXIST("1002020", "Topic does not exist"),//话题不存在
    SKILL_DELETED("10014001", "Page does not exist or has been deleted");

    /**
     * Codes are strings, so match them against a server value with equals; for example,
     * ACCOUNT_FROZEN carries "10010158".
     */
    public String code;
    public String desc;

    ApiErrorCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
