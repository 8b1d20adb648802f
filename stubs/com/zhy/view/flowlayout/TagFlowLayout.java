// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): a FlowLayout filled from a
// TagAdapter, each tag in a checkable TagView. A click checks or unchecks the tag (at most
// maxSelectCount checked, -1 for no limit; with a limit of 1 a new click moves the check) and then
// reports the click to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The attributes are not read here, so an XML max_select has no effect and the limit stays -1
     * until setMaxSelectCount is called; the library takes max_select from the layout.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        while (count >= 0 && mSelectedView.size() > count) {
            int first = mSelectedView.iterator().next();
            mSelectedView.remove(first);
            ((TagView) getChildAt(first)).setChecked(false);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) mTagAdapter.mOnDataChanged = null;
        mTagAdapter = adapter;
        if (adapter != null) adapter.mOnDataChanged = this::changeAdapter;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Each rebuild, including one from notifyDataChanged, leaves every tag unchecked; the
        // library re-checks the positions given to the adapter with setSelectedList.
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams given = tag.getLayoutParams();
            MarginLayoutParams outer = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (given instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) given;
                outer.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            tagView.setLayoutParams(outer);
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(given == null ? LayoutParams.WRAP_CONTENT : given.width,
                    given == null ? LayoutParams.WRAP_CONTENT : given.height));
            addView(tagView);
            final int position = i;
            tagView.setOnClickListener(v -> {
                toggleSelect(tagView, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void toggleSelect(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            mSelectedView.clear();
            tagView.setChecked(true);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            tagView.setChecked(true);
            mSelectedView.add(position);
        }
    }
}
