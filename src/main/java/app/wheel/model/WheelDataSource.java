package app.wheel.model;

/**
 * WheelView数据源接口
 */
public interface WheelDataSource<T> {
    /**
     * 获取WheelView的数据项数量
     */
    int getItemsCount();

    /**
     * 获取指定索引的数据项
     */
    T getItem(int position);
}
