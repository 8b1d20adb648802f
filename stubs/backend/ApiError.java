// Stands in for the app's backend (not available): an error answer of the stand-in server.
package backend;

/**
 * Thrown by a handler to answer the app's error envelope {"errorCode": code, "errorMsg": message}.
 * The codes below are the stand-in's own; only LOGIN_EXPIRED is one the app tests by value.
 */
public class ApiError extends RuntimeException {
    /** No valid `_tk_` token on an endpoint that needs a signed-in user. */
    public static final String LOGIN_EXPIRED = "10050001";
    /** No handler for the path. */
    public static final String NOT_FOUND = "404";
    /** A field the endpoint needs is missing or malformed. */
    public static final String BAD_PARAM = "10010001";
    /** The account (login key or user id) is not known. */
    public static final String NO_ACCOUNT = "10050002";
    /** The password does not match. */
    public static final String WRONG_PASSWORD = "10050003";
    /** The verification code is wrong, used or expired. */
    public static final String WRONG_CODE = "10050004";
    /** The email or phone is already registered. */
    public static final String ACCOUNT_EXISTS = "10050005";
    /** The action is refused by the relation between the users (self, blocked). */
    public static final String REFUSED = "10060001";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError badParam(String message) {
        return new ApiError(BAD_PARAM, message);
    }
}
