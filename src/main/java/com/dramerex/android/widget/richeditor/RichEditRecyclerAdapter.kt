package com.dramerex.android.widget.richeditor

import com.dramerex.android.widget.richeditor.model.Block

/**
 * The rich editor's list of blocks as RichEditUtils reads it: adapter positions count the header
 * views before the blocks.
 */
abstract class RichEditRecyclerAdapter {
    abstract fun getItemsDataCount(): Int
    abstract fun getHeaderViewCount(): Int
    abstract fun getItem(position: Int): Block
    abstract fun addItem(block: Block)
    abstract fun addItem(position: Int, block: Block)
}
