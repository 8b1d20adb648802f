package com.dramerex.android.widget.richeditor.model;

/**
 * Payload of a VIDEO entity: a shared YouTube video, as the link check returns it (shareCoverImage
 * is the cover set as JSON), and a cover URL of its own.
 */
public class Video {
    public String shareId;
    public String shareLindUrl;
    public String shareCoverImage;
    public String shareTitle;
    public String shareHeadImage;
    public String coverUrl;

    public Video() {
    }
}
