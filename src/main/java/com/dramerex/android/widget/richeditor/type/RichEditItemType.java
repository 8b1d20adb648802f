package com.dramerex.android.widget.richeditor.type;

/**
 * The kinds of item a block is shown as.
 */
public enum RichEditItemType {
    UNSTYLED,
    QUOTE,
    SECOND_HEADING,
    CODE,
    LATEX,
    IMAGE,
    VIDEO,
    DIVIDER,
    CARD
}
