/*
 * Drives drag reordering through ItemTouchHelper. A held item may move left or right and is never
 * swiped, and each time it passes another item onMove hands both adapter positions to the
 * adapter's onItemMove.
 */
package com.dramerex.android.widget.imagepicker.helper.recyclerviewitemhelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.android.widget.imagepicker.adapter.MultiPreviewAdapter;

/**
 * Lets the selected strip be reordered by a long press and a sideways drag; no swipe.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final MultiPreviewAdapter adapter;

    public SimpleItemTouchHelperCallback(MultiPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The first argument sets the drag directions and the second the swipe directions, so 0
        // turns swiping off.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the item now sits at the target's position.
        return true;
    }

    /**
     * Left empty: no swipe directions are granted, so this is not reached.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
