package com.dramerex.android.widget.richeditor.type;

/**
 * Inline styles of rich content, with the value written in the content's JSON.
 */
public enum InlineStyleType {
    BOLD("BOLD"),
    ITALIC("ITALIC"),
    UNDERLINE("UNDERLINE");

    private final String value;

    InlineStyleType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
