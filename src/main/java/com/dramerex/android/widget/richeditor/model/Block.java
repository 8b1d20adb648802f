package com.dramerex.android.widget.richeditor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of rich content: its text and BlockType value, with the style and entity runs over
 * the text. An atomic block carries no text of its own and points at one entity.
 */
public class Block {
    public String key;
    public String text;
    public String type;
    public List<InlineStyleRange> inlineStyleRanges;
    public List<EntityRange> entityRanges;

    public Block() {
    }

    /**
     * A copy whose range lists and ranges are new objects, so changing the copy leaves the source
     * as it was.
     */
    public Block(Block other) {
        this.key = other.key;
        this.text = other.text;
        this.type = other.type;
        if (other.inlineStyleRanges != null) {
            this.inlineStyleRanges = new ArrayList<>();
            for (InlineStyleRange range : other.inlineStyleRanges) {
                this.inlineStyleRanges.add(new InlineStyleRange(range));
            }
        }
        if (other.entityRanges != null) {
            this.entityRanges = new ArrayList<>();
            for (EntityRange range : other.entityRanges) {
                this.entityRanges.add(new EntityRange(range));
            }
        }
    }
}
