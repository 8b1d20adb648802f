/*
 * Static helpers for a block-based rich text editor. They convert dp to pixels, snapshot a strip
 * of a view, map blocks to list item types, estimate line counts and heights, keep an editable
 * block at the end of the content, and split or merge blocks. They also shift each block's inline
 * style and entity ranges after a text edit, and parse JSON into blocks plus an entity map.
 * parseJson builds the block list and entity map that getType and getAtomicEntity read, resolving
 * an atomic block through the key of its first entity range. On edits, updateBlockStyle calls
 * updateStyleRange for every range, which hands length changes to updateEEStyleRange or
 * updateEIStyleRange. The methods keep no state of their own and change the Block objects and
 * lists passed to them in place.
 */
package com.dramerex.android.widget.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dramerex.android.R;
import com.dramerex.android.widget.richeditor.model.Block;
import com.dramerex.android.widget.richeditor.model.Entity;
import com.dramerex.android.widget.richeditor.model.EntityRange;
import com.dramerex.android.widget.richeditor.model.Image;
import com.dramerex.android.widget.richeditor.model.InlineStyleRange;
import com.dramerex.android.widget.richeditor.model.StyleRange;
import com.dramerex.android.widget.richeditor.model.Video;
import com.dramerex.android.widget.richeditor.type.BlockType;
import com.dramerex.android.widget.richeditor.type.EntityType;
import com.dramerex.android.widget.richeditor.type.InlineStyleType;
import com.dramerex.android.widget.richeditor.type.RichEditItemType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class RichEditUtils {

    public static final String TAG = "RichEditUtils";

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel; for example density 2.75 and 10 dp give 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }


    /**
     * Copies a strip floatHeight pixels tall and the full view width out of the drawing cache,
     * taken from the top when withAbove is true and from the bottom otherwise; returns null for a
     * null view or a width of zero.
     */
    public static Bitmap getFloatBitmap(View view, int floatHeight, boolean withAbove) {
        if (view == null) {
            return null;
        }
        // Clears the pressed state before the cache is built so the copied pixels do not show
        // pressed feedback.
        view.setPressed(false);

        // 启用DrawingCache并创建位图
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap;
        // Clamps the strip to the view so createBitmap is not asked for rows beyond the cache; a
        // view 120 px high with floatHeight 200 gives a 120 px strip.
        if (floatHeight > view.getHeight()) {
            floatHeight = view.getHeight();
        }
        int width = view.getWidth();
        // Turns the cache off again before this early return so the view is not left with it
        // enabled.
        if (width <= 0) {
            view.setDrawingCacheEnabled(false);
            return null;
        }
        if (withAbove) {
            bitmap = android.graphics.Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, floatHeight);
        } else {
            // The strip starts at height minus floatHeight; with height 120 and floatHeight 40 it
            // covers rows 80 to 119.
            bitmap = android.graphics.Bitmap.createBitmap(view.getDrawingCache(), 0, view.getHeight() - floatHeight,
                    width, floatHeight);
        }
        // 禁用DrawingCache
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Text block types map straight to item types; an atomic block is classified by the type of
     * the entity that its first entity range points to in entityMap. A link entity is shown as
     * plain text, subject and poll entities both become cards, and any type not matched here ends
     * in an IllegalArgumentException.
     */
    public static RichEditItemType getType(Block block, HashMap<String, Entity> entityMap) {
        if (TextUtils.equals(block.type, BlockType.UNSTYLED.value())) {
            return RichEditItemType.UNSTYLED;
        } else if (TextUtils.equals(block.type, BlockType.BLOCKQUOTE.value())) {
            return RichEditItemType.QUOTE;
        } else if (TextUtils.equals(block.type, BlockType.HEADER_TWO.value())) {
            return RichEditItemType.SECOND_HEADING;
        } else if (TextUtils.equals(block.type, BlockType.CODE.value())) {
            return RichEditItemType.CODE;
        } else if (TextUtils.equals(block.type, BlockType.LATEX.value())) {
            return RichEditItemType.LATEX;
        } else if (TextUtils.equals(block.type, BlockType.ATOMIC.value())) {
            Entity entity = null;
            if (block.entityRanges != null) {
                entity = entityMap.get(block.entityRanges.get(0).key);
            }
            // A block with no entity ranges, or whose key is absent from the map, reaches this
            // check; the message carries the string form of the whole map.
            if (entity == null) {
                String key = String.valueOf(entityMap);
                throw new IllegalArgumentException("getType failed, entity is null, key=" + key);
            }
            if (TextUtils.equals(entity.type, EntityType.IMAGE.value())) {
                return RichEditItemType.IMAGE;
            } else if (TextUtils.equals(entity.type, EntityType.VIDEO.value())) {
                return RichEditItemType.VIDEO;
            } else if (TextUtils.equals(entity.type, EntityType.SEPARATOR.value())) {
                return RichEditItemType.DIVIDER;
            } else if (TextUtils.equals(entity.type, EntityType.LINK.value())) {
                return RichEditItemType.UNSTYLED;
            } else if (TextUtils.equals(entity.type, EntityType.SUBJECT.value()) ||
                    TextUtils.equals(entity.type, EntityType.POLL.value())) {
                return RichEditItemType.CARD;
            }
        }
        throw new IllegalArgumentException("getType failed, block type is invalid, block type=" + block.type);
    }


    /**
     * Estimates how many lines a text takes: each newline counts as one line, and the remaining
     * characters, times the average character width divided by the content width, add that many
     * lines plus one. For example "ab\ncd" with textWidth 10 and contentWidth 30 gives 1 + (int)(4
     * * 10 / 30) + 1 = 3. An empty or null text counts as one line.
     */
    public static int getLines(int contentWidth, float textWidth, String text) {
        if (TextUtils.isEmpty(text)) {
            return 1;
        }

        int lineCount = 0;
        int length = text.length();
        int start = 0;
        int newLines;
        while ((newLines = text.indexOf('\n', start)) != -1 && newLines < length) {
            ++lineCount;
            start = newLines + 1;
        }
        // 除去换行符后的字符数
        int charCount = length - lineCount;

        // Text made only of newlines skips this, so "\n\n" counts as 2 lines.
        if (charCount > 0) {
            lineCount += (int) (charCount * textWidth / contentWidth) + 1;
        }
        return lineCount;
    }

    /**
     * One line is the block type's text size plus line spacing above and below; a text size of 16
     * px and spacing of 4 px give 24. Types without a text size here, such as atomic, give 0.
     */
    public static int getLineHeight(Context context, String type) {
        int textSize;
        int lineSpace;
        if (BlockType.UNSTYLED.value().equals(type)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.rd__unstyle_text_size);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.rd__line_spacing);
        } else if (BlockType.HEADER_TWO.value().equals(type)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.rd__second_title_text_size);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.rd__line_spacing);
        } else if (BlockType.BLOCKQUOTE.value().equals(type)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.rd__normal_text_size);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.rd__line_spacing);
        } else if (BlockType.CODE.value().equals(type)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.rd__normal_text_size);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.rd__line_spacing);
        } else if (BlockType.LATEX.value().equals(type)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.rd__normal_text_size);
            lineSpace = context.getResources().getDimensionPixelSize(R.dimen.rd__line_spacing);
        } else {
            return 0;
        }
        return textSize + lineSpace * 2;
    }


    /**
     * Makes sure the user can keep typing: an adapter with no data items gets one empty block, and
     * when the last block is atomic an empty block is appended after it. Adapter positions count
     * header views, so with 2 headers and 3 items the last block is read at 4 and the new one goes
     * to 5.
     */
    public static void accessibleBlocks(RichEditRecyclerAdapter mAdapter) {
        int size = mAdapter.getItemsDataCount();
        if (size == 0) {
            mAdapter.addItem(createBlock());
        } else {
            int position = size - 1;
            Block last = mAdapter.getItem(mAdapter.getHeaderViewCount() + position);
            if (BlockType.ATOMIC.value().equals(last.type)) {
                Timber.tag(TAG).d("accessibleBlocks addItem block position:" + (mAdapter.getHeaderViewCount() + size));
                mAdapter.addItem(mAdapter.getHeaderViewCount() + size, createBlock());
            }
        }
    }

    /**
     * Same rule as the adapter version, applied to a plain list with no header offset; a null list
     * is left alone.
     */
    public static void accessibleBlocks(List<Block> blocks) {
        if (blocks == null) {
            return;
        }

        int size = blocks.size();
        if (size == 0) {
            blocks.add(createBlock());
        } else {
            int position = size - 1;
            Block last = blocks.get(position);
            if (BlockType.ATOMIC.value().equals(last.type)) {
                blocks.add(blocks.size(), createBlock());
            }
        }
    }


    public static Block createBlock() {
        return RichEditorHelper.createEmptyBlock();
    }


    /**
     * Puts iBlock right after position index, so -1 puts it first and size - 1 appends it; other
     * indexes make List.add throw IndexOutOfBoundsException. The list passed in is changed and
     * returned.
     */
    public static List<Block> insertBlock(@NonNull List<Block> blockList, int index, @NonNull Block iBlock) {
        blockList.add(index + 1, iBlock);
        return blockList;
    }


    /**
     * 合并两个区块：第二个区块为原子块时抛出异常，第一个区块为原子块时直接返回第二个区块
     */
    public static Block mergeBlock(@NonNull Block first, @NonNull Block second) {

        if (second.type.equals(BlockType.ATOMIC.value())) {
            throw new IllegalArgumentException("merge block second type cannot be " + BlockType.ATOMIC.value());
        }

        if (first.type.equals(BlockType.ATOMIC.value())) {
            return second;
        }
        // The first block's text length is how far every range of the second block moves; merging
        // "ab" with "cd" moves a range at offset 0 to offset 2 in "abcd".
        int length = first.text.length();
        second.text = first.text + second.text;
        // The merged block keeps the first block's type, for example a heading followed by plain
        // text stays a heading.
        second.type = first.type;


        // The second block's lists are held here because the next lines replace them with the
        // first block's list objects, which then have the shifted ranges appended to them.
        List<InlineStyleRange> isrs = second.inlineStyleRanges;
        List<EntityRange> ers = second.entityRanges;
        second.inlineStyleRanges = first.inlineStyleRanges;
        second.entityRanges = first.entityRanges;
        if (isrs != null) {
            if (second.inlineStyleRanges == null) {
                second.inlineStyleRanges = new ArrayList<>();
            }
            for (InlineStyleRange inlineStyleRange : isrs) {
                inlineStyleRange.offset = inlineStyleRange.offset + length;
                second.inlineStyleRanges.add(inlineStyleRange);
            }
        }
        // After a merge entityRanges is never null, while inlineStyleRanges stays null when
        // neither block had any.
        if (second.entityRanges == null) {
            second.entityRanges = new ArrayList<>();
        }
        if (ers != null) {
            for (EntityRange entityRange : ers) {
                entityRange.offset = entityRange.offset + length;
                second.entityRanges.add(entityRange);
            }
        }
        return second;
    }


    /**
     * index pos split block
     * <p>
     * return first block [0, index) and second block [index, text length)
     */
    public static Block[] splitBlock(Block block, int index) {
        // Atomic blocks hold an entity rather than editable text, so they cannot be cut.
        if (block.type.equals(BlockType.ATOMIC.value())) {
            throw new IllegalArgumentException("cannot split, block type isn't valid, type=" + block.type);
        }
        // index must lie between 0 and the text length or substring throws; both halves are built
        // from the same source block by subBlock.
        return new Block[]{
                subBlock(block, 0, index),
                subBlock(block, index, block.text.length())
        };
    }


    /**
     * Builds a copy of block holding the text in [start, end) and keeps only the ranges that
     * overlap it, clipped to it and rebased so offsets count from start.
     */
    public static Block subBlock(Block block, int start, int end) {
        // The log string is only built when a Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG).d("subBlock start=" + start + ", end=" + end);
        }
        Block subBlock = new Block(block);
        subBlock.text = block.text.substring(start, end);
        // From here end is the last included index, inclusive like position_end below, so the
        // overlap tests compare like with like.
        end--;
        List<InlineStyleRange> inlineStyleRanges = subBlock.inlineStyleRanges;
        if (inlineStyleRanges != null) {
            for (Iterator<InlineStyleRange> iterator = inlineStyleRanges.iterator(); iterator.hasNext(); ) {
                InlineStyleRange styleRange = iterator.next();
                int position = styleRange.offset;
                int position_end = styleRange.offset + styleRange.length - 1;
                // With start 3 and end 8 (now 7), a range at offset 5 of length 5 covers 5 to 9;
                // it is clipped to 5 to 7 and becomes offset 2, length 3. A range ending before 3
                // or starting after 7 is removed.
                if (position > end || position_end < start) {
                    iterator.remove();
                } else {
                    position = position < start ? start : position;
                    position_end = position_end > end ? end : position_end;
                    styleRange.offset = position - start;
                    styleRange.length = position_end - position + 1;
                }

            }
        }
        // Entity ranges are clipped and rebased with the same rule as the style ranges above.
        List<EntityRange> entityRanges = subBlock.entityRanges;
        if (entityRanges != null) {
            for (Iterator<EntityRange> iterator = entityRanges.iterator(); iterator.hasNext(); ) {
                EntityRange entityRange = iterator.next();
                int position = entityRange.offset;
                int position_end = entityRange.offset + entityRange.length - 1;
                if (position > end || position_end < start) {
                    iterator.remove();
                } else {
                    position = position < start ? start : position;
                    position_end = position_end > end ? end : position_end;
                    entityRange.offset = position - start;
                    entityRange.length = position_end - position + 1;
                }
            }
        }
        return subBlock;
    }


    /**
     * Only accepts atomic blocks and returns the entity keyed by the first entity range; the
     * result is null when the map has no such key.
     */
    public static Entity getAtomicEntity(Block block, HashMap<String, Entity> entityMap) {
        if (!block.type.equals(BlockType.ATOMIC.value())) {
            throw new IllegalArgumentException("getAtomicEntity failed, block type=" + block.type);
        }
        return entityMap.get(block.entityRanges.get(0).key);
    }


    /**
     * Picks a small icon for a card or video entity; video and poll entities get their own icons,
     * and -1 comes back when no branch matches.
     */
    public static int getIcon(Entity subjectEntity) {
        if (TextUtils.equals(subjectEntity.type, EntityType.VIDEO.value())) {
            return R.mipmap.rd__video;
        }

        if (TextUtils.equals(subjectEntity.type, EntityType.SUBJECT.value())) {
            if (TextUtils.equals(subjectEntity.type, "movie") || TextUtils.equals(subjectEntity.type, "tv")) {
                return R.mipmap.rd__movie;
            } else if (TextUtils.equals(subjectEntity.type, "book")) {
                return R.mipmap.rd__book;
            } else if (TextUtils.equals(subjectEntity.type, "music")) {
                return R.mipmap.rd__music;
            } else if (TextUtils.equals(subjectEntity.type, "event") || TextUtils.equals(subjectEntity.type, "drama")) {
                return R.mipmap.rd__event;
            }
        } else if (TextUtils.equals(subjectEntity.type, EntityType.POLL.value())) {
            return R.mipmap.rd__poll;
        }

        return -1;
    }


    /**
     * update inline style ranges and entity ranges of block after text edit at start,
     * removing ranges whose length drops to 0
     */
    public static void updateBlockStyle(Block block, int start, int count, int after) {
        // start is where the edit begins, count how many characters it replaced and after how many
        // it inserted, as the log line shows; a range whose length drops to 0 or below is removed
        // through the iterator so the list is not changed under the loop.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG).d("updateBlockStyle, start=" + start + ", before=" + count + ", count=" + after);
        }
        List<InlineStyleRange> inlineStyleRanges = block.inlineStyleRanges;
        if (inlineStyleRanges != null) {
            for (Iterator<InlineStyleRange> iterator = inlineStyleRanges.iterator(); iterator.hasNext(); ) {
                InlineStyleRange range = iterator.next();
                updateStyleRange(range, start, count, after);
                if (range.length <= 0) {
                    iterator.remove();
                }
            }
        }
        List<EntityRange> entityRanges = block.entityRanges;
        if (entityRanges != null) {
            for (Iterator<EntityRange> iterator = entityRanges.iterator(); iterator.hasNext(); ) {
                EntityRange range = iterator.next();
                updateStyleRange(range, start, count, after);
                if (range.length <= 0) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * 起始点之间EE
     */
    public static boolean updateEEStyleRange(int start, int end, int styleStart, int styleEnd, int count, StyleRange styleRange) {
        // Changes the length of entity and underline ranges when the edit starts inside them: an
        // insertion must start after the first character, while a deletion may start on it. If the
        // edit ends inside the range the length changes by the net count, otherwise it loses the
        // characters from start to the range's end. With a range 2 to 6 and 2 characters deleted
        // at 4, end is 5, so the length goes from 5 to 3.
        boolean isChange = false;
        if ((start > styleStart && start <= styleEnd && count > 0) ||
                (start >= styleStart && start <= styleEnd && count < 0)) {
            if (end <= styleEnd) {
                styleRange.length += count;
            } else {
                styleRange.length -= styleEnd - start + 1;
            }
            if (styleRange.length < 0) {
                styleRange.length = 0;
            }
            isChange = true;
        }
        return isChange;
    }

    /**
     * 非起始点之间EI
     */
    public static boolean updateEIStyleRange(int start, int end, int styleStart, int styleEnd, int count, StyleRange styleRange) {
        boolean isChange = false;
        if (start > styleStart && start <= styleEnd + 1 && count > 0) {
            if (end > styleEnd && start != styleEnd + 1) {
                styleRange.length -= styleEnd - start + 1;
            } else {
                styleRange.length += count;
            }
            if (styleRange.length < 0) {
                styleRange.length = 0;
            }
            isChange = true;
        }
        return isChange;
    }

    /**
     * 根据编辑位置和增减的字符数调整样式区间的起点和长度
     */
    public static void updateStyleRange(StyleRange styleRange, int start, int count, int after) {
        int offset = after - count;
        int end = start + count - 1;
        if (end < start) { //往前删
            end = start;
        }
        int styleStart = styleRange.offset;
        int styleEnd = styleRange.offset + styleRange.length - 1;

        boolean isChange = false;
        // An edit at or before the range start moves it. If the edit reaches into the range start,
        // the range begins right after the inserted text; otherwise it shifts by the net change.
        // Inserting 2 characters at 5 moves a range from offset 10 to 12.
        if (start <= styleStart) { //调整起点
            if ((end > styleStart && offset > 0) || (end >= styleStart && offset < 0)) {
                styleRange.offset = start + after;
            } else {
                styleRange.offset += offset;
            }
            if (styleRange.offset < 0) {
                styleRange.offset = 0;
            }
            isChange = true;
        }
        // isChange is replaced by the helper's result, so the log below only fires when a length
        // rule applied; inline styles other than bold, italic and underline get only the offset
        // shift above.
        if (styleRange instanceof EntityRange) { //处理Entity
            isChange = updateEEStyleRange(start, end, styleStart, styleEnd, offset, styleRange);
        } else if (styleRange instanceof InlineStyleRange) { //处理样式
            String style = ((InlineStyleRange) styleRange).style;
            if (TextUtils.equals(InlineStyleType.BOLD.value(), style) || TextUtils.equals(InlineStyleType.ITALIC.value(), style)) {
                isChange = updateEIStyleRange(start, end, styleStart, styleEnd, offset, styleRange);
            } else if (TextUtils.equals(InlineStyleType.UNDERLINE.value(), style)) {
                isChange = updateEEStyleRange(start, end, styleStart, styleEnd, offset, styleRange);
            }
        }
        if (Timber.treeCount() > 0 && isChange) {
            Timber.tag(TAG).d("updateStyleRange, edit, start=" + start + ", end=" + end);
            Timber.tag(TAG).d("updateStyleRange, before, start=" + styleStart + ", length=" + (styleEnd - styleStart + 1));
            Timber.tag(TAG).d("updateStyleRange, after, start=" + styleRange.offset + ", length=" + styleRange.length);
        }
    }


    /**
     * Removes null entities and entities whose type is none of image, link, separator, subject,
     * video or poll, going through the entry-set iterator so the map can shrink during the loop; a
     * null map is skipped and objectList is not read.
     */
    public static void validateData(List<Block> objectList, HashMap<String, Entity> entityMap) {
        if (entityMap != null) {
            for (Iterator<Map.Entry<String, Entity>> iterator = entityMap.entrySet().iterator(); iterator.hasNext(); ) {
                Entity entity = iterator.next().getValue();
                if (entity == null) {
                    iterator.remove();
                } else {
                    if (!TextUtils.equals(EntityType.IMAGE.value(), entity.type)
                            && !TextUtils.equals(EntityType.LINK.value(), entity.type)
                            && !TextUtils.equals(EntityType.SEPARATOR.value(), entity.type)
                            && !TextUtils.equals(EntityType.SUBJECT.value(), entity.type)
                            && !TextUtils.equals(EntityType.VIDEO.value(), entity.type)
                            && !TextUtils.equals(EntityType.POLL.value(), entity.type)) {
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * 解析JSON
     */
    public static RichEditorContent parseJson(String jsonStr) {
        // Empty input and any exception raised while parsing give null instead of content.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Block> so Gson can
            // build Block elements from the "blocks" array text.
            Type objectType = new TypeToken<ArrayList<Block>>() {
            }.getType();
            List<Block> objectList = gson.fromJson(jsonObject.optString("blocks"), objectType);

            HashMap<String, Entity> entityMap = new HashMap<>();
            JSONObject entityJson = jsonObject.optJSONObject("entityMap");
            if (entityJson != null) {
                Iterator<String> items = entityJson.keys();
                while (items.hasNext()) {
                    String key = items.next();
                    JSONObject jsonObject2 = entityJson.optJSONObject(key);
                    // Only image and video entities are kept; each is parsed again from its own
                    // JSON text with a typed Entity<Image> or Entity<Video> token, and entities of
                    // any other type are left out of the map.
                    if (jsonObject2 != null && jsonObject2.optString("type").equals(EntityType.IMAGE.value())) {
                        Type imgType = new TypeToken<Entity<Image>>() {
                        }.getType();
                        entityMap.put(key, gson.fromJson(entityJson.optString(key), imgType));
                    } else if (jsonObject2 != null && jsonObject2.optString("type").equals(EntityType.VIDEO.value())) {
                        Type videoType = new TypeToken<Entity<Video>>() {
                        }.getType();
                        entityMap.put(key, gson.fromJson(entityJson.optString(key), videoType));
                    }
                }
            }
            return new RichEditorContent(entityMap, objectList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
