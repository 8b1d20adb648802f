package com.dramerex.android.widget.richeditor;

import com.dramerex.android.widget.richeditor.model.Block;
import com.dramerex.android.widget.richeditor.model.Entity;

import java.util.HashMap;
import java.util.List;

/**
 * Rich content as stored in a topic's contentText: the blocks in order, and the entities they
 * point at by key.
 */
public class RichEditorContent {
    public HashMap<String, Entity> entityMap;
    public List<Block> blocks;

    public RichEditorContent() {
    }

    public RichEditorContent(HashMap<String, Entity> entityMap, List<Block> blocks) {
        this.entityMap = entityMap;
        this.blocks = blocks;
    }
}
