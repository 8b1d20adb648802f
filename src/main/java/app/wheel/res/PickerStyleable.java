package app.wheel.res;

/**
 * WheelView样式工具类。
 */
public final class PickerStyleable {
    // 样式属性数组
    public static final int[] pickerview = new int[]{
        2130969939,
        2130969940,
        2130969941,
        2130969942,
        2130969943,
        2130969944,
        2130969945
    };

    // WheelView分隔线颜色
    public static final int pickerview_wheelview_dividerColor = 0;

    // WheelView分隔线厚度
    public static final int pickerview_wheelview_dividerWidth = 1;

    // WheelView标签的重力
    public static final int pickerview_wheelview_gravity = 2;

    // WheelView项目间距因子
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;

    // WheelView所选项目的文本颜色
    public static final int pickerview_wheelview_textColorCenter = 4;

    // WheelView未选中项目的文本颜色
    public static final int pickerview_wheelview_textColorOut = 5;

    // WheelView项目的文本大小
    public static final int pickerview_wheelview_textSize = 6;
}
