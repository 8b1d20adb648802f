/*
 * Fluent builder that writes each option straight into its own SelectConfig. In pick, it either
 * reports an empty type set or starts the multi-image picker with that config, the presenter and
 * the result listener. Every setter returns this, so calls chain, and options that are not set
 * keep the SelectConfig defaults.
 */
package app.ui.picker.builder;

import android.app.Activity;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import app.ui.picker.bean.MimeType;
import app.ui.picker.bean.PickerError;
import app.ui.picker.bean.config.SelectConfig;
import app.ui.picker.listener.PickResultListener;
import app.ui.picker.presenter.PickerPresenter;
import com.dramerex.android.R;
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity;

/**
 * Collects the options of one pick and starts the picker screen with them.
 */
public class PickerBuilder {
    public final PickerPresenter presenter;
    /**
     * Setters change this one instance, so a repeated setter overwrites the earlier value.
     */
    public final SelectConfig selectConfig = new SelectConfig();

    public PickerBuilder(PickerPresenter presenter) {
        this.presenter = presenter;
    }

    public PickerBuilder maxCount(int maxCount) {
        selectConfig.maxCount = maxCount;
        return this;
    }

    public PickerBuilder selectionMode(int selectionMode) {
        selectConfig.selectionMode = selectionMode;
        return this;
    }

    public PickerBuilder spanCount(int spanCount) {
        selectConfig.spanCount = spanCount;
        return this;
    }

    public PickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        // Null or empty input is ignored and the current set is kept. A non-empty set is copied,
        // so later filtering never changes the caller's set.
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            selectConfig.mimeTypes = EnumSet.copyOf(mimeTypes);
        }
        return this;
    }

    /** Leaves the given types out of the pick. */
    public PickerBuilder filterMimeTypes(MimeType... mimeTypes) {
        // Works on the current set, so calling mimeTypes afterwards undoes it. For example, the
        // default six image types minus GIF leaves five, and removing every type makes pick fail.
        if (selectConfig.mimeTypes != null) {
            selectConfig.mimeTypes.removeAll(Arrays.asList(mimeTypes));
        }
        return this;
    }

    public PickerBuilder showCamera(boolean showCamera) {
        selectConfig.showCamera = showCamera;
        return this;
    }

    public PickerBuilder previewEnabled(boolean previewEnabled) {
        selectConfig.previewEnabled = previewEnabled;
        return this;
    }

    public PickerBuilder cropEnabled(boolean cropEnabled) {
        selectConfig.cropEnabled = cropEnabled;
        return this;
    }

    public PickerBuilder cropMargin(int cropMargin) {
        selectConfig.cropMargin = cropMargin;
        return this;
    }

    public PickerBuilder cropStyle(int cropStyle) {
        selectConfig.cropStyle = cropStyle;
        return this;
    }

    public PickerBuilder cropRatio(int x, int y) {
        selectConfig.cropRatioX = x;
        selectConfig.cropRatioY = y;
        return this;
    }

    public PickerBuilder circleCrop(boolean circleCrop) {
        selectConfig.circleCrop = circleCrop;
        return this;
    }

    public void pick(Activity activity, PickResultListener listener) {
        // Checked before anything starts: the listener gets MIMETYPES_EMPTY, a toast is shown, and
        // no picker screen opens.
        if (selectConfig.mimeTypes == null || selectConfig.mimeTypes.isEmpty()) {
            listener.onError(PickerError.MIMETYPES_EMPTY);
            presenter.showToast(activity, activity.getString(R.string.picker_str_tip_mimeTypes_empty));
            return;
        }
        MultiImagePickerActivity.start(activity, selectConfig, presenter, listener);
    }
}
