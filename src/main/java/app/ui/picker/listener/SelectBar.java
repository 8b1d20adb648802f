package app.ui.picker.listener;

/**
 * Refreshes the bars that show the selection; handed to PickerPresenter.canSelect.
 */
public interface SelectBar {
    void refreshSelection();
}
