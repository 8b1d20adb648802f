/*
 * Data class wrapping one mutable Keyword, and equality compares that Keyword.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.model.Keyword

data class OnSelectKeywordEvent(var keyword: Keyword) {
}
