package app.ui.picker.bean;

import android.net.Uri;

/**
 * A media file written to the gallery: its MediaStore uri (null when the insert failed) and path.
 */
public class SavedMedia {
    public final Uri uri;
    public final String path;

    public SavedMedia(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
