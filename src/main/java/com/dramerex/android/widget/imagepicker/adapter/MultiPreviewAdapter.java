/*
 * Shows the given items as small square thumbnails and frames the one equal to previewItem in the
 * theme colour. previewItem is read only while binding, so moving the frame needs a rebind of the
 * old and new rows. onItemMove reorders the list it was given in place, so the caller sees the new
 * order.
 */
package com.dramerex.android.widget.imagepicker.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.picker.PickerSettings;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.config.ControllerConfig;

/**
 * The strip of selected items under the preview; the item on screen is framed, and items can be
 * dragged into another order.
 */
public class MultiPreviewAdapter extends RecyclerView.Adapter<MultiPreviewAdapter.ViewHolder> {
    private final ArrayList<ImageItem> items;
    private final ControllerConfig controllerConfig;
    public ImageItem previewItem;

    public MultiPreviewAdapter(ArrayList<ImageItem> items, ControllerConfig controllerConfig) {
        this.items = items;
        this.controllerConfig = controllerConfig;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The 60 dp size is converted to pixels for this screen, and the margin and padding are
        // derived from it. For example, at density 3.0 the size is 180 px, the margin is 15 and
        // the padding is 7, because integer division drops the half pixel.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                parent.getResources().getDisplayMetrics());
        int margin = size / 12;
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        if (item.equals(previewItem)) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.TRANSPARENT);
            // The stroke is as wide as the padding, so the frame fills the ring between the view's
            // edge and the cropped image without covering the image.
            frame.setStroke(holder.itemView.getPaddingLeft(), PickerSettings.themeColor);
            imageView.setBackground(frame);
        } else {
            imageView.setBackground(null);
        }
        if (controllerConfig != null && controllerConfig.presenter != null) {
            controllerConfig.presenter.loadImage(imageView, item, imageView.getLayoutParams().width, true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Moves one item from fromPosition to toPosition by swapping neighbours, which shifts the
     * items in between by one place. For example, moving 0 to 2 in A B C D gives B A C D and then
     * B C A D, which is the change notifyItemMoved describes. When both positions are equal, no
     * swap runs.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(items, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(items, i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView view) {
            super(view);
        }
    }
}
