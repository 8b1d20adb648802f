package com.dramerex.android.widget.richeditor.type;

/**
 * Entity types of rich content, with the value written in the content's JSON.
 */
public enum EntityType {
    IMAGE("IMAGE"),
    VIDEO("VIDEO"),
    SEPARATOR("SEPARATOR"),
    LINK("LINK"),
    SUBJECT("SUBJECT"),
    POLL("POLL");

    private final String value;

    EntityType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
