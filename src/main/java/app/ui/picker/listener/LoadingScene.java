package app.ui.picker.listener;

/**
 * What the picker is busy with while its loading dialog shows.
 */
public enum LoadingScene {
    LOAD_MEDIA,
    CROP
}
