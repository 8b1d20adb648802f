/*
 * Data class pairing an emoji's text, English text and asset path, each nullable.
 */
package com.dramerex.android.entity.model

data class IMEmoji(var text: String? = null, var enText: String? = null, var assetPath: String? = null)
