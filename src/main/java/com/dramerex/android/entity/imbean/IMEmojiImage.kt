/*
 * Pairs a message type string with an EmojiFile describing the image.
 */
package com.dramerex.android.entity.imbean

data class IMEmojiImage(
    var msgType: String,
    var file: EmojiFile
)
