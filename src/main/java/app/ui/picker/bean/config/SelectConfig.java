/*
 * Plain mutable holder of one pick's options, with defaults that allow up to nine images in four
 * columns.
 */
package app.ui.picker.bean.config;

import java.util.ArrayList;
import java.util.Set;

import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.MimeType;

/**
 * The options of one pick.
 */
public class SelectConfig {
    public int maxCount = 9;
    public int minCount = 0;
    /** 0: one tap picks and ends; otherwise items are checked and confirmed. */
    public int selectionMode = 1;
    public int spanCount = 4;
    /**
     * Starts as a fresh set from ofImage, so the builder may remove types from it in place.
     */
    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean showCamera;
    public boolean previewEnabled = true;
    public boolean enableVideo = true;
    public boolean enableSingle;
    public boolean cropEnabled;
    public int cropMargin;
    public int cropStyle;
    public int cropRatioX = 1;
    public int cropRatioY = 1;
    public boolean circleCrop;
    /**
     * The default video durations span the whole range from 0 to Long.MAX_VALUE.
     */
    public long maxVideoDuration = Long.MAX_VALUE;
    public long minVideoDuration = 0;
    public ArrayList<ImageItem> shieldList;
    public boolean singleMediaType;
    public boolean videoSinglePick;
}
