/*
 * Wraps a single non-null link URL string.
 */
package com.dramerex.android.entity.response

data class NoticeCampExtras(
        val linkUrl:String
)
