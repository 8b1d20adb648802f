package app.wheel.label;

/**
 * 提供标签的接口
 */
public interface LabelProvider {
    /**
     * 获取标签
     */
    String getLabel();
}
