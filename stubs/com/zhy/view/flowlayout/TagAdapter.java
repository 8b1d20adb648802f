// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): the adapter that supplies one view
// per tag to a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /** Set by the TagFlowLayout the adapter is attached to. */
    Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tag views of the attached layout from the current data. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
