/*
 * Lists the image and video types the picker supports, each pairing a MIME name with a file
 * suffix. Lookups by MIME string include prefix tests for image or video, an exact test for GIF
 * and a reverse lookup to the constant.
 */
package app.ui.picker.bean;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the picker can offer.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    HEIC("image/heic", "heic"),
    MP4("video/mp4", "mp4"),
    MPEG("video/mpeg", "mpeg"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp"),
    WEBM("video/webm", "webm");

    private final String mimeTypeName;
    private final String suffix;

    MimeType(String mimeTypeName, String suffix) {
        this.mimeTypeName = mimeTypeName;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    /**
     * Each call builds a new EnumSet, so a caller may remove entries without changing later
     * results.
     */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP, HEIC);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, MPEG, QUICKTIME, THREEGPP, WEBM);
    }

    /**
     * Matches by prefix only, so any image string gives true, whether it is listed here or not;
     * null gives false.
     */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return GIF.mimeTypeName.equals(mimeType);
    }

    /** The type whose name matches, or null. */
    public static MimeType of(String mimeType) {
        // The comparison is exact and case-sensitive, so null or an unlisted name returns null.
        for (MimeType type : values()) {
            if (type.mimeTypeName.equals(mimeType)) return type;
        }
        return null;
    }
}
