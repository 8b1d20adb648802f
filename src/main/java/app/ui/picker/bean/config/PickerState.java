package app.ui.picker.bean.config;

/**
 * What the controller views need to know about the current pick: how many items may be chosen
 * and whether one tap ends it.
 */
public class PickerState {
    public int count;
    public boolean single;

    public PickerState(int count, boolean single) {
        this.count = count;
        this.single = single;
    }
}
