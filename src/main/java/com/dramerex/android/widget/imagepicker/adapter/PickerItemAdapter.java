/*
 * Shows one square cell per item of the current folder. The cell width is the list width divided
 * by spanCount. Taps on a cell or its check box go to the listener, with a flag saying which was
 * tapped. Selection numbers come from selectedItems, which the adapter reads but never observes,
 * so the numbers change only when cells are rebound. Number, mask, video badge and image are
 * filled in only for WXItemView cells.
 */
package com.dramerex.android.widget.imagepicker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.picker.PickerSettings;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.presenter.PickerPresenter;
import app.ui.picker.style.BaseViewFactory;

import com.dramerex.android.widget.imagepicker.views.base.PickerItemView;
import com.dramerex.android.widget.imagepicker.views.wx.WXItemView;

/**
 * The grid of the picker: one cell per item of the shown folder, with its selection number.
 */
public class PickerItemAdapter extends RecyclerView.Adapter<PickerItemAdapter.ViewHolder> {
    public interface OnItemClickListener {
        /**
         * onCheckBox is true when the tap came from the check box and false for the rest of the
         * cell.
         */
        void onItemClick(ImageItem item, int position, boolean onCheckBox);
    }

    /**
     * setItems copies into this list, so later changes to the caller's list don't reach the grid
     * until the next setItems call.
     */
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> selectedItems;
    private final BaseViewFactory viewFactory;
    private final PickerPresenter presenter;
    private final int spanCount;
    private final boolean single;
    private final OnItemClickListener listener;

    public PickerItemAdapter(ArrayList<ImageItem> selectedItems, BaseViewFactory viewFactory,
                             PickerPresenter presenter, int spanCount, boolean single,
                             OnItemClickListener listener) {
        this.selectedItems = selectedItems;
        this.viewFactory = viewFactory;
        this.presenter = presenter;
        this.spanCount = spanCount;
        this.single = single;
        this.listener = listener;
    }

    /**
     * newItems must not be null, because addAll throws on null.
     */
    public void setItems(ArrayList<ImageItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PickerItemView view = viewFactory.createItemView(parent.getContext());
        // Before layout the measured width can be 0, so the screen width is used instead. For
        // example, 1080 px with 4 columns gives 270 px cells. spanCount must be positive.
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / spanCount
                : parent.getResources().getDisplayMetrics().widthPixels / spanCount;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        PickerItemView view = (PickerItemView) holder.itemView;
        // The position is read at tap time rather than bind time, so it follows moves made since
        // the cell was bound.
        view.setOnClickListener(v -> listener.onItemClick(item, holder.getAdapterPosition(), false));
        View checkBox = view.getCheckBoxView();
        if (checkBox != null) {
            // In single mode the check box is hidden but keeps its listener.
            checkBox.setVisibility(single ? View.GONE : View.VISIBLE);
            checkBox.setOnClickListener(v -> listener.onItemClick(item, holder.getAdapterPosition(), true));
        }
        if (view instanceof WXItemView) {
            WXItemView cell = (WXItemView) view;
            // The lookup uses equals and gives -1 when the item isn't selected.
            int index = selectedItems.indexOf(item);
            if (cell.checkNumText != null) {
                // Numbers start at 1 in selection order, so the third item selected shows "3". An
                // unselected cell gets empty text on translucent black.
                cell.checkNumText.setText(index >= 0 ? String.valueOf(index + 1) : "");
                cell.checkNumText.setBackgroundColor(index >= 0 ? PickerSettings.themeColor : 0x66000000);
            }
            if (cell.maskerView != null) {
                cell.maskerView.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            }
            if (cell.videoLayout != null) {
                cell.videoLayout.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            }
            if (cell.videoTimeText != null && item.isVideo()) {
                // The duration is treated as milliseconds. For example, 125000 gives "2:05".
                // Minutes aren't carried into hours, so 3725 s shows "62:05".
                long seconds = item.duration / 1000;
                cell.videoTimeText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            }
            // The cell's pixel width is passed as the load size.
            presenter.loadImage(cell.imageView, item, holder.itemView.getLayoutParams().width, true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
