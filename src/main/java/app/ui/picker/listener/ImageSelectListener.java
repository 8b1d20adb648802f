package app.ui.picker.listener;

import java.util.ArrayList;

import app.ui.picker.bean.ImageItem;

/**
 * Receives the items the user picked.
 */
public interface ImageSelectListener {
    void onImagesSelected(ArrayList<ImageItem> items);
}
