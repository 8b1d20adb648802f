package app.ui.picker.bean;

import java.util.ArrayList;

/**
 * A MediaStore bucket (or all media) and its items, newest first.
 */
public class ImageFolder {
    public String id;
    public String name;
    public ArrayList<ImageItem> imageList = new ArrayList<>();

    public ImageFolder(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
