package com.dramerex.android.widget.richeditor.model;

/**
 * An object embedded in rich content: type is an EntityType value and data its payload (an Image
 * for IMAGE, a Video for VIDEO).
 */
public class Entity<T> {
    public String type;
    public String mutability;
    public T data;

    public Entity() {
    }

    public Entity(String type, String mutability, T data) {
        this.type = type;
        this.mutability = mutability;
        this.data = data;
    }
}
