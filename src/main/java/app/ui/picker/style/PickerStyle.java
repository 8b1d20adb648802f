package app.ui.picker.style;

import android.graphics.Color;

/**
 * Colours, sizes and the view factory of the picker screens.
 */
public class PickerStyle {
    public boolean multiSelect;
    public int backgroundColor = Color.WHITE;
    public int topBarColor = Color.WHITE;
    public int cropFrameColor = Color.BLACK;
    public int bottomBarAlpha = 1;
    public int bottomBarHeight;
    public int folderItemColor = Color.WHITE;
    public BaseViewFactory viewFactory = new BaseViewFactory();
}
