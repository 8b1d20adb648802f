package app.ui.picker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.config.SelectConfig;
import app.ui.picker.listener.LoadingScene;
import app.ui.picker.listener.PreviewAction;
import app.ui.picker.listener.SelectBar;
import app.ui.picker.style.PickerStyle;
import com.dramerex.android.widget.imagepicker.adapter.PickerItemAdapter;

/**
 * How a caller's picker looks and behaves: its style, image loading, tips and the hooks that can
 * stop a selection, preview, submit or finish (returning true means the presenter handled it).
 */
public interface PickerPresenter {
    PickerStyle createStyle(Context context);

    DialogInterface showLoadingDialog(Activity activity, LoadingScene scene);

    void loadImage(View view, ImageItem item, int imageSize, boolean isGrid);

    void showToast(Context context, String msg);

    void showMaxCountToast(Context context, int defaultMaxCount);

    boolean canSelect(Activity context, ImageItem curItem, ArrayList<ImageItem> originSelected,
                      ArrayList<ImageItem> currentSelected, SelectConfig config,
                      PickerItemAdapter adapter, boolean isMultiSelect, SelectBar selectBar);

    boolean canPreview(Activity context, PreviewAction action);

    boolean canSubmit(Activity context, ArrayList<ImageItem> selected);

    boolean canFinish(Activity context, ArrayList<ImageItem> selected, SelectConfig config);
}
