/*
 * Holds an emoji image's width, height and URL, all mutable.
 */
package com.dramerex.android.entity.imbean

data class EmojiFile(
    var w: Int,
    var h: Int,
    var url: String
)
