package app.ui.picker.bean.config;

import app.ui.picker.presenter.PickerPresenter;

/**
 * Handed to the controller views so that they load images and show tips the way the caller's
 * presenter does.
 */
public class ControllerConfig {
    public final PickerPresenter presenter;

    public ControllerConfig(PickerPresenter presenter) {
        this.presenter = presenter;
    }
}
