package com.dramerex.android.widget.richeditor.model;

/**
 * Payload of an IMAGE entity: url is where the picture was taken from (a local path before upload),
 * linkUrl where it is served once uploaded; width and height in pixels.
 */
public class Image {
    public String url;
    public String linkUrl;
    public float width;
    public float height;

    public Image() {
    }

    public Image(String url, String linkUrl, float width, float height) {
        this.url = url;
        this.linkUrl = linkUrl;
        this.width = width;
        this.height = height;
    }
}
