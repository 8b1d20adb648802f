/*
 * Keeps the preview's select box and the view's selectedItems list in step, capping the list at
 * pickerState.count.
 */
package app.ui.picker.listener;

import android.widget.CompoundButton;

import com.dramerex.android.widget.imagepicker.views.wx.WXPreviewControllerView;

/**
 * The preview's select box: adds the current item to the selection or removes it.
 */
public class SelectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final WXPreviewControllerView view;

    public SelectCheckedListener(WXPreviewControllerView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps count. Changes made while the box is not pressed, such as binding a page's
        // state, are ignored, as are pages with no item or list.
        if (!buttonView.isPressed() || view.currentItem == null || view.selectedItems == null) return;
        if (isChecked) {
            if (!view.selectedItems.contains(view.currentItem)) {
                // With count 9 and 9 already picked, the box is unchecked again and the presenter
                // shows its max-count toast.
                if (view.selectedItems.size() >= view.pickerState.count) {
                    buttonView.setChecked(false);
                    if (view.controllerConfig != null) {
                        view.controllerConfig.presenter.showMaxCountToast(view.getContext(), view.pickerState.count);
                    }
                    return;
                }
                view.selectedItems.add(view.currentItem);
            }
        } else {
            view.selectedItems.remove(view.currentItem);
        }
        // Re-runs the page refresh so the view reflects the new selection.
        view.onPageChanged(view.currentPosition, view.currentItem, view.total);
    }
}
