package com.dramerex.android.widget.richeditor.model;

/**
 * A styled run of a block's text; style is an InlineStyleType value.
 */
public class InlineStyleRange extends StyleRange {
    public String style;

    public InlineStyleRange() {
    }

    public InlineStyleRange(InlineStyleRange other) {
        super(other);
        this.style = other.style;
    }
}
