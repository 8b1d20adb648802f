package com.dramerex.android.widget.richeditor;

import com.dramerex.android.widget.richeditor.model.Block;
import com.dramerex.android.widget.richeditor.model.Entity;
import com.dramerex.android.widget.richeditor.model.EntityRange;
import com.dramerex.android.widget.richeditor.model.Image;
import com.dramerex.android.widget.richeditor.model.Video;
import com.dramerex.android.widget.richeditor.type.BlockType;
import com.dramerex.android.widget.richeditor.type.EntityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds rich content pieces: empty text blocks, image entities and a one-video content.
 */
public class RichEditorHelper {

    /**
     * An editable text block with no text and no ranges.
     */
    public static Block createEmptyBlock() {
        Block block = new Block();
        block.text = "";
        block.type = BlockType.UNSTYLED.value();
        block.inlineStyleRanges = new ArrayList<>();
        block.entityRanges = new ArrayList<>();
        return block;
    }

    /**
     * An atomic block that shows the entity stored under key.
     */
    public static Block createAtomicBlock(String key) {
        Block block = createEmptyBlock();
        block.type = BlockType.ATOMIC.value();
        block.text = " ";
        EntityRange range = new EntityRange();
        range.offset = 0;
        range.length = 1;
        range.key = key;
        block.entityRanges.add(range);
        return block;
    }

    public static Entity<Image> createImageEntity(String url, String linkUrl, int width, int height) {
        return new Entity<>(EntityType.IMAGE.value(), "IMMUTABLE", new Image(url, linkUrl, width, height));
    }

    /**
     * Content holding one video under key: an atomic block pointing at it, then an empty text block
     * to write in.
     */
    public static RichEditorContent createVideoContent(String key, String shareId, String shareLindUrl,
                                                       String shareCoverImage, String shareTitle,
                                                       String shareHeadImage) {
        Video video = new Video();
        video.shareId = shareId;
        video.shareLindUrl = shareLindUrl;
        video.shareCoverImage = shareCoverImage;
        video.shareTitle = shareTitle;
        video.shareHeadImage = shareHeadImage;
        HashMap<String, Entity> entityMap = new HashMap<>();
        entityMap.put(key, new Entity<>(EntityType.VIDEO.value(), "IMMUTABLE", video));
        List<Block> blocks = new ArrayList<>();
        blocks.add(createAtomicBlock(key));
        blocks.add(createEmptyBlock());
        return new RichEditorContent(entityMap, blocks);
    }
}
