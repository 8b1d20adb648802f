package app.ui.picker.listener;

/**
 * Opens the preview of the item at hand; handed to PickerPresenter.canPreview so that a
 * presenter can take over.
 */
public interface PreviewAction {
    void preview();
}
