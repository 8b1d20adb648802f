package com.dramerex.android.widget.richeditor.model;

/**
 * A run of characters in a block's text: offset of its first char and its length.
 */
public class StyleRange {
    public int offset;
    public int length;

    public StyleRange() {
    }

    public StyleRange(StyleRange other) {
        this.offset = other.offset;
        this.length = other.length;
    }
}
