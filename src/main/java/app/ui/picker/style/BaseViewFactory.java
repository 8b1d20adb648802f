/*
 * The default factory behind PickerStyle.viewFactory. Each method builds a new view on the given
 * context on every call and caches nothing. A style that wants a different title bar, grid cell,
 * folder row, preview or crop screen subclasses this, overrides just that method and inherits the
 * rest.
 */
package app.ui.picker.style;

import android.content.Context;

import com.dramerex.android.widget.imagepicker.views.base.PickerControllerView;
import com.dramerex.android.widget.imagepicker.views.base.PickerFolderItemView;
import com.dramerex.android.widget.imagepicker.views.base.PickerItemView;
import com.dramerex.android.widget.imagepicker.views.base.PreviewControllerView;
import com.dramerex.android.widget.imagepicker.views.base.SingleCropControllerView;
import com.dramerex.android.widget.imagepicker.views.wx.BottomBar;
import com.dramerex.android.widget.imagepicker.views.wx.WXFolderItemView;
import com.dramerex.android.widget.imagepicker.views.wx.WXItemView;
import com.dramerex.android.widget.imagepicker.views.wx.WXPreviewControllerView;
import com.dramerex.android.widget.imagepicker.views.wx.WXSingleCropControllerView;
import com.dramerex.android.widget.imagepicker.views.wx.WXTitleBar;

/**
 * Builds the views of the picker screens; a caller's style overrides what it wants to change.
 */
public class BaseViewFactory {
    public PickerControllerView createTitleBar(Context context) {
        return new WXTitleBar(context);
    }

    /**
     * Returns a plain BottomBar as the picker's bottom controller.
     */
    public PickerControllerView getBottomBar(Context context) {
        return new BottomBar(context);
    }

    /**
     * Called once per grid cell view the picker creates, so an override must return a fresh view
     * each time.
     */
    public PickerItemView createItemView(Context context) {
        return new WXItemView(context);
    }

    public PickerFolderItemView createFolderItemView(Context context) {
        return new WXFolderItemView(context);
    }

    /**
     * Returns a WXPreviewControllerView, the view type both preview checkbox listeners are built
     * with.
     */
    public PreviewControllerView createPreviewView(Context context) {
        return new WXPreviewControllerView(context);
    }

    public SingleCropControllerView createCropView(Context context) {
        return new WXSingleCropControllerView(context);
    }
}
