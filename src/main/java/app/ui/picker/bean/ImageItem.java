package app.ui.picker.bean;

import android.net.Uri;

import java.util.Objects;

/**
 * One picked or pickable media file: a MediaStore row, or a URL shown in the preview.
 */
public class ImageItem {
    public long id;
    public String path;
    public Uri uri;
    public String mimeType;
    public int width;
    public int height;
    public long duration;
    public boolean video;
    /** Path of the cropped copy, when the picker cropped the item. */
    public String cropUrl;

    public boolean isVideo() {
        return video;
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        if (uri != null || other.uri != null) return Objects.equals(uri, other.uri);
        return Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return uri != null ? uri.hashCode() : Objects.hashCode(path);
    }
}
