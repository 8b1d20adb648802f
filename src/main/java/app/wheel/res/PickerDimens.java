package app.wheel.res;

/**
 * WheelView尺寸工具类。
 */
public final class PickerDimens {
    // 顶部条高度
    public static final int pickerview_topbar_height = 2131165637;

    // 顶部栏按钮文本大小
    public static final int pickerview_topbar_btn_textsize = 2131165636;

    // 顶部条标题文本大小
    public static final int pickerview_topbar_title_textsize = 2131165639;

    // 顶部栏内边距
    public static final int pickerview_topbar_padding = 2131165638;

    // WheelView文本大小
    public static final int pickerview_textsize = 2131165635;
}
