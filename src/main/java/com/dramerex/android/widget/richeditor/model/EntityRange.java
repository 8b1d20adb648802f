package com.dramerex.android.widget.richeditor.model;

/**
 * A run of a block's text bound to an entity; key is the entity's key in the content's entityMap.
 */
public class EntityRange extends StyleRange {
    public String key;

    public EntityRange() {
    }

    public EntityRange(EntityRange other) {
        super(other);
        this.key = other.key;
    }
}
