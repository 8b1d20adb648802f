package app.ui.picker;

/**
 * Settings the picker screens share while they are open: the theme colour of their buttons and
 * whether the user asked for the original files.
 */
public class PickerSettings {
    public static int themeColor = 0xFF8B5CF6;
    public static boolean isOriginal = false;
}
