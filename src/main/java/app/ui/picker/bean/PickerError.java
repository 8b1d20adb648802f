/*
 * Reasons a pick can fail, each with a negative numeric code and a message.
 */
package app.ui.picker.bean;

/**
 * Why a pick ended without a result.
 */
public enum PickerError {
    MIMETYPES_EMPTY(-2, "No media type to pick"),
    CROP_ERROR(-4, "The image could not be cropped"),
    UNKNOWN(-5, "Unknown error");

    public final int code;
    public final String message;

    PickerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Maps a code back to its constant; any unlisted code, e.g. -3, falls back to UNKNOWN rather
     * than null.
     */
    public static PickerError valueOf(int code) {
        for (PickerError error : values()) {
            if (error.code == code) return error;
        }
        return UNKNOWN;
    }
}
