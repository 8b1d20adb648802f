package com.dramerex.android.widget.richeditor.type;

/**
 * Block types of rich content, with the value written in the content's JSON.
 */
public enum BlockType {
    UNSTYLED("unstyled"),
    BLOCKQUOTE("blockquote"),
    HEADER_TWO("header-two"),
    CODE("code-block"),
    LATEX("latex"),
    ATOMIC("atomic");

    private final String value;

    BlockType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
